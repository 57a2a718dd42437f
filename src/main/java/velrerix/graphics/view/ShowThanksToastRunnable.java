/*
 * Shows a long toast thanking the user for an offensive-content report, using the activity's
 * application context reached through ShowThanksToastThread's owner field.
 */
package velrerix.graphics.view;

import android.widget.Toast;

final class ShowThanksToastRunnable implements Runnable {

	final ShowThanksToastThread owner;

	ShowThanksToastRunnable(ShowThanksToastThread showThanksToastThread) {
		owner = showThanksToastThread;
	}

	@Override
	public final void run() {
        Toast toast = Toast.makeText(owner.owner.getApplicationContext(), "Reported as offensive, thank you.", Toast.LENGTH_LONG);
		toast.show();
	}
}
