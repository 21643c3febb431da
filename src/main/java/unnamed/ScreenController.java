/*
 * The contract for a screen: it is loaded from attributes, a list panel and a scene, and exposes
 * its view and parent.
 */
package unnamed;

import java.util.Hashtable;

public interface ScreenController {
    void load(Hashtable attributes, ListPanel listPanel, SceneNode scene);

    void finish();

    void setText(String title);

    SceneNode getView();

    SceneNode getParent();
}
