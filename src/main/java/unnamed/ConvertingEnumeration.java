/*
 * Wraps an enumeration of String keys and yields, for each key, a KeyValue pairing that key with
 * the value the property store holds for it.
 */
package unnamed;

import java.util.Enumeration;

class ConvertingEnumeration implements Enumeration {
	ConvertingEnumeration( PropertyStore store, Enumeration inner )
	{
		super();
		this.store = store;
		this.inner = inner;
	}
	public boolean hasMoreElements() {
		return this.inner.hasMoreElements();
	}

	public Object nextElement() {
		// Each inner element must be a String, or the cast throws ClassCastException.
		String key = (String) this.inner.nextElement();
		return new KeyValue( key, store.getValue( key ) );
	}
	
	private final Enumeration inner;
	private final PropertyStore store;
}
