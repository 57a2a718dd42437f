/*
 * Hosts the game on Android and implements GameHost for it. onCreate builds a full-screen GameView
 * over a display-sized RGB_565 bitmap, a TextureLoader over the same bitmap, a ViewController over
 * the view, the subclass's first scene from createScene, and the dialogs the show methods use. So
 * onCreate must run before any other method here. The show methods hand the work to short-lived
 * threads; ShowConnectionErrorThread, for one, posts connectionErrorDialog.show() through
 * runOnUiThread, so a dialog appears after the call returns. Answers come back through fields such
 * as shareWarningResult, reportResult, deleteResult, inputText and lastKey, which show methods
 * reset and getters return. onPause closes the dialogs it holds and pauses view and scene, and
 * onResume restarts view and scene.
 */
package velrerix.graphics.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import velrerix.graphics.GameHost;
import velrerix.graphics.Graphics;
import velrerix.graphics.Scene;
import velrerix.graphics.Screen;
import velrerix.reactionlab3.R;
import velrerix.reactionlab3.RemoteData;

import java.util.Locale;

@SuppressLint("InlinedApi")
public abstract class BaseActivity extends Activity implements GameHost {
	GameView gameView;
	Screen viewController;
	/**
	 * Current scene; createScene sets it in onCreate and only setScene replaces it, pausing the
	 * old one first.
	 */
	Scene scene;
	/**
	 * Returned by getGraphics; built in onCreate as a TextureLoader over the same bitmap that
	 * GameView is given.
	 */
	Graphics textureLoader;

	/**
	 * onPause sets this to true, and only clearPaused sets it back to false; onResume leaves it
	 * unchanged. While it is true, getInputText returns null.
	 */
	boolean paused = false;
	/**
	 * Character code from the last key that onKeyDown captured; clearLastKey sets it back to 0.
	 */
	int lastKey = 0;
	boolean pendingAction = false;
	public static Context appContext;
	/**
	 * Set by setKeyCapture; decides whether onKeyDown consumes keys or passes them to Activity.
	 */
	boolean keyCapture = false;
	/**
	 * showShareWarning resets this to false before each share warning is shown.
	 */
	boolean dontShowAgain = false;

	/**
	 * Time of the previous showConnectionError call, used to drop calls that come less than 300 ms
	 * apart.
	 */
	long lastClickTime = 0;
	/**
	 * 0 means no answer yet; if the share warning is open when onPause runs, onPause closes it and
	 * sets this to -1.
	 */
	int shareWarningResult = 0;
	String inputText = "";
	int reportResult = 0;
	/**
	 * Reset to 0 by showDeleteDialog; onPause sets -1 if it closes an open delete dialog.
	 */
	int deleteResult = 0;

	/**
	 * Single-line field limited to 20 characters, used as inputDialog's view; showInputDialog
	 * empties it before each showing.
	 */
	EditText descriptionInput;
	ProgressDialog progressDialog;
	AlertDialog updateDialog;
	AlertDialog inputDialog;
	AlertDialog connectionErrorDialog;
	AlertDialog versionDialog;
	AlertDialog rateDialog;
	AlertDialog wordFilterDialog;
	AlertDialog deleteDialog;
	AlertDialog alreadySharedDialog;
	AlertDialog shareWarningDialog;
	AlertDialog uploadLimitDialog;
	AlertDialog lockedDialog;
	AlertDialog loadErrorDialog;
	AlertDialog reportOffensiveDialog;
	AlertDialog.Builder connectionErrorBuilder;

	RemoteData remoteData;

	/**
	 * Clears the dialog result so that getShareWarningResult reads 0 until a dialog sets it again.
	 */
	@Override
	public final void clearShareWarningResult() {
		this.shareWarningResult = 0;
	}

