package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The loader of ODP-SVG pages: builds one ListPanel per page source (a resource path such
 * as "/updates/roamingInfo.svg", or the id of an SVG content of the content store). Each
 * element is handed to its plugin ODP.parsing.plugin.userdialog.P&lt;Element&gt; (PEmpty when
 * there is none), nested under the view of its parent element; text elements become
 * T9TextBoxes. The custom views (by id) are what customcontrol elements place on a page.
 *
 * openUrl is the link opener: odp:// commands go to the ActionDispatcher, image, audio and
 * video content to their preview screens, everything else to the platform.
 */
public class ImageLoader implements ResponseListener {
    /**
     * The plugin class is this prefix plus the tag, e.g. "rect" gives
     * ODP.parsing.plugin.userdialog.PRect.
     */
    private static String pluginPrefix = "ODP.parsing.plugin.userdialog.P";
    private static String textTag = "text";
    private static String textAreaTag = "textArea";
    private static String fontSizeAttr = "font-size";
    private static String fontWeightAttr = "font-weight";
    private static String textAnchorAttr = "text-anchor";
    private static String boldValue = "bold";
    private static String odpPrefix = "odp://";
    private static String jarPrefix = "jar://";

    /**
     * One source per page: pages[i] is built from sources[i].
     */
    private String[] sources;
    private String[] titles;
    private Hashtable customViews;
    private Dimension size;
    private boolean wrap;
    /**
     * Pages are built on demand. null means not built yet or dropped by clearPages.
     */
    private ListPanel[] pages;
    private MenuScreen listener;

    // the page being read and its open elements
    private ListPanel page;
    /**
     * Three parallel stacks: depth, element, and the parent for that element's children. They
     * always grow and shrink together.
     */
    private Vector openDepths = new Vector();
    private Vector openElements = new Vector();
    private Vector openParents = new Vector();

    public ImageLoader(String[] sources, String[] titles, Dimension size, boolean wrap) {
        this.sources = sources;
        this.titles = titles;
        this.size = size;
        this.wrap = wrap;
        this.pages = new ListPanel[sources.length];
    }

    public ImageLoader(String[] sources, Hashtable customViews, Dimension size, boolean wrap) {
        // The cast picks the titles constructor, so this loader has no titles.
        this(sources, (String[]) null, size, wrap);
        this.customViews = customViews;
    }

    public int getPageCount() {
        return this.sources.length;
    }

    public ListPanel getPage(int index) {
        // An index out of range gives null rather than an exception.
        if (index < 0 || index >= this.pages.length) {
            return null;
        }
        if (this.pages[index] == null) {
            this.ensureLoaded(index);
        }
        return this.pages[index];
    }

    public String getTitle(int index) {
        if (this.titles == null || index < 0 || index >= this.titles.length) {
            return null;
        }
        return this.titles[index];
    }

    public void clearPages() {
        for (int i = 0; i < this.pages.length; ++i) {
            this.pages[i] = null;
        }
    }

    public void setSize(Dimension size) {
        this.size = size;
    }

    /**
     * Same effect as setSize. Pages already built keep their layout until they are built anew.
     */
    public void setViewport(Dimension size) {
        this.size = size;
    }

    // lays the pages out anew in the current size: a built page is scaled already, so it is dropped and built anew
    public synchronized void relayout() {
        this.clearPages();
    }

    // the screen that configures every page built anew
    public void setListener(MenuScreen listener) {
        this.listener = listener;
    }

    // gives the focus to an item of the screen's page
    public void select(int index, MenuScreen screen) {
        ListPanel list = screen.currentList;
        // An index past the last item leaves the focus where it is.
        if (list != null && index < list.getItems().size()) {
            list.focusItem(index);
        }
    }

    // builds the page unless it is built and holds no ads (ads show their next campaign)
    public synchronized void ensureLoaded(int index) {
        if (this.pages[index] == null || this.pages[index].hasChildren()) {
            this.pages[index] = this.buildPage(this.sources[index]);
            if (this.listener != null) {
                // Every page built anew is configured by the screen, a rebuilt one included.
                this.listener.configureList(this.pages[index]);
            }
        }
    }

    private ListPanel buildPage(String source) {
        ListPanel panel = this.customViews != null ? new ListPanel(this.customViews) : new ListPanel();
        panel.setWrap(this.wrap);
        InputStream input = openPage(source);
        if (input != null) {
            // page is set only while parsing, and onElementStart ignores elements when it is null.
            this.page = panel;
            new XmlParser().parse(input, this);
            this.page = null;
            try {
                input.close();
            } catch (IOException e) {
            }
        }
        // nothing has the focus yet: the focused widget is the enabled one
        panel.setEnabled(false);
        // Lays the page out in the size that is current when it is built.
        panel.relayout(new Rect(0, 0, this.size.width, this.size.height));
        return panel;
    }

