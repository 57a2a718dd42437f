/*
 * Declares what game code needs from its host: dialogs and toasts, a progress indicator with a
 * settable message, the soft keyboard and last key pressed, typed input text, pause state, device
 * and country details, the current Scene, touch state through Screen, drawing through Graphics,
 * and creation of RemoteData. Some dialogs are paired with a getter for the user's answer: the
 * share warning, report and delete dialogs.
 */
package velrerix.graphics;

import velrerix.reactionlab3.RemoteData;

public interface GameHost {
  /**
   * Resets the value later read by getShareWarningResult.
   */
  public abstract void clearShareWarningResult();

  public abstract String getDeviceTag();

  public abstract void showVersionDialog();

  public abstract void showLoadErrorDialog();

  public abstract void showInputDialog();

  public abstract String getInputText();

  public abstract void showWordFilterDialog();

  public abstract void clearPaused();

  public abstract boolean isPaused();

  public abstract int getMemoryClass();

  public abstract void showAlreadySharedDialog();

  public abstract void showLockedDialog();

  public abstract void dismissLockedDialog();

  public abstract Screen getScreen();

  public abstract void setScene(final Scene scene);

  public abstract void showBannedDialog(final String message);

  public abstract void setKeyCapture(final boolean capture);

  public abstract Graphics getGraphics();

  public abstract void setProgressMessage(final String message);

  public abstract void moveToBack();

  public abstract Scene getScene();

  public abstract void openWebsite();

  public abstract void showKeyboard();

  /**
   * Paired with clearLastKey, which resets the stored key.
   */
  public abstract int getLastKey();

  public abstract void clearLastKey();

  public abstract void hideKeyboard();

  public abstract void showRateDialog();

  public abstract void showConnectionError();

  public abstract int getShareWarningResult();

  public abstract void showShareWarning();

  public abstract void showThanksToast();

  public abstract void showProgress();

  public abstract void hideProgress();

  public abstract RemoteData createRemoteData();

  public abstract void showUploadLimitDialog();

  public abstract boolean isProgressShowing();

  public abstract void showAlreadyReportedToast();

  public abstract void showUpdateDialog();

  public abstract String getCountryName();

  public abstract void showReportDialog();

  public abstract void showDeleteDialog();

  /**
   * Read after showReportDialog; getDeleteResult does the same for showDeleteDialog.
   */
  public abstract int getReportResult();

  public abstract int getDeleteResult();
}
