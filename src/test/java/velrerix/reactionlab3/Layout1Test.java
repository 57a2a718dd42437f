package velrerix.reactionlab3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Layout 1 (480x800) starts and shows its screens with its own assets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Layout1Test extends LayoutStart {
	@Test
	public void startsAndShowsItsScreens() throws Exception {
		checkLayout(480, 800, 1);
	}
}
