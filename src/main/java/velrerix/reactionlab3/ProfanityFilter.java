/*
 * Decides whether user text may be shown by testing its lowercase form in a fixed order. A listed
 * substring anywhere fails it, and so does an exact match to a short word. Any character outside
 * an allow list fails it too, as does text made only of f, u, c and k that uses all four letters.
 * Only text that passes every test returns true.
 */
package velrerix.reactionlab3;

/**
 * Filters profanity.
 */
public final class ProfanityFilter {

	/**
	 * Matched with contains, so the leading or trailing spaces on a few entries limit them to word
	 * edges inside longer text. '^' is also in allowedChars, but this list is checked first and
	 * rejects it.
	 */
	private static final String[] badWords = {
			"\n",
			"\r",
			"\0",
			"^",
			"|",
			"~",
			"\\",
			"\"",
			"mmmmmm",
			"wwwwww",
			"anal",
			"anus",
			" ass ",
			"ballsack",
			"balls",
			"bitch",
			"blowjob",
			"blow job",
			"boner",
			"boob",
			"butt",
			"clitoris",
			"cock",
			"crap",
			" coon",
			"coon ",
			"cunt",
			"dick",
			"dildo",
			"dyke",
			"fag",
			"fuck",
			"f u c k",
			"fuk",
			"fucck",
			"fuccck",
			"fuuck",
			"f uck",
			"fu ck",
			"fuc k",
			"fu c k",
			"fùck",
			"fück",
			"fûck",
			"fúck",
			"fuuuck",
			"fuucck",
			"fuuucck",
			"fuuucck",
			"goddamn",
			"jizz",
			"labia",
			"nigger",
			"nigg",
			"nigga",
			"penis",
			"piss",
			"poo ",
			"poop",
			" poo",
			"pube ",
			" pube",
			"pussy",
			"queer",
			"scrotum",
			"sex",
			"shit",
			" s hit",
			"sh1t",
			"slut",
			"titty",
			" tit",
			"tit ",
			"turd",
			"vagina",
			"whore",
			"wtf",
			"douche",
			"merde",
			"masturbate",
			"jack off",
			"jerk off",
			" cum",
			"cum ",
			"blumpkin",
			" bong",
			"bong ",
			"motherfucker",
			"sperm",
			"semen",
			" bj",
			"bj ",
			"pubic",
			".com",
			"www.",
			"http://",
			".ca",
			".net",
			".biz",
			".org",
			"dot com",
			"dot net",
    " hell ",
    "marijuana",
    "porn",
			"n i g g",
			"f*ck", "fu*k", "f**ck", "f**k"
	};
	
	/**
	 * These words are too short to match safely as substrings, so they fail only when they are the
	 * whole text: 'poo' alone is rejected, while 'pool' passes.
	 */
	private static final String[] exactBadWords = {
			"poo",
			"coon",
			"pube",
			"s hit",
			"tit",
			"cum",
			"bong",
			"bj",
    "hell",
			"vag",
    "ass"
	};
	
	/**
	 * Any character not listed here, such as an accented letter, a tab or '@', fails the text.
	 */
	private static char[] allowedChars = {
			'a',
			'b',
			'c',
			'd',
			'e',
			'f',
			'g',
			'h',
			'i',
			'j',
			'k',
			'l',
			'm',
			'n',
			'o',
			'p',
			'q',
			'r',
			's',
			't',
			'u',
			'v',
			'w',
			'x',
			'y',
			'z',
			'1',
			'2',
			'3',
			'4',
			'5',
			'6',
			'7',
			'8',
			'9',
			'0',
			' ',
			'-',
			'.',
			',',
			'!',
			'?',
			':',
			'#',
			'%',
			'&',
			'\'',
			';',
			'/',
			'+',
			'<',
			'>',
			'=',
			'*',
			'^',
			'_',
			'`',
			'´',
			'(',
			')'
	};

	/**
	 * Checks a string for profanity.
	 * @param toCheck The string to check.
	 * @return true if the string is clean; false if the string has profanity.
	 */
	public static boolean isClean(String toCheck) {
		// A null argument throws here. Lowercasing first makes every later test ignore case.
		String toCheckLowercase = toCheck.toLowerCase();
		
		// First check the bad words
		for (String s : ProfanityFilter.badWords) {
			if (toCheckLowercase.contains(s)) {
				return false;
			}
		}
		
		// Then check the bad strings that only count when the string is exactly that string
		for (String s : ProfanityFilter.exactBadWords) {
			if (toCheckLowercase.equals(s)) {
				return false;
			}
		}
		
		// Check for strings made only of the letters f, u, c and k
		boolean onlyFuckLetters = false,
				possF = false, possU = false, possC = false, possK = false;
		// onlyFuckLetters ends true only if every character is f, u, c or k, because any other
		// character clears it and breaks the loop; empty text leaves it false. Example: 'ckuf'
		// sets all four flags and is rejected, while 'cuff' has no k and passes this test.
		for (int i=0; i<toCheckLowercase.length(); i++) {
			if (toCheckLowercase.charAt(i) == 'f') possF = true; else if (
					toCheckLowercase.charAt(i) == 'u') possU = true; else if (
							toCheckLowercase.charAt(i) == 'c') possC = true; else if (
									toCheckLowercase.charAt(i) == 'k') possK = true; else {
										onlyFuckLetters = false;
										break;
									}
			onlyFuckLetters = true;
		}
		
		// Then check all the allowed characters
		for (int i=0; i<toCheckLowercase.length(); i++) {
			boolean good = false;
			for (char c : ProfanityFilter.allowedChars) {
				if (toCheckLowercase.charAt(i) == c) {
					good = true;
					break;
				}
			}
			if (!good) {
				return false;
			}
		}

		if (onlyFuckLetters && possF && possU && possC && possK) return false;
		return true;
	}
}
