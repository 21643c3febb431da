/*
 * Stand-in for the phone's video player, a device that MicroEmulator lacks: the Player that the Manager
 * stand-in answers for a locator, with the VideoControl that VideoPlayer uses. It decodes nothing. It reads
 * the file it is given (its 'ftyp' box tells the content type), goes through the MMAPI player states, tells
 * its listeners STARTED, STOPPED, END_OF_MEDIA and CLOSED, prints what it plays, and while it plays draws a
 * plain frame (the file's name and the media time) on the canvas it was given, at the display location and
 * size it is set to. Every clip lasts LENGTH. Not packed into the MIDlet jar.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

public class PhoneVideoPlayer implements Player, VideoControl, Runnable {
    /** How long every clip plays, in microseconds. */
    static final long LENGTH = 5000000L;
    private static final int FRAME_MILLIS = 200;

    private final String locator;
    private final Vector listeners = new Vector();
    private int state = UNREALIZED;
    private byte[] data;
    private String contentType;
    private long mediaTime;
    private Thread playing;
    private int mode = -1;
    private Object canvas;
    private int x, y, width, height;
    private boolean visible;

    public PhoneVideoPlayer(String locator) {
        this.locator = locator;
    }

    public synchronized void realize() throws MediaException {
        if (state == CLOSED) {
            throw new IllegalStateException("closed");
        }
        if (state == UNREALIZED) {
            try {
                InputStream in = Connector.openInputStream(locator);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                for (int n; (n = in.read(chunk)) != -1;) {
                    bytes.write(chunk, 0, n);
                }
                in.close();
                data = bytes.toByteArray();
            } catch (IOException e) {
                throw new MediaException(locator + ": " + e.getMessage());
            }
            // an ISO media file starts with its 'ftyp' box: size, "ftyp", brand ("3gp4": 3GPP)
            if (data.length < 12 || !"ftyp".equals(new String(data, 4, 4))) {
                throw new MediaException(locator + ": not a video file");
            }
            contentType = new String(data, 8, 2).equals("3g") ? "video/3gpp" : "video/mp4";
            state = REALIZED;
        }
    }

    public synchronized void prefetch() throws MediaException {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public synchronized void start() throws MediaException {
        prefetch();
        if (state == STARTED) {
            return;
        }
        if (mediaTime >= LENGTH) {
            mediaTime = 0;
        }
        state = STARTED;
        System.out.println("[video] playing " + locator + " (" + contentType + ", " + data.length + " bytes) at "
                + x + "," + y + " " + width + "x" + height);
        playing = new Thread(this);
        playing.start();
        send(PlayerListener.STARTED, new Long(mediaTime));
    }

    /** Plays frame by frame until it is stopped or the clip ends. */
    public void run() {
        long last = System.currentTimeMillis();
        while (true) {
            synchronized (this) {
                if (state != STARTED || playing != Thread.currentThread()) {
                    return;
                }
                long now = System.currentTimeMillis();
                mediaTime = Math.min(LENGTH, mediaTime + (now - last) * 1000);
                last = now;
                drawFrame();
                if (mediaTime == LENGTH) {
                    state = PREFETCHED;
                    System.out.println("[video] end of " + locator);
                    send(PlayerListener.END_OF_MEDIA, new Long(mediaTime));
                    return;
                }
            }
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A direct video draws over the canvas: the frame goes to the canvas's screen buffer and out at once. */
    private void drawFrame() {
        if (!visible || mode != USE_DIRECT_VIDEO || !(canvas instanceof GameCanvas)) {
            return;
        }
        try {
            Method buffer = GameCanvas.class.getDeclaredMethod("getGraphics", new Class[0]);
            buffer.setAccessible(true);
            Graphics g = (Graphics) buffer.invoke(canvas, new Object[0]);
            g.setClip(x, y, width, height);
            g.setColor(0x202020);
            g.fillRect(x, y, width, height);
            g.setColor(0xffffff);
            g.drawRect(x, y, width - 1, height - 1);
            g.drawString(locator.substring(locator.lastIndexOf('/') + 1) + "  " + mediaTime / 1000000 + "."
                    + mediaTime / 100000 % 10 + " s", x + width / 2, y + height / 2, Graphics.HCENTER | Graphics.BASELINE);
            ((GameCanvas) canvas).flushGraphics(x, y, width, height);
        } catch (Exception e) {
            System.out.println("[video] cannot draw on " + canvas + ": " + e);
        }
    }

    /**
     * A closed player is ignored here; MMAPI throws IllegalStateException when stop is called on a
     * closed player.
     */
    public synchronized void stop() {
        if (state == STARTED) {
            state = PREFETCHED;
            send(PlayerListener.STOPPED, new Long(mediaTime));
        }
    }

    public synchronized void deallocate() {
        stop();
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public synchronized void close() {
        if (state != CLOSED) {
            state = CLOSED;
            data = null;
            System.out.println("[video] closed " + locator);
            send(PlayerListener.CLOSED, null);
        }
    }

    private void send(String event, Object eventData) {
        for (int i = 0; i < listeners.size(); i++) {
            ((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, eventData);
        }
    }

    /**
     * Works in every state, unlike MMAPI, which throws IllegalStateException while the player is
     * unrealized or closed.
     */
    public synchronized long setMediaTime(long now) {
        mediaTime = Math.max(0, Math.min(LENGTH, now));
        return mediaTime;
    }

    public synchronized long getMediaTime() {
        return mediaTime;
    }

    public synchronized int getState() {
        return state;
    }

    public long getDuration() {
        return LENGTH;
    }

    public String getContentType() {
        return contentType;
    }

    /** Plays once, whatever the count. */
    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener listener) {
        listeners.addElement(listener);
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.removeElement(listener);
    }

    public Control[] getControls() {
        return new Control[] { this };
    }

    public Control getControl(String type) {
        return type.endsWith("VideoControl") ? this : null;
    }

    /**
     * Returns null in every mode and may be called again, unlike MMAPI, which returns the GUI
     * object for USE_GUI_PRIMITIVE and throws IllegalStateException once a mode is set.
     */
    public synchronized Object initDisplayMode(int mode, Object arg) {
        this.mode = mode;
        this.canvas = arg;
        return null;
    }

    public synchronized void setDisplayLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Takes any size, unlike MMAPI, which throws IllegalArgumentException for a non-positive width
     * or height.
     */
    public synchronized void setDisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public synchronized void setVisible(boolean visible) {
        this.visible = visible;
    }
}
