package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import ODP.parsing.plugin.userdialog.StartApplicationCommand;

/** An SVG page from the content store into its nodes, FIRE on its link, starting an application. */
public class SvgPagesTest {
    /**
     * Eight top-level elements, one node each in document order; the viewBox is 240 by 320, the
     * same size as the page built in setUp.
     */
    static final String PAGE = "<svg viewBox='0 0 240 320' xmlns:xlink='http://www.w3.org/1999/xlink'>"
            + "<rect x='10' y='10' width='100' height='50' fill='#ff0000'/>"
            + "<circle cx='50' cy='150' r='20' fill='blue'/><ellipse cx='50' cy='150' rx='20' ry='10'/>"
            + "<line x1='0' y1='0' x2='20' y2='10' stroke='black'/><polyline points='0,0 10,10 20,0' stroke='red'/>"
            + "<g id='grp' focusable='true'><rect x='0' y='100' width='20' height='20'/></g>"
            + "<a xlink:href='odp://tel:+4912345'><rect x='0' y='200' width='50' height='20'/></a>"
            + "<customcontrol id='lskButton' x='10' y='280' width='100' height='30' keyfocusable='true'/></svg>";

    private final Vector validated = new Vector();
    private ListPanel page;
    /**
     * Placed for the customcontrol with id lskButton; the first test expects this very instance as
     * the last node.
     */
    private SceneNode softKey = new SceneNode();

    @Before
    public void setUp() throws Exception {
        ContentStoreTest.setUpPlatform();
        AppManager.getInstance().setWidgetFactory((ComponentFactory) ContentStoreTest.proxy(ComponentFactory.class,
                new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) {
                        // Every ComponentFactory method reached in these tests must take at least
                        // one argument, since its first argument is recorded here.
                        validated.addElement(a[0]);
                        // Each factory call hands back a Validator whose every method answers
                        // TRUE, so every link passes; this holds only while Validator's methods
                        // return a boolean.
                        return ContentStoreTest.proxy(Validator.class, new InvocationHandler() {
                            public Object invoke(Object p, Method m, Object[] a) {
                                return Boolean.TRUE;
                            }
                        });
                    }
                }));
        assertTrue(ServiceRegistry.getInstance().getPortalService().getContentManager().load(new ByteArrayInputStream(
                ContentStoreTest.pack(new String[] { "ccid", "7" }, new String[] { "c1-page", "image/svg+xml", PAGE }))));
        Hashtable views = new Hashtable();
        views.put("lskButton", softKey);
        page = new ImageLoader(new String[] { "c1-page" }, views, new Dimension(240, 320), false).getPage(0);
    }

    @Test
    public void aPageBecomesOneNodePerElementAndItsWidgets() {
        Vector nodes = page.getChildren();
        // One entry per element of PAGE in order: rect, circle, ellipse, line, polyline, g, a,
        // customcontrol.
        Class[] expected = { ColoredFrame.class, SpinningIcon.class, SpinningIcon.class, RangeSelector.class,
                Polyline.class, Button.class, UrlWidget.class, SceneNode.class };
        assertEquals(expected.length, nodes.size());
        for (int i = 0; i < expected.length; i++) {
            assertSame(expected[i], nodes.elementAt(i).getClass());
        }
        Rect rect = ((SceneNode) nodes.elementAt(0)).getBounds();
        assertEquals("10x10x100x50", rect.x + "x" + rect.y + "x" + rect.width + "x" + rect.height);
        assertEquals(1, ((SceneNode) nodes.elementAt(5)).getChildren().size());
        assertSame(softKey, nodes.elementAt(7));
        // Index 1 is the link; the FIRE test relies on that.
        assertEquals(3, page.getItems().size());
        // 310 is the bottom edge of the lowest element, the control at y 280 with height 30.
        assertEquals(310, page.getMaxScroll());
        assertNull(page.getFocusedItem());
    }

    @Test
    public void fireOnATelLinkAsksThePlatformForTheNumberAndWebLinksGoToThePlatform() {
        page.focusItem(1);
        assertTrue(page.handleEvent(KeyEvent.create(1, -5)));
        // Building the page made no factory call; the link is the first.
        assertEquals(1, validated.size());
        assertEquals("tel:+4912345", validated.elementAt(0));
        ImageLoader.openUrl("http://example.com/", true);
        assertEquals("http://example.com/", validated.elementAt(1));
    }

    @Test
    public void appCommandAndStartApplicationReachTheApplicationManager() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The stubs report starts on System.out; restored in finally even when a dispatch throws.
        System.setOut(new PrintStream(printed));
        try {
            ActionDispatcher.dispatch("odp://app:?name=Game&vendor=Acme&url=example.com", null);
            new StartApplicationCommand("Sun,Chess", "http://example.com/chess").execute();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().indexOf("start: Acme,Game") != -1);
        assertTrue(printed.toString(), printed.toString().indexOf("start: Sun,Chess") != -1);
    }

    /** The pages the program opens by path read without error and place only the views their screens have. */
    @Test
    public void shippedPagesAreWellFormed() {
        String[] paths = { "/updates/roamingInfo.svg", "/updates/blockedState.svg", "/preview/preview_image.svg",
                "/preview/preview_video.svg", "/screens/settings/popup_settings_save_question.svg",
                "/screens/help/helpHowUse.svg" };
        for (int i = 0; i < paths.length; i++) {
            final Vector ids = new Vector();
            // A one-element array, so the anonymous listener can record the error.
            final String[] failure = new String[1];
            InputStream in = getClass().getResourceAsStream(paths[i]);
            assertNotNull(paths[i], in);
            // The assertions below run right after parse returns, so all callbacks must have run
            // by then.
            new XmlParser().parse(in, new ResponseListener() {
                public void onElementStart(String tag, Hashtable attributes, int depth) {
                    if (tag.equals("customcontrol")) {
                        ids.addElement(attributes.get("id"));
                    }
                }
                public void onFailure(String error) {
                    failure[0] = error;
                }
                public void onDocumentStart() {
                }
                public void onDocumentEnd() {
                }
                public void onText(String message) {
                }
            });
            assertNull(paths[i], failure[0]);
            // Every page except the help page must place lskButton, and the help page must not.
            assertEquals(paths[i], paths[i].indexOf("help") == -1, ids.contains("lskButton"));
        }
    }
}
