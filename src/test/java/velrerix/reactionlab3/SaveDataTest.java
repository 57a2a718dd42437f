package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.BaseActivity;

/**
 * SaveData rules: nothing stored loads as zeros and empty strings (never null), and save then load
 * gives back every slot, an empty (null) save slot as "".
 */
@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {
	@Test
	public void loadDefaultsAndSaveLoadRoundTrip() {
		// SaveData keeps the preferences of the activity it finds in BaseActivity.appContext.
		BaseActivity.appContext = Robolectric.buildActivity(Activity.class).setup().get();

		SaveData.achievements[3] = 9;
		SaveData.gridData[0] = null;
		SaveData.load();
		assertEquals(0, SaveData.achievements[3]);
		assertEquals("", SaveData.gridData[0]);
		assertEquals("", SaveData.flags[99]);
		assertEquals("", SaveData.lastDate);
		assertEquals(0, SaveData.upsToday);
		assertEquals("", SaveData.playerId);

		SaveData.achievements[0] = 7;
		SaveData.achievements[254] = 3;
		SaveData.gridData[0] = "A|1";
		SaveData.gridData[99] = null;
		SaveData.flags[5] = "F|2";
		SaveData.upsToday = 4;
		SaveData.lastDate = "day";
		SaveData.playerId = "id";
		SaveData.save();

		Arrays.fill(SaveData.achievements, -1);
		Arrays.fill(SaveData.gridData, "x");
		Arrays.fill(SaveData.flags, "x");
		SaveData.upsToday = -1;
		SaveData.lastDate = SaveData.playerId = "x";
		SaveData.load();
		assertEquals(7, SaveData.achievements[0]);
		assertEquals(3, SaveData.achievements[254]);
		assertEquals(0, SaveData.achievements[1]);
		assertEquals("A|1", SaveData.gridData[0]);
		assertEquals("", SaveData.gridData[99]);
		assertEquals("F|2", SaveData.flags[5]);
		assertEquals("", SaveData.flags[0]);
		assertEquals(4, SaveData.upsToday);
		assertEquals("day", SaveData.lastDate);
		assertEquals("id", SaveData.playerId);
	}
}
