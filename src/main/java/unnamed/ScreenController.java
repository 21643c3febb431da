package unnamed;

import java.util.Hashtable;

public interface ScreenController {
    void setup(Hashtable attributes, ListPanel listPanel, SceneNode scene);

    void show();

    void setTitle(String title);

    SceneNode getRoot();

    SceneNode getCurrent();
}
