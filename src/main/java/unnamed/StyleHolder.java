package unnamed;

public final class StyleHolder {
	public int index = 0;
	public int textColor; 
	public int focusTextColor;
	public CellStyle style;
	public int speed;
	public boolean dragging;
	
	/**
	 * Takes a snapshot: later changes to the style don't change the colours.
	 */
	public StyleHolder(CellStyle style) {
		this.textColor = style.getTextColor(false);
		this.focusTextColor = style.getTextColor(true);
		this.speed = 4;
		this.style = style;
		this.dragging = false;
	}
}
