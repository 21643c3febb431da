/*
 * Keeps string settings in a Hashtable and converts them to and from KeyValue pairs. Lookups,
 * merging from another store and a compact binary form all use the same table, and equality and
 * hashing follow its contents.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class PropertyStore {
   private Hashtable values = new Hashtable();

   public KeyValue getPair(String key) {
      // The key goes straight to Hashtable.get, which throws on null; a key that is not present
      // yields a pair with a null value.
      return new KeyValue(key, (String)this.values.get(key));
   }

   public String getValue(String key) {
      // Null and empty keys return null without reaching the table.
      return key != null && !XmlConstants.emptyString.equals(key) ? (String)this.values.get(key) : null;
   }

   public Object put(KeyValue pair) {
      // Hashtable.put rejects null keys and null values, so a pair containing either throws
      // NullPointerException.
      return this.values.put(pair.key, pair.value);
   }

   public Enumeration entries() {
      Enumeration enumeration = this.keys();
      return new ConvertingEnumeration(this, enumeration);
   }

   public void putAll(PropertyStore another) {
      Enumeration enumeration = another.entries();

      while(enumeration.hasMoreElements()) {
         KeyValue kv = (KeyValue)enumeration.nextElement();
         // Existing non-empty values are kept. For example, with this a=1, b empty and the other
         // a=2, b=3, c=4, the result is a=1, b=3, c=4.
         if (this.getValue(kv.key) == null || XmlConstants.emptyString.equals(this.getValue(kv.key))) {
            this.put(kv);
         }
      }

   }

   public static byte[] serialize(PropertyStore store) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      byte[] result = null;

      try {
         // The layout is an int entry count, then each key and value in modified UTF-8, which is
         // what deserialize reads back.
         dos.writeInt(store.size());
         Enumeration enumeration = store.entries();

         while(enumeration.hasMoreElements()) {
            KeyValue kv = (KeyValue)enumeration.nextElement();
            dos.writeUTF(kv.key);
            dos.writeUTF(kv.value);
         }

         result = baos.toByteArray();
      } catch (IOException e) {
         // Any write failure, including a string too long for writeUTF, returns null instead of
         // partial bytes.
         result = null;
      }

      return result;
   }

   public static PropertyStore deserialize(byte[] serialized) {
      PropertyStore result = null;

      try {
         if (serialized != null) {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(serialized));
            int totalItems = dis.readInt();
            result = new PropertyStore();

            for(int i = 0; i < totalItems; ++i) {
               String key = dis.readUTF();
               String value = dis.readUTF();
               result.put(new KeyValue(key, value));
            }
         }
      } catch (IOException e) {
         // Truncated or malformed input returns null, never a partly filled store; null input also
         // returns null.
         result = null;
      }

      return result;
   }

   public Enumeration keys() {
      return this.values.keys();
   }

   public boolean containsKey(String key) {
      return this.values.containsKey(key);
   }

   public int size() {
      return this.values.size();
   }

   public boolean equals(Object obj) {
      return obj instanceof PropertyStore && this.values.equals(((PropertyStore)obj).values);
   }

   public String toString() {
      return this.values.toString();
   }

   public int hashCode() {
      return this.values.hashCode();
   }
}
