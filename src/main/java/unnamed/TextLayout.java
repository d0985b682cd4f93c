package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A header animation: frames shown in turn, each for its delay in ms.
 */
public final class TextLayout implements TickListener {
	public Graphics graphics;
	public int x, y, width, height;
	private Bitmap[] frames;
	private int[] delays;
	private int frame = 0;
	private long nextTime = 0L;

	public TextLayout(Bitmap[] frames, int[] delays) {
		this.frames = frames;
		this.delays = delays;
	}

	/**
	 * The current frame; callers read its height.
	 */
	public Bitmap currentFrame() {
		return frames[frame];
	}

	/**
	 * The frames carry their own colours; the header band behind them is painted by the caller.
	 */
	public void setStyle(CellStyle style) {
	}

	/**
	 * Draws the current frame centred across the width, top at y.
	 */
	public void render() {
		frames[frame].draw(graphics, x + width / 2, y, Graphics.HCENTER | Graphics.TOP);
	}

	public long getNextTickTime() {
		long now = System.currentTimeMillis();
		if (now >= nextTime) {
			if (nextTime != 0L && frames.length > 1) {
				frame = (frame + 1) % frames.length;
				GameMidlet.refreshScreen();
			}
			nextTime = now + delays[frame];
		}
		return nextTime;
	}
}
