package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public interface Navigator {
    Display getDisplay();

    Callback createFailureHandler();

    void exit();

    String lookupString(String key);

    boolean openPlatformUrl(String url);

    void showMainCanvas();

    void setDisplay(Displayable displayable);
}
