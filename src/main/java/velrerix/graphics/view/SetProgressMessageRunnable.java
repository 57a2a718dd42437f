/*
 * UI-thread task posted by SetProgressMessageThread. It sets the activity's progress dialog text
 * to the captured message.
 */
package velrerix.graphics.view;

final class SetProgressMessageRunnable implements Runnable {
  final SetProgressMessageThread thread;
  private final String message;

  SetProgressMessageRunnable(SetProgressMessageThread setProgressMessageThread, String message) {
    thread = setProgressMessageThread;
    this.message = message;
  }

  public final void run() {
    thread.activity.progressDialog.setMessage(message);
  }
}
