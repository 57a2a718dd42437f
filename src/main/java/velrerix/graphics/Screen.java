package velrerix.graphics;

/**
 * Reports whether the screen is touched, and where it was last touched.
 */
public interface Screen {
  public abstract boolean isTouchDown();

  public abstract int getTouchX();

  public abstract int getTouchY();
}
