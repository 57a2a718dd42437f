package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;
import velrerix.graphics.Image;

/**
 * The text rules sharing rests on: ProfanityFilter on the description, TextUtils on the label a
 * shared line carries (its padding and cut, and the flag its country picks). Plain Java, so no
 * game is started.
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

	private static String flag(String label) {
		return ((Named) TextUtils.flagForCountry(label)).name;
	}

	@Test
	public void descriptionCannotCarryTheLineDelimiters() {
		// "^^" splits label and description, "|" the cells, "~/ /~" the id, "\n" the lines; a lone
		// "^" typed in the dialog arrives as "^^".
		for (String s : new String[] {"a^^b", "^^", "a|1", "~/id=x/~", "two\nlines", "back\\slash", "say \"hi\""})
			assertFalse(s, ProfanityFilter.isClean(s));
		// Characters outside the allowed set are refused; the allowed punctuation passes.
		for (String s : new String[] {"café", "me@home", "tab\there"}) assertFalse(s, ProfanityFilter.isClean(s));
		assertTrue(ProfanityFilter.isClean("Lava & ice: 2+2=4 (wow)!"));
		// Empty passes (the upload stores it as " ").
		assertTrue(ProfanityFilter.isClean(""));
	}

	@Test
	public void wordsAreRefusedAnywhereAtTheirEdgesOrWhole() {
		// Listed words anywhere, in any case; links too.
		for (String s : new String[] {"Holy SHIT", "ShitStorm", "visit www.x", "my site.com"})
			assertFalse(s, ProfanityFilter.isClean(s));
		// Edge-limited entries: the word alone or between spaces, not inside longer words.
		assertFalse(ProfanityFilter.isClean("ass"));
		assertFalse(ProfanityFilter.isClean("big ass rock"));
		assertTrue(ProfanityFilter.isClean("class act"));
		assertFalse(ProfanityFilter.isClean("poo"));
		assertTrue(ProfanityFilter.isClean("pool party"));
		// Only f, u, c and k, all four used: refused; without all four it passes.
		assertFalse(ProfanityFilter.isClean("kcuf"));
		assertTrue(ProfanityFilter.isClean("cuff"));
		assertTrue(ProfanityFilter.isClean("My volcano"));
	}

	@Test
	public void labelIsPaddedAndCutAt33() {
		assertEquals("      USA - Mon, Jan 1, 2024", TextUtils.truncateLabel("USA - Mon, Jan 1, 2024"));
		String l27 = "Netherlands - Mon, Jan 1, 2";
		assertEquals("      " + l27, TextUtils.truncateLabel(l27));
		// One more character: 30 kept, then "...".
		assertEquals("      Netherlands - Mon, Jan 1...", TextUtils.truncateLabel(l27 + "0"));
	}

	@Test
	public void countryPicksItsFlagByPrefix() {
		// The label as the list holds it: padded, with " - date" after the country.
		assertEquals("germanyFlag", flag(TextUtils.truncateLabel("Germany - Mon, Jan 1, 2024")));
		// The short names the upload writes for these three.
		assertEquals("ukFlag", flag("UK - Mon, Jan 1, 2024"));
		assertEquals("usaFlag", flag("USA - Mon, Jan 1, 2024"));
		assertEquals("russiaFlag", flag("Russia - Mon, Jan 1, 2024"));
		// Other spellings of a country.
		assertEquals("germanyFlag", flag("Deutschland"));
		assertEquals("brazilFlag", flag("Brasil"));
		assertEquals("chinaFlag", flag("Republic of China"));
		assertEquals("koreaFlag", flag("The Republic of Korea"));
		assertEquals("vaticanFlag", flag("Vatican City"));
		// Unknown, cut by the upload ("Bosnia & Her..."), wrong case or empty (an empty slot):
		// the default flag.
		assertEquals("defaultFlag", flag("Atlantis - Mon, Jan 1, 2024"));
		assertEquals("defaultFlag", flag("Bosnia & Her... - Mon, Jan 1, 2024"));
		assertEquals("defaultFlag", flag("usa"));
		assertEquals("defaultFlag", flag(""));
	}
}
