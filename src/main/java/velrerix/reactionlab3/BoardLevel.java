package velrerix.reactionlab3;

/**
 * A reaction the player can discover. value is 0 until the reaction is first found, then 1, and
 * from there it counts the frames of the banner that announces it. label is the hint shown before,
 * and description, where it is not empty, the hint shown once revealed.
 */
public final class BoardLevel {
	public int value = 0;
	public final String title;
	public final String label;
	public final String description;

	public BoardLevel(String title, String label, String description) {
		this.title = title;
		this.label = label;
		this.description = description;
	}
}
