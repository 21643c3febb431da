/*
 * Handles wtai parameters that carry a phone number. parseParams accepts a query only when its
 * wtai value, with an optional path prefix removed, is a valid tel number. execute opens that
 * number through a tel: validator and adds or removes this handler depending on the result.
 */
package unnamed;

import java.util.Hashtable;

public class WtaiTelHandler extends OdpUrlHandler {
   private static String wtaiScheme = "wtai";
   private static String telScheme = "tel:";
   private static String mcPathPrefix = "//wp/mc;";
   private static WtaiTelHandler instance;

   private WtaiTelHandler() {
   }

   public static WtaiTelHandler getInstance() {
      if (instance == null) {
         instance = new WtaiTelHandler();
      }

      return instance;
   }

   protected String getParamKey() {
      return wtaiScheme;
   }

   public String getTypeName() {
      return this.getParamKey();
   }

   protected String stripPrefix(String param) {
      return param;
   }

   public Hashtable parseParams(String param) {
      Hashtable params = this.parseQuery(param, true);
      // An empty query yields null rather than an empty table.
      if (params.size() == 0) {
         return null;
      } else {
         String val = this.stripWtaiPrefix((String)params.get(this.getParamKey()));
         return val != null && val.length() != 0 ? (TelUriParser.isValidTelNumber(val) ? params : null) : null;
      }
   }

   private String stripWtaiPrefix(String val) {
      // Drops the 8-character prefix, so "//wp/mc;12345" becomes "12345"; any other value passes
      // through unchanged.
      return val.startsWith(mcPathPrefix) && val.length() > 7 ? val.substring(8) : val;
   }

   public void execute(SmsMessage msg, CommandAction action) {
      // A null message, a different type, or no validator removes the handler. Otherwise the
      // handler is added only when open succeeds.
      if (msg == null) {
         remove(this);
      } else if (msg.getType() != this.getTypeName()) {
         remove(this);
      } else {
         String val = (String)msg.getParams().get(this.getParamKey());
         val = this.stripWtaiPrefix(val);
         Validator validator = AppManager.getInstance().getValidator(telScheme + val);
         if (validator == null) {
            remove(this);
         } else {
            if (validator.open()) {
               add(this);
            } else {
               remove(this);
            }

         }
      }
   }
}
