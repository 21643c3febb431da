/*
 * MIDlet entry point that registers itself as navigator, plus a widget factory, with the app
 * manager and initialises the main controller. It drives the shared game loop through the MIDP
 * lifecycle: startApp resumes the loop and starts the controller, pauseApp pauses the loop, and
 * destroyApp stops the controller and clears the display, loop and static instance. It also serves
 * application properties, platform requests and display changes to the rest of the program.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet implements Navigator
{
    private static MainMidlet instance;
    private AppController appController;
    private Display display;
    private GameLoop gameLoop;
    private boolean started;
    
    public MainMidlet() {
        final AppManager appManager = AppManager.getInstance();
        // The static instance is set before the controller is initialised, so code running during
        // init can already reach it through getInstance.
        MainMidlet.instance = this;
        appManager.setNavigator(this);
        appManager.setWidgetFactory(new WidgetFactory());
        this.gameLoop = GameLoop.getInstance();
        this.display = Display.getDisplay(this);
        try {
            (this.appController = MainController.getInstance()).init();
        }
        catch (Exception ex) {
            // The controller is assigned before init runs, so it stays set even when init throws
            // and the failure handler is called.
            appManager.getFailureHandler().onFailure();
        }
    }
    
    protected void startApp() {
        if (!this.started) {
        }
        this.started = true;
        this.gameLoop.resume();
        if (this.appController != null) {
            this.appController.start();
        }
    }
    
    public void pauseApp() {
        this.gameLoop.pause();
        this.gameLoop.checkStartup();
    }
    
    protected void destroyApp(final boolean b) {
        this.appController.stop();
        this.started = false;
        // Dropping the display, loop and instance leaves this object unusable afterwards; exit
        // calls this before notifyDestroyed.
        this.display.setCurrent(null);
        this.display = null;
        this.gameLoop.pause();
        this.gameLoop = null;
        MainMidlet.instance = null;
    }
    
    public static MainMidlet getInstance() {
        return MainMidlet.instance;
    }
    
    public Display getDisplay() {
        return Display.getDisplay(this);
    }
    
    public Callback createFailureHandler() {
        return new Callback();
    }
    
    public void exit() {
        this.destroyApp(false);
        this.notifyDestroyed();
    }
    
    public String lookupString(final String str) {
        return this.getAppProperty(str);
    }
    
    public boolean openPlatformUrl(final String url) {
        try {
            return this.platformRequest(url);
        }
        catch (ConnectionNotFoundException ex) {}
        catch (SecurityException ex2) {}
        // A missing protocol handler or a refused permission both yield false.
        return false;
    }
    
    public void showMainCanvas() {
        final String property = System.getProperty("microedition.platform");
        // On platforms that report no name, or a name containing "JAVASDK", the thread sleeps one
        // second before the main canvas is shown.
        if (property == null || property.indexOf("JAVASDK") != -1) {
            try {
                Thread.sleep(1000L);
            }
            catch (InterruptedException ex) {}
        }
        this.setDisplay(MainCanvas.getInstance());
    }
    
    public void setDisplay(final Displayable displayable) {
        this.getDisplay().setCurrent(displayable);
    }
}
