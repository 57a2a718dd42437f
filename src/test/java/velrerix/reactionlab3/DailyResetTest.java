/*
 * Starts a board from preferences dated long ago with five ups today, then checks that the daily
 * count and list are empty while level progress of 200 survives, and that pausing writes the zero
 * count and today's date back.
 */
package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/** A start on a new day resets the daily count and the day's list, and keeps progress. */
@RunWith(RobolectricTestRunner.class)
public class DailyResetTest {
	@Test
	public void aNewDayResetsTheDailyCount() throws Exception {
		GameSession g = PanelRig.board(Arrays.asList(
				"string last_date Mon Jan 01 00:00:00 UTC 2001", "int ups_today 5",
				"string flags_0 Reported|1", "int achievement_data_0 200"));
		assertEquals(0, BoardBase.dailyCount);
		assertTrue(BoardBase.dailyEntries.isEmpty());
		assertEquals(200, ((BoardBase) g.activity.getScene()).levelStates[0].value);

		// Pausing writes the preferences read back below.
		g.pause();
		assertEquals(0, OverlayRig.prefs().getInt("ups_today", -1));
		assertEquals(OverlayRig.today(), OverlayRig.prefs().getString("last_date", null));
	}
}
