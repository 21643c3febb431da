package unnamed;

/**
 * Fixed point helpers: angles are 1024 to the full circle, sin/cos answer in 16.16.
 */
public final class FixedMath {
    private static int[] SINE_TABLE;

    private FixedMath() {
    }

    // quarter wave, 257 entries for the angles 0..256
    private static int[] table() {
        if (SINE_TABLE == null) {
            SINE_TABLE = new int[257];
            for (int i = 0; i <= 256; i++) {
                // e.g. i = 256 is a quarter turn: sin gives 1.0, stored as 65536.
                SINE_TABLE[i] = (int) (Math.sin(i * Math.PI / 512.0) * 65536.0 + 0.5);
            }
        }
        return SINE_TABLE;
    }

    public static int sin(int angle) {
        // Wraps any angle into one turn, e.g. -256 becomes 768.
        angle &= 1023;
        int[] t = table();
        if (angle < 256) {
            return t[angle];
        }
        if (angle < 512) {
            // The second quarter mirrors the first, e.g. angle 300 reads t[212].
            return t[512 - angle];
        }
        if (angle < 768) {
            return -t[angle - 512];
        }
        return -t[1024 - angle];
    }

    public static int cos(int angle) {
        // cos leads sin by a quarter turn, which is 256 units.
        return sin(angle + 256);
    }

    /**
     * Integer square root (rounded down).
     */
    public static int sqrt(long value) {
        if (value <= 0) {
            return 0;
        }
        long root = value;
        // Newton steps from value down until the estimate stops falling, e.g. 10 goes 5, 3 and
        // gives 3.
        long next = (root + 1) >> 1;
        while (next < root) {
            root = next;
            next = (root + value / root) >> 1;
        }
        return (int) root;
    }
}
