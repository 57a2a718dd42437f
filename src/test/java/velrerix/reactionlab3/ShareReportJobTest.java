package velrerix.reactionlab3;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import velrerix.graphics.view.GameSession;

/**
 * Reporting a shared board: the report dialog, the flag reaching the stand-in server, the
 * thank-you toast, "already reported" the second time, and the reported list and daily count
 * starting over on a new day.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareReportJobTest {
	@Test
	public void reportOncePerBoardADay() throws Exception {
		try (ShareRig server = new ShareRig("1.1", "5")) {
			for (String c : new String[] {"Germany", "France", "Japan", "USA", "UK"}) server.post(ShareRig.line(c, c, 3));
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			List<String> prefs = ShareRig.readyToShare();
			prefs.add("int ups_today 3"); // three uploads already today
			prefs.add("string last_date " + day.parse(day.format(new Date())));
			GameSession g = new GameSession(1080, 2400, prefs);
			PanelRig.toReadyBoard(g);
			PanelRig.tap(g, PanelRig.share());
			g.frames(14);
			assertEquals(3, BoardBase.dailyCount);

			// Report the bottom row (the newest line): Yes flags it on the server, with a toast.
			assertEquals("Reported as offensive, thank you.", report(g, 4, BUTTON_POSITIVE));
			assertEquals(Arrays.asList(1, 0, 0, 0, 0), flags(server));

			// No on another row sends nothing; the same row again is "already reported".
			assertEquals(null, report(g, 2, BUTTON_NEGATIVE));
			assertEquals("你已经报告过这件事了", report(g, 4, BUTTON_POSITIVE));
			assertEquals(Arrays.asList(1, 0, 0, 0, 0), flags(server));

			// The day turns (the counts belong to yesterday): reopened, both start over.
			BoardBase.lastDate = String.valueOf(new Date(day.parse(day.format(new Date())).getTime() - 86400000L));
			g.back();
			g.frames(10);
			PanelRig.tap(g, PanelRig.share());
			g.frames(14);
			assertEquals(0, BoardBase.dailyCount);
			assertEquals("Reported as offensive, thank you.", report(g, 4, BUTTON_POSITIVE));
			assertEquals(Arrays.asList(2, 0, 0, 0, 0), flags(server));
		}
	}

	/**
	 * Taps row idx's FLAG, answers the report dialog with button; the toast a Yes is answered with,
	 * or after a No the toast shown meanwhile (null if none).
	 */
	private static String report(GameSession g, int idx, int button) throws Exception {
		PanelRig.tap(g, ShareRig.flag(idx));
		assertEquals("Report this as offensive?", ShareRig.title(g.awaitDialog()));
		int toasts = ShadowToast.shownToastCount();
		g.press(button);
		g.frames(2);
		if (button == BUTTON_POSITIVE) return ShareRig.toastAfter(toasts);
		return ShadowToast.shownToastCount() == toasts ? null : ShadowToast.getTextOfLatestToast();
	}

	/** The flag counts on the server, newest line first. */
	private static List<Integer> flags(ShareRig server) throws Exception {
		List<String> lines = server.state();
		Integer[] f = new Integer[lines.size()];
		for (int i = 0; i < f.length; i++) f[f.length - 1 - i] = Integer.valueOf(lines.get(i).split("\t")[0]);
		return Arrays.asList(f);
	}
}