    private static InputStream openPage(String source) {
        if (source == null) {
            return null;
        }
        if (source.startsWith(odpPrefix) || source.startsWith(jarPrefix)) {
            source = source.substring(6);
        }
        // A leading slash means a resource of the application. Anything else is a content id.
        if (source.startsWith("/")) {
            return ImageLoader.class.getResourceAsStream(source);
        }
        MediaContent content = ServiceRegistry.getInstance().getPortalService().getContentManager().getResources().find(source);
        // Missing content gives null, and the page is built empty.
        return content != null ? content.openStream() : null;
    }

    // the plugin of a tag: "audio-anchor" -> PAudio_anchor
    private static ScreenController createPlugin(String tag) {
        int colon = tag.indexOf(':');
        if (colon != -1) {
            tag = tag.substring(colon + 1);
        }
        // The tag needs a character after any prefix, because charAt(0) runs before the try.
        String name = pluginPrefix + Character.toUpperCase(tag.charAt(0)) + tag.substring(1).replace('-', '_');
        try {
            return (ScreenController) Class.forName(name).newInstance();
        } catch (Exception e) {
            // A missing plugin class or one that cannot be instantiated becomes PEmpty, so parsing
            // goes on.
            return new ODP.parsing.plugin.userdialog.PEmpty();
        }
    }

    // finishes the open elements at the given depth and deeper
    private void closeElements(int depth) {
        while (this.openDepths.size() > 0
                && ((Integer) this.openDepths.lastElement()).intValue() >= depth) {
            Object element = this.openElements.lastElement();
            // A plugin finishes itself. A text only needs re-adding when its parent is a Button.
            if (element instanceof ScreenController) {
                ((ScreenController) element).finish();
            } else if (((SceneNode) element).getParent() instanceof Button) {
                // a group sizes itself by its children: the text has its size now
                Button group = (Button) ((SceneNode) element).getParent();
                group.removeChild((SceneNode) element);
                group.addChild((SceneNode) element);
            }
            this.openDepths.removeElementAt(this.openDepths.size() - 1);
            this.openElements.removeElementAt(this.openElements.size() - 1);
            this.openParents.removeElementAt(this.openParents.size() - 1);
        }
    }

    // the document starts
    public void onDocumentStart() {
        // Clears what was left open by an earlier document that did not reach its end.
        this.openDepths.removeAllElements();
        this.openElements.removeAllElements();
        this.openParents.removeAllElements();
    }

    // an element starts
    public void onElementStart(String tag, Hashtable attributes, int depth) {
        if (this.page == null) {
            // Elements that arrive outside buildPage are ignored.
            return;
        }
        // An element at depth d first ends the open elements at d and deeper, which are its
        // previous siblings and their children.
        this.closeElements(depth);
        // Top-level elements go straight onto the page.
        SceneNode parent = this.openParents.size() > 0 ? (SceneNode) this.openParents.lastElement() : this.page;

        Object element;
        SceneNode childParent;
        if (textTag.equals(tag) || textAreaTag.equals(tag)) {
            element = this.createText(attributes, parent);
            // Elements inside a text nest under the text's parent, not under the text.
            childParent = parent;
        } else {
            ScreenController plugin = createPlugin(tag);
            plugin.load(attributes, this.page, parent);
            element = plugin;
            // A plugin may supply its own container for its children.
            childParent = plugin.getParent() != null ? plugin.getParent() : parent;
        }
        this.openDepths.addElement(new Integer(depth));
        this.openElements.addElement(element);
        this.openParents.addElement(childParent);
    }

