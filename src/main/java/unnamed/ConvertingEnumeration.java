package unnamed;

import java.util.Enumeration;

class ConvertingEnumeration implements Enumeration {
	ConvertingEnumeration( PropertyStore converter, Enumeration inner )
	{
		super();
		this.converter = converter;
		this.inner = inner;
	}
	public boolean hasMoreElements() {
		return this.inner.hasMoreElements();
	}

	public Object nextElement() {
		String key = (String) this.inner.nextElement();
		return new KeyValue( key, converter.getValue( key ) );
	}
	
	private final Enumeration inner;
	private final PropertyStore converter;
}
