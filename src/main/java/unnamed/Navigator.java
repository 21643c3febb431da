package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public interface Navigator {
    Display getDisplay();

    Callback createAds();

    void show();

    String lookupString(String key);

    boolean hasKey(String platformString);

    void hide();

    void setDisplay(Displayable displayable);
}
