package unnamed;

public class Point {
    /**
     * Shared instance with public mutable fields: writing its x or y changes it for every user.
     */
    public static final Point EMPTY = new Point(0, 0);
    public int x;
    public int y;

    public Point() {
        this.x = 0;
        this.y = 0;
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(Point p) {
        this.x = p.x;
        this.y = p.y;
    }
}
