/*
 * Callback notified with a TaskChain through onChange.
 */
package unnamed;

public interface StateListener {
	void onChange( TaskChain taskChain );
}
