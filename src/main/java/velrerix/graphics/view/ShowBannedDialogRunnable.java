/*
 * UI-thread task posted by ShowBannedDialogThread. It fills the given builder with a fixed title
 * and a message ending in the supplied id. It makes the dialog non-cancelable, so only its single
 * positive button closes it, and wires that button to BannedDialogOkListener.
 */
package velrerix.graphics.view;

import android.app.AlertDialog;

final class ShowBannedDialogRunnable implements Runnable {
  final ShowBannedDialogThread thread;
  private final AlertDialog.Builder builder;
  private final String message;

  ShowBannedDialogRunnable(ShowBannedDialogThread showBannedDialogThread, AlertDialog.Builder builder,
                           String message) {
    thread = showBannedDialogThread;
    this.builder = builder;
    this.message = message;
  }

  /**
   * Both markers have no regex-special characters, so for example "~/42/~" is shown as "42".
   */
  public final void run() {
    // the id is shown without its "~/" and "/~" markers
    builder.setMessage("这可能是因为您发布了多次攻击性内容，或者是故意发布的\n如果您知道错了，请给我发电子邮件：support@mail.example，请注明此ID号码：" +
                       message.replaceAll("~/", "").replaceAll("/~", "")).setTitle("你已被封禁")
                                                                        .setCancelable(false)
                                                                        .setPositiveButton("ABC汉化", new BannedDialogOkListener(this));
    // Every run creates and shows a new dialog from the builder.
    builder.create().show();
  }
}
