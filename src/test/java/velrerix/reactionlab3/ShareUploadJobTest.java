package velrerix.reactionlab3;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.MotionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/**
 * Sharing the board with a description to the stand-in server: an empty board, a board
 * that was just shared, a filtered description and the daily limit are refused; otherwise the
 * line reaches the server and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUploadJobTest {
	@Test
	public void uploadWithItsRefusals() throws Exception {
		// Threshold 0: one upload a day.
		try (ShareRig server = new ShareRig("1.1", "0")) {
			server.post(ShareRig.line("Germany", "a", 2));
			server.post(ShareRig.line("France", "b", 3));
			server.post(ShareRig.line("Japan", "c", 3));
			server.post(ShareRig.line("Atlantis", "d", 2));
			List<String> prefs = ShareRig.readyToShare();
			GameSession g = new GameSession(1080, 2400, prefs);
			PanelRig.toReadyBoard(g);
			open(g);

			// The board is empty: "nothing to share", no dialog.
			ShareRig.share(g, a -> { throw new AssertionError("asked for a description"); });
			assertTrue(BoardBase.messageTimer > 0);
			assertNull(g.dialog());

			// Load the newest shared board (row 3 of 4) and share it back: already shared.
			PanelRig.tap(g, OverlayRig.row(3));
			g.frames(16);
			open(g);
			ShareRig.share(g, a -> answer(g, a, "copy"));
			assertEquals("看起来此创建最近已被分享，试着分享一些新的东西", message(g));
			g.press(BUTTON_POSITIVE);

			// Paint over it: now a description that the filter refuses.
			g.back();
			g.frames(10);
			g.touch(MotionEvent.ACTION_DOWN, 200, 300);
			for (int x = 250; x < 900; x += 50) {
				g.frames(1);
				g.touch(MotionEvent.ACTION_MOVE, x, 300);
			}
			g.touch(MotionEvent.ACTION_UP, 900, 300);
			g.frames(2);
			open(g);
			ShareRig.share(g, a -> answer(g, a, "shit happens"));
			assertEquals("看起来您的描述包含不允许使用的字符或短语，请使用新描述重试", message(g));
			g.press(BUTTON_POSITIVE);
			assertEquals(4, server.state().size());

			// A clean description: uploaded, counted, and the reloaded page shows it newest.
			ShareRig.share(g, a -> answer(g, a, "My volcano"));
			g.frames(30);
			List<String> lines = server.state();
			assertEquals(5, lines.size());
			String date = new SimpleDateFormat("E',' MMM d',' yyyy", Locale.US).format(new Date());
			assertTrue(lines.get(4), lines.get(4).startsWith("0\t" + BoardBase.playerName + "USA - " + date + "^^My volcano|"));
			assertEquals(1, BoardBase.dailyCount);
			assertEquals("      USA - " + date, BoardBase.previewNames[4]);
			assertEquals("My volcano", BoardBase.boardDescs[4]);

			// The next one today is over the limit.
			g.back();
			g.frames(10);
			open(g);
			ShareRig.share(g, a -> { throw new AssertionError("asked for a description"); });
			assertEquals("为了帮助减少垃圾邮件，请等到明天再上传其他内容。感谢您的耐心!", message(g));
			assertEquals(5, server.state().size());
		}
	}

	private static void open(GameSession g) {
		PanelRig.tap(g, PanelRig.share());
		g.frames(14);
		assertEquals(8, BoardBase.shareState);
	}

	/** Types the description into the input dialog and presses its OK. */
	private static void answer(GameSession g, AlertDialog input, String text) {
		g.type(text);
		input.getButton(BUTTON_POSITIVE).performClick();
	}

	private static String message(GameSession g) {
		String m = ShareRig.message(g.awaitDialog());
		return m.substring(m.indexOf(" / ") + 3);
	}
}
