package velrerix.graphics.view;

import android.view.MotionEvent;
import android.view.View;

import velrerix.graphics.ObjectPool;
import velrerix.graphics.Point3;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the view's touches and keeps the latest pressed flag and coordinates. Each access is
 * synchronized on this object, so getters see values written by onTouch.
 */
public final class TouchTracker implements TouchState {

	List idleEvents = new ArrayList();

	List pendingEvents = new ArrayList();

	ObjectPool eventPool;

	boolean pressed;

	int x;

	int y;

	public TouchTracker(View view) {
		TouchEventFactory factory = new TouchEventFactory(this);
		eventPool = new ObjectPool(factory);
		view.setOnTouchListener(this);
	}

	@Override
	public final boolean isPressed() {
		synchronized (this) {
			return pressed;
		}
	}

	@Override
	public final int getX() {
		synchronized (this) {
			return x;
		}
	}

	@Override
	public final int getY() {
		synchronized (this) {
			return y;
		}
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		synchronized (this) {
			// Each event gets a pooled Point3. x holds the kind (0 down, 1 up or cancel, 2 move),
			// and y and z hold the coordinates truncated to int. Other actions leave pressed and
			// the Point3's previous x unchanged. The events pending from before go back to the pool.
			for (Object pending : pendingEvents) {
				eventPool.release(pending);
			}
			pendingEvents.clear();
			Point3 touchEvent = (Point3) eventPool.acquire();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchEvent.x = 0;
				pressed = true;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				touchEvent.x = 1;
				pressed = false;
				break;
			case MotionEvent.ACTION_MOVE:
				touchEvent.x = 2;
				pressed = true;
				break;
			}
			touchEvent.y = x = (int) event.getX();
			touchEvent.z = y = (int) event.getY();
			pendingEvents.add(touchEvent);
		}
		// Returning true consumes the event, so the view keeps delivering move and up events for
		// the gesture.
		return true;
	}
}
