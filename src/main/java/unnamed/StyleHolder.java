package unnamed;

public final class StyleHolder {
	public int index = 0;
	public int x; 
	public int y;
	public CellStyle style;
	public int speed;
	public boolean dragging;
	
	/**
	 * Takes a snapshot: later changes to the style don't move x or y.
	 */
	public StyleHolder(CellStyle style) {
		this.x = style.getTextColor(false);
		this.y = style.getTextColor(true);
		this.speed = 4;
		this.style = style;
		this.dragging = false;
	}
}