    private T9TextBox createText(Hashtable attributes, SceneNode parent) {
        T9TextBox text = new T9TextBox();
        Rect bb = this.page.getBounds2();

        String size = ParamUtil.getParam(fontSizeAttr, attributes);
        int fontSize = 0;
        if (size != null) {
            // A bare number is read as pixels, e.g. "16" is read as "16px".
            fontSize = StyleParser.resolveLength(size.endsWith("px") ? size : size + "px", bb.height);
        }
        int style = boldValue.equals(ParamUtil.getParam(fontWeightAttr, attributes)) ? 1024 : 0;
        // The pixel size picks the font: 20 and up large (128), 14 to 19 medium (64), smaller ones
        // small (0).
        text.setFont(AppManager.getInstance().getFontFactory().createFont(2, style, fontSize >= 20 ? 128 : (fontSize >= 14 ? 64 : 0)));

        String fill = ParamUtil.getParam(XmlConstants.fillAttr, attributes);
        String opacity = ParamUtil.getParam(XmlConstants.fillOpacityAttr, attributes);
        // Fill defaults to black and opacity to 1.0. An opacity that is not a number makes
        // parseDouble throw.
        text.setColor(StyleParser.parseColorWithAlpha(fill != null ? fill : XmlConstants.blackColor,
                opacity != null ? Double.parseDouble(opacity) : 1.0));

        String anchor = ParamUtil.getParam(textAnchorAttr, attributes);
        if (anchor != null) {
            text.setLayoutMode(anchor);
        }

        // Only x and y are given. The other two offsets stay null.
        String[] cinfo = new String[4];
        cinfo[0] = ParamUtil.getParam(XmlConstants.xAttr, attributes);
        cinfo[1] = ParamUtil.getParam(XmlConstants.yAttr, attributes);
        Rect position = StyleParser.parseOffsets(cinfo, bb);
        // y is the baseline of the first line
        position.y -= text.getFont().getHeight();
        text.setBounds(position);
        // display="none" hides the text but keeps it in the tree.
        text.setVisibleFlag(!XmlConstants.noneValue.equals(ParamUtil.getParam(XmlConstants.displayAttr, attributes)));

        parent.addChild(text);
        return text;
    }

    // a text: white space runs become one space, none at the start of a line
    public void onText(String message) {
        StringBuffer text = new StringBuffer();
        boolean space = false;
        for (int i = 0; i < message.length(); ++i) {
            char c = message.charAt(i);
            // Only space, newline, CR and tab count as white space, e.g. "a \n b" becomes "a b".
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
                if (!space) {
                    text.append(' ');
                }
                space = true;
            } else {
                text.append(c);
                space = false;
            }
        }
        // The innermost open text takes the characters. A plugin gets them only when no text is
        // open.
        for (int i = this.openElements.size() - 1; i >= 0; --i) {
            Object element = this.openElements.elementAt(i);
            if (element instanceof T9TextBox) {
                T9TextBox box = (T9TextBox) element;
                // the elements inside the text before this part (line breaks) have ended
                this.closeElements(((Integer) this.openDepths.elementAt(i)).intValue() + 1);
                String value = text.toString();
                // Drops a leading space at the start of a line, that is, in an empty box or after
                // a newline.
                if ((box.getText() == null || box.getText().endsWith(XmlConstants.newline)) && value.startsWith(" ")) {
                    value = value.substring(1);
                }
                box.appendText(value);
                // The page scrolls down as far as the bottom of its lowest text.
                this.updateMaxScroll(box);
                return;
            }
        }
        // With no element open, the text is dropped.
        if (this.openElements.size() > 0) {
            ((ScreenController) this.openElements.lastElement()).setText(text.toString());
        }
    }

    private void updateMaxScroll(SceneNode node) {
        if (node.getBounds().y + node.getBounds().height > this.page.getMaxScroll()) {
            this.page.setMaxScroll(node.getBounds().y + node.getBounds().height);
        }
    }

    // the document ends
    public void onDocumentEnd() {
        // Depth 0 ends every element that is still open.
        this.closeElements(0);
    }

    public void onFailure(String error) {
        // A failed parse still finishes the open elements, so the page keeps what was read.
        this.closeElements(0);
    }

    public static void openUrl(String url, CommandAction whenDone) {
        // whenDone runs after the open, whatever the URL led to.
        openUrl(url, true);
        if (whenDone != null) {
            whenDone.execute();
        }
    }

    public static void openUrl(String url, boolean processed) {
        if (url == null) {
            return;
        }
        // Commands are dispatched and never looked up as content.
        if (ActionDispatcher.isHandled(url)) {
            ActionDispatcher.dispatch(url, null);
            return;
        }
        MediaContent content = null;
        try {
            content = ServiceRegistry.getInstance().getPortalService().getContentManager().getResources().find(
                    url.startsWith(odpPrefix) ? url.substring(6) : url);
        } catch (Exception e) {
        }
        if (content instanceof SubNode) {
            new PreviewVideoScreen((SubNode) content).start();
        } else if (content instanceof ChildKey) {
            new PreviewPage((ChildKey) content).start();
        } else if (content instanceof ImageResource) {
            new PreviewScreen((ImageResource) content).start();
        } else {
            // A URL that is not yet processed gets the suffix before it is opened.
            if (!processed) {
                url = UrlPrefixer.appendSuffix(url);
            }
            AppManager.getInstance().getValidator(url).open();
        }
    }
}
