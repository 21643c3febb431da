/*
 * Opens a link. When both the resolved destination and the target URL are longer than two
 * characters, a six-character scheme prefix is stripped from each. Both are then looked up in the
 * resource store. A child-key destination paired with an image target starts a preview page; any
 * other pair hands the destination to ImageLoader.
 */
package unnamed;

/**
 * A link to a html document.
 */

public final class LinkOpener extends UrlWidget {

  private String targetUrl;

  public void setTargetUrl(String targetUrl) {
    this.targetUrl = targetUrl;
  }

  protected void refreshContent() {
    String destUrl = resolveUrl();

    if (destUrl != null && destUrl.length() > 2 && targetUrl != null && targetUrl.length() > 2) {
      if (destUrl.startsWith("odp://") || destUrl.startsWith("jar://")) {
        destUrl = destUrl.substring(6);
      }
      if (targetUrl.startsWith("odp://") || targetUrl.startsWith("jar://")) {
        // Overwrites the field, so later refreshes see the stripped target.
        targetUrl = targetUrl.substring(6);
      }
    }

    MediaContent mc = ServiceRegistry.getInstance().getPortalService().getContentManager().getResources().find(destUrl);
    MediaContent destinationMedia = ServiceRegistry.getInstance().getPortalService().getContentManager().getResources().find(targetUrl);
    if((mc instanceof ChildKey) && (destinationMedia instanceof ImageResource)) {
      PreviewPage pp = new PreviewPage((ChildKey)mc, (ImageResource)destinationMedia);
      pp.start();
    } else {
      ImageLoader.openUrl(destUrl, processed);
    }
  }
}
