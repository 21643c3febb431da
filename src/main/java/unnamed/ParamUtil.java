/*
 * Looks up a key in a parameter table, cast to String.
 */
package unnamed;

import java.util.Hashtable;

public class ParamUtil {
  public static String getParam(String key, Hashtable params) {
    return (String) params.get(key);
  }
}
