package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A cell that displays a set of images in turn
 */
public final class Carousel extends Cell implements TickListener {
	
	/**
	 * The set of images to show in turn
	 */
	private Cell[] frames;
	
	/**
	 * The current frame index
	 */
	private int index = 0;
	
	/**
	 * The time in milliseconds to show each frame
	 */
	private int[] delays;
	
	/**
	 * Creates a Carousel cell
	 */
	public Carousel(Cell[] frames, int[] delays) {
		index = 0;
		this.frames = frames;
		this.delays = delays;
		// Registers with whichever screen is current at construction time.
		GameMidlet.getCurrentScreen().addTickListener(this);
	}
	
	/**
	 * Creates a Carousel cell
	 */
	public Carousel() {
	}

	/**
	 * Paints the images
	 */
	public final void paintContent(Container parent, Graphics g, boolean focused, int x, int width, int y, int height, int itemIndex) {
		if (getBitmap() == null) {
			return;
		}
		Painter.pushClip(g, x, y, width, height);
		getBitmap().draw(g, x, y, Graphics.TOP | Graphics.LEFT);
		Painter.popClip(g);
	}
	
	/**
	 * Returns the current frame's bitmap
	 */
	public final Bitmap getBitmap() {
		// Delegates to the current frame cell, so nested cells can supply the bitmap.
		return frames[index].getBitmap();
	}
	
	/**
	 * Returns the width of the current image
	 */
	public final int getPreferredWidth() {
		if (getBitmap() != null) {
			return getBitmap().getWidth();
		}
		return 0;
	}
	
	/**
	 * Returns the height of the current image
	 */
	public final int getPreferredHeight() {
		if (getBitmap() != null) {
			return getBitmap().getHeight();
		}
		return 0;
	}
	
	/**
	 * Advances to the next frame and returns the time of the following change
	 */
	public final long getNextTickTime() {
		long now = System.currentTimeMillis();
		// The index wraps, and the returned delay belongs to the newly shown frame. Example: 3
		// frames at index 2 go to 0, returning now + delays[0]. delays needs at least as many
		// entries as frames.
		index++;
		index %= frames.length;
		GameMidlet.refreshScreen();
		return now + delays[index];
	}
	
	/**
	 * Starts ticking again
	 */
	public final void onLaidOut() {
		super.onLaidOut();
		// Registers again here; onHide removes the listener, so these two calls are paired.
		GameMidlet.getCurrentScreen().addTickListener(this);
	}
	
	/**
	 * Stops ticking
	 */
	public final void onHide() {
		super.onHide();
		GameMidlet.getCurrentScreen().removeTickListener(this);
	}
}
