/*
 * A screen that previews an audio item, in one of two layouts: audio only, or audio with an image
 * scaled into a preview area. initResources registers the item's stream with the sound player
 * manager and keeps the returned id. Gaining focus plays that id, and losing focus removes it. The
 * image is added as a child of the preview node whenever the list is reset or the page activates.
 * refresh first takes the preview node and its children out of the scene and the list registry.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class PreviewPage extends BaseScreen {

    /**
     * The audio-only layout sets neither an image source nor a preview node, so both stay null.
     */
    public PreviewPage ( ChildKey child ) {
        super( ResourcePaths.previewAudioPath );
        owner = child;
        keyHandlers = new Hashtable();
    }

    /**
     * The image layout puts a fresh preview node into keyHandlers under "preview_image".
     */
    public PreviewPage ( ChildKey child, ImageResource ci ) {
        super( ResourcePaths.previewAudioWithImagePath );
        owner = child;
        source = ci;
        previewImage = new SceneNode();
        keyHandlers = new Hashtable();
        keyHandlers.put("preview_image", previewImage );
    }

    public void initResources() {
        super.initResources();

        imageLoader = SoundPlayerManager .getInstance();
        
        try {
        	
        	if( owner.getLocation() != null )
        	{
        	}
        	
        	loadId = imageLoader.addPlayer( owner.openStream(), 
        				owner.getMimeType(), 
        				-1); 

        } catch ( Exception e ) {
            loadId = 0;
		}
    }

    public void refresh() {
        currentList.removeChild( previewImage );
        currentList.unregister( previewImage );
        
        if(previewImage != null)
        {
        	Vector children = previewImage.getChildren();
	        // Walks the preview node's child vector, detaching the child at each index and
	        // unregistering it from the list.
	        for ( int i = 0; i < children.size(); i++ ) 
	        {
	           	SceneNode node = ( SceneNode ) children.elementAt(i);
	           	previewImage.removeChild( node );
	           	currentList.unregister( node );
	        }	  
        }
       
        
        
        super.refresh();
    }

    protected void resetList() {
        super.resetList();
        placeImage();
    }

    /**
     * Each call that finds an image adds one more ImageView child to the preview node. It does
     * nothing when there is no source or loadImage returns null.
     */
    private void placeImage()
    {
    	if (source != null)
    	{
    		Bitmap image = source.loadImage();
    		
    		if (image != null)
    		{
    			int imageWidth = image.getWidth();
    			int imageHeight = image.getHeight();
    			int deltaX = 0;
    			int deltaY = 0;

    			// Scale down to fit the preview area, keeping the aspect ratio
    			if (imageWidth > previewImage.getBounds().width || imageHeight > previewImage.getBounds().height)
    			{
    				// Cross-multiplying compares the aspect ratios without dividing. For an area
    				// of 100x80 and an image of 200x100, 200*80 = 16000 is greater than 100*100 =
    				// 10000, so the width limits: the height becomes 100*(100/200) = 50 and the
    				// width becomes 100.
    				if (imageWidth * previewImage.getBounds().height > imageHeight * previewImage.getBounds().width)
    				{
    					imageHeight = (int)(previewImage.getBounds().width * ((double)imageHeight / (double)imageWidth));
    					imageWidth = previewImage.getBounds().width;
    				}
    				else
    				{
    					imageWidth = (int)(previewImage.getBounds().height * ((double)imageWidth / (double)imageHeight));
    					imageHeight = previewImage.getBounds().height;
    				}
    			}
    			
    			// Centers the image in the area. In the example above deltaX = 0 and deltaY =
    			// (80-50)/2 = 15. An image that already fits keeps its size and is only centered.
    			deltaX = (previewImage.getBounds().width - imageWidth) / 2;
    			deltaY = (previewImage.getBounds().height - imageHeight) / 2;
    			
    			// The image view is tied to the menu's first page when there is one, and to null
    			// otherwise.
    			ListPanel handler = null;
    			
    			if (menuList != null && menuList.getPage(0) != null)
    				handler = menuList.getPage(0);

    			ImageView componentImage = new ImageView(handler);
    			componentImage.setBounds(new Rect(deltaX,deltaY,imageWidth,imageHeight));
    			componentImage.setImage(image);
    			previewImage.addChild(componentImage);
    		}
    	}
    }

    public void onActivate() {
        super.onActivate();
        placeImage();
    }

    /**
     * imageLoader is assigned in initResources, which must therefore run before focus is gained.
     */
    public void onFocusGained() {
        super.onFocusGained();
        
        imageLoader.playPlayerAt( loadId );
    }

    public void onFocusLost() {
        super.onFocusLost();
        imageLoader.removePlayer( loadId );
    }

    /**
     * The id returned by addPlayer, or 0 after a failure.
     */
    int loadId;
    SoundPlayerManager imageLoader;
    ChildKey owner;
    SceneNode previewImage;
    /**
     * The image source; null for the audio-only layout, so placeImage does nothing there.
     */
    ImageResource source;
}
