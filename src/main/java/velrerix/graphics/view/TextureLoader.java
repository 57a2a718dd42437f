/*
 * Draws into a frame buffer bitmap through one Canvas and one shared Paint, and decodes asset
 * files into BitmapImage objects. The fill, gradient and stroke methods all reuse that Paint, so
 * any method that changes its shader or style sets it back afterwards, leaving FILL with no shader
 * for the next call. The colour last set is tracked in lastColor, so fillRect and strokeRect call
 * setColor only when the colour changes.
 */
package velrerix.graphics.view;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import velrerix.graphics.Graphics;
import velrerix.graphics.Image;
import velrerix.graphics.PixelFormat;

import java.io.IOException;
import java.io.InputStream;

public final class TextureLoader implements Graphics {

	/**
	 * Source of the files that loadImage opens by name.
	 */
	AssetManager assets;

	/**
	 * Frame buffer the canvas draws into, and the source of getWidth and getHeight.
	 */
	Bitmap bitmap;

	Paint paint;

	Canvas canvas;

	Rect sourceRect = new Rect();

	Rect destRect = new Rect();

	/**
	 * Caches the colour last set on the shared paint so repeated fills skip setColor. It starts at
	 * opaque black, the colour a new Paint has.
	 */
	int lastColor = 0xff000000;

	public TextureLoader(AssetManager assetManager, Bitmap frameBuffer) {
		assets = assetManager;
		bitmap = frameBuffer;
		canvas = new Canvas(frameBuffer);
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(false);
	}

	@Override
	public final int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public final Image loadImage(String fileName, PixelFormat format) {
		// Maps the requested format to a decoder config; any other value, including null, falls
		// back to ARGB_8888.
		Bitmap.Config config;
		if (format == PixelFormat.RGB565) {
			config = Bitmap.Config.RGB_565;
		} else if (format == PixelFormat.ARGB4444) {
			config = Bitmap.Config.ARGB_4444;
		} else {
			config = Bitmap.Config.ARGB_8888;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		InputStream in = null;
		Bitmap bitmap = null;
		try {
			in = assets.open(fileName);
			// decodeStream returns null instead of throwing when the data can't be decoded, so
			// that case gets the same RuntimeException as an I/O failure.
			bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null) {
				throw new RuntimeException("Couldn't load bitmap from asset '"
						+ fileName + "'");
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '"
					+ fileName + "'");
		} finally {
			// The stream is closed on every path, and a failure to close is ignored so it can't
			// replace the result or the exception already thrown.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
		// The format is read back from the decoded bitmap because inPreferredConfig is only a
		// preference; an RGB565 request that decodes as ARGB_8888 is reported as ARGB8888.
		PixelFormat pixelFormat;
		if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
			pixelFormat = PixelFormat.RGB565;
		} else if (bitmap.getConfig() == Bitmap.Config.ARGB_4444) {
			pixelFormat = PixelFormat.ARGB4444;
		} else {
			pixelFormat = PixelFormat.ARGB8888;
		}
		return new BitmapImage(bitmap, pixelFormat);
	}

	@Override
	public final void fillRect(int x, int y, int width, int height, int color) {
		// Two fills in a row with 0xffff0000 call setColor only once.
		if (color != lastColor) {
			paint.setColor(color);
			lastColor = color;
		}
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	@Override
	public final void fillVerticalGradient(int x, int y, int w, int h, int colorFrom, int colorTo) {
		// While a shader is set it overrides the paint colour, so it is cleared afterwards to keep
		// later fills on the plain colour.
		paint.setShader(new LinearGradient(x, y, x, y + h, colorFrom, colorTo, Shader.TileMode.CLAMP));
		canvas.drawRect(x, y, x + w, y + h, paint);
		paint.setShader(null);
	}

	@Override
	public final void fillSlantedGradient(int x, int y, int w, int h, int endX, int colorFrom, int colorTo) {
		// Integer maths: with x=10, y=20, w=100, h=40, endX=200, the gradient runs from (60,30) to
		// (200,50); with h=10, h/4 is 2 and the end y offset is 6, not 7.
		paint.setShader(new LinearGradient((w / 2) + x, (h / 4) + y, endX, ((h / 4) * 3) + y, colorFrom, colorTo, Shader.TileMode.CLAMP));
		canvas.drawRect(x, y, x + w, y + h, paint);
		paint.setShader(null);
	}

	@Override
	public final void drawImage(Image image, int x, int y) {
		// Any Image that is not a BitmapImage throws ClassCastException; the null paint draws the
		// bitmap with default settings.
		Bitmap bitmap = ((BitmapImage) image).bitmap;
		canvas.drawBitmap(bitmap, x, y, null);
	}

	@Override
	public final void drawText(String text, int x, int y, Paint paint) {
		// Uses the caller's Paint rather than the shared one, so text styling leaves lastColor and
		// the fill style untouched.
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public final int getHeight() {
		return bitmap.getHeight();
	}
	
	@Override
	public final void fillDiagonalGradient(int x, int y, int width, int height, int colorFrom, int colorTo) {
		// Runs from the top-left corner to the bottom-right corner, and CLAMP holds the end
		// colours beyond that span.
		paint.setShader(new LinearGradient(x, y, x + width, y + height, colorFrom, colorTo, Shader.TileMode.CLAMP));
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.setShader(null);
	}

	@Override
	public final void strokeRect(int x, int y, int w, int h, int color, int strokeWidth) {
		if (color != lastColor) {
			paint.setColor(color);
			lastColor = color;
		}
		// Style goes back to FILL after drawing because the fill methods rely on it; the stroke
		// width is left set, and FILL drawing ignores it.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawRect(x, y, x + w, y + h, paint);
		paint.setStyle(Paint.Style.FILL);
	}
}
