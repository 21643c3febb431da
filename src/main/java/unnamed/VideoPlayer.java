/*
 * Plays video from a stream or a URL through the media API inside a region of the game loop's
 * display, using one shared instance. load and playMedia close any previous player and store the
 * placement. They then create, prefetch and realize a new player and set up its video control.
 * play and pause start and stop the player, and stop closes it. While video plays, the game loop's
 * sleep interval is 1000 ms and is restored on pause or stop. Full screen turns auto flush off,
 * while windowed mode clips the game loop around the video; stop clears those clip regions.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class VideoPlayer implements VideoPlayback {
	private Player player = null;

	/**
	 * States reported by getState; they are separate from the Player state numbers.
	 */
	public static int STATE_UNKNOWN = -1;
	public static int STATE_PREFETCHED = 0;
	public static int STATE_STARTED = 1;
	public static int STATE_STOPPED = 2;
	public static int STATE_CLOSED = -2;

	private int state = STATE_UNKNOWN;

	private InputStream stream;

	private String contentType;

	private int playingSleepMillis = 1000;

	/**
	 * The sleep interval in force before play changed it. It is -1 until play first runs, and
	 * pause and stop restore it only after that.
	 */
	private int savedSleepMillis = -1;

	private int screenWidth, screenHeight;

	private int displayX, displayY, displayWidth, displayHeight, rotation;

	private boolean fullScreen;

	/**
	 * When true, applyDisplay shows a PaintCanvas while the video control is set up and then
	 * restores the previous screen; this class never sets it.
	 */
	private boolean useListener = false;

	/**
	 * Each construction replaces the shared instance; getInstance creates one only when none
	 * exists yet.
	 */
	public VideoPlayer() {
		instance = this;
	}

	public static VideoPlayer getInstance() {
		if (instance == null) {
			new VideoPlayer();
		}
		return instance;
	}

    public void load(InputStream stream, String contentType, int displayX, int displayY,
                        int displayWidth, int displayHeight, int rotation, boolean fullScreen) {
		
    	playMedia(stream, contentType, displayX, displayY, displayWidth, displayHeight, rotation, fullScreen, null);
    }

    public void load(String url, String contentType, int displayX, int displayY,
                        int displayWidth, int displayHeight, int rotation, boolean fullScreen) {
		
    	playMedia(null, contentType, displayX, displayY, displayWidth, displayHeight, rotation, fullScreen, url);
    }

	/**
	 * Needs either a stream with a content type or a url. With neither, no player is made and
	 * state stays STATE_UNKNOWN.
	 */
	public void playMedia(InputStream stream, String contentType, int displayX, int displayY,
						  int displayWidth, int displayHeight, int rotation, boolean fullScreen, String url) {
		try {
			// Closing any earlier player here also resets clip regions, auto flush and the sleep
			// interval.
			stop();
			state = STATE_UNKNOWN;
			
			this.stream = stream;
			this.contentType = contentType;
			this.displayX = displayX;
			this.displayY = displayY;
			this.displayWidth = displayWidth;
			this.displayHeight = displayHeight;
			this.rotation = rotation;
			// The screen size is read now and used for the full-screen size and the letterbox
			// rects.
			this.screenWidth = GameLoop.getInstance().getDisplay().getWidth();
			this.screenHeight = GameLoop.getInstance().getDisplay().getHeight();
			this.fullScreen = fullScreen;
			
			// A url takes precedence over the stream.
			if ((stream != null && this.contentType != null) || url != null) {
				
				if (url == null)
					player = Manager.createPlayer(this.stream, this.contentType);
				else
					player = Manager.createPlayer(url);
				
				player.prefetch();
				player.realize();
				applyDisplay(fullScreen);
				
				state = STATE_PREFETCHED;
			}
		} catch (IOException ex) {
			stop();
		} catch (MediaException ex) {
			stop();
		} catch (SecurityException ex) {
			stop();
		} catch (Exception ex) {
			stop();
		}
	}
	
	/**
	 * Does nothing without a player or when the player is already started.
	 */
	public void play() {
		if (player == null) {
			return;
		}
		
		if(player.getState() == Player.STARTED){
			return;
		}
		
		// The current interval is saved before the playing one is set, so pause and stop can
		// restore it.
		savedSleepMillis = GameLoop.getInstance().getSleepMillis();
		GameLoop.getInstance().setSleepMillis(playingSleepMillis);
		
		try {
			if(this.state == STATE_PREFETCHED){
				player.prefetch();
			} else if(this.state == Player.UNREALIZED){
				player.realize();
			} else if(this.state == Player.REALIZED){
				player.prefetch();
			}
			
			player.start();
			this.state = STATE_STARTED;
		} catch (MediaException me) {
			me.printStackTrace();
			stop();
		} catch (SecurityException se) {
			se.printStackTrace();
			stop();
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}
	
	/**
	 * Stops playback but keeps the player, so a later play resumes it.
	 */
	public void pause() {
		if (player != null) {
			try {
				player.stop();
				this.state = STATE_STOPPED;
			    GameLoop.getInstance().setAutoFlush(true);
			    if (savedSleepMillis != -1) {
				    GameLoop.getInstance().setSleepMillis(savedSleepMillis);
			    }
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void stop() {
		if (player != null) {
			
			player.close();
			// After this, a second call finds player null and does nothing.
			player = null;
			this.state = STATE_CLOSED;

			GameLoop.getInstance().setClipRegions((int[][])null);
		    GameLoop.getInstance().setAutoFlush(true);
		    if (savedSleepMillis != -1) {
			    GameLoop.getInstance().setSleepMillis(savedSleepMillis);
		    }
		}
	}

	/**
	 * Full screen only turns auto flush off. Windowed mode sets the game loop's clip regions to
	 * the rects around the video.
	 */
	private void applyDisplay(boolean fullScreen) {
	    if (fullScreen) {
	        GameLoop.getInstance().setAutoFlush(false);
	    } else {
			int[][] clipRegions = computeLetterboxRects();
			GameLoop.getInstance().setClipRegions(clipRegions);
	    }
	    try {
		    VideoControl vidCtrl = (VideoControl) player
		    			.getControl("VideoControl");
			// The current screen is captured first, so it can be passed to initDisplayMode and
			// restored after the optional PaintCanvas.
			Displayable current = MainMidlet.getInstance().getDisplay().getCurrent();
			if (useListener) {
				PaintCanvas lcanvas = new PaintCanvas(this);
				MainMidlet.getInstance().getDisplay().setCurrent(lcanvas);
			}
			// Full screen places the video at 0,0 with the whole screen's size. Windowed mode uses
			// the stored location and size.
			if (fullScreen) {
			    vidCtrl.initDisplayMode(81, current);
			    vidCtrl.setDisplayLocation(0, 0);
			    vidCtrl.setDisplaySize(screenWidth, screenHeight);
			} else {
			    vidCtrl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, current);
			    vidCtrl.setDisplayLocation(displayX, displayY);
			    vidCtrl.setDisplaySize(displayWidth, displayHeight);
			}
			if (useListener) {
			    MainMidlet.getInstance().getDisplay().setCurrent(current);
			}
		    vidCtrl.setVisible(true);
	    } catch (MediaException e) {
	    	e.printStackTrace();
	        stop();
	    }
	}

	/**
	 * Rects are {x, y, width, height}. Top and bottom span the full width, and the sides span only
	 * the video's height, so they never overlap. For a 240x320 screen and a 200x150 video at 20,40
	 * they are {0,0,240,40}, {0,40,20,150}, {220,40,20,150} and {0,190,240,130}.
	 */
	private int[][] computeLetterboxRects() {
	    Vector rects = new Vector();

	    if (displayY > 0) {
	    	int[] rect = {0, 0, screenWidth, displayY};
	        rects.addElement(rect);
	    }
	    if (displayX > 0) {
	    	int[] rect = {0, displayY, displayX, displayHeight};
	        rects.addElement(rect);
	    }
	    if (displayX + displayWidth < screenWidth) {
	    	int[] rect = {displayX + displayWidth, displayY, screenWidth - (displayX + displayWidth), displayHeight};
	        rects.addElement(rect);
	    }
	    if (displayY + displayHeight < screenHeight) {
	    	int[] rect = {0, displayY + displayHeight, screenWidth, screenHeight - (displayY + displayHeight)};
	        rects.addElement(rect);
	    }
	    
	    // Copies the Vector into an n-by-4 array; a video that fills the screen gives an empty
	    // array.
	    int[][] output = new int[rects.size()][4];
	    for (int i = 0; i < output.length; i++) {
	    	int[] rect = (int[]) rects.elementAt(i);
	    	for (int j = 0; j < 4; j++) {
	    		output[i][j] = rect[j];
	    	}
	    }

	    return output;
	}

	public int getState() {	
		return this.state;
	}

	/**
	 * Null before any load, after stop, or after a failed load.
	 */
	public Player getPlayer() {
		return this.player;
	}
	
	private static VideoPlayer instance;
}
