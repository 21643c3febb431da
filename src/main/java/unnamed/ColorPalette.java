package unnamed;

import java.util.Hashtable;

/**
 * Text colours of the category colour schemes, by scheme name and title bar slot.
 */
public final class ColorPalette {
    private static Hashtable COLORS;

    private ColorPalette() {
    }

    private static Hashtable colors() {
        // Built on first use.
        if (COLORS == null) {
            COLORS = new Hashtable();
            COLORS.put("azur", new int[] { 0xFFFFFF, 0xFFFFFF, 0x003366, 0xFFFFFF });
            COLORS.put("brown", new int[] { 0xFFFFFF, 0xFFFFFF, 0x4A2A0A, 0xFFFFFF });
            COLORS.put("green", new int[] { 0xFFFFFF, 0xFFFFFF, 0x1E4A00, 0xFFFFFF });
            COLORS.put("greydark", new int[] { 0xFFFFFF, 0xFFFFFF, 0x333333, 0xFFFFFF });
            COLORS.put("greylight", new int[] { 0x000000, 0x000000, 0x333333, 0x000000 });
            COLORS.put("orchid", new int[] { 0xFFFFFF, 0xFFFFFF, 0x5A1A5A, 0xFFFFFF });
            COLORS.put("pink", new int[] { 0xFFFFFF, 0xFFFFFF, 0x7A0A4A, 0xFFFFFF });
            COLORS.put("red", new int[] { 0xFFFFFF, 0xFFFFFF, 0x990000, 0xFFFFFF });
            COLORS.put("steelblue", new int[] { 0xFFFFFF, 0xFFFFFF, 0x1A3A5A, 0xFFFFFF });
            COLORS.put("yellow", new int[] { 0x000000, 0x000000, 0x5A4A00, 0x000000 });
        }
        return COLORS;
    }

    /**
     * @param theme the colour scheme name (category color_scheme)
     * @param slot  0 to 3; unknown schemes answer with "red"
     */
    public static int getColor(String theme, int slot) {
        int[] row = theme != null ? (int[]) colors().get(theme) : null;
        // A null or unknown scheme takes the red row.
        if (row == null) {
            row = (int[]) colors().get("red");
        }
        if (slot < 0 || slot >= row.length) {
            // Out-of-range slots clamp to the last one: slot 7 and slot -1 both read slot 3.
            slot = row.length - 1;
        }
        return row[slot];
    }
}
