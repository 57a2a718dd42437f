package velrerix.reactionlab3;

/**
 * One element of the board: its id (the value its cells hold), its colour, its name and
 * description, and the words the element search matches.
 */
public final class BoardCell {
	public final int id;
	public final int color;
	public final String name;
	public final String description;
	public final String tags;

	public BoardCell(int id, int color, String name, String description, String tags) {
		this.id = id;
		this.color = color;
		this.name = name;
		this.description = description;
		this.tags = tags;
	}
}
