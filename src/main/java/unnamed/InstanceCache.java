/*
 * Keeps one InstanceCache per class, keyed by class name in a static Hashtable created on first
 * use; forClass returns or registers the entry, release clears state.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class InstanceCache {
  static Hashtable cache;

  GameObject state;

  Class type;

  Vector items;

  private InstanceCache(Class type) {
    this.type = type;
  }

  void release() {
    this.state = null;
  }

  static InstanceCache forClass(Class cs) {
    if (cache == null) {
      cache = new Hashtable();
    }
    InstanceCache c = (InstanceCache) cache.get(cs.getName());
    if (c == null) {
      c = new InstanceCache(cs);
      cache.put(cs.getName(), c);
    }
    return c;
  }
}
