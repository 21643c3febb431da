/*
 * Keeps MMAPI players in a list, reached through one lazily created instance and addressed by
 * index. addPlayer creates, realizes and prefetches a player from a stream and returns its index,
 * playPlayerAt starts it, and removePlayer closes and removes it. Out-of-range indices are
 * ignored, and removing a player shifts the indices of all later ones down by one.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class SoundPlayerManager {
   private Vector players = new Vector(2);
   private static SoundPlayerManager instance;
   private int volume = 100;

   public static SoundPlayerManager getInstance() {
      if(instance == null) {
         instance = new SoundPlayerManager();
      }

      return instance;
   }

   public int addPlayer(InputStream is, String type, int loopCount) {
      Player p = this.createPlayer(is, type);
      // Loop counts below 1 become -1, which MMAPI plays endlessly; 0 loops forever while 3 plays
      // three times.
      p.setLoopCount(loopCount >= 1?loopCount:-1);
      this.players.addElement(p);
      // The returned index is the player's position at adding time.
      return this.players.size() - 1;
   }

   public void playPlayerAt(int index) {
      if(index >= 0 && index < this.players.size()) {
         Player p = (Player)this.players.elementAt(index);
         this.startPlayer(p);
      }

   }

   public void removePlayer(int index) {
      if(index >= 0 && index < this.players.size()) {
         Player p = (Player)this.players.elementAt(index);
         this.closePlayer(p);
         this.players.removeElementAt(index);
      }

   }

   private Player createPlayer(InputStream is, String type) {
      Player player = null;
      try {
         player = Manager.createPlayer(is, type);
         this.realizePlayer(player);
         return player;
      } catch (Exception ex) {
         this.closePlayer(player);
         return null;
      }
   }

   private void realizePlayer(Player p) throws MediaException {
      p.realize();
      p.prefetch();
   }

   private void startPlayer(Player p) {
      try {
         if(p != null) {
            if(p.getState() == Player.UNREALIZED) {
               p.prefetch();
               p.realize();
            }

            // A player already closed is not started.
            if(p.getState() != Player.CLOSED) {
               p.start();
            }
         }
      } catch (MediaException ex) {
         // A player that fails to start is closed but stays in the list.
         this.closePlayer(p);
      }

   }

   private void closePlayer(Player player) {
      if(player != null) {
         player.close();
      }

   }

}
