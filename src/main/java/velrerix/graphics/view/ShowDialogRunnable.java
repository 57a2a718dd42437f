package velrerix.graphics.view;

final class ShowDialogRunnable implements Runnable {

	final ShowDialogThread owner;

	ShowDialogRunnable(ShowDialogThread activity) {
		owner = activity;
	}

	@Override
	public final void run() {
		// Runs on the UI thread and reaches the activity through the thread's owner field.
		owner.owner.progressDialog.show();
	}
}
