/*
 * Pixel layouts for loadImage: 32-bit ARGB, 16-bit ARGB or 16-bit RGB.
 */
package velrerix.graphics;

public enum PixelFormat {
  ARGB8888,
  ARGB4444,
  RGB565;
}
