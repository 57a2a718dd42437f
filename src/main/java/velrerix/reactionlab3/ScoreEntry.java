package velrerix.reactionlab3;

/*Score entry class*/
public final class ScoreEntry {
	final BoardBase owner;
	
	public int score = 0;
	public boolean validScore = false;
	public String user = "";

	/**
	 * The final state is score 0, user set to label and validScore set to halfSpeed. Only the last
	 * assignments matter.
	 */
	public ScoreEntry(BoardBase board, String label, boolean halfSpeed) {
		owner = board;
		score = 0;
		validScore = false;
		user = "";
		score = 0;
		user = label;
		validScore = halfSpeed;
	}
}
