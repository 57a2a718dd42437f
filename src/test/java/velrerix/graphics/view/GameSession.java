package velrerix.graphics.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import velrerix.reactionlab3.GameLoader;

/**
 * Does the host's part for GameLoader under Robolectric: builds the activity and runs its
 * lifecycle, plays frames on a thread of their own as GameView's render thread would (its surface
 * can't be locked here) while the main looper runs the UI posts, and passes touches, keys, Back,
 * pause, resume and dialog input. Used by GameLauncher and the tests.
 */
public final class GameSession {
	public final ActivityController<GameLoader> controller;
	public final GameLoader activity;
	private final BaseActivity host;
	/** The frame thread and the threads the frames start, such as the simulation's workers. */
	private final ThreadGroup threads = new ThreadGroup("game");
	private final AtomicInteger workersStarted = new AtomicInteger();
	/** Its value passes to each thread the frame thread creates; childValue counts the workers. */
	private final InheritableThreadLocal<Object> creation = new InheritableThreadLocal<Object>() {
		@Override
		protected Object childValue(Object parent) {
			for (StackTraceElement e : new Throwable().getStackTrace())
				if (e.getMethodName().equals("startWorkers")) workersStarted.incrementAndGet();
			return parent;
		}
	};
	private Thread frameRunner;
	private final ExecutorService frameThread = Executors.newSingleThreadExecutor(r -> frameRunner = new Thread(threads, () -> {
		creation.set(this);
		r.run();
	}, "frames"));
	private Future<?> pending;

	/** Starts the game on a width x height screen, its preferences first filled from prefs. */
	public GameSession(int width, int height, List<String> prefs) {
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-mdpi");
		if (prefs != null) {
			SharedPreferences.Editor edit = prefs().edit();
			for (String line : prefs) {
				String[] p = line.split(" ", 3);
				if (p[0].equals("int")) edit.putInt(p[1], Integer.parseInt(p[2]));
				else if (p[0].equals("string")) edit.putString(p[1], p.length > 2 ? p[2] : "");
			}
			edit.commit();
		}
		controller = Robolectric.buildActivity(GameLoader.class).setup();
		activity = controller.get();
		host = activity;
		stopRenderThread();
	}

	/**
	 * GameView's render thread ends at once here: its surface is null, so GameView.run throws (the
	 * NullPointerException printed at each start). frames() plays its part instead.
	 */
	private void stopRenderThread() {
		host.gameView.stop();
	}

	/**
	 * Plays n frames on the frame thread while the main looper runs what they post, at least
	 * 16 ms apart as GameView paces them. A frame that waits on the description input is left
	 * running and frames() returns, so the dialog can be answered; the next call lets it finish
	 * first.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			long start = System.currentTimeMillis();
			if (pending == null) pending = frameThread.submit(() -> activity.getScene().update());
			try {
				while (!pending.isDone()) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(1);
					if (askingDescription()) return;
				}
				Future<?> done = pending;
				pending = null;
				done.get();
				long spent = System.currentTimeMillis() - start;
				if (spent < 16) Thread.sleep(16 - spent);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** Whether the description input shows; the frame that asks for it waits for the answer. */
	private boolean askingDescription() {
		Dialog d = dialog();
		return d != null && host.descriptionInput != null
				&& host.descriptionInput.getRootView() == d.getWindow().getDecorView();
	}

	/** How many worker threads GameRunner.startWorkers has created in the frames so far. */
	public int workersStarted() {
		return workersStarted.get();
	}

	/** Waits for the threads the frames started (the workers, which nothing joins) to end. */
	public void awaitThreads() throws InterruptedException {
		join(threads, frameRunner);
	}

	/** Waits, up to 30 s each, for every live thread of the group other than except to end. */
	public static void join(ThreadGroup group, Thread except) throws InterruptedException {
		Thread[] live = new Thread[group.activeCount() + 8];
		for (int i = 0, n = group.enumerate(live); i < n; i++) if (live[i] != except) live[i].join(30000);
	}

