/*
 * Contract for a byte store that can be checked, sized, read, streamed, overwritten or appended
 * to.
 */
package unnamed;

import java.io.InputStream;

public interface DataSource {
	
	public int getCount();
	
	public long getSize();

	public InputStream openStream();

	public boolean exists();

	public byte[] readBytes();

	public boolean appendBytes(byte[] newBytes, boolean atFront);
	
	public boolean writeBytes(byte[] newBytes);
	
}
