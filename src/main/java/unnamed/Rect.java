package unnamed;

public final class Rect {
    public static final Rect EMPTY = new Rect(0, 0, 0, 0);
    public int left;
    public int top;
    public int width;
    public int height;

    public Rect() {
        this.left = 0;
        this.top = 0;
        this.width = 0;
        this.height = 0;
    }

    public Rect(Rect r) {
        this.left = r.left;
        this.top = r.top;
        this.width = r.width;
        this.height = r.height;
    }

    public Rect(int x, int y, int width, int height) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
    }

    public Rect copyFrom(Rect rect) {
        this.left = rect.left;
        this.top = rect.top;
        this.width = rect.width;
        this.height = rect.height;
        return this;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
    }

    public Rect setSize(Dimension size) {
        this.width = size.width;
        this.height = size.height;
        return this;
    }

    public String toString() {
        return new StringBuffer().append(this.left).append("x").append(this.top).append("x").append(this.width).append("x").append(this.height).toString();
    }

    public boolean intersects(Rect other) {
        if (isEmpty() || other.isEmpty()) {
            return false;
        }
        return this.left + this.width > other.left
                && this.left < other.left + other.width
                && this.top + this.height > other.top
                && this.top < other.top + other.height;
    }

    public boolean encloses(Rect other) {
        if (isEmpty() || other.isEmpty()) {
            return false;
        }
        return other.top <= this.top && (this.top + this.height) - 2 <= other.top + other.height;
    }

    public static void intersectWith(Rect a, Rect b) {
        if (b.intersects(a)) {
            int intersectLeft = a.left < b.left ? b.left : a.left;
            int intersectTop = a.top < b.top ? b.top : a.top;
            int intersectRight = a.left + a.width > b.left + b.width ? b.left + b.width : a.left + a.width;
            int intersectBottom = a.top + a.height > b.top + b.height ? b.top + b.height : a.top + a.height;
            a.left = intersectLeft;
            a.top = intersectTop;
            a.width = intersectRight - intersectLeft;
            a.height = intersectBottom - intersectTop;
        } else {
            a = EMPTY;
        }
    }

    public boolean isEmpty() {
        return this.width <= 0 || this.height <= 0;
    }

    public boolean equals(Object obj) {
        return obj instanceof Rect && ((Rect) obj).left == this.left && ((Rect) obj).top == this.top && ((Rect) obj).width == this.width && ((Rect) obj).height == this.height;
    }
}
