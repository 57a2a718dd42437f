package velrerix.graphics.view;

import android.widget.Toast;

final class ShowReportedToastRunnable implements Runnable {
  final ShowReportedToastThread thread;

  ShowReportedToastRunnable(ShowReportedToastThread showProgressMessageThread) {
    thread = showProgressMessageThread;
  }

  public final void run() {
    // Duration 1 is the long toast length.
    Toast.makeText(thread.activity.getApplicationContext(), "你已经报告过这件事了", 1).show();
  }
}
