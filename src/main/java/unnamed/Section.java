package unnamed;

/**
 * Represents a section in a menu
 */
public final class Section {
	
	public Element[] items;
	public String id;
	public String title;
	public String headerImage;
	public boolean selected = false;
	public String link = "";
	public String subtitle = "";
	public int textSize = 12;
	
	public Style style;
	
	private Section(boolean selected, String link, String title, String id, String headerImage, boolean itemsType, Element[] items, int textSize) {
		this.title = title;
		this.id = id;
		// items and every element in it must be non-null, each with a non-null rows array.
		filterItems(items);
		this.headerImage = headerImage;
		this.selected = selected;
		this.link = link;
		this.textSize = textSize;
	}
	
	public Section(boolean selected, String link, String title, String id, String headerImage, boolean itemsType, Element[] items, Style style, String subtitle, int textSize) {
		this(selected, link, title, id, headerImage, itemsType, items, textSize);
		this.style = style;
	}
	
	/**
	 * Keeps only the elements that have rows
	 */
	private void filterItems(Element[] elements) {
		// Two passes: count first to size the array exactly, then copy in the original order. An
		// empty input gives an empty array.
		int count = 0;
		for (int i = 0; i < elements.length; i++) {
			if (elements[i].rows.length > 0) {
				count++;
			}
		}
		this.items = new Element[count];
		int j = 0;
		for (int i = 0; i < elements.length; i++) {
			if (elements[i].rows.length > 0) {
				this.items[j++] = elements[i];
			}
		}
	}
}
