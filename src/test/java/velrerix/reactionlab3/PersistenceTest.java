package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/**
 * What an earlier run stored (today) comes back at the start, and pausing stores it again:
 * level progress, saved boards, the reported list, the daily count and the player id.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {
	@Test
	public void storedProgressSurvivesARestart() throws Exception {
		String today = OverlayRig.today();
		GameSession g = PanelRig.board(Arrays.asList(
				"int achievement_data_0 40", "int achievement_data_1 200",
				"string grid_data_0 Kept|5", "string flags_0 Reported|1",
				"int ups_today 2", "string last_date " + today, "string ID player-42"));

		// Loaded: a level whose banner was still running counts as fully shown (160).
		assertEquals(160, ((BoardBase) g.activity.getScene()).levelStates[0].value);
		assertEquals(200, ((BoardBase) g.activity.getScene()).levelStates[1].value);
		assertEquals("Kept|5", BoardBase.savedBoards[0]);
		assertEquals(1, BoardBase.savedBoardCount);
		assertEquals(Collections.singletonList("Reported|1"), BoardBase.dailyEntries);
		assertEquals(2, BoardBase.dailyCount);
		assertEquals("player-42", BoardBase.playerName);

		// Leaving the game stores it all again for the next start.
		g.pause();
		SharedPreferences p = OverlayRig.prefs();
		assertEquals(160, p.getInt("achievement_data_0", -1));
		assertEquals(200, p.getInt("achievement_data_1", -1));
		assertEquals("Kept|5", p.getString("grid_data_0", null));
		assertEquals("Reported|1", p.getString("flags_0", null));
		assertEquals("", p.getString("flags_1", null));
		assertEquals(2, p.getInt("ups_today", -1));
		assertEquals(today, p.getString("last_date", null));
		assertEquals("player-42", p.getString("ID", null));
	}
}
