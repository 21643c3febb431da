/*
 * Stand-in for the MMAPI (JSR-135) javax.microedition.media.control.VideoControl, which
 * MicroEmulator does not ship. Only the members VideoPlayer calls. Not packed into the MIDlet jar:
 * on a phone the platform's VideoControl is used; on MicroEmulator the video player stand-in
 * (stubs.PhoneVideoPlayer) offers it.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {
    int USE_GUI_PRIMITIVE = 0;

    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height) throws MediaException;

    void setVisible(boolean visible);
}
