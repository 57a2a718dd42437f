package velrerix.graphics.view;

import android.view.View;

import velrerix.graphics.Screen;

/**
 * Exposes the view's touch state: isTouchDown is the pressed flag, getTouchX the last x, getTouchY
 * the last y.
 */
public final class ViewController implements Screen {

	TouchState delegate;

	public ViewController(View view) {
		delegate = new TouchTracker(view);
	}

	@Override
	public final boolean isTouchDown() {
		return delegate.isPressed();
	}

	@Override
	public final int getTouchX() {
		return delegate.getX();
	}

	@Override
	public final int getTouchY() {
		return delegate.getY();
	}
}
