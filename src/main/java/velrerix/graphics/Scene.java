package velrerix.graphics;

/**
 * One screen of the game, driven by the host: update each frame, pause and resume with the
 * activity, back on the back key.
 */
public abstract class Scene {
  protected final GameHost game;

  public Scene(GameHost game) {
    this.game = game;
  }

  public abstract void update();

  public abstract void pause();

  public abstract void resume();

  public abstract void back();
}
