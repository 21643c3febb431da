package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class OdpMenuParser implements ResponseListener {

   	public static String PREFIX_KEY  = "prefix";
   private static String CONTENT_KEY  = "content";
   private static String SEARCH_AREA_KEY  = "searchArea";
   private static String URL_AREA_KEY  = "urlArea";
   private static String PROMOTION_AREA_KEY  = "promotionArea";
   private static String CATEGORY_KEY  = "category";
   private static String PAGE_KEY  = "page";
   private static String LEAVING_ODP_EXTERNAL_KEY  = "leavingOdpExternal";
   private static String LEAVING_ODP_INTERNAL_KEY  = "leavingOdpInternal";
   private static String TERMS_AND_CONDITIONS_KEY  = "termsAndConditions";
   private static String INDICATION_ICON_KEY  = "indication_icon";
   private static String SEARCH_URL_KEY  = "search_url";
   private static String ICON_KEY  = "icon";
   private static String ODP_KEY  = "odp";
   private static String COLOR_SCHEME_KEY  = "color_scheme";
   private static String NAME_KEY  = "name";
   private static String ID_KEY  = "id";
   private static String DISPLAY_INTERVAL_KEY  = "display_interval";
   private static String ICON_SELECTED_KEY  = "icon_selected";
   private static String HELP_URL_KEY  = "help_url";

   int nextIndex;
   String colorScheme;
    MenuEntry currentArea;
   MenuItem currentItem;
   Vector items;
   Vector pages = new Vector();
    String termsUrl;
    String internalLeavingUrl;
    String externalLeavingUrl;
    String odpHelpUrl;
   String name;
   String helpUrl;
    Bitmap icon;
   String prefix;


   public void onMessage(String message) {

   }

   public void onFailure(String message) {

   }

    public void onResponse(String qName, Hashtable at, int type) {
        if (ODP_KEY.compareTo(qName) == 0) {
            this.odpHelpUrl = (String) at.get(HELP_URL_KEY);
        } else if (CATEGORY_KEY.compareTo(qName) == 0) {
               String id = (String) at.get(ID_KEY);
               this.name = (String) at.get(NAME_KEY);
               this.colorScheme = (String) at.get(COLOR_SCHEME_KEY);
               this.colorScheme = this.colorScheme.toLowerCase();

            try {
                String iconStr = (String) at.get(ICON_KEY);
                this.icon =  ((ImageResource)ServiceRegistry.getInstance().getPortalService().getContentManager().getResources().find(iconStr)).loadImage();
            } catch (Exception e) {
                this.icon = AppManager.getInstance().createBitmap().createImage(10,10);
            }

                this.helpUrl = (String) at.get(HELP_URL_KEY);

            this.currentItem = new MenuItem(this.name, this.icon, this.helpUrl, this.nextIndex++, id);

            try {
                String icon2Str = (String) at.get(ICON_SELECTED_KEY);
                if (icon2Str!=null && !XmlConstants.emptyString.equals(icon2Str)) {
                    this.icon =  ((ImageResource)ServiceRegistry.getInstance().getPortalService().getContentManager().getResources().find(icon2Str)).loadImage();
                } else {
                    this.icon = null;
                }
            } catch (Exception e) {
                this.icon = AppManager.getInstance().createBitmap().createImage(10,10);
            }

            this.currentItem.setSecondaryCommand(this.icon);

            this.items.addElement(this.currentItem);
        } else if (PROMOTION_AREA_KEY.compareTo(qName) == 0) {
            this.name = (String) at.get(NAME_KEY);

            this.currentArea = MenuEntry.createPromotionArea(this.name, this.colorScheme);
            this.currentItem.addItem(this.currentArea);

            String disInt = (String) at.get(DISPLAY_INTERVAL_KEY);

            if(disInt == null)
               this.currentArea.setDisplayInterval(0);// default value
            else {
               int interval = Integer.parseInt(disInt);
               this.currentArea.setDisplayInterval(interval);
            }
        }
           else if (URL_AREA_KEY.compareTo(qName) == 0) {
               this.name = (String) at.get(NAME_KEY);
               this.prefix = (String) at.get(PREFIX_KEY);
            this.currentItem.addItem(MenuEntry.createUrlArea(this.name, this.colorScheme, this.prefix));

        } else if(SEARCH_AREA_KEY.compareTo(qName) == 0) {
               String id = (String) at.get(ID_KEY);
               this.name = (String) at.get(NAME_KEY);
               String url = (String) at.get(SEARCH_URL_KEY);
               String iconStr = (String) at.get(INDICATION_ICON_KEY);
               MenuEntry area = MenuEntry.createSearchArea(this.name, url, this.colorScheme, id);
               area.setIndicationIcon(iconStr);
            this.currentItem.addItem(area);
        } else if (CONTENT_KEY.compareTo(qName) == 0) {
               String id = (String) at.get(ID_KEY);
               String url = (String) at.get(XmlConstants.xlinkHrefAttr);
            this.currentArea.setType(1);

               String name2 = (String) at.get(NAME_KEY);  // get the name attribute
               if (name2 == null) { //if there is no name attribute then use the name read from the area element
                name2 = this.name;
            }
               this.currentArea.addContent(url, name2, id);
        } else if (TERMS_AND_CONDITIONS_KEY.compareTo(qName) == 0) {
               this.termsUrl = (String) at.get(XmlConstants.xlinkHrefAttr);
        } else if (LEAVING_ODP_INTERNAL_KEY.compareTo(qName) == 0) {
               this.internalLeavingUrl = (String) at.get(XmlConstants.xlinkHrefAttr);
        } else if (LEAVING_ODP_EXTERNAL_KEY.compareTo(qName) == 0) {
               this.externalLeavingUrl = (String) at.get(XmlConstants.xlinkHrefAttr);
        } else if (PAGE_KEY.compareTo(qName) == 0) {
               String url = (String) at.get(XmlConstants.xlinkHrefAttr);
            this.pages.addElement(url);
        }
    }

    public void onSuccess() {
        this.nextIndex = -1;
        this.currentItem = null;
        this.currentArea = null;

        this.items = new Vector();
    }

    public void onCancel() {
        this.currentItem = null;
        this.currentArea = null;
        this.name = null;
        this.icon = null;
        this.prefix = null;
    }

    public MenuItem[] getItems() {
        int size = this.items.size();
        MenuItem[] itemsArray = new MenuItem[size];
        for (int i = 0; i < size; i++) {
            itemsArray[i] = (MenuItem) this.items.elementAt(i);
        }
        return itemsArray;
    }
    public String getOdpHelpUrl() {
        return this.odpHelpUrl;
    }

    public String getExternalLeavingUrl() {
        return this.externalLeavingUrl;
    }

    public String getInternalLeavingUrl() {
        return this.internalLeavingUrl;
    }

    public String getTermsUrl() {
        return this.termsUrl;
    }

    public String[] getPages() {
        String[] pageArray = new String[this.pages.size()];
        for (int i = 0; i < pageArray.length; i++) {
            pageArray[i] = (String) this.pages.elementAt(i);
        }
        return pageArray;
    }
}
