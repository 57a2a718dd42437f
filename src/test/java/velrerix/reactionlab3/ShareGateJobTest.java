package velrerix.reactionlab3;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/**
 * The share screen's gate, against the stand-in server: locked under 75 %, the share notice
 * (decline, accept, accept with "don't show again"), connectivity, version, threshold and ban,
 * and a server that is down or that doesn't resolve.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareGateJobTest {
	@Test
	public void gateOpensOnlyWhenEveryCheckPasses() throws Exception {
		try (ShareRig server = new ShareRig("1.1", "5")) {
			GameSession g = new GameSession(1080, 2400, ShareRig.progress(50));
			PanelRig.toReadyBoard(g);
			BoardBase scene = (BoardBase) g.activity.getScene();

			// 50 of 132 levels: the locked dialog, whose button backs out.
			PanelRig.tap(g, PanelRig.share());
			assertEquals("已锁定...", ShareRig.title(g.awaitDialog()));
			g.press(BUTTON_POSITIVE);
			g.frames(8);
			assertEquals(0, BoardBase.shareState);

			// 100 levels found: over 75 %, the notice comes. Declining it backs out.
			for (int i = 0; i < 100; i++) scene.levelStates[i].value = 160;
			g.frames(2);
			PanelRig.tap(g, PanelRig.share());
			assertEquals("负责说明:", ShareRig.title(g.awaitDialog()));
			g.press(BUTTON_NEGATIVE);
			g.frames(10);
			assertEquals(0, BoardBase.shareState);

			// Accepted once: the checks pass and the list opens with the server's threshold.
			PanelRig.tap(g, PanelRig.share());
			assertEquals("负责说明:", ShareRig.title(g.awaitDialog()));
			g.press(BUTTON_POSITIVE);
			g.frames(12);
			assertEquals(8, BoardBase.shareState);
			assertEquals(5, BoardBase.serverCount);
			g.back();
			g.frames(10);
			assertEquals(0, BoardBase.shareState);

			// A server with another version: the notice again (accepted once only), this time with
			// "don't show again"; then the update dialog, which backs out.
			try (ShareRig newer = new ShareRig("2.0", "5")) {
				PanelRig.tap(g, PanelRig.share());
				assertEquals("负责说明:", ShareRig.title(g.awaitDialog()));
				g.check();
				g.press(BUTTON_POSITIVE);
				assertEquals("发现新版本！", ShareRig.title(g.awaitDialog()));
				g.press(BUTTON_POSITIVE);
				g.frames(10);
				assertEquals(0, BoardBase.shareState);
			}

			// A server that bans this player: no notice now, the banned dialog shows the id.
			String id = BoardBase.playerName;
			try (ShareRig banning = new ShareRig("1.1", "5", id)) {
				PanelRig.tap(g, PanelRig.share());
				Dialog d = g.awaitDialog();
				assertEquals("你已被封禁", ShareRig.title(d));
				assertTrue(ShareRig.message(d), ShareRig.message(d).endsWith(id.replace("~/", "").replace("/~", "")));
				g.press(BUTTON_POSITIVE);
				g.frames(10);
				assertEquals(0, BoardBase.shareState);
			}

			// A server that is down: the spinner that the checks raised comes down.
			System.setProperty("reactionlab.server", "http://127.0.0.1:" + ShareRig.freePort() + "/");
			PanelRig.tap(g, PanelRig.share());
			g.frames(20);
			assertFalse(g.activity.isProgressShowing());
			g.back();
			g.frames(10);

			// A server name that doesn't resolve: the connection error, and the overlay closes.
			System.setProperty("reactionlab.server", "http://unknown.invalid/");
			PanelRig.tap(g, PanelRig.share());
			assertEquals("连接时出现问题", ShareRig.title(g.awaitDialog()));
			g.frames(10);
			assertEquals(0, BoardBase.shareState);
			assertFalse(g.activity.isProgressShowing());
		}
	}
}
