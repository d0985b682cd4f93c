package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Loads news feeds and their images from the news service on one background thread. The fetch
 * methods are called while painting: they return what has arrived (or null) at once, queue the
 * load, and the page is refreshed once the queue is done. Each feed and image is loaded once; a
 * failed load is not tried again.
 *
 * A feed is UTF-8 text, one entry per line: title, text, link and image URL, separated by tabs.
 */
public final class NewsFetcher implements Runnable {

	private final ImageCache cache;
	private final String serviceUrl;
	private final GameMidlet midlet;
	/** Feed id to Slots, for the feeds that arrived */
	private final Hashtable feeds = new Hashtable();
	/** Every feed id and image URL ever queued, loaded or failed */
	private final Hashtable requested = new Hashtable();
	/** Queued loads: {key, image URL or null for a feed, Integer size, PageScreen} */
	private final Vector queue = new Vector();
	private Thread worker;

	public NewsFetcher(ImageCache cache, String serviceUrl, GameMidlet midlet) {
		this.cache = cache;
		this.serviceUrl = serviceUrl;
		this.midlet = midlet;
	}

	/**
	 * Returns the feed's entries, or null until they arrive. Every caller passes force false, and
	 * it is not used.
	 */
	public Slots fetch(String feedId, boolean force, PageScreen page, Object unused) {
		request(feedId, null, 0, page);
		return (Slots) feeds.get(feedId);
	}

	/**
	 * Returns the image, scaled to size pixels wide, or null until it arrives.
	 */
	public Bitmap fetch(String feedId, String imageUrl, int size, int unused, PageScreen page, Object unused2) {
		request(imageUrl, imageUrl, size, page);
		return cache.fetch(imageUrl);
	}

	private synchronized void request(String key, String imageUrl, int size, PageScreen page) {
		if (requested.containsKey(key)) {
			return;
		}
		requested.put(key, key);
		queue.addElement(new Object[] { key, imageUrl, new Integer(size), page });
		if (worker == null) {
			worker = new Thread(this);
			worker.start();
		}
	}

	/**
	 * Takes the next load off the queue; with none left the worker ends.
	 */
	private synchronized Object[] next() {
		if (queue.isEmpty()) {
			worker = null;
			return null;
		}
		Object[] job = (Object[]) queue.elementAt(0);
		queue.removeElementAt(0);
		return job;
	}

	public void run() {
		Object[] job;
		boolean loaded = false;
		while ((job = next()) != null) {
			String key = (String) job[0];
			try {
				if (job[1] == null) {
					feeds.put(key, parse(key, download(serviceUrl + "?feed=" + key)));
				} else {
					byte[] data = download(key);
					cache.put(key, new Bitmap(Image.createImage(data, 0, data.length)).scaleTo(((Integer) job[2]).intValue(), 0, 1).image);
				}
				loaded = true;
			} catch (Throwable t) {
				GameMidlet.log("NewsFetcher: " + key + " " + t);
			}
			if (loaded && queue.isEmpty()) {
				loaded = false;
				final PageScreen page = (PageScreen) job[3];
				GameMidlet.display.callSerially(new Runnable() {
					public void run() {
						// Under the UiManager's lock, so no paint or key sees the page half built.
						synchronized (midlet.uiManager) {
							page.refresh();
						}
					}
				});
			}
		}
	}

	private static byte[] download(String url) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try {
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.openInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			connection.close();
		}
	}

	private static Slots parse(String feedId, byte[] data) throws IOException {
		String text = new String(data, "UTF-8");
		Vector entries = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String[] fields = split(text.substring(start, end).trim());
			if (fields != null) {
				entries.addElement(new Entry(fields[0], fields[1], fields[2], fields[3]));
			}
			start = end + 1;
		}
		Entry[] array = new Entry[entries.size()];
		entries.copyInto(array);
		return new Slots(feedId, array);
	}

	/**
	 * Splits a line at its tabs into four fields, or returns null when it has fewer.
	 */
	private static String[] split(String line) {
		String[] fields = new String[4];
		int start = 0;
		for (int i = 0; i < 3; i++) {
			int tab = line.indexOf('\t', start);
			if (tab < 0) {
				return null;
			}
			fields[i] = line.substring(start, tab);
			start = tab + 1;
		}
		fields[3] = line.substring(start);
		return fields;
	}
}
