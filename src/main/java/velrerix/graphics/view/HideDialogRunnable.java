package velrerix.graphics.view;

final class HideDialogRunnable implements Runnable {

	final HideDialogThread owner;

	HideDialogRunnable(HideDialogThread activity) {
		owner = activity;
	}

	@Override
	public final void run() {
		// Runs on the UI thread and reaches the activity through the thread's owner field.
		owner.owner.progressDialog.dismiss();
	}
}
