package velrerix.graphics;

/**
 * Reports whether the screen can be drawn to, plus frame count and delay.
 */
public interface Screen {
  public abstract boolean isValid();

  public abstract int getFrameCount();

  public abstract int getDelay();
}
