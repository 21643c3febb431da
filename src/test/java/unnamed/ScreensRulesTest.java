package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The rules the portal screens rest on. */
public class ScreensRulesTest {

    @Before
    public void setUp() throws Exception {
        ScreensTest.setUpPlatform();
    }

    @Test
    public void carouselWrapsAroundAtBothEnds() throws Exception {
        Playlist playlist = ScreensTest.menu(new String[] { "A", "B", "C" }, null, null);
        // Moving back from the first of three wraps to the last, and forward from the last to the
        // first.
        playlist.move(false);
        assertEquals(2, playlist.getSelectedIndex());
        playlist.move(true);
        assertEquals(0, playlist.getSelectedIndex());
        // Titles accept indexes outside the list and wrap them the same way.
        assertEquals("C", playlist.getEntryTitle(-1));
        assertEquals("A", playlist.getEntryTitle(3));
        // -5 with three entries: -5 + 6 = 1.
        assertEquals(1, playlist.wrap(-5));
    }

    @Test
    public void emptyMenuHasNoEntries() throws Exception {
        Playlist playlist = ScreensTest.menu(new String[0], null, null);
        // With no entries, moving must leave the index at 0, and lookups give null rather than
        // throw.
        playlist.move(true);
        assertEquals(0, playlist.getSelectedIndex());
        assertNull(playlist.getCurrentEntry());
        assertNull(playlist.getEntryImage(0));
        // the carousel and the areas of the empty menu
        GameObject.plainLargeFont = new UiBaseSceneTest.FixedFont();
        // Lays out the carousel and areas with no entries; the test passes as long as nothing
        // throws.
        new LabeledCategoryScreen().initResources();
        GameScreen screen = MainController.getInstance().getMainScreen();
        screen.list = new MenuPanel();
        screen.moveToLast();
        CoreStartTest.release();
    }

    @Test
    public void promotionPagesWrapAndCountFromOne() throws Exception {
        MenuEntry area = MenuEntry.createPromotionArea("Promo", "red");
        area.addContent("/p1.svg", "One", "p1");
        area.addContent("/p2.svg", "Two", "p2");
        area.addContent("/p3.svg", "Three", "p3");
        PageSelector pages = new PageSelector(new MenuPanel(), area, 0);
        pages.setPageList(new ImageLoader(pages.getHints(), pages.getLabels(), new Dimension(240, 100), true));
        // An index past the end returns to the first page instead of wrapping: 7 with 3 pages
        // gives 0, not 1.
        pages.setPageIndex(7);
        assertEquals(0, pages.pageIndex);
        // Labels count from one: index 0 shows 1/3.
        assertEquals("1/3", ScreensTest.get(pages, PageSelector.class, "pageLabel"));
        // Back from the first page wraps to the last.
        pages.navigate(false, false);
        assertEquals(2, pages.pageIndex);
        assertEquals("3/3", ScreensTest.get(pages, PageSelector.class, "pageLabel"));
        pages.navigate(true, false);
        assertEquals(0, pages.pageIndex);
    }

    @Test
    public void helpPagesWrapWithTheirLabel() throws Exception {
        SingleOptionForm help = new SingleOptionForm(null);
        help.initResources();
        // Scrolling back from the first help page wraps to the last, labelled n/n.
        help.scroll(-1);
        assertEquals(AppConfig.helpScreens.length - 1, help.selectedIndex);
        assertEquals(AppConfig.helpScreens.length + "/" + AppConfig.helpScreens.length, ScreensTest.get(help, ListScreen.class, "label"));
    }

    @Test
    public void multiTapCyclesWithinAKeyAndMovesOnWithAnother() {
        TextEditor editor = new TextEditor(200, new UiBaseSceneTest.FixedFont(), 0, "");
        for (int i = 0; i < 3; i++) {
            editor.handleKeyCode(2048);
        }
        // Three presses of one key give its third letter.
        assertEquals("c", editor.getText());
        for (int i = 0; i < 4; i++) {
            editor.handleKeyCode(2048);
        }
        // Seven presses in all wrap round to "a" again.
        assertEquals("a", editor.getText());
        // A different key starts a new character without any wait.
        editor.handleKeyCode(4096);
        editor.handleKeyCode(1048576);
        editor.handleKeyCode(4096);
        // With 1048576 between them, the second 4096 press gives "D" rather than cycling on.
        assertEquals("adD", editor.getText());
        editor.handleKeyCode(8388608);
        // 8388608 removes the last character.
        assertEquals("ad", editor.getText());
    }

    @Test
    public void searchTextIsUrlEncoded() {
        // A space becomes %20, not +; &, = and + are encoded so they cannot split the query.
        assertEquals("a%20b%26c%3Dd%2B", SearchField.encodeUrl("a b&c=d+"));
        // Non-ASCII text is encoded as UTF-8 bytes: two each for ä and ß, three for €.
        assertEquals("%C3%A4%C3%9F%E2%82%AC", SearchField.encodeUrl("\u00e4\u00df\u20ac"));
        assertEquals("abc123", SearchField.encodeUrl("abc123"));
    }

    @Test
    public void leavingThePortalHostAsksWithTheExternalPopup() throws Exception {
        Playlist playlist = ScreensTest.menu(new String[] { "A" }, "/leaving/external.svg", "/leaving/internal.svg");
        assertEquals("/leaving/external.svg", playlist.getLeavingPage("http://www.google.com/search?q=x"));
        // Only the configured portal host counts as internal.
        assertEquals("/leaving/internal.svg", playlist.getLeavingPage("http://" + AppConfig.host + "/news"));
    }

    @Test
    public void urlWithoutPopupPageOpensAtOnce() throws Exception {
        // There is no external popup page, so the URL opens without asking.
        ScreensTest.menu(new String[] { "A" }, null, "/leaving/internal.svg");
        SearchField field = SearchField.create("red", 1, null);
        field.textField.appendText("example.org", false);
        // Called for its effect: it submits the field.
        field.createModel().isKeySupported(16);
        assertEquals("http://www.example.org", ScreensTest.opened.lastElement());
    }
}
