package velrerix.reactionlab3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Layout 3 (1080x2400) starts and shows its screens with its own assets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Layout3Test extends LayoutStart {
	@Test
	public void startsAndShowsItsScreens() throws Exception {
		checkLayout(1080, 2400, 3);
	}
}
