/*
 * Supplies new objects on demand; ObjectPool.acquire calls create only when its pool is empty.
 */
package velrerix.graphics;

public interface Factory {
  public abstract Object create();
}
