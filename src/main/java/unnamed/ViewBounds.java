package unnamed;

/**
 * The view that maps world coordinates (24.8 fixed point) to screen coordinates.
 */
public interface ViewBounds {
    /**
     * worldX carries 8 fraction bits, so 256 is one pixel of the view.
     */
    int toViewX(int worldX);

    int toViewY(int worldY);
}
