package unnamed;

import com.veltenia.brochure.MIDlet;

import javax.microedition.lcdui.Graphics;

/**
 * Shows one entry of a news feed, its title in bold above its text, and gives its panel the
 * entry's link. It is empty until the feed arrives.
 */
public final class RssFeedItem extends Widget {

	private final PageScreen page;
	private final ContentPanel panel;
	private final String feedId;
	private final int index;

	/**
	 * The width the text wraps to, from the last layout
	 */
	private int textWidth;

	public RssFeedItem(PageScreen page, ContentPanel panel, String feedId, int index) {
		this.page = page;
		this.panel = panel;
		this.feedId = feedId;
		this.index = index;
	}

	/**
	 * Returns the entry as markup and hands its link to the panel, or returns null while the
	 * feed has no such entry.
	 */
	private String markup() {
		Slots slots = page.fetchNews(feedId);
		Entry entry;
		if (slots == null || (entry = slots.get(index)) == null) {
			return null;
		}
		panel.action = entry.link;
		return "<b>" + entry.title + "</b><br>" + entry.text;
	}

	/**
	 * The text takes all the width it is given.
	 */
	public int getPreferredWidth() {
		return GameMidlet.getScreenWidth();
	}

	/**
	 * Marks the page as a feed page for ContentPanel's background, which it paints after the
	 * layout, and keeps the width left for the text.
	 */
	public int measure(Container parent, int availableWidth) {
		MIDlet.lastContentKind = "rss";
		int size = super.measure(parent, availableWidth);
		textWidth = size - insetLeft - insetRight;
		return size;
	}

	public int getPreferredHeight() {
		String text = markup();
		if (text == null) {
			return 0;
		}
		return TextWidthCache.measureText(text, textWidth, getStyleOfParent());
	}

	public void paintContent(Container parent, Graphics g, boolean focused,
			int x, int width, int y, int height, int itemIndex) {
		String text = markup();
		if (text != null) {
			TextWidthCache.drawText(g, text, x, y, width, 0, getStyleOfParent(), focused);
		}
	}
}
