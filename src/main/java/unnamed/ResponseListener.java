/*
 * Callbacks for a streamed markup response: document start and end, each element start with its
 * attributes and nesting depth, text, and failure.
 */
package unnamed;

import java.util.Hashtable;

public interface ResponseListener {

    public void onElementStart(String tag, Hashtable attributes, int depth);

    public void onFailure(String error);

    public void onDocumentStart();

    public void onDocumentEnd();

    public void onText(String text);

}
