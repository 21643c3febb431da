/*
 * Declares a single yes-or-no test that implementers evaluate on demand through check.
 */
package unnamed;

public interface Condition {
	public boolean check();
}
