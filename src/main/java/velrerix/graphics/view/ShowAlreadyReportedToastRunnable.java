/*
 * Shows a fixed long toast, run on the UI thread after ShowAlreadyReportedToastThread posts it.
 */
package velrerix.graphics.view;

import android.widget.Toast;

final class ShowAlreadyReportedToastRunnable implements Runnable {
  final ShowAlreadyReportedToastThread thread;

  ShowAlreadyReportedToastRunnable(ShowAlreadyReportedToastThread showAlreadyReportedToastThread) {
    thread = showAlreadyReportedToastThread;
  }

  public final void run() {
    // The context comes from the thread's activity.
    Toast.makeText(thread.activity.getApplicationContext(), "你已经报告过这件事了", Toast.LENGTH_LONG).show();
  }
}
