package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads an XML document with kXML and hands its events to a ResponseListener:
 * onDocumentStart() at the start of the document, onElementStart(tag, attributes, depth)
 * for every start tag (attributes by their qualified names, e.g. "xlink:href"),
 * onText(text) for every text that is not only white space, onDocumentEnd() at the
 * end of the document and onFailure(message) when the document cannot be read.
 */
public class XmlParser {

    public void parse(InputStream input, ResponseListener listener) {
        KXmlParser parser = new KXmlParser();
        try {
            // A null encoding lets kXML detect the encoding from the document itself.
            parser.setInput(input, null);
            listener.onDocumentStart();
            // The first event is START_DOCUMENT, which nothing handles and next() skips.
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // Each element gets a new table, so the listener may keep it. A repeated
                    // attribute name keeps the last value.
                    Hashtable attributes = new Hashtable();
                    for (int i = 0; i < parser.getAttributeCount(); ++i) {
                        attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    listener.onElementStart(parser.getName(), attributes, parser.getDepth());
                } else if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
                    listener.onText(parser.getText());
                }
                event = parser.next();
            }
            listener.onDocumentEnd();
        } catch (Exception e) {
            listener.onFailure(e.toString());
        }
    }
}
