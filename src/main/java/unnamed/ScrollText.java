/*
 * Shows wrapped text in a window of visibleLines lines and scrolls it one line at a time. setText
 * turns "<br>" into newlines, wraps the text to textWidth and decides whether it overflows. scroll
 * moves scrollOffset within its limits and updates which arrows show. paint clips to the window,
 * draws the text shifted by scrollOffset and adds the arrows. setText has to run before paint,
 * because it creates the layout and sets lineHeight.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollText {
	private int padding = 10;
	/**
	 * Computed per instance from a 240 px width and GameUi.totalBorder: 240 - 2*(6+10) = 208 with
	 * the defaults.
	 */
	public int textWidth = (240 - (2 * (GameUi.totalBorder + this.padding)));
	private int visibleLines = 8;
	private TextArea layout;
	private int lineHeight = 0;
	public int scrollOffset = 0;
	private GameCanvas display; 
	private Sprite2 [] arrowImages;
	private boolean showTopArrow;
	private boolean showBottomArrow;
	private boolean overflowing = false;

	public ScrollText(GameCanvas arg) {
		reset();
		this.display = arg;
	}

	public final void reset() {
		this.scrollOffset = 0;
		this.overflowing = false;		
	}
	
	public final void paint(Graphics g, int y)  {
		int totalHeight = this.lineHeight * this.visibleLines;
		// The window is centred horizontally on GameCanvas.mapWidth, and is moved down by
		// GameUi.offsetY when pagesShown is false.
		int x = GameCanvas.mapWidth - (this.textWidth >> 1);
		if(!GameUi.pagesShown) {
			y = GameUi.offsetY + y;
		}
		g.setClip(x, y, this.textWidth, this.lineHeight * this.visibleLines);
		this.layout.paint(g, GameCanvas.mapWidth - (this.textWidth >> 1), y + this.scrollOffset, 4);
		if(this.showTopArrow) {
			drawArrow(g, 0, GameCanvas.mapWidth, y + 2, true);
		}
		if(this.showBottomArrow) {
			drawArrow(g, 1, GameCanvas.mapWidth, y - 1 + totalHeight, false);
		}
	}
	
	/**
	 * scrollOffset is left as it was; reset returns the text to the top.
	 */
	public final void setText(String arg, int arg2)  {
		this.visibleLines = arg2;
		if(this.layout == null) {
			this.layout = new TextArea(this.display);
		} else {
			this.layout.reset();
		}
		
		this.display.setFont(GameCanvas.spriteSetB);
		this.lineHeight = this.display.lineHeight();
		StringBuffer stringbuffer;
		TextTable.replace(stringbuffer = new StringBuffer(arg), "<br>", "\n");
		this.layout.layout(stringbuffer.toString(), this.textWidth);
		// Overflow means more wrapped lines than visibleLines; only then can scroll move, and at
		// first only the bottom arrow shows.
		if(this.lineHeight * this.layout.getLineCount() > this.lineHeight * this.visibleLines)  {
			this.overflowing = true;
			this.showTopArrow = false;
			this.showBottomArrow = true;
		} else {	
			this.overflowing = false;
			this.showTopArrow = false;
			this.showBottomArrow = false;
		}
	}
	
	/**
	 * true moves one line toward the start and stops at 0; false moves one line toward the end and
	 * stops at -(lineCount - visibleLines) * lineHeight. With 12 lines, 8 visible and 16 px lines
	 * the limit is -64, reached after four steps, which hides the bottom arrow.
	 */
	public final void scroll(boolean flag) {
		if(!this.overflowing) {
			return;
		}
		if (flag)  {
			this.scrollOffset += this.lineHeight;
			if(this.scrollOffset >= 0)  {
				this.scrollOffset = 0;
				
				this.showBottomArrow = true;
				this.showTopArrow = false;
			} else {
				this.showTopArrow = true;
				this.showBottomArrow = true;
			}
		} else {
			this.scrollOffset -= this.lineHeight;
			if(this.scrollOffset <= -(this.lineHeight * (this.layout.getLineCount() - this.visibleLines))) {
				this.showBottomArrow = false;
				this.showTopArrow = true;
				this.scrollOffset = -(this.lineHeight * (this.layout.getLineCount() - this.visibleLines));
			} else {
				this.showTopArrow = true;
				this.showBottomArrow = true;
			}
		}
	}
	
	/**
	 * Arrow sprites load on first use. Each arrow sets its own clip ending at x; the top arrow
	 * sits two sprite heights above y and the bottom one a sprite height below it.
	 */
	private void drawArrow(Graphics g, int index, int x, int y, boolean toTop)  
	{
		if (this.arrowImages == null)  {
			this.arrowImages = SpriteLoader.loadSprites(2048);
		}
		if(toTop) {
			g.setClip(x - arrowImages[index].getSpriteWidth(), y - (arrowImages[index].getSpriteHeight() << 1), arrowImages[index].getSpriteWidth(), arrowImages[index].getSpriteHeight());
			arrowImages[index].draw(g, x - arrowImages[index].getSpriteWidth(), y - (arrowImages[index].getSpriteHeight() << 1));
		} else {
			g.setClip(x - arrowImages[index].getSpriteWidth(), y + arrowImages[index].getSpriteHeight(), arrowImages[index].getSpriteWidth(), arrowImages[index].getSpriteHeight());
			arrowImages[index].draw(g, x - arrowImages[index].getSpriteWidth(), y + arrowImages[index].getSpriteHeight());
		}
	}
	
}