	/** The preferences SaveData keeps (GameLoader's own). */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("GameLoader", Context.MODE_PRIVATE);
	}

	/** The stored preferences in the lines the constructor reads: int|string KEY VALUE. */
	public List<String> storedPrefs() {
		List<String> out = new ArrayList<>();
		for (Map.Entry<String, ?> e : new TreeMap<>(prefs().getAll()).entrySet())
			out.add((e.getValue() instanceof Integer ? "int " : "string ") + e.getKey() + " " + e.getValue());
		return out;
	}

	/** Plays the splash until the board scene runs. */
	public void toBoard() {
		for (int i = 0; i < 2000 && activity.getScene() instanceof velrerix.reactionlab3.GameScreen; i++) frames(1);
	}

	public void touch(int action, int x, int y) {
		host.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A press held for two frames, then released for two frames. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public void key(int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	public void back() {
		activity.onBackPressed();
	}

	public void pause() {
		controller.pause();
	}

	public void resume() {
		controller.resume();
		stopRenderThread();
	}

	/** The dialog on top, or null when none is showing. */
	public Dialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/**
	 * Plays frames until a dialog other than the progress spinner shows (the game shows its dialogs
	 * from threads of their own); null if none comes in 30 s.
	 */
	public Dialog awaitDialog() {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; frames(1)) {
			Dialog d = dialog();
			if (d != null && !(d instanceof android.app.ProgressDialog)) return d;
		}
		return null;
	}

	/** Presses a button of the showing dialog: AlertDialog.BUTTON_POSITIVE, NEGATIVE or NEUTRAL. */
	public void press(int which) {
		((AlertDialog) dialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types text into the description dialog's field. */
	public void type(String text) {
		host.descriptionInput.setText(text);
	}

	/** Ticks the "don't show again" box of the share notice. */
	public void check() {
		((CheckBox) dialog().findViewById(velrerix.reactionlab3.R.id.checkbox)).setChecked(true);
	}

	/** How many touch events the view's TouchTracker holds pending. */
	public int pendingTouchEvents() {
		return ((TouchTracker) ((ViewController) host.viewController).delegate).pendingEvents.size();
	}

	public Bitmap screen() {
		return host.gameView.background;
	}

	public void png(String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Runs one script line; see GameLauncher for the commands. */
	public void run(String line) throws Exception {
		String[] w = line.trim().split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		String[] a = arg.split("\\s+");
		switch (w[0]) {
		case "frames": frames(Integer.parseInt(a[0])); break;
		case "down": touch(MotionEvent.ACTION_DOWN, Integer.parseInt(a[0]), Integer.parseInt(a[1])); break;
		case "move": touch(MotionEvent.ACTION_MOVE, Integer.parseInt(a[0]), Integer.parseInt(a[1])); break;
		case "up": touch(MotionEvent.ACTION_UP, Integer.parseInt(a[0]), Integer.parseInt(a[1])); break;
		case "tap": tap(Integer.parseInt(a[0]), Integer.parseInt(a[1])); break;
		case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + a[0].toUpperCase())); break;
		case "back": back(); break;
		case "pause": pause(); break;
		case "resume": resume(); break;
		case "button": press(a[0].equals("positive") ? AlertDialog.BUTTON_POSITIVE
				: a[0].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL); break;
		case "cancel": dialog().cancel(); break;
		case "check": check(); break;
		case "type": type(arg); break;
		case "png": png(arg); break;
		case "dialog": System.out.println("dialog: " + describe(dialog()) + "\ntoast: " + ShadowToast.getTextOfLatestToast()); break;
		case "": case "#": break;
		default: throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	public static String describe(Dialog d) {
		if (d == null) return "none";
		android.widget.TextView t = d.findViewById(android.R.id.message);
		return shadowOf(d).getTitle() + " / " + (t == null ? "" : t.getText());
	}

	public static List<String> lines(String path) throws Exception {
		return path == null ? null : Files.readAllLines(Paths.get(path));
	}
}
