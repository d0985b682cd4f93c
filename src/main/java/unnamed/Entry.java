/*
 * Holds a news item's title, text, link and image address, each fixed once the constructor sets
 * it.
 */
package unnamed;

/**
 * One item of a news feed
 */
public final class Entry {

	public final String title;
	public final String text;
	public final String link;
	public final String imageUrl;

	public Entry(String title, String text, String link, String imageUrl) {
		this.title = title;
		this.text = text;
		this.link = link;
		this.imageUrl = imageUrl;
	}
}
