/*
 * Carries the activity, a dialog builder and the ban id given by its caller. It then posts
 * ShowBannedDialogRunnable with that builder and id to the UI thread.
 */
package velrerix.graphics.view;

import android.app.AlertDialog;

final class ShowBannedDialogThread extends Thread {
  final BaseActivity activity;
  private final AlertDialog.Builder builder;
  private final String message;

  ShowBannedDialogThread(BaseActivity baseActivity, AlertDialog.Builder builder, String message) {
    activity = baseActivity;
    this.builder = builder;
    this.message = message;
  }

  public final void run() {
    activity.runOnUiThread(new ShowBannedDialogRunnable(this, builder, message));
  }
}
