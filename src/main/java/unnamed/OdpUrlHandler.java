package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public abstract class OdpUrlHandler implements Subscribable {
    /**
     * Main URL scheme prefix for the subclasses
     */
    private static String SCHEME_PREFIX = "odp://";

    /**
     * Returns the typename (command) associated with this handler
     */
    public abstract String getTypeName();

    protected abstract String getParamKey();

    /*
     * Interface stubs
     */
    public void add(Object param) {
    }

    public void remove(Object param) {
    }

    public SmsMessage parse(String url) {
        String strippedUrl = stripPrefix(url);
        if (strippedUrl == null) {
            return null;
        } else {
            Hashtable params = parseParams(strippedUrl);
            if (params == null) {
                return null;
            }
            return new SmsMessage(getTypeName(), params);
        }
    }

    /**
     * Creates a set of parameters. These can be used to create a command/action to
     * be executed.
     *
     * @param url the url to parse
     * @return a parameter set to execute(), or <i>null</i> if parse fails
     */
    public abstract Hashtable parseParams(String url);

    /**
     * Executes the given command
     */
    public abstract void execute(SmsMessage sms, CommandAction action);

    /**
     * Returns true if this handler supports the specified URL
     */
    public boolean canHandle(String url) {
        return matchesScheme(stripPrefix(url));
    }

    protected boolean matchesScheme(String url) {
        if (url == null) {
            return false;
        } else {
            String inputScheme = getScheme(url);
            if (inputScheme != null) {
                return getParamKey().equalsIgnoreCase(inputScheme);
            } else {
                return false;
            }
        }
    }

    protected String getScheme(String url) {
        if (url == null) {
            return null;
        } else {
            // The scheme is the text before the first colon, so "a:b:c" gives "a".
            int colonIndex = url.indexOf(':');
            if (colonIndex != -1) {
                return url.substring(0, colonIndex);
            } else {
                return null;
            }
        }
    }

    protected String getPath(String url) {
        if (url == null) {
            return null;
        } else {
            int colonIndex = url.indexOf(':');
            // Returns null when there is no colon or nothing follows it, so "tag:" gives null.
            if (colonIndex != -1 && (colonIndex + 1 < url.length())) {
                return url.substring(colonIndex + 1);
            } else {
                return null;
            }
        }
    }

    protected String stripPrefix(String url) {
        if (url == null) {
            return null;
        } else if (url.startsWith(SCHEME_PREFIX)) {
            return url.substring(SCHEME_PREFIX.length());
        } else {
            return null;
        }
    }

    /**
     * Splits the specified string using the specified splitter char.
     */
    protected Vector split(String in, char splitter) {
        // Null input gives an empty vector. Otherwise n splitters give n+1 pieces, empty ones
        // included: "a&&b" gives "a", "", "b".
        Vector out = new Vector();

        if (in == null) {
            return out;
        } else {
            int nextIndex = in.indexOf(splitter);

            while (nextIndex != -1) {
                out.addElement(in.substring(0, nextIndex));
                if ((nextIndex + 1) > in.length()) {
                    in = XmlConstants.emptyString;
                } else {
                    in = in.substring(nextIndex + 1);
                }
                nextIndex = in.indexOf(splitter);
            }

            if (in != null) {
                out.addElement(in);
            }

            return out;
        }
    }

    /**
     * Parses the query from the given URL. Implementation syntax is:
     * <pre>
     *         tag:value1?key1=param1&key2=param2&...
     * </pre>
     * If the flag <i>includeFirst</i> is on, the resulting
     * Hashtable will look approximately like this:
     * <pre>
     *         | tag        | value1
     *         | key1       | param1
     *         | key2       | param2
     *         | ...        | ...
     * </pre>
     * If the flag <i>includeFirst</i> is off, the resulting
     * Hashtable will look approximately like this:
     * <pre>
     *         | tag        | ''
     *         | key1       | param1
     *         | key2       | param2
     *         | ...        | ...
     * </pre>
     *
     * @return a Hashtable with keys and values, or an empty Hashtable if parsing fails.
     */
    protected Hashtable parseQuery(String url, boolean includeFirst) {
        if (!matchesScheme(url)) {
            return new Hashtable();
        } else { // Parse parameters
            String string = getPath(url);
            Hashtable parameters = new Hashtable();

            // Extract [value1]?key1=param1&key2=param2&...
            Vector firstMark = split(string, '?');

            // A null path splits into nothing and ends up here with an empty table.
            if (firstMark.size() > 0) {
                // Map to default tag key
                if (includeFirst) {
                    // The key is always present, holding either the text before '?' or an empty
                    // string.
                    parameters.put(getParamKey(), (String) firstMark.elementAt(0));
                } else {
                    parameters.put(getParamKey(), XmlConstants.emptyString);
                }

                // With includeFirst, two parts mean a query follows and one part means there is
                // none. Without it, the whole path is the query, so "x?a=b" fails as too many
                // parts.
                if (firstMark.size() == (includeFirst ? 2 : 1)) {
                    // Extract key1=param1 and key2=param2
                    Vector secondMark = split(((String) firstMark.elementAt(includeFirst ? 1 : 0)), '&');
                    for (int i = 0; i < secondMark.size(); ++i) {
                        // Each pair needs exactly one '='. "a", "a=b=c" or a trailing '?' or '&'
                        // empties the whole result.
                        Vector keyValue = split(((String) secondMark.elementAt(i)), '=');
                        if (keyValue.size() != 2) {
                            // Invalid
                            return new Hashtable();
                        }
                        // Keys are lower-cased and values kept as written. A repeated key keeps
                        // the last value and can overwrite the main key's entry.
                        parameters.put(((String) keyValue.elementAt(0)).toLowerCase(), (String) keyValue.elementAt(1));
                    }
                } else if (firstMark.size() > (includeFirst ? 2 : 1)) {
                    // invalid
                    return new Hashtable();
                }

                return parameters;
            } else {
                return new Hashtable();
            }
        }
    }
}
