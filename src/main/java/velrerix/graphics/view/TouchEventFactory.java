/*
 * Object factory for the touch event ObjectPool; each create call returns a new Point3.
 */
package velrerix.graphics.view;

import velrerix.graphics.Factory;
import velrerix.graphics.Point3;

final class TouchEventFactory implements Factory {

	final TouchTracker owner;

	TouchEventFactory(TouchTracker tracker) {
		owner = tracker;
	}

	@Override
	public final Object create() {
		return new Point3();
	}
}
