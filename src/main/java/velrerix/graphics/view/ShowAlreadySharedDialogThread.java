/*
 * Wraps itself in a ShowAlreadySharedDialogRunnable and posts it with runOnUiThread, because
 * Android dialogs must be shown on the UI thread.
 */
package velrerix.graphics.view;

final class ShowAlreadySharedDialogThread extends Thread
{
  final BaseActivity activity;

  ShowAlreadySharedDialogThread(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  public final void run() {
    activity.runOnUiThread(new ShowAlreadySharedDialogRunnable(this));
  }
}
