/*
 * Parser listener that builds the menu model from start-element events. Each category element
 * creates a MenuItem; promotionArea, urlArea and searchArea elements attach areas to the latest
 * item, and content elements attach to the latest promotion area. The category's colour scheme and
 * the most recent name are shared state carried into the elements that follow. onDocumentStart
 * must run first to create the item list; after onDocumentEnd the getters return the collected
 * items, pages and URLs.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class OdpMenuParser implements ResponseListener {

   	/**
   	 * Element and attribute names; element names are matched against qName with compareTo, so
   	 * matching is exact and case-sensitive.
   	 */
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

   /**
    * Reset to -1 at document start and post-incremented per category, so the first category gets
    * index -1 and the second 0.
    */
   int nextIndex;
   String colorScheme;
    /**
     * Set only by a promotionArea element, so a content element needs a preceding promotionArea.
     */
    MenuEntry currentArea;
   MenuItem currentItem;
   /**
    * Created in onDocumentStart; getItems and category handling need that call first.
    */
   Vector items;
   /**
    * Never cleared in onDocumentStart, so page URLs from successive documents accumulate in one
    * instance.
    */
   Vector pages = new Vector();
    String termsUrl;
    String internalLeavingUrl;
    String externalLeavingUrl;
    String odpHelpUrl;
   String name;
   String helpUrl;
    Bitmap icon;
   String prefix;


   public void onText(String text) {

   }

   public void onFailure(String message) {

   }

    /**
     * Unmatched element names are ignored; only attributes are read, as onText does nothing.
     */
    public void onElementStart(String qName, Hashtable attributes, int depth) {
        if (ODP_KEY.compareTo(qName) == 0) {
            this.odpHelpUrl = (String) attributes.get(HELP_URL_KEY);
        } else if (CATEGORY_KEY.compareTo(qName) == 0) {
               String id = (String) attributes.get(ID_KEY);
               this.name = (String) attributes.get(NAME_KEY);
               this.colorScheme = (String) attributes.get(COLOR_SCHEME_KEY);
               // A category without a color_scheme attribute throws here, since the null value is
               // lowercased.
               this.colorScheme = this.colorScheme.toLowerCase();

            try {
                String iconStr = (String) attributes.get(ICON_KEY);
                // A missing attribute, an unknown resource or a non-image resource all fall back
                // to a newly created 10 by 10 image.
                this.icon =  ((ImageResource)ServiceRegistry.getInstance().getPortalService().getContentManager().getResources().find(iconStr)).loadImage();
            } catch (Exception e) {
                this.icon = AppManager.getInstance().createBitmap().createImage(10,10);
            }

                this.helpUrl = (String) attributes.get(HELP_URL_KEY);

            // The item takes the primary icon before the icon field is reused for the selected
            // icon below.
            this.currentItem = new MenuItem(this.name, this.icon, this.helpUrl, this.nextIndex++, id);

            try {
                String selectedIconStr = (String) attributes.get(ICON_SELECTED_KEY);
                // An absent or empty icon_selected leaves the item with a null secondary icon.
                if (selectedIconStr!=null && !XmlConstants.emptyString.equals(selectedIconStr)) {
                    this.icon =  ((ImageResource)ServiceRegistry.getInstance().getPortalService().getContentManager().getResources().find(selectedIconStr)).loadImage();
                } else {
                    this.icon = null;
                }
            } catch (Exception e) {
                this.icon = AppManager.getInstance().createBitmap().createImage(10,10);
            }

            this.currentItem.setSecondaryCommand(this.icon);

            this.items.addElement(this.currentItem);
        } else if (PROMOTION_AREA_KEY.compareTo(qName) == 0) {
            this.name = (String) attributes.get(NAME_KEY);

            this.currentArea = MenuEntry.createPromotionArea(this.name, this.colorScheme);
            // Areas attach to the most recent category, so a category element must come first.
            this.currentItem.addItem(this.currentArea);

            String disInt = (String) attributes.get(DISPLAY_INTERVAL_KEY);

            // A missing display_interval means 0; a non-numeric value throws NumberFormatException
            // out of this handler.
            if(disInt == null)
               this.currentArea.setDisplayInterval(0);// default value
            else {
               int interval = Integer.parseInt(disInt);
               this.currentArea.setDisplayInterval(interval);
            }
        }
           else if (URL_AREA_KEY.compareTo(qName) == 0) {
               this.name = (String) attributes.get(NAME_KEY);
               this.prefix = (String) attributes.get(PREFIX_KEY);
            // The urlArea is not kept as currentArea, so later content elements still go to the
            // last promotion area.
            this.currentItem.addItem(MenuEntry.createUrlArea(this.name, this.colorScheme, this.prefix));

        } else if(SEARCH_AREA_KEY.compareTo(qName) == 0) {
               String id = (String) attributes.get(ID_KEY);
               this.name = (String) attributes.get(NAME_KEY);
               String url = (String) attributes.get(SEARCH_URL_KEY);
               String iconStr = (String) attributes.get(INDICATION_ICON_KEY);
               MenuEntry area = MenuEntry.createSearchArea(this.name, url, this.colorScheme, id);
               area.setIndicationIcon(iconStr);
            this.currentItem.addItem(area);
        } else if (CONTENT_KEY.compareTo(qName) == 0) {
               String id = (String) attributes.get(ID_KEY);
               String url = (String) attributes.get(XmlConstants.xlinkHrefAttr);
            // Every content element re-marks the current promotion area with type 1.
            this.currentArea.setType(1);

               String contentName = (String) attributes.get(NAME_KEY);  // get the name attribute
               // this.name holds whichever category or area element set it last.
               if (contentName == null) { //if there is no name attribute then use the name read from the area element
                contentName = this.name;
            }
               this.currentArea.addContent(url, contentName, id);
        } else if (TERMS_AND_CONDITIONS_KEY.compareTo(qName) == 0) {
               this.termsUrl = (String) attributes.get(XmlConstants.xlinkHrefAttr);
        } else if (LEAVING_ODP_INTERNAL_KEY.compareTo(qName) == 0) {
               this.internalLeavingUrl = (String) attributes.get(XmlConstants.xlinkHrefAttr);
        } else if (LEAVING_ODP_EXTERNAL_KEY.compareTo(qName) == 0) {
               this.externalLeavingUrl = (String) attributes.get(XmlConstants.xlinkHrefAttr);
        } else if (PAGE_KEY.compareTo(qName) == 0) {
               String url = (String) attributes.get(XmlConstants.xlinkHrefAttr);
            this.pages.addElement(url);
        }
    }

    /**
     * Clears the per-document state and starts a new item list; pages and the URL fields are not
     * reset.
     */
    public void onDocumentStart() {
        this.nextIndex = -1;
        this.currentItem = null;
        this.currentArea = null;

        this.items = new Vector();
    }

    /**
     * Clears only working state; items, pages, colorScheme, helpUrl and the URL fields stay
     * readable through the getters.
     */
    public void onDocumentEnd() {
        this.currentItem = null;
        this.currentArea = null;
        this.name = null;
        this.icon = null;
        this.prefix = null;
    }

    /**
     * Copies the vector into a typed array in document order.
     */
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

    /**
     * Returns page URLs in the order their page elements appeared.
     */
    public String[] getPages() {
        String[] pageArray = new String[this.pages.size()];
        for (int i = 0; i < pageArray.length; i++) {
            pageArray[i] = (String) this.pages.elementAt(i);
        }
        return pageArray;
    }
}
