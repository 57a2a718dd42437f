package velrerix.graphics.view;

final class ToastThread extends Thread {

	final BaseActivity owner;
	
	ToastThread(BaseActivity activity) {
		super();
		owner = activity;
	}

	@Override
	public final void run() {
		// Posts the toast to the UI thread, where it must be shown.
		owner.runOnUiThread(new ToastRunnable(this));
	}
}
