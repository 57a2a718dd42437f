package velrerix.graphics;

import android.graphics.Paint;

/**
 * Drawing surface used by scenes; colors are passed as ints and coordinates in pixels.
 */
public interface Graphics {
  public abstract int getWidth();

  /**
   * The format picks how the loaded image is stored in memory.
   */
  public abstract Image loadImage(String resource, PixelFormat format);

  public abstract void drawText(String text, int x, int y, Paint paint);

  public abstract void drawImage(Image image, int x, int y);

  public abstract void fillRect(int x, int y, int width, int height, int color);

  public abstract void drawLine(int x, int y, int x2, int y2, int z, int color);

  public abstract void drawRoundRect(int x, int y, int width, int height, int width2, int height2,
                                     int color);

  public abstract int getHeight();

  public abstract void drawRect(int x, int y, int width, int height, int width2, int color);

  public abstract void drawOval(int x, int y, int width, int height, int width2, int color);
}
