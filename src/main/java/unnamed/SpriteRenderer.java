/*
 * Draws to a Graphics. drawColored resets the clip to the size given at construction, then fills
 * or outlines one rectangle in one colour; drawSprite copies a source region of a sprite's image
 * anchored at its top-left.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteRenderer
{
	private int clipWidth;
	private int clipHeight;

	public SpriteRenderer(int width, int height)
	{
		this.clipWidth = width;
		this.clipHeight = height;
	}

	public final void drawColored(Graphics graphics, int x1, int y1, int x2, int y2, int color, boolean useAlpha)
	{
		graphics.setColor(color);
		graphics.setClip(0, 0, this.clipWidth, this.clipHeight);
		if(useAlpha)
		{
			int alpha;
			// Alpha is the colour's top byte; 255 takes the plain fill and anything lower the
			// blended fill.
			if((alpha = color >>> 24) == 255)
			{
				FontRenderer.fillRect(graphics, x1, y1, x2, y2);
			} else
			{
				FontRenderer.fillAlphaRect(graphics, x1, y1, x2, y2, alpha);
			}
		} else
		{
			FontRenderer.drawRect(graphics, x1, y1, x2, y2);
		}
	}

	public static void drawSprite(Graphics g, Sprite sprite, int x, int y, int sx, int sy, int sw, int sh, int f)
	{
		g.drawRegion(sprite.image, sx, sy, sw, sh, f, x, y, 20);
	}
}
