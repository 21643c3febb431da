/*
 * A mutable width and height pair; equals compares both fields, and toString formats as "WxH", for
 * example "176x208".
 */
package unnamed;

public final class Dimension
{
    public int width;
    public int height;

    public Dimension() {
    }

    public Dimension(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public boolean equals(final Object o) {
        return o instanceof Dimension && ((Dimension) o).width == this.width && ((Dimension) o).height == this.height;
    }

    public String toString() {
        return new StringBuffer().append(width).append("x").append(height).toString();
    }
}
