package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;
import velrerix.graphics.Image;

/**
 * The text rules sharing rests on, one case a branch that the share jobs don't take:
 * ProfanityFilter on the description, TextUtils on the label a shared line carries (its cut, and
 * the flag another spelling of its country picks). Plain Java, so no game is started.
 */
public class ShareTextRulesTest {
	/** Each Images field holds an image named after it, so the pick can be read by name. */
	private static final class Named implements Image {
		final String name;

		Named(String name) {
			this.name = name;
		}

		@Override
		public void dispose() {
		}
	}

	@BeforeClass
	public static void nameImages() throws Exception {
		for (Field f : Images.class.getFields()) f.set(null, new Named(f.getName()));
	}

	@Test
	public void descriptionRules() {
		// A short word is refused only as the whole text.
		assertFalse(ProfanityFilter.isClean("poo"));
		// A character outside the allowed set.
		assertFalse(ProfanityFilter.isClean("me@home"));
		// Only f, u, c and k, all four used: refused; without all four it passes.
		assertFalse(ProfanityFilter.isClean("kcuf"));
		assertTrue(ProfanityFilter.isClean("cuff"));
	}

	@Test
	public void labelIsCutAt33AndAnotherSpellingPicksItsFlag() {
		// 28 characters pad to 34: 30 kept, then "...".
		assertEquals("      Netherlands - Mon, Jan 1...", TextUtils.truncateLabel("Netherlands - Mon, Jan 1, 20"));
		assertEquals("brazilFlag", ((Named) TextUtils.flagForCountry("Brasil")).name);
	}
}
