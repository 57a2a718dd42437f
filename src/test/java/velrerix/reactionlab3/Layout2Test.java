package velrerix.reactionlab3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Layout 2 (720x1280) starts and shows its screens with its own assets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Layout2Test extends LayoutStart {
	@Test
	public void startsAndShowsItsScreens() throws Exception {
		checkLayout(720, 1280, 2);
	}
}
