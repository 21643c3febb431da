package unnamed;

/**
 * Canvas operations the game screens need, plus input and drawing hooks.
 */
public interface GameCanvasHost {
    void flushGraphics();

    void flushGraphics(int x, int y, int width, int height);

    int getGameAction(int keyCode);

    void setFullScreenMode(boolean mode);

    int getHeight();

    int getWidth();

    void setInputSink(InputSink screen);

    RenderSink getRenderSink();
}
