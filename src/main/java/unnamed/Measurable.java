package unnamed;

/**
 * Anything that reports a count through size().
 */
public interface Measurable {
	public int size();
}
