package velrerix.reactionlab3;

/*Score entry class*/
public final class ScoreEntry {
	final BoardBase owner;
	
	public int score = 0;
	public boolean validScore = false;
	public String user = "";

	/**
	 * The final state is score 0, user set to szName and validScore set to bValid. Only the last
	 * assignments matter.
	 */
	public ScoreEntry(BoardBase poHUAScreen, String szName, boolean bValid) {
		owner = poHUAScreen;
		score = 0;
		validScore = false;
		user = "";
		score = 0;
		user = szName;
		validScore = bValid;
	}
}
