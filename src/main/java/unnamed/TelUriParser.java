/*
 * Validates and dispatches "tel" URIs through a lazily created singleton handler. parseParams
 * parses the query string and keeps it only if its "tel" value passes isValidTelNumber, returning
 * null otherwise. Validation splits a number at its first ';' into a body and a ";postd=" part: a
 * body starting with '+' allows only digits and the separators - . ( ), while a local body and any
 * postd part also allow * # A B C D and the pause letters p and w. execute adds this handler when
 * a Validator exists for "tel:" plus the number and its open call returns true, and removes it
 * otherwise.
 */
package unnamed;

import java.util.Hashtable;

public class TelUriParser extends OdpUrlHandler {

    private static String telScheme = "tel";
    private static String postdParam = ";postd=";
    private static String telPrefix = "tel:";

    private static TelUriParser instance;

    private TelUriParser() {
    }

    public static TelUriParser getInstance() {
        if (instance == null) {
            instance = new TelUriParser();
        }
        return instance;
    }

    protected String getParamKey() {
        return telScheme;
    }

    public String getTypeName() {
        // TelUriParser.this is simply this, so the type name is the parameter key "tel".
        return TelUriParser.this.getParamKey();
    }

    public Hashtable parseParams(String queryString) {
        Hashtable params = parseQuery(queryString, true);
        // An empty parse result is rejected the same way as a missing or invalid number.
        if (params.size() == 0) {
            return null;
        }
        // Only the tel number is validated; other params are left to the
        // application.
        String telNum = (String) params.get(getParamKey());
        if (telNum == null || telNum.length() == 0) {
            return null;
        }
        if (!isValidTelNumber(telNum)) {
            return null;
        }
        return params;
    }

    /**
     * Returns true if this String is a valid tel number: a global number
     * (leading '+') or a local one, optionally followed by a postd part.
     */
    public static boolean isValidTelNumber(String s) {
        // s must be non-empty, since charAt(0) throws on an empty string; parseParams rules that
        // out before calling.
        if (s.charAt(0) == '+') {
            return isValidGlobalNumber(s);
        } else {
            return isValidLocalNumber(s);
        }
    }

    private static boolean isValidLocalNumber(String s) {
        if (s == null || s.length() <= 0) {
            return false;
        }
        // Example: "12-34;postd=w9" has the valid postd part ";postd=w9", leaving "12-34" to
        // check.
        int pos = s.indexOf(';');
        if (pos != -1) {
            String postd = s.substring(pos);
            if (!isValidPostd(postd)) {
                return false;
            }
            s = s.substring(0, pos);
        }
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (!(isNumberChar(c) || isSpecialChar(c) || isPauseChar(c))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidGlobalNumber(String s) {
        // A lone "+" has length 1 and is rejected.
        if (s == null || s.length() <= 1 || s.charAt(0) != '+') {
            return false;
        }
        // Example: "+49(30)123" leaves "49(30)123", all number characters, so it passes, while
        // "+12*3" fails because '*' is allowed only in local numbers.
        s = s.substring(1);
        // An optional ";postd=..." part may follow the digits.
        int pos = s.indexOf(';');
        if (pos != -1) {
            String postd = s.substring(pos);
            if (!isValidPostd(postd)) {
                return false;
            }
            s = s.substring(0, pos);
        }
        return isValidDigits(s);
    }

    private static boolean isValidDigits(String s) {
        if (s == null || s.length() <= 0) {
            return false;
        }
        // Separators count as number characters, so a string of only separators such as "()"
        // passes.
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (!isNumberChar(c)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidPostd(String s) {
        if (s == null || !s.startsWith(postdParam)) {
            return false;
        }
        s = s.substring(postdParam.length());
        // ";postd=" with nothing after it is rejected.
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (!(isNumberChar(c) || isSpecialChar(c) || isPauseChar(c))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isNumberChar(char c) {
        return (c >= '0' && c <= '9') || isSeparatorChar(c);
    }

    private static boolean isSeparatorChar(char c) {
        return (c == '-') || (c == '.') || (c == '(') || (c == ')');
    }

    private static boolean isSpecialChar(char c) {
        return (c == '*') || (c == '#') || (c == 'A') || (c == 'B')
                || (c == 'C') || (c == 'D');
    }

    private static boolean isPauseChar(char c) {
        return (c == 'p') || (c == 'w');
    }

    public void execute(SmsMessage message, CommandAction whenDone) {
        if (message == null) {
            remove(this);
            return;
        }
        // Every early return removes this handler, so only a successful open leaves it added.
        if (message.getType() != getTypeName()) {
            // Not a Tel Uri.
            remove(this);
            return;
        }
        final Hashtable params = message.getParams();
        String str = (String) params.get(getParamKey());
        // Ask the matching Validator whether the tel uri is accepted.
        final Validator validator = AppManager.getInstance().getValidator(
                telPrefix + str);
        // The Validator is looked up by the number with the "tel:" prefix restored.
        if (validator == null) {
            remove(this);
            return;
        }
        // open decides the outcome: true adds this handler, false removes it.
        if (validator.open()) {
            add(this);
        } else {
            remove(this);
        }
    }
}
