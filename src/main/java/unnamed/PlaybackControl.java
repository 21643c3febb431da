/*
 * Three playback commands: play, pause and stop.
 */
package unnamed;

public interface PlaybackControl {
   void play();

   void pause();

   void stop();
}
