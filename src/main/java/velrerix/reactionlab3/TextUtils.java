/*
 * Stateless display helpers: one pads a label and caps its length with an ellipsis, the other
 * turns a free-text country name into one of the flag images stored in Images.
 */
package velrerix.reactionlab3;

import velrerix.graphics.Image;

/**
 * Small static helper class used for text ellipsis and country-flag lookup.
 */
public final class TextUtils {

	// Pads the label and cuts it to 30 characters plus "..." if it gets longer than 33.
	public static String truncateLabel(String label) {
		// The limit applies after six spaces are added. A 27-character label pads to 33 and is
		// kept whole. A 28-character label pads to 34 and becomes the spaces, its first 24
		// characters and '...', 33 in all. A null label becomes the text null.
		String padded = "      " + label;
		return padded.length() > 33 ? padded.substring(0, 30) + "..." : padded;
	}

	// Maps a country name to its flag image, or defaultFlag if it is unknown.
	public static Image flagForCountry(String country) {
		// Only outer whitespace is removed and matching stays case-sensitive, so 'usa' falls
		// through to defaultFlag; a null name throws here.
		String name = country.trim();
		// Tests run in order and the first prefix match wins; because they are prefixes, a name
		// such as 'Canada West' still matches.
		if (name.startsWith("USA")) return Images.usaFlag;
		if (name.startsWith("UK") || name.startsWith("Great Britain") || name.startsWith("Britain")) return Images.ukFlag;
		if (name.startsWith("Canada")) return Images.canadaFlag;
		if (name.startsWith("Australia")) return Images.australiaFlag;
		if (name.startsWith("Sweden")) return Images.swedenFlag;
		if (name.startsWith("Italy")) return Images.italyFlag;
		if (name.startsWith("Netherlands")) return Images.netherlandsFlag;
		if (name.startsWith("Czech Republic")) return Images.czechFlag;
		if (name.startsWith("Brazil") || name.startsWith("Brasil")) return Images.brazilFlag;
		if (name.startsWith("Russia")) return Images.russiaFlag;
		if (name.startsWith("India")) return Images.indiaFlag;
		if (name.startsWith("France")) return Images.franceFlag;
		if (name.startsWith("Norway")) return Images.norwayFlag;
		if (name.startsWith("Finland")) return Images.finlandFlag;
		// Longer forms are listed separately only where they do not begin with the short name, as
		// 'Republic of China' does not begin with 'China'.
		if (name.startsWith("China") || name.startsWith("People's Republic of China") || name.startsWith("Republic of China")) return Images.chinaFlag;
		if (name.startsWith("Greece")) return Images.greeceFlag;
		if (name.startsWith("Belgium")) return Images.belgiumFlag;
		if (name.startsWith("South Korea") || name.startsWith("Republic of Korea") || name.startsWith("The Republic of Korea")) return Images.koreaFlag;
		if (name.startsWith("Japan")) return Images.japanFlag;
		if (name.startsWith("Holy See") || name.startsWith("Vatican")) return Images.vaticanFlag;
		if (name.startsWith("Germany") || name.startsWith("Deutschland")) return Images.germanyFlag;
		if (name.startsWith("Israel")) return Images.israelFlag;
		if (name.startsWith("Switzerland")) return Images.switzerlandFlag;
		if (name.startsWith("Mexico") || name.startsWith("United Mexican States")) return Images.mexicoFlag;
		if (name.startsWith("Jamaica")) return Images.jamaicaFlag;
		if (name.startsWith("Spain") || name.startsWith("Kingdom of Spain") || name.startsWith("The Kingdom of Spain")) return Images.spainFlag;
		if (name.startsWith("Cuba") || name.startsWith("The Republic of Cuba") || name.startsWith("Republic of Cuba")) return Images.cubaFlag;
		if (name.startsWith("Turkey") || name.startsWith("Republic of Turkey") || name.startsWith("The Republic of Turkey")) return Images.turkeyFlag;
		if (name.startsWith("Indonesia") || name.startsWith("Republic of Indonesia") || name.startsWith("the Republic of Indonesia")) return Images.indonesiaFlag;
		return Images.defaultFlag;
	}
}
