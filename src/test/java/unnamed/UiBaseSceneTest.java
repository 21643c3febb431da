package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Focus moving through a page's widgets, FIRE on the focused one, text wrapping, fixed point maths. */
public class UiBaseSceneTest {

    /** Every character is 6 pixels wide. */
    static class FixedFont implements FontMetrics {
        /**
         * Face, style and size are ignored; every line is 10 high.
         */
        public FontMetrics createFont(int face, int style, int size) {
            return this;
        }

        public int getHeight() {
            return 10;
        }

        public int stringWidth(String text) {
            return 6 * text.length();
        }

        public int substringWidth(String text, int offset, int length) {
            return 6 * length;
        }

        public int charWidth(char ch) {
            return 6;
        }
    }

    static class Fired extends NodeListener {
        SceneNode node;

        public void onFire(SceneNode node) {
            this.node = node;
        }
    }

    /**
     * Fills the given array in place; each widget is both a child and a focusable widget of the
     * list.
     */
    private static SelectableList page(SceneNode[] widgets, Fired fired) {
        SelectableList list = new SelectableList();
        for (int i = 0; i < widgets.length; i++) {
            widgets[i] = new SceneNode();
            widgets[i].setListener(fired);
            list.addChild(widgets[i]);
            list.addWidget(widgets[i]);
        }
        return list;
    }

    private static KeyEvent key(int code) {
        return KeyEvent.create(1, code);
    }

    @Test
    public void downAndUpMoveTheFocusAndFireReachesOnlyTheFocusedWidget() {
        Fired fired = new Fired();
        SceneNode[] w = new SceneNode[3];
        SelectableList list = page(w, fired);
        list.focusItem(0);

        assertTrue(list.handleEvent(key(-2)));
        assertSame(w[1], list.getFocusedItem());
        // Only the focused widget is enabled, which is how focus is marked.
        assertFalse(w[0].isEnabled());
        assertTrue(w[1].isEnabled());

        list.handleEvent(key(-5));
        assertSame(w[1], fired.node);

        assertTrue(list.handleEvent(key(-1)));
        assertSame(w[0], list.getFocusedItem());
    }

    @Test
    public void focusStopsAtTheEndsUnlessTheListWraps() {
        SceneNode[] w = new SceneNode[2];
        SelectableList list = page(w, new Fired());
        list.focusItem(1);
        // At the last item without wrap, the key is not consumed and focus stays.
        assertFalse(list.handleEvent(key(-2)));
        assertSame(w[1], list.getFocusedItem());

        list.setWrap(true);
        assertTrue(list.handleEvent(key(-2)));
        assertSame(w[0], list.getFocusedItem());
        assertTrue(list.handleEvent(key(-1)));
        assertSame(w[1], list.getFocusedItem());
    }

    @Test
    public void unselectableListKeepsItsFocusAndUnfocusedListUnmarksIt() {
        SceneNode[] w = new SceneNode[2];
        SelectableList list = page(w, new Fired());
        list.focusItem(0);
        list.setSelectable(false);
        // An unselectable list does not consume the key and keeps its focus.
        assertFalse(list.handleEvent(key(-2)));
        assertSame(w[0], list.getFocusedItem());

        list.setFocused(false);
        assertFalse(w[0].isEnabled());
        list.unregister(w[0]);
        // Unregistering the focused widget clears the focus and removes it from the items.
        assertNull(list.getFocusedItem());
        assertEquals(1, list.getItems().size());
    }

    @Test
    public void wrapTextBreaksBetweenWordsWithinTheWidth() {
        // 60 pixels hold 10 characters of 6: "one two" is 7, "one two three" would be 13.
        String[] lines = TextUtils.wrapText("one two three four", 60, new FixedFont(), 0);
        assertArrayEquals(new String[] {"one two", "three four"}, lines);
    }

    @Test
    public void wrapTextKeepsALongWordOnItsOwnLineAndHonoursTheLineLimit() {
        // 30 pixels hold 5 characters; the long word stays whole on a line of its own, and the
        // limit of 2 lines drops "b c".
        String[] lines = TextUtils.wrapText("a verylongwordindeed b c", 30, new FixedFont(), 2);
        assertEquals(2, lines.length);
        assertEquals("a", lines[0]);
        assertEquals("verylongwordindeed", lines[1]);
    }

    @Test
    public void fixedPointSineCosineAndSquareRoot() {
        // Angles run 1024 to a full turn, with 256 a quarter turn; results are 16.16 fixed point,
        // 65536 being 1.0, and sin 45° is 46341.
        assertEquals(0, FixedMath.sin(0));
        assertEquals(65536, FixedMath.sin(256));
        assertEquals(-65536, FixedMath.sin(768));
        assertEquals(-65536, FixedMath.cos(512));
        assertEquals(FixedMath.sin(100), FixedMath.sin(100 + 1024));
        assertEquals(46341, FixedMath.sin(128), 1);
        // In 12-bit fixed point 4096 is 1.0: sqrt(1.0) gives 4096 and sqrt(0.5) ≈ 0.7071 gives
        // 2896, truncated.
        assertEquals(4096, FixedMath.sqrt(4096L << 12));
        assertEquals(2896, FixedMath.sqrt(2048L << 12));
    }
}
