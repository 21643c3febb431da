package unnamed;

import java.util.Hashtable;

public class ParamUtil {
  public static String getParam(String val, Hashtable params) {
    return (String) params.get(val);
  }
}
