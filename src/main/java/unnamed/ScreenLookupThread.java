/*
 * Background thread that looks up a named image resource through the portal content manager and
 * puts it on an ImageView. Animated thumbnails are prepared, stored as the view's animation,
 * linked to the view's target through a SyncListener, and started if the target is loading. Other
 * resources only supply a still image. When a resource gives no image, the name is loaded through
 * TextUtils instead, and then onImageLoaded is called. Any Exception or OutOfMemoryError ends the
 * thread silently, without onImageLoaded.
 */
package unnamed;

class ScreenLookupThread extends Thread {
	private final String name;
	private final ImageView owner;

	ScreenLookupThread(ImageView owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	public void run() {
		try {
			String resourceName = this.name;
			ImageResource resource = (ImageResource) ServiceRegistry
					.getInstance().getPortalService().getContentManager().getResources()
					.find(resourceName);
			if (resource != null && resource instanceof AnimatedThumbnail) {
				((AnimatedThumbnail) resource).prepare();
				Bitmap image = resource.loadImage();
				if (((AnimatedThumbnail) resource).isAnimated()) {
					if (image != null) {
						owner.setAnimatedImage(image);
					} else {
						owner.setImage(TextUtils.loadImage(resourceName));
					}
					owner.animation = (AnimatedThumbnail) resource;
					if (ImageView.getTarget(owner) != null) {
						ImageView.getTarget(owner)
								.addListener(new SyncListener(this));
						if (ImageView.getTarget(owner).isLoading()) {
							owner.animation.startAnimation();
						}
					}
				} else {
					owner.animation = null;
					if (image != null) {
						owner.setImage(image);
					} else {
						owner.setImage(TextUtils.loadImage(resourceName));
					}
				}
			} else {
				owner.animation = null;
				Bitmap image;
				if (resource != null && (image = resource.loadImage()) != null) {
					owner.setImage(image);
				} else {
					owner.setImage(TextUtils.loadImage(resourceName));
				}
			}
			owner.onImageLoaded();
		} catch (Exception e) {
			return;
		} catch (OutOfMemoryError e) {
			return;
		}
	}

	static ImageView getOwner(ScreenLookupThread thread) {
		return thread.owner;
	}

}
