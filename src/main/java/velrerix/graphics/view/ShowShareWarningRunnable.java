package velrerix.graphics.view;

/**
 * Shows the share warning dialog; runs on the UI thread.
 */
final class ShowShareWarningRunnable implements Runnable {

	final ShowNextDialogThread thread;

	ShowShareWarningRunnable(ShowNextDialogThread shownextdialogthread) {
		thread = shownextdialogthread;
	}

	@Override
	public final void run() {
		thread.activity.shareWarningDialog.show();
	}
}
