package velrerix.graphics;

/**
 * A loaded picture that can draw itself.
 */
public interface Image {
  public abstract void draw();
}
