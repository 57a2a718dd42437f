package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/**
 * The rate prompt's early branch: from the third start on, a player past 70% completion is asked
 * before the fifth start.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptByCompletionTest {

	@Test
	public void theThirdStartAsksWhenMostReactionsAreFound() {
		// Two starts so far, the tutorial dismissed, and 96 of the 132 reactions found (72%).
		List<String> prefs = new ArrayList<>();
		prefs.add("int achievement_data_251 2");
		prefs.add("int achievement_data_253 1");
		for (int i = 0; i < 96; i++) prefs.add("int achievement_data_" + i + " 160");
		GameSession game = new GameSession(1080, 2400, prefs);
		game.toBoard();
		game.frames(3);
		assertEquals(96, BoardBase.unlockedCount);
		assertEquals(9, BoardBase.loadStage);
		assertEquals("就像反应实验2一样？", GameSession.describe(game.awaitDialog()).split(" / ")[0]);
	}
}
