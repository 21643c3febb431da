/*
 * Shows an image resource centred in the "preview_image" node of a popup screen. Whenever the list
 * is reset or the screen activates, placeImage loads the bitmap and adds an ImageView child sized
 * to fit that node. refresh then moves the node to the end of the current list and lifts its
 * children into the list itself before the base refresh draws it.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class PreviewScreen extends BaseScreen {
  ImageResource screen;
  SceneNode previewImage;

  public PreviewScreen(ImageResource imageResource) {
    super(ResourcePaths.previewImagePath);
    screen = imageResource;
    previewImage = new SceneNode();
    keyHandlers = new Hashtable();
    keyHandlers.put("preview_image", previewImage);
  }

  public void refresh() {
    // Move to last Z position.
    currentList.removeChild(previewImage);
    currentList.addChild(previewImage);
    Vector vector = previewImage.getChildren();
    for (int i = 0; i < vector.size(); i++) {
      SceneNode node = (SceneNode) vector.elementAt(i);
      previewImage.removeChild(node);
      currentList.addChild(node);
    }
    super.refresh();
  }

  protected void resetList() {
    super.resetList();
    placeImage();
  }

  // Centers the image in the preview area, clipped to its size.
  private void placeImage() {
    Bitmap img = screen.loadImage();
    if (img != null) {
      int width = img.getWidth();
      int height = img.getHeight();
      // Example: a 100-wide area and a 60-wide bitmap give x = 20; a 140-wide bitmap is cut to 100
      // and placed at x = 0, and the same holds for height and y.
      int x = (previewImage.getBounds().width - width) / 2;
      int y = (previewImage.getBounds().height - height) / 2;
      if (width > previewImage.getBounds().width) {
        width = previewImage.getBounds().width;
        x = 0;
      }
      if (height > previewImage.getBounds().height) {
        height = previewImage.getBounds().height;
        y = 0;
      }
      ListPanel listPanel = null;
      // The ImageView gets the first menu page when there is one, otherwise null.
      if (menuList != null && menuList.getPage(0) != null) {
        listPanel = menuList.getPage(0);
      }
      ImageView node = new ImageView(listPanel);
      node.setBounds(new Rect(x, y, width, height));
      node.setImage(img);
      previewImage.addChild(node);
    }
  }

  public void onActivate() {
    super.onActivate();
    placeImage();
  }
}
