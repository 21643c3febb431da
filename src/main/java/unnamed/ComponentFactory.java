package unnamed;

/**
 * Makes the platform objects the program builds on: fonts, bitmaps, the canvas host, the player,
 * task listeners and validators.
 */
public interface ComponentFactory {
    FontMetrics createFontMetrics();

    Bitmap createBitmap();

    GameCanvasHost createCanvasHost();

    VideoPlayback createPlayer();

    TaskListener createTaskListener(String title, String onsuccess, String onfailure);

    Validator createValidator(String url);
}
