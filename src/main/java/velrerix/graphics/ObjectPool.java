package velrerix.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps objects for reuse and builds new ones through the factory when none are held.
 */
public final class ObjectPool {
  private final int maxSize;
  private final Factory factory;
  private final List pool;

  public ObjectPool(Factory factory) {
    this.factory = factory;
    // The capacity is fixed at 100: it sizes the list and caps how many objects are kept.
    maxSize = 100;
    pool = new ArrayList(maxSize);
  }

  // Reuses the last pooled object, or creates a new one when the pool is empty.
  public final Object acquire() {
    if (pool.size() == 0)
      return factory.create();
    else {
      // Taking from the end avoids shifting the rest of the list.
      Object object = pool.get(pool.size() - 1);
      pool.remove(pool.size() - 1);
      return object;
    }
  }

  // Keeps the object for a later acquire while fewer than maxSize are held.
  public final void release(Object object) {
    if (pool.size() < maxSize)
      pool.add(object);
  }
}
