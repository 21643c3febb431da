/*
 * Holds a url and hands it to the MIDlet's platformRequest when opened.
 */
package unnamed;

public class UrlPlatformRequest implements Validator
{
    String url;
    
    public UrlPlatformRequest(final String url) {
        this.url = url;
    }
    
    public boolean open() {
        // Returns false for a null url or when the request throws, and true otherwise.
        if (this.url != null) {
            try {
                MainMidlet.getInstance().platformRequest(this.url);
                return true;
            }
            catch (Exception ex) {
                return false;
            }
        }
        return false;
    }
}
