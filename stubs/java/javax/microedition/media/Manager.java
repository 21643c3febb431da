/*
 * Stand-in for the MMAPI (JSR-135) Manager of a phone that plays video, in front of MicroEmulator's own
 * Manager (it comes first on the class path), which answers no player for a locator. A locator gets the
 * phone's video player stand-in, stubs.PhoneVideoPlayer; audio streams still go to MicroEmulator's MIDI
 * and sampled-audio players, and tones to its tone generator. Not packed into the MIDlet jar.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

import stubs.PhoneVideoPlayer;

public final class Manager {
    private static final PCTone tone = new PCTone();

    public static Player createPlayer(String locator) throws IOException, MediaException {
        return new PhoneVideoPlayer(locator);
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        Player player;
        if ("audio/midi".equals(type)) {
            MidiAudioPlayer midi = new MidiAudioPlayer();
            midi.open(stream, type);
            player = midi;
        } else if ("audio/x-wav".equals(type) || "audio/basic".equals(type) || "audio/mpeg".equals(type)) {
            SampledAudioPlayer sampled = new SampledAudioPlayer();
            sampled.open(stream, type);
            player = sampled;
        } else {
            // Gives null here, where the MMAPI Manager throws MediaException.
            return null;
        }
        MIDletBridge.addMediaPlayer(player);
        return player;
    }

    public static void playTone(int note, int duration, int volume) throws MediaException {
        tone.play(note, duration, volume);
    }
}
