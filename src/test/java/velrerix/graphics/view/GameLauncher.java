package velrerix.graphics.view;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs GameLoader under Robolectric and plays a script (see README), e.g.
 * mvn test -Dtest=GameLauncher -Dscript=FILE -Dsize=1080x2400 [-Dprefs=FILE]
 * Script lines: frames N | down X Y | move X Y | up X Y | tap X Y | key NAME (a letter, DEL, ENTER)
 * | back | pause | resume | button positive|negative|neutral | cancel | check | type TEXT
 * | dialog (prints the showing dialog and the last toast) | png FILE. Prefs lines: int KEY VALUE
 * | string KEY VALUE; when the script ends, what the game stored is written back to that file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {
	@Test
	public void launch() throws Exception {
		String[] size = System.getProperty("size", "1080x2400").split("x");
		String prefs = System.getProperty("prefs");
		GameSession game = new GameSession(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
				prefs != null && Files.exists(Paths.get(prefs)) ? GameSession.lines(prefs) : null);
		for (String line : GameSession.lines(System.getProperty("script"))) {
			System.out.println("> " + line);
			game.run(line);
		}
		if (prefs != null) Files.write(Paths.get(prefs), game.storedPrefs());
	}
}
