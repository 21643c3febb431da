/*
 * Appends Settings.urlSuffix to a URL path when the suffix is non-null.
 */
package unnamed;

public class UrlPrefixer {

	public static String appendSuffix( String urlPath) {
		return 
			Settings.urlSuffix==null ? 
					urlPath:
						urlPath+Settings.urlSuffix;
	}
	
}
