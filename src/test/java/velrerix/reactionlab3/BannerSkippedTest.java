/*
 * Checks that a seeded dismissal count keeps the tutorial banner away, so the first tap on clear
 * raises the clear button's score.
 */
package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/** The tutorial banner stays away once a saved dismissal count says it was dismissed before. */
@RunWith(RobolectricTestRunner.class)
public class BannerSkippedTest {

	@Test
	public void aSavedDismissalSkipsTheBannerAndTheFirstTapReachesThePanel() {
		// Seeds the saved dismissal count before startup.
		GameSession game = new GameSession(1080, 2400, Arrays.asList("int achievement_data_253 1"));
		game.toBoard();
		// After these 22 fade-in frames a first run would have bannerTimer at 20.
		game.frames(22);
		assertEquals(0, BoardBase.bannerTimer);
		BoardBase board = (BoardBase) game.activity.getScene();
		PanelRig.tap(game, PanelRig.clear());
		assertTrue(board.clearButton.score > 0);
		assertEquals(1, BoardBase.bannerDismissCount);
	}
}
