package velrerix.graphics;

import velrerix.reactionlab3.RemoteData;

/**
 * Contract between the game code and its Android host: lifecycle, scene, sound, menu, storage and
 * rendering calls.
 */
public interface GameHost {
  public abstract void pause();

  public abstract java.lang.String getDeviceTag();

  public abstract void resume();

  public abstract void init();

  public abstract void destroy();

  public abstract java.lang.String getLanguage();

  public abstract void showMenu();

  public abstract void hideMenu();

  public abstract boolean isMuted();

  public abstract int getScore();

  public abstract void reset();

  public abstract void save();

  public abstract void load();

  public abstract Screen getScreen();

  public abstract void setScene(final Scene scene);

  public abstract void setLanguage(final java.lang.String language);

  public abstract void setMuted(final boolean muted);

  public abstract Graphics getGraphics();

  public abstract void setVersion(final java.lang.String version);

  public abstract void update();

  public abstract Scene getScene();

  public abstract void render();

  public abstract void flush();

  public abstract int getLives();

  public abstract void tick();

  public abstract void clearScreen();

  public abstract void show();

  public abstract void hide();

  public abstract int getLevel();

  public abstract void pauseSound();

  public abstract void playSound();

  public abstract void stopSound();

  public abstract void exit();

  /**
   * The controller is handed out as RemoteData from the reactionlab3 package.
   */
  public abstract RemoteData getController();

  public abstract void getRecord();

  public abstract boolean isRunning();

  public abstract void dismiss();

  public abstract void retry();

  public abstract java.lang.String getUrl();

  public abstract void begin();

  public abstract void showDeleteDialog();

  public abstract int getWidth2();

  public abstract int getHeight2();
}
