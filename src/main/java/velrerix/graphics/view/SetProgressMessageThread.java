/*
 * Background thread whose only work is to post a SetProgressMessageRunnable carrying the message
 * to the activity's UI thread.
 */
package velrerix.graphics.view;

final class SetProgressMessageThread extends Thread {
  final BaseActivity activity;
  private final String message;

  SetProgressMessageThread(BaseActivity bactivity, String message) {
    activity = bactivity;
    this.message = message;
  }

  public final void run() {
    activity.runOnUiThread(new SetProgressMessageRunnable(this, message));
  }
}
