package unnamed;

/**
 * Names a laid-out text: the text, the CellStyle it is drawn with and the width it wraps to
 */
public final class CacheKey {

	public String text;
	public CellStyle style;
	public int width;
	public CacheEntry entry;

	public CacheKey(String text, CellStyle style, int width) {
		this.text = text;
		this.style = style;
		this.width = width;
	}

	public boolean equals(Object o) {
		CacheKey key = (CacheKey) o;
		return key.width == width && key.style == style && key.text.equals(text);
	}
}
