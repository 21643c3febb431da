/*
 * Receives sendPost's start, then either the response stream or a failure.
 */
package unnamed;

import java.io.InputStream;

public interface ResponseHandler {

	public void onStart();

	public void onSuccess( InputStream in );

	public void onFailure();
	
}
