package unnamed;

/**
 * One entry of a section: its rows ({type, a, b}, see ContentPanel) and its link
 */
public final class Element {

	public String[][] rows;
	public String action;
	public String body;
	public int id;
	public boolean text;
	public boolean compactImages;
	public int weight;

	public Element(String[][] rows, String action, String body, int id, boolean text, boolean compactImages, int weight) {
		this.rows = rows;
		this.action = action;
		this.body = body;
		this.id = id;
		this.text = text;
		this.compactImages = compactImages;
		this.weight = weight;
	}
}
