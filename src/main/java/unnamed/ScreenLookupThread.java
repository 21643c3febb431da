package unnamed;

class ScreenLookupThread extends Thread {
	private final String name;
	private final ImageHolder owner;

	ScreenLookupThread(ImageHolder owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	public void run() {
		try {
			String resourceName = this.name;
			ThumbnailLoader resource = (ThumbnailLoader) ServiceRegistry
					.getInstance().getApplication().getEnvironment().getRegistry()
					.lookup(resourceName);
			if (resource != null && resource instanceof AnimatedThumbnail) {
				((AnimatedThumbnail) resource).prepare();
				Bitmap image = resource.getImage();
				if (((AnimatedThumbnail) resource).isAnimated()) {
					if (image != null) {
						owner.setAnimatedImage(image);
					} else {
						owner.setImage(TextUtils.loadFont(resourceName));
					}
					owner.animation = (AnimatedThumbnail) resource;
					if (ImageHolder.getTarget(owner) != null) {
						ImageHolder.getTarget(owner)
								.setSyncListener(new SyncListener(this));
						if (ImageHolder.getTarget(owner).isLoading()) {
							owner.animation.startAnimation();
						}
					}
				} else {
					owner.animation = null;
					if (image != null) {
						owner.setImage(image);
					} else {
						owner.setImage(TextUtils.loadFont(resourceName));
					}
				}
			} else {
				owner.animation = null;
				Bitmap image;
				if (resource != null && (image = resource.getImage()) != null) {
					owner.setImage(image);
				} else {
					owner.setImage(TextUtils.loadFont(resourceName));
				}
			}
			owner.onImageLoaded();
		} catch (Exception e) {
			return;
		} catch (OutOfMemoryError e) {
			return;
		}
	}

	static ImageHolder getOwner(ScreenLookupThread thread) {
		return thread.owner;
	}

}
