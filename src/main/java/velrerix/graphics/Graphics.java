/*
 * Drawing surface that callers query for width and height. It loads Images from resource names in
 * a chosen PixelFormat and draws text, images, solid and outlined rectangles, and gradient fills.
 * Colors are passed as ints, and text takes an Android Paint for styling.
 */
package velrerix.graphics;

import android.graphics.Paint;

public interface Graphics {
  public abstract int getWidth();

  public abstract Image loadImage(String resource, PixelFormat format);

  public abstract void drawText(String text, int x, int y, Paint paint);

  public abstract void drawImage(Image image, int x, int y);

  public abstract void fillRect(int x, int y, int width, int height, int color);

  public abstract void fillVerticalGradient(int x, int y, int width, int height, int colorFrom,
                                            int colorTo);

  /**
   * Unlike the other gradient fills, this one also takes an endX value.
   */
  public abstract void fillSlantedGradient(int x, int y, int width, int height, int endX, int colorFrom,
                                           int colorTo);

  public abstract int getHeight();

  public abstract void fillDiagonalGradient(int x, int y, int width, int height, int colorFrom,
                                            int colorTo);

  public abstract void strokeRect(int x, int y, int width, int height, int color, int strokeWidth);
}
