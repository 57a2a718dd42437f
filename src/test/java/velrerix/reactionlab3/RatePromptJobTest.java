package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velrerix.graphics.view.GameSession;

/**
 * Rate prompt: the fifth start of a player who has dismissed the tutorial before asks for a
 * rating (BaseActivity.showRateDialog), once: the milestone is saved as done.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptJobTest {

	@Test
	public void theFifthStartAsksForARatingOnce() {
		// Four starts so far (slot 251) and the tutorial dismissed once (slot 253).
		GameSession game = new GameSession(1080, 2400,
				Arrays.asList("int achievement_data_251 4", "int achievement_data_253 1"));
		game.toBoard();
		game.frames(3);
		assertEquals("就像反应实验2一样？ / 您可以通过留下快速评分或评论来帮助支持它！\n(此消息不会再次显示)",
				GameSession.describe(game.awaitDialog()));

		game.pause();
		assertEquals("saved as done", 9, RuntimeEnvironment.getApplication()
				.getSharedPreferences("GameLoader", Context.MODE_PRIVATE).getInt("achievement_data_251", 0));
	}
}
