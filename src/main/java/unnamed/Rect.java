/*
 * Mutable rectangle with public fields, offering copying, overlap tests, in-place intersection and
 * value equality.
 */
package unnamed;

public final class Rect {
    public static final Rect EMPTY = new Rect(0, 0, 0, 0);
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect() {
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
    }

    public Rect(Rect r) {
        this.x = r.x;
        this.y = r.y;
        this.width = r.width;
        this.height = r.height;
    }

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rect set(Rect rect) {
        this.x = rect.x;
        this.y = rect.y;
        this.width = rect.width;
        this.height = rect.height;
        return this;
    }

    public void set(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rect setSize(Dimension size) {
        this.width = size.width;
        this.height = size.height;
        return this;
    }

    /**
     * Joins all four fields with "x", so (1, 2, 30, 40) prints as 1x2x30x40.
     */
    public String toString() {
        return new StringBuffer().append(this.x).append("x").append(this.y).append("x").append(this.width).append("x").append(this.height).toString();
    }

    /**
     * Edges are exclusive: (0,0,10,10) and (10,0,5,5) touch but give false, since 0+10 > 10 fails.
     */
    public boolean intersects(Rect other) {
        if (isEmpty() || other.isEmpty()) {
            return false;
        }
        return this.x + this.width > other.x
                && this.x < other.x + other.width
                && this.y + this.height > other.y
                && this.y < other.y + other.height;
    }

    /**
     * Compares only vertical extent with two pixels of slack: this (y 10, h 20) and other (y 5, h
     * 24) give 5 <= 10 and 28 <= 29, so true.
     */
    public boolean encloses(Rect other) {
        if (isEmpty() || other.isEmpty()) {
            return false;
        }
        return other.y <= this.y && (this.y + this.height) - 2 <= other.y + other.height;
    }

    /**
     * Overwrites a with the overlap, leaving b unchanged; a(0,0,10,10) with b(5,5,10,10) becomes
     * (5,5,5,5), and no overlap resets a to all zeros.
     */
    public static void intersect(Rect a, Rect b) {
        if (b.intersects(a)) {
            int intersectLeft = a.x < b.x ? b.x : a.x;
            int intersectTop = a.y < b.y ? b.y : a.y;
            int intersectRight = a.x + a.width > b.x + b.width ? b.x + b.width : a.x + a.width;
            int intersectBottom = a.y + a.height > b.y + b.height ? b.y + b.height : a.y + a.height;
            a.x = intersectLeft;
            a.y = intersectTop;
            a.width = intersectRight - intersectLeft;
            a.height = intersectBottom - intersectTop;
        } else {
            a.set(EMPTY);
        }
    }

    /**
     * A zero or negative width or height counts as empty whatever the position.
     */
    public boolean isEmpty() {
        return this.width <= 0 || this.height <= 0;
    }

    public boolean equals(Object obj) {
        return obj instanceof Rect && ((Rect) obj).x == this.x && ((Rect) obj).y == this.y && ((Rect) obj).width == this.width && ((Rect) obj).height == this.height;
    }
}
