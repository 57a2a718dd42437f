/*
 * Pairs a decoded Bitmap with its PixelFormat; dispose recycles the bitmap, so it can no longer be
 * drawn afterwards.
 */
package velrerix.graphics.view;

import android.graphics.Bitmap;

import velrerix.graphics.Image;
import velrerix.graphics.PixelFormat;

public final class BitmapImage implements Image {

	Bitmap bitmap;

	PixelFormat format;

	public BitmapImage(Bitmap bitmap, PixelFormat format) {
		this.bitmap = bitmap;
		this.format = format;
	}

	@Override
	public final void dispose() {
		bitmap.recycle();
	}
}
