package unnamed;

import com.veltenia.brochure.MIDlet;

public final class RssImageCell extends Cell {
	
	private PageScreen page;
	private String feedId;
	private int index;

	public RssImageCell(PageScreen page, String feedId, int index) {
		super(null);
		this.page = page;
		this.feedId = feedId;
		this.index = index;
	}
	
	/**
	 * Returns null unless an entry has a URL longer than two characters and the page
	 * shows feed images. A failed fetch is logged and also yields null.
	 */
	public Bitmap getBitmap() {
		Slots slots;
		Entry entry;
		if ((slots = page.fetchNews(feedId)) != null
				&& (entry = slots.get(index)) != null 
				&& entry.imageUrl != null
				&& entry.imageUrl.length() > 2) {
			if (page.showsFeedImages()) {
				try {
					MIDlet.feedImageRequested = true;
					return page.fetchImage(feedId, entry.imageUrl, 40);					
				} catch (Throwable t) {
					GameMidlet.log("RssImageCell.getImage : "+feedId);
				}	
			}
		}
		return null;
	}
}
