package unnamed;

import com.veltenia.brochure.MIDlet;

public final class RssImageCell extends Cell {
	
	private PageScreen source;
	private String imageKey;
	private int imageIndex;

	public RssImageCell(PageScreen source, String imageKey, int imageIndex) {
		super(null);
		this.source = source;
		this.imageKey = imageKey;
		this.imageIndex = imageIndex;
	}
	
	/**
	 * Returns null unless an entry has a URL longer than two characters and the source is
	 * centered. A failed fetch is logged and also yields null.
	 */
	public Bitmap getBitmap() {
		Slots s;
		Entry e;
		if ((s = source.fetchNews(imageKey)) != null
				&& (e = s.get(imageIndex)) != null 
				&& e.imageUrl != null
				&& e.imageUrl.length() > 2) {
			if (source.showsFeedImages()) {
				try {
					MIDlet.feedImageRequested = true;
					return source.fetchImage(imageKey, e.imageUrl, 40);					
				} catch (Throwable t) {
					GameMidlet.log("RssImageCell.getImage : "+imageKey);
				}	
			}
		}
		return null;
	}
}
