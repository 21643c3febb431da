/*
 * Handles a player state notification on its own thread: holding the shared PlayerHost lock, it
 * shows video only when the state is STARTED, the owner is not active and the owner still has a
 * player; any exception is swallowed.
 */
package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

class PlayerStartThread extends Thread {

	private final String stateName;
	private final Player player;
	private final PlayerHost owner;

	PlayerStartThread(PlayerHost owner, String stateName, Player player) {
		this.owner = owner;
		this.stateName = stateName;
		this.player = player;
	}

	public void run() {
		synchronized( PlayerHost.LOCK ) {
			try {
				if( PlayerListener.STARTED.equals( stateName ) && !owner.isActive() && owner.player != null ) {
					PlayerHost.showVideo(owner, player, true);
				}
			} catch( Exception ex ) {}
		}
	}
}