	// Device identifier with a random suffix, wrapped in "~/" and "/~" markers.
	@Override
	public final String getDeviceTag() {
		// The suffix is Math.random() scaled to 0..999999 and truncated, so a draw of 0.4271 gives
		// "-427100/~" at the end of the tag.
		return "~/id=" + Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID) + "-"
				+ Integer.toString((int) (Math.random() * 1000000)) + "/~";
	}

	@Override
	public final void showVersionDialog() {
		if (isProgressShowing()) {
			hideProgress();
		}
		ShowVersionDialogThread thread = new ShowVersionDialogThread(this);
		thread.start();
	}

	@Override
	public final void showLoadErrorDialog() {
		if (isProgressShowing()) {
			hideProgress();
		}
		// The check runs on the calling thread before the posted show, so repeated calls while the
		// dialog is up start no further threads.
		if (!loadErrorDialog.isShowing()) {
			ShowLoadErrorDialogThread thread = new ShowLoadErrorDialogThread(this);
			thread.start();
		}
	}

	/**
	 * The "^" marker is stored before the input dialog is shown, so getInputText returns "^" until
	 * a new description is submitted.
	 */
	@Override
	public final void showInputDialog() {
		inputText = "^";
		// Empties the previous description so the dialog opens blank.
		descriptionInput.setText("");
		if (isProgressShowing()) {
			hideProgress();
		}
		if (!inputDialog.isShowing()) {
			ShowInputDialogThread thread = new ShowInputDialogThread(this);
			thread.start();
		}
	}

	/**
	 * Returns null instead of the text while paused; by then onPause has closed inputDialog, so a
	 * caller polling here can see the dialog is gone.
	 */
	@Override
	public final String getInputText() {
		String name = inputText;
		if (paused) {
			name = null;
		}
		return name;
	}

	@Override
	public final void showWordFilterDialog() {
		if (!inputDialog.isShowing()) {
			inputDialog.hide();
		}
		if (isProgressShowing()) {
			hideProgress();
		}
		ShowWordFilterDialogThread thread = new ShowWordFilterDialogThread(this);
		thread.start();
	}

	/**
	 * paused only returns to false here; onResume does not clear it.
	 */
	@Override
	public final void clearPaused() {
		paused = false;
	}

	/**
	 * While key capture is on, every key is consumed and turned into a lower-case character code
	 * that getLastKey returns.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCapture) {
			this.lastKey = event.getUnicodeChar();
			// For example, a Shift+A event gives 'A' (65), which becomes 'a' (97); keys that
			// produce no character give 0.
			this.lastKey = Character.toLowerCase((char) this.lastKey);
			// Newline maps to the enter key code, no character to the delete key code.
			if (this.lastKey == '\n') {
				this.lastKey = KeyEvent.KEYCODE_ENTER;
			} else if (this.lastKey == 0) {
				this.lastKey = KeyEvent.KEYCODE_DEL;
			}
			handled = true;
		} else {
			// Without capture the event goes to Activity's default handling, which returns whether
			// it used the key.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public final boolean isPaused() {
		return paused;
	}

	@Override
	public final int getMemoryClass() {
		// Per-app heap limit in megabytes, as ActivityManager reports it for this device.
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		return activityManager.getMemoryClass();
	}

	@Override
	public final void showAlreadySharedDialog() {
		if (!inputDialog.isShowing()) {
			inputDialog.hide();
		}
		if (isProgressShowing()) {
			hideProgress();
		}
		new ShowAlreadySharedDialogThread(this).start();
	}

	@Override
	public final void showLockedDialog() {
		if (!inputDialog.isShowing()) {
			inputDialog.hide();
		}
		if (isProgressShowing()) {
			hideProgress();
		}
		if (!lockedDialog.isShowing()) {
			ShowLockedDialogThread thread = new ShowLockedDialogThread(this);
			thread.start();
		}
	}

	/**
	 * Calls dismiss directly rather than through a thread; the isShowing check makes it do nothing
	 * when the dialog is closed.
	 */
	@Override
	public final void dismissLockedDialog() {
		if (lockedDialog.isShowing()) {
			lockedDialog.dismiss();
		}
	}

	/**
	 * Opens the app's store listing with an ACTION_VIEW intent; the rate dialog's positive button
	 * reaches this through OpenStoreClickListener.
	 */
	public final void openPlayStore() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store/apps/details?id=velrerix.reactionlab3"));
		startActivity(intent);
	}

	public final Scene getScene() {
		return this.scene;
	}

	/**
	 * onCreate calls this after textureLoader and viewController are built, so getGraphics and
	 * getScreen already return them while the scene is made.
	 */
	public abstract Scene createScene();

	@Override
	public final Screen getScreen() {
		return viewController;
	}

	/**
	 * The old scene gets pause() before the new one gets resume() then update(); a null scene
	 * throws before the current scene is touched.
	 */
	@Override
	public final void setScene(Scene scene) {
		if (scene == null) {
			throw new IllegalArgumentException("");
		}
		// this.scene is first set in onCreate, so setScene must not be called before onCreate.
		this.scene.pause();
		scene.resume();
		scene.update();
		// Assigned last, so if resume or update throws, the old scene stays current even though it
		// has already been paused.
		this.scene = scene;
	}

	@Override
	public final void showBannedDialog(String message) {
		if (isProgressShowing()) {
			hideProgress();
		}
		// A new builder is made on each call and passed to the thread with the message; no field
		// holds this dialog, so onPause does not close it.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		ShowBannedDialogThread thread = new ShowBannedDialogThread(this,
				alertDialog, message);
		thread.start();
	}

	@Override
	public final void setKeyCapture(boolean capture) {
		this.keyCapture = capture;
	}

	@Override
	public final Graphics getGraphics() {
		return this.textureLoader;
	}

	@Override
	public final void setProgressMessage(String message) {
		SetProgressMessageThread thread = new SetProgressMessageThread(this,
				message);
		thread.start();
	}

	@Override
	public final void moveToBack() {
		// true moves the whole task to the back even when this activity is not the task's root.
		this.moveTaskToBack(true);
	}

	@Override
	public final void openWebsite() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://reactionlab.example"));
		startActivity(browserIntent);
	}

	@Override
	public final void showKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	@Override
	public final int getLastKey() {
		return lastKey;
	}

	@Override
	public final void clearLastKey() {
		lastKey = 0;
	}

	@Override
	public final void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(gameView.getWindowToken(), 0);
	}

	@Override
	public final void showRateDialog() {
		ShowRateDialogThread thread = new ShowRateDialogThread(this);
		thread.start();
	}

	@Override
	public final void showConnectionError() {
		if (this.isProgressShowing()) {
			this.hideProgress();
		}
		long time = System.currentTimeMillis();
		long timeSinceClick = time - lastClickTime;
		// Every call moves lastClickTime, even one that is dropped: calls at 0, 200 and 450 ms
		// show the dialog once, because 450 is measured from 200 (250 ms), not from 0.
		if (timeSinceClick >= 300) {
			if (!this.connectionErrorDialog.isShowing())
				new ShowConnectionErrorThread(this).start();
		}
		this.lastClickTime = time;
	}

	@Override
	public final boolean isProgressShowing() {
		return progressDialog.isShowing();
	}

	/**
	 * Dismissal is posted through a thread, so isProgressShowing may still be true right after this
	 * returns.
	 */
	@Override
	public final void hideProgress() {
		new HideProgressThread(this).start();
	}

	@Override
	public final void showShareWarning() {
		if (this.isProgressShowing()) {
			this.hideProgress();
		}
		// Both values are reset before showing, so an answer from an earlier warning is not read
		// as the answer to this one.
		this.shareWarningResult = 0;
		dontShowAgain = false;
		ShowShareWarningThread thread = new ShowShareWarningThread(this);
		thread.start();
	}

	@Override
	public final void showThanksToast() {
		new ShowThanksToastThread(this).start();
	}

	/**
	 * The progress dialog is skipped while the connection error dialog is showing or RemoteData
	 * reports an error.
	 */
	@Override
	public final void showProgress() {
		if (!connectionErrorDialog.isShowing() && !RemoteData.isError()) {
			// Also skipped while the share warning is open.
			if (!shareWarningDialog.isShowing()
					&& !connectionErrorDialog.isShowing()) {
				new ShowProgressThread(this).start();
			}
		}
	}

	@Override
	public final void showAlreadyReportedToast() {
		new ShowAlreadyReportedToastThread(this).start();
	}

	@Override
	public final void showUpdateDialog() {
		if (isProgressShowing()) {
			hideProgress();
		}
		ShowUpdateDialogThread thread = new ShowUpdateDialogThread(this);
		thread.start();
	}

	@Override
	public final RemoteData createRemoteData() {
		// Each call replaces remoteData with a new instance bound to this activity and returns
		// that instance.
		remoteData = new RemoteData(this);
		return remoteData;
	}

	@Override
	public final void showUploadLimitDialog() {
		if (isProgressShowing()) {
			hideProgress();
		}
		new ShowUploadLimitDialogThread(this).start();
	}

	@Override
	public final String getCountryName() {
		// Takes the country name in English and shortens a few known long names. Any other name
		// longer than 14 characters keeps its first 12 and gets "...": "Bosnia and Herzegovina"
		// becomes "Bosnia and H...".
		String cc = this.getResources().getConfiguration().locale
				.getDisplayCountry(Locale.US);
		if (cc.equals("United Kingdom")) {
			cc = "UK";
		} else if (cc.equals("United States") || cc.equals("The United States")
				|| cc.equals("The United States of America")
				|| cc.equals("U.S.A.")) {
			cc = "USA";
		} else if (cc.equals("Russian Federation")) {
			cc = "Russia";
		} else {
			if (cc.length() > 14) {
				cc = cc.substring(0, 12) + "...";
			}
		}
		return cc;
	}

	/**
	 * reportResult is reset to 0 before the report dialog opens; getReportResult returns it.
	 */
	@Override
	public final void showReportDialog() {
		if (this.isProgressShowing()) {
			this.hideProgress();
		}
		this.reportResult = 0;
		new ShowReportDialogThread(this).start();
	}

	@Override
	public final void showDeleteDialog() {
		// Unlike showReportDialog, this does not hide the progress dialog first.
		this.deleteResult = 0;
		new ShowDeleteDialogThread(this).start();
	}

	@Override
	public final int getReportResult() {
		return this.reportResult;
	}

	@Override
	public final int getDeleteResult() {
		return this.deleteResult;
	}

	@Override
	public final int getShareWarningResult() {
		return this.shareWarningResult;
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		// Static reference to the most recently created activity, set before anything else is
		// built.
		appContext = this;
		// The window feature is requested before setContentView, which Android requires for
		// requestWindowFeature to work.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		// Display-sized bitmap at 2 bytes per pixel; at 1080x1920 that is 4,147,200 bytes, shared
		// by GameView and TextureLoader.
		Bitmap targetImage = Bitmap.createBitmap(getWindowManager()
				.getDefaultDisplay().getWidth(), getWindowManager()
				.getDefaultDisplay().getHeight(), Bitmap.Config.RGB_565);
		gameView = new GameView(this, targetImage);

		this.textureLoader = new TextureLoader(getAssets(), targetImage);
		viewController = new ViewController(gameView);

		scene = createScene();
		setContentView(gameView);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("加载中...");
		progressDialog.setMessage("稍等片刻...");
		// Not cancelable, so the back key cannot close it; only code such as hideProgress can.
		progressDialog.setCancelable(false);

		connectionErrorBuilder = new AlertDialog.Builder(this);
		connectionErrorBuilder
				.setMessage("很抱歉，这可能是您的网络或服务器有问题")
				.setTitle("连接时出现问题")
				.setCancelable(false)
				.setPositiveButton("XYZ汉化",
						new ConnectionErrorOkListener(this));
		// The dialog is kept in a field, and the builder is kept in connectionErrorBuilder as
		// well.
		connectionErrorDialog = connectionErrorBuilder.create();

		AlertDialog.Builder alreadySharedBuilder = new AlertDialog.Builder(this);
		alreadySharedBuilder
				.setMessage("看起来此创建最近已被分享，试着分享一些新的东西")
				.setTitle("哇哦！")
				.setCancelable(false)
				.setPositiveButton("XYZ汉化",
						new AlreadySharedOkListener(this));
		alreadySharedDialog = alreadySharedBuilder.create();

		AlertDialog.Builder lockedBuilder = new AlertDialog.Builder(this);
		lockedBuilder.setMessage("完成75%才能解锁此功能")
				.setTitle("已锁定...")
				.setIcon(R.drawable.lock)
				.setCancelable(true)
				.setPositiveButton("XYZ汉化", new LockedOkListener(this));
		lockedDialog = lockedBuilder.create();
		// The locked dialog is cancelable, so closing it with back goes to LockedCancelListener
		// rather than the OK listener.
		lockedDialog.setOnCancelListener(new LockedCancelListener(this));

		AlertDialog.Builder wordFilterBuilder = new AlertDialog.Builder(this);
		wordFilterBuilder.setMessage("看起来您的描述包含不允许使用的字符或短语，请使用新描述重试")
				.setTitle("哇哦！")
				.setCancelable(false)
				.setPositiveButton("XYZ汉化", new WordFilterOkListener(this));
		wordFilterDialog = wordFilterBuilder.create();

		AlertDialog.Builder versionBuilder = new AlertDialog.Builder(this);
		versionBuilder
				.setMessage("很抱歉，您需要在上线前更新")
				.setTitle("Android 4.1+ is needed for this feature.")
				.setCancelable(false)
				.setPositiveButton("XYZ汉化", new VersionOkListener(this));
		versionDialog = versionBuilder.create();

		AlertDialog.Builder updateBuilder = new AlertDialog.Builder(this);
		updateBuilder
				.setMessage("您需要在上线前进行更新")
				.setTitle("发现新版本！")
				.setCancelable(false)
				.setPositiveButton("XYZ汉化", new UpdateOkListener(this));
		updateDialog = updateBuilder.create();

		AlertDialog.Builder rateBuilder = new AlertDialog.Builder(this);
		rateBuilder
				.setMessage("您可以通过留下快速评分或评论来帮助支持它！\n(此消息不会再次显示)")
				.setTitle("就像反应实验2一样？").setCancelable(true)
				.setNegativeButton("不用了，谢谢", new NoOpClickListener(this))
				.setPositiveButton("当然！", new OpenStoreClickListener(this));
		rateDialog = rateBuilder.create();

		AlertDialog.Builder uploadLimitBuilder = new AlertDialog.Builder(this);
		uploadLimitBuilder
				.setMessage("为了帮助减少垃圾邮件，请等到明天再上传其他内容。感谢您的耐心!")
				.setTitle("哇哦！")
				.setCancelable(false)
				.setPositiveButton("XYZ汉化", new UploadLimitOkListener(this));
		uploadLimitDialog = uploadLimitBuilder.create();

		AlertDialog.Builder reportBuilder = new AlertDialog.Builder(this);
		reportBuilder
				.setMessage("")
				.setTitle("Report this as offensive?")
				.setCancelable(true)
				.setNegativeButton("不", new ReportNoListener(this))
				.setPositiveButton("是的", new ReportYesListener(this));
		reportOffensiveDialog = reportBuilder.create();
		reportOffensiveDialog.setOnCancelListener(new ReportCancelListener(
				this));

		AlertDialog.Builder inputBuilder = new AlertDialog.Builder(this);
		inputBuilder.setTitle("输入简短的描述");
		inputBuilder.setMessage("让其他人知道您的创作是做什么的：");
		inputBuilder.setCancelable(true);
		descriptionInput = new EditText(this);
		descriptionInput.setSingleLine();
		descriptionInput.setHint("描述");
		final float densityMultiplier = this.getResources().getDisplayMetrics().density;
		// dp values become pixels with rounding: at density 2.0, 18 dp is (int)(36 + 0.5) = 36 px,
		// 60 dp is 120 px and 24 dp is 48 px.
		final int h = (int) ((18 * densityMultiplier) + 0.5f);
		final int w = (int) ((60 * densityMultiplier) + 0.5f);
		final int paddingLeft = (int) ((24 * densityMultiplier) + 0.5f);
		descriptionInput.setLayoutParams(new ViewGroup.LayoutParams(w, w));
		descriptionInput.setPadding(paddingLeft, h, h, h);
		InputFilter.LengthFilter filter = new InputFilter.LengthFilter(20);
		descriptionInput.setFilters(new InputFilter[] { filter });
		inputBuilder.setView(descriptionInput);
		inputBuilder.setPositiveButton("XYZ汉化", new DialogTextSaveListener(
				this));

		inputBuilder.setNegativeButton("Cancel",
				new DialogTextClearListener(this));
		// OK, Cancel and back each have their own listener (save, clear, cancel), and each
		// listener is given this activity.
		inputDialog = inputBuilder.create();

		inputDialog.setOnCancelListener(new DialogTextCancelListener(this));

		final AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this);
		deleteBuilder
				.setMessage("")
				.setTitle("你确定删除？")
				.setCancelable(true)
				.setNegativeButton("不", new DeleteNoListener(this))
				.setPositiveButton("是的", new DeleteYesListener(this));
		deleteDialog = deleteBuilder.create();

		deleteDialog.setOnCancelListener(new DeleteCancelListener(this));

		// The checkbox comes from the checkbox layout, reports changes to DontShowAgainListener,
		// and its view becomes the share warning's custom view.
		View checkBoxView = View.inflate(this, R.layout.checkbox, null);
		CheckBox checkBox = (CheckBox) checkBoxView
				.findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new DontShowAgainListener(this));
		checkBox.setText("别再出现了");

		final AlertDialog.Builder shareWarningBuilder = new AlertDialog.Builder(
				this);
		shareWarningBuilder
				.setMessage(
						"此菜单包含来自世界各地的用户创建的内容。虽然它通常非常干净，但不能保证它会完全没有攻击性内容。\n\n滥用"
								+ "此功能可能会导致禁止上传").setTitle("负责说明:")
				.setCancelable(true).setView(checkBoxView)
				.setNegativeButton("Cancel", new ShareWarningNoListener(this)).
						setPositiveButton("接受并继续",
						new ShareWarningAcceptListener(this));
		shareWarningDialog = shareWarningBuilder.create();

		shareWarningDialog.setOnCancelListener(new ShareWarningCancelListener(
				this));
		// The dismiss listener runs however the dialog closes, including the dismiss in onPause;
		// the cancel listener runs only on back or a tap outside.
		shareWarningDialog
				.setOnDismissListener(new ShareWarningDismissListener(this));

		AlertDialog.Builder loadErrorBuilder = new AlertDialog.Builder(this);
		loadErrorBuilder.setMessage("请稍后再试 如果问题仍然存在，请发送电子邮件给我：help@games.example。")
				.setTitle("加载保存数据时出错").setCancelable(false)
				.setPositiveButton("XYZ汉化", new LoadErrorOkListener(this));
		loadErrorDialog = loadErrorBuilder.create();
	}

	@Override
	public void onPause() {
		// paused is set before the dialogs close, so getInputText already returns null during the
		// closing.
		paused = true;
		if (inputDialog.isShowing())
			inputDialog.dismiss();
		if (connectionErrorDialog.isShowing())
			connectionErrorDialog.dismiss();

		if (isProgressShowing())
			hideProgress();
		if (reportOffensiveDialog.isShowing())
			reportOffensiveDialog.dismiss();

		if (shareWarningDialog.isShowing()) {
			shareWarningDialog.dismiss();
			// -1 is distinct from 0, which means no answer yet, so a caller polling
			// getShareWarningResult can tell that the dialog was closed by pausing.
			shareWarningResult = -1;
		}
		if (deleteDialog.isShowing()) {
			deleteDialog.dismiss();
			deleteResult = -1;
		}
		if (loadErrorDialog.isShowing())
			loadErrorDialog.dismiss();

		if (uploadLimitDialog.isShowing())
			uploadLimitDialog.dismiss();
		if (rateDialog.isShowing())
			rateDialog.dismiss();
		if (updateDialog.isShowing())
			updateDialog.dismiss();
		if (versionDialog.isShowing())
			versionDialog.dismiss();
		if (wordFilterDialog.isShowing())
			wordFilterDialog.dismiss();
		if (alreadySharedDialog.isShowing())
			alreadySharedDialog.dismiss();
		if (lockedDialog.isShowing())
			lockedDialog.dismiss();
		super.onPause();
		// The view stops first, then the scene gets pause(), the same call setScene makes on a
		// scene it replaces.
		gameView.stop();
		this.scene.pause();
	}

	/**
	 * Reverses onPause: the scene gets resume() before the view starts.
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.scene.resume();
		gameView.start();
	}
}
