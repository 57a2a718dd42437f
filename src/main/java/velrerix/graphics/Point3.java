/*
 * Mutable integer triple with public x, y and z fields and no behavior.
 */
package velrerix.graphics;

public final class Point3 {
  public int x;
  public int y;
  public int z;
}
