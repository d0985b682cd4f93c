package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * TextFont backed by a platform Font. The vertical extents come from rendering a sample string
 * offscreen and scanning its pixels.
 */
public final class LcdFontRenderer extends TextFont
{
	private int inkTop;
	private Font font;

	public LcdFontRenderer(Font font, int glyphHeight, int color, int leading)
	{
		super(glyphHeight, color, leading);
		// The measured metrics replace the height passed to super.
		measureMetrics(font);
	}

	private LcdFontRenderer(LcdFontRenderer source, int color)
	{
		super(source.height, color, source.leading);
		this.font = source.font;
		inkTop = source.inkTop;
	}

	public final void drawString(Graphics graphics, String text, int x,
			int y, int anchor)
	{
		graphics.setFont(font);

		// MIDP drawString does not accept VCENTER, and here BOTTOM is resolved from the measured
		// height. Both are turned into TOP by moving y.
		if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM)
		{
			y -= height;
			anchor -= Graphics.BOTTOM;
			anchor += Graphics.TOP;
		}
		if ((anchor & Graphics.VCENTER) == Graphics.VCENTER)
		{
			anchor -= Graphics.VCENTER;
			anchor += Graphics.TOP;
			y -= height / 2;
		}

		graphics.setColor(color);
		graphics.drawString(text, x, y - inkTop, anchor);
	}

	private void measureMetrics(Font font)
	{
		this.font = font;
		String referenceString = "@p\u00c3\u0192\u00ef\u00bf\u00bd"; // used to define the
		// 1st line of glyphs
		// for (measuring the baseline)
		Image fontSample;
		// The image is three font heights tall and the text is drawn one font height down, leaving
		// blank rows above and below the ink.
		Graphics g = (fontSample = Image.createImage(
				font.stringWidth(referenceString), font.getHeight() * 3))
				.getGraphics();
		int[] pixelRow = new int[fontSample.getWidth()];
		g.setFont(font);
		g.setColor(0xffffff);

		g.fillRect(0, 0, fontSample.getWidth(), fontSample.getHeight());
		// White is read back rather than assumed, so the comparison uses whatever value the device
		// stores for it.
		fontSample.getRGB(pixelRow, 0, fontSample.getWidth(), 0, 0,
				fontSample.getWidth(), 1);

		int backgroundColor = pixelRow[0];
		int y = 0;
		g.setColor(0);

		int top = font.getHeight();
		g.drawString(referenceString, 0, top, Graphics.TOP | Graphics.LEFT);
		boolean needTop = true;

		/*
		 * Locate the top pixel
		 */
		for (y = 0; (needTop) && (y < fontSample.getHeight()); y++)
		{
			fontSample.getRGB(pixelRow, 0, fontSample.getWidth(), 0, y,
					fontSample.getWidth(), 1);

			for (int x = 0; x < pixelRow.length; x++)
			{
				if (pixelRow[x] != backgroundColor)
				{
					needTop = false;
					break;
				}
			}
		}

		// y stops one past the first ink row. With font height 12 and ink from row 14, y is 15 and
		// inkTop is 3.
		inkTop = y - font.getHeight();

		boolean needBottom = true;

		/*
		 * Locate the bottom pixel
		 */
		for (y = 0; (needBottom) && (y < fontSample.getHeight()); y++)
		{
			fontSample.getRGB(pixelRow, 0, fontSample.getWidth(), 0,
					fontSample.getHeight() - (y + 1), fontSample.getWidth(), 1);

			for (int x = 0; x < pixelRow.length; x++)
			{
				if (pixelRow[x] != backgroundColor)
				{
					needBottom = false;
					break;
				}
			}

		}

		// Offset of the last ink row from the drawn top. With ink ending at row 22 in a 36-row
		// image, y is 14 and inkBottom is 10.
		int inkBottom = 2 * font.getHeight() - y;
		int span = inkBottom - inkTop;
		int adjust = span / 10;
		// The extents are widened by a tenth of the span, at least 1 below and 2 above. In the
		// example above the span is 7, which gives inkBottom 11, inkTop 1 and height 10.
		inkBottom += Math.max(adjust, 1);
		inkTop -= Math.max(adjust, 2);

		height = inkBottom - inkTop;
	}

	public final int stringWidth(String s)
	{
		return font.stringWidth(s);
	}

	public final LcdFontRenderer withColor(int color)
	{
		// The copy reuses this font's measured metrics without rendering again.
		return new LcdFontRenderer(this, color);
	}
}
