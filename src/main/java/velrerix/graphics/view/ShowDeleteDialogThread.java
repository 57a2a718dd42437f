/*
 * Started by showDeleteDialog after deleteResult is reset; it posts ShowDeleteDialogRunnable
 * through runOnUiThread.
 */
package velrerix.graphics.view;

final class ShowDeleteDialogThread extends Thread {

	final BaseActivity activity;

	ShowDeleteDialogThread(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity
				.runOnUiThread(new ShowDeleteDialogRunnable(this));
	}
}
