/*
 * Declares a single open operation that returns a boolean result.
 */
package unnamed;

public interface Validator {
	public boolean open();
}
