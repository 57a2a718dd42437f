package velrerix.graphics;

/**
 * A loaded picture that can release its pixels.
 */
public interface Image {
  public abstract void dispose();
}
