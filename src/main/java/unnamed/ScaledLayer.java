/*
 * Interpolator base that passes the caller's seek only when fancy animations are enabled, and 1
 * otherwise.
 */
package unnamed;

public abstract class ScaledLayer extends Interpolator {
    public ScaledLayer(int fractionBits, int minimumFps, int seek) {
        super(fractionBits, minimumFps, ServiceRegistry.getInstance().getPortalService().getSettings().isUseFancyAnimations() ? seek : 1, 1);

    }
}
