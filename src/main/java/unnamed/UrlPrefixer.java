package unnamed;

public class UrlPrefixer {

	public static String prefix( String urlPath) {
		return 
			Settings.urlPrefix==null ? 
					urlPath:
						urlPath+Settings.urlPrefix;
	}
	
}
