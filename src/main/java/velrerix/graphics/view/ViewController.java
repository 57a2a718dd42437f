package velrerix.graphics.view;

import android.view.View;

import velrerix.graphics.Screen;

/**
 * Exposes the view's touch state: isValid is the pressed flag, getFrameCount the last x, getDelay
 * the last y.
 */
public final class ViewController implements Screen {

	TouchState delegate;

	public ViewController(View view) {
		delegate = new TouchTracker(view);
	}

	@Override
	public final boolean isValid() {
		return delegate.isPressed();
	}

	@Override
	public final int getFrameCount() {
		return delegate.getX();
	}

	@Override
	public final int getDelay() {
		return delegate.getY();
	}
}
