package velrerix.graphics.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewControllerTest {

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void touchesOnTheViewSetPressedAndPositionUntilReleased() {
		View view = new View(RuntimeEnvironment.getApplication());
		ViewController screen = new ViewController(view);
		touch(view, MotionEvent.ACTION_DOWN, 10.7f, 20.2f);
		assertTrue(screen.isTouchDown());
		touch(view, MotionEvent.ACTION_MOVE, 30f, 40f);
		assertEquals(30, screen.getTouchX());
		assertEquals(40, screen.getTouchY());
		touch(view, MotionEvent.ACTION_UP, 31f, 41f);
		assertFalse(screen.isTouchDown());
		assertEquals(31, screen.getTouchX());
	}
}
