/*
 * Holds the screen size and layout values that the menu screens share, as statics, and draws the
 * common UI pieces from them. These pieces are a bubble panel with a growing bar, two labelled
 * boxes in the bottom corners, a framed message panel that slides in from the right while a
 * two-frame icon blinks above its text, a centred panel, and a three-layer dialog frame. The
 * constructor and initLayout derive layout values from screenWidth and screenHeight, so those must
 * hold the real size before either runs. drawFrame relies on the dialog box that initLayout
 * computes. drawMenuPanel advances its slide and blink counters on every call, so each call is one
 * animation frame; resetAnimation restarts the slide.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import main.GameMIDlet;

public final class GameUi {

	/**
	 * Screen size in pixels, read by the constructor, initLayout, the draw methods here and
	 * SplashScreen; nothing in this class assigns these fields.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public SoundManager sound;
	private GameCanvas canvas;
	public static boolean debugMode;
    public static byte modeSingle = 0x01;
    public static byte modeDouble = 0x02;
    public static byte modeTriple = 0x03; 
    public static SpriteRenderer renderer;
    public static FrameTimer frameTimer;
    /**
     * Read by drawBottomButtons, where the value 1 forces the normal fill colour; SplashScreen
     * sets it to 2 when leaving its title state.
     */
    public static int dialogState = 0;
    public static int gap = 10;
    public static int layoutMode = 4;
    private static Random random = new Random();
	public static boolean pagesShown;
	public static byte mode;
	public static int rows = 3;
	public static int counter = 0;
	public static int fillColor = -4287918;
	public static int highlightColor = -4831999;	
	/**
	 * Extra downward shift for the bubble panel on 360-wide screens; it becomes 35 once a 360x400
	 * screen is drawn and is never set back to 0 here.
	 */
	private int topOffset = 0;
	public static int rowHeight = 25;
	public int paddingTop = 3;
	public int baseY = 43;
	public static int cornerSize = 8;
	public static int borderWidth = 4;
	public static int shadowWidth = 2;
	/**
	 * Computed once when the class is initialised (4 + 2 = 6); later changes to borderWidth or
	 * shadowWidth do not update it. ScrollText reads it when it is constructed.
	 */
	public static int totalBorder = borderWidth + shadowWidth;
	public static int buttonHeight = 40;
	public static int strokeColor = -11783660, outlineColor = -11783660;
	public static int backgroundColor = -219817;
	public static int zeroA = 0;
	public static int offsetY = 0;
	public static int zeroA2 = 0;
	public static int spacing = 30;
	private static int focusColor = -13104894;
	private static int hintColor = -2560;
	public static boolean spriteMode = false;
	/**
	 * Length of the bar that drawBubble grows by slideStep (10) per call in sprite mode; nothing
	 * in this class resets it.
	 */
	public static int slideOffset = 0;
	private static int slideStep = 10;
	public static int rightEdge = 0;
	public static int leftEdge = 0;
	private static int centerX = 0;
	public static int iconGap = 1;
	/**
	 * Starts at 0 from the initial leftEdge and slideOffset; drawBubble recomputes it after each
	 * growth step.
	 */
	public static int slideEnd = leftEdge + slideOffset;
	public static boolean animating = false;
	public static boolean compactDialog = false;
	public static boolean slidingIn = false;
	private static int dialogWidth;
	private static int dialogHeight;
	private static int dialogX;
	public static int offsetYDialog;
	public static byte extraMode;
	private static int arrowY = 30;

	/**
	 * Takes the absolute value of a random int modulo maxExclusive: with a bound of 6, a draw of
	 * 17 gives 5 and a draw of -17 also gives 5. A zero bound throws ArithmeticException.
	 */
	public static int randomBelow(int maxExclusive) {
		return Math.abs(random.nextInt()) % maxExclusive;
	}

	/**
	 * The remainder modulo the span max+1-min lies between -(span-1) and span-1, its absolute
	 * value between 0 and span-1, and adding min shifts it into min..max inclusive. For min 3 and
	 * max 5 the span is 3, so a remainder of -2 yields 5.
	 */
	public static int randomRange(int min, int max) {
		return Math.abs(random.nextInt() % (max + 1 - min)) + min;
	}

	/**
	 * Creates the shared renderer and frame timer from the current screen size and binds to
	 * GameCanvas.instance. It picks layoutMode 6 for screens at least 320 high and 5 otherwise, so
	 * 240x320 gives 6 and 176x208 gives 5.
	 */
	public GameUi() {
		renderer = new SpriteRenderer(screenWidth, screenHeight);
		frameTimer = new FrameTimer();
		canvas = GameCanvas.instance;
		if (screenHeight >= 320) {
			layoutMode = 6;
		} else {
			layoutMode = 5;
		}
	}

	public final void initLayout() {
		GameUi.debugMode = false;        
		// A motoKeys value of "true", "TRUE" or a single space turns on debugMode, which makes
		// both bottom-button methods swap their left and right labels.
		if (GameMIDlet.motoKeys.equals("true") || GameMIDlet.motoKeys.equals("TRUE") || GameMIDlet.motoKeys.equals(" ")) {
			GameUi.debugMode = true;
		}	
		// Also parks the message panel one screen width to the right, so the next drawMenuPanel
		// call starts a fresh slide-in.
		this.resetAnimation();
		// The dialog spans the full width and half the height, centred vertically. On 240x320 it
		// is 240x160 at (0, 80), the box drawFrame paints.
		dialogWidth = screenWidth;
		dialogHeight = screenHeight >> 1;
		dialogX = (screenWidth - dialogWidth) / 2;
	    offsetYDialog = (screenHeight - dialogHeight) / 2;
	}

	/**
	 * Computes the bar edges from the centre offset. In flipDirection mode it draws a focus line
	 * at the text midline, otherwise the panel and border sprites. Only sprite mode goes on to the
	 * slide-bar code at the end, because both non-sprite branches return.
	 */
	public final void drawBubble(Graphics graphics, int centerX, int popTop, boolean flipDirection) {
		// Panel x is 20 px left of centerX, or 80 px on 360-wide screens.
		int i = centerX - 20;
		if(screenWidth == 360) {
			i = centerX - 80;
		}
		if(!compactDialog) {
			// Non-compact edges sit symmetrically about the screen middle: width 240 and centerX
			// 50 give rightEdge 170 and leftEdge 70. The parameter shadows the static centerX, so
			// this.centerX reaches the field, which then copies leftEdge.
			rightEdge = (screenWidth >> 1) + centerX;
			leftEdge = ((screenWidth >> 1) - centerX);
			this.centerX = ((screenWidth >> 1) - centerX);
		} else {
			// Compact mode keeps the same rightEdge but puts leftEdge only 24 px before it (146 in
			// the example above) and leaves the static centerX at its previous value.
			rightEdge = (screenWidth >> 1) + centerX;
			leftEdge = (screenWidth >> 1) + centerX - 24;
		}
		if (!spriteMode) {
			// Sprites load lazily into MenuScreen's static fields and later calls reuse them.
			if (MenuScreen.panelImage == null) {
				MenuScreen.panelImage = new Sprite();
				MenuScreen.panelImage.load(10241);
			}
			if (MenuScreen.cursorImage == null) {
				MenuScreen.cursorImage = new Sprite();
				MenuScreen.cursorImage.load(19456);
			}

			if (MenuScreen.borderImage == null) {
				MenuScreen.borderImage = new Sprite();
				MenuScreen.borderImage.load(18433);
			}

			if (!flipDirection) {
				if(screenHeight == 400 && screenWidth == 360) {
					topOffset = 35;
				}
				
				// Placement depends on the screen: 360-wide screens add topOffset, screens up to
				// 305 high lift the panel 8 px, and others use popTop as given.
				if(screenWidth == 360) {
					SpriteRenderer.drawSprite(
							graphics, MenuScreen.panelImage, i,
							popTop + topOffset, 0, 0, MenuScreen.panelImage.width,
							MenuScreen.panelImage.height, 0);
				} else if(screenHeight <= 305) {
					SpriteRenderer.drawSprite(
							graphics, MenuScreen.panelImage, i,
							popTop - 8, 0, 0, MenuScreen.panelImage.width,
							MenuScreen.panelImage.height, 0);					
				} else {
					SpriteRenderer.drawSprite(
							graphics, MenuScreen.panelImage, i,
							popTop, 0, 0, MenuScreen.panelImage.width,
							MenuScreen.panelImage.height, 0);					
				}
				// Border sprite sits at one sixteenth of the screen width, arrowY (30) px above
				// popTop.
				SpriteRenderer.drawSprite(graphics, MenuScreen.borderImage, screenWidth >> 4,
						popTop - arrowY, 0, 0, MenuScreen.borderImage.width, MenuScreen.borderImage.height,
						0
					);
				// Returning here skips the slide-bar growth below, which only sprite mode reaches.
				return;
			} else {
				// Focus line, iconGap px high, at popTop plus half a text line, spanning leftEdge
				// to rightEdge.
				renderer.drawColored(graphics, (this.centerX), popTop
						+ canvas.lineHeight() / 2 + iconGap, rightEdge
						- leftEdge, iconGap, focusColor, true);
				return;
			}
		} else {
			if (!flipDirection) {
				if(screenHeight == 400 && screenWidth == 360) {
					topOffset = 35;
				}
				
				if(screenWidth == 360) {
					SpriteRenderer.drawSprite(
							graphics, MenuScreen.panelImage, i,
							popTop + topOffset, 0, 0, MenuScreen.panelImage.width,
							MenuScreen.panelImage.height, 0);
				} else if(screenHeight <= 305) {
					SpriteRenderer.drawSprite(
							graphics, MenuScreen.panelImage, i,
							popTop - 8, 0, 0, MenuScreen.panelImage.width,
							MenuScreen.panelImage.height, 0);					
				} else {
					SpriteRenderer.drawSprite(
							graphics, MenuScreen.panelImage, i,
							popTop, 0, 0, MenuScreen.panelImage.width,
							MenuScreen.panelImage.height, 0);					
				}
				SpriteRenderer.drawSprite(graphics, MenuScreen.borderImage, screenWidth >> 4,
						popTop - arrowY, 0, 0, MenuScreen.borderImage.width, MenuScreen.borderImage.height,
						0
					);
			} else {
				// Here the width is measured from the static centerX instead of leftEdge. The two
				// differ in compact mode, where centerX was not updated.
				renderer.drawColored(graphics, (this.centerX), popTop
						+ canvas.lineHeight() / 2 + iconGap, rightEdge
						- (this.centerX), iconGap, focusColor, true);
			}
		}
		// Non-compact mode draws the hint bar at its current length before growing it. Compact
		// mode only grows it and clears slidingIn once slideEnd passes rightEdge - 10. With
		// leftEdge 146, rightEdge 170 and slideOffset starting at 0, this clears on the second
		// call (146 + 20 = 166 > 160).
		if (!compactDialog) {
			renderer.drawColored(graphics, this.leftEdge, popTop,
					slideOffset, iconGap, hintColor, true);
			GameUi.slideOffset += slideStep;
			GameUi.slideEnd = leftEdge + slideOffset;
		} else {
			GameUi.slideOffset += slideStep;
			GameUi.slideEnd = leftEdge + slideOffset;
			if(GameUi.slideEnd > (rightEdge - 10)) {
				GameUi.slidingIn = false;
			}
		}
	}
	
    /**
     * Draws up to two equal-size labelled boxes in the bottom corners, each filled and then
     * outlined; a label equal to text 14 leaves its corner empty. The box width comes from the
     * width of text 15 plus 4, so the labels themselves are not measured.
     */
    public final void drawBottomButtons(Graphics graphics, String s1, String s2) {
        String s;
        // Swapping makes the left and right boxes exchange labels.
        if (GameUi.debugMode)  {
            s = s1;
            s1 = s2;
            s2 = s;
        }
        this.canvas.setFont(GameCanvas.spriteSetB);
        graphics.setClip(0, 0, GameUi.screenWidth, GameUi.screenHeight);
        // For example, lineHeight 16 on a 320-high screen gives a 20 px box whose top is at y 299
        // and whose label top is at y 302.
        int btnWidth = this.canvas.stringWidth(GameCanvas.texts.getText(15)) + 4;
        int btnHeight = this.canvas.lineHeight() + 4;
        // && binds tighter than ||, so the normal fill applies when none of menu states 3, 4 and 8
        // or splash state 2 is active, or whenever dialogState is 1. Otherwise both boxes use
        // highlightColor.
        if (MenuScreen.screenState != 4 && MenuScreen.screenState != 3 && SplashScreen.state != 2 && MenuScreen.screenState != 8 || GameUi.dialogState == 1)  {
            if (!s1.equals(GameCanvas.texts.getText(14)))  {
                renderer.drawColored(graphics, 0, (screenHeight - btnHeight) - 1, btnWidth, btnHeight, GameUi.fillColor, true);
                renderer.drawColored(graphics, 0, (screenHeight - btnHeight) - 1, btnWidth, btnHeight, GameUi.outlineColor, false);
                GameCanvas.instance.drawString(graphics, s1, btnWidth >> 1, screenHeight - btnHeight + 2, Graphics.HCENTER | Graphics.TOP);
            }
            if (!s2.equals(GameCanvas.texts.getText(14)))  {
                renderer.drawColored(graphics, (screenWidth - btnWidth) - 1, (screenHeight - btnHeight) - 1, btnWidth, btnHeight, GameUi.fillColor, true);
                renderer.drawColored(graphics, (screenWidth - btnWidth) - 1, (screenHeight - btnHeight) - 1, btnWidth, btnHeight, GameUi.outlineColor, false);
                GameCanvas.instance.drawString(graphics, s2, screenWidth - (btnWidth >> 1), screenHeight - btnHeight + 2, Graphics.HCENTER | Graphics.TOP);
            }
            return;
        }
        if (!s1.equals(GameCanvas.texts.getText(14)))  {
            renderer.drawColored(graphics, 0, (screenHeight - btnHeight) - 1, btnWidth, btnHeight, GameUi.highlightColor, true);
            renderer.drawColored(graphics, 0, (screenHeight - btnHeight) - 1, btnWidth, btnHeight, GameUi.outlineColor, false);
            GameCanvas.instance.drawString(graphics, s1, btnWidth >> 1, screenHeight - btnHeight + 2, Graphics.HCENTER | Graphics.TOP);
        }
        if (!s2.equals(GameCanvas.texts.getText(14)))  {
            renderer.drawColored(graphics, (screenWidth - btnWidth) - 1, (screenHeight - btnHeight) - 1, btnWidth, btnHeight, GameUi.highlightColor, true);
            renderer.drawColored(graphics, (screenWidth - btnWidth) - 1, (screenHeight - btnHeight) - 1, btnWidth, btnHeight, GameUi.outlineColor, false);
            GameCanvas.instance.drawString(graphics, s2, screenWidth - (btnWidth >> 1), screenHeight - btnHeight + 2, Graphics.HCENTER | Graphics.TOP);
        }
        return;
    }

    /**
     * Same two corner boxes as drawBottomButtons, but always in fillColor whatever the screen or
     * dialog state.
     */
    public final void drawBottomBar(Graphics graphics, String s1, String s2) {
    	String s = null;
        if (GameUi.debugMode)  {
            s = s1;
            s1 = s2;
            s2 = s;
        }
        
        canvas.setFont(GameCanvas.spriteSetB);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        
        int btnWidth = this.canvas.stringWidth(GameCanvas.texts.getText(15)) + 4;
        int btnHeight = this.canvas.lineHeight() + 4;
		if (!s1.equals(GameCanvas.texts.getText(14))) {
			renderer.drawColored(
				graphics, 0, (screenHeight - btnHeight) - 1,
				btnWidth, btnHeight, fillColor, true
			);
			renderer.drawColored(
				graphics, 0, (screenHeight - btnHeight) - 1,
				btnWidth, btnHeight, outlineColor, false
			);
			GameCanvas.instance.drawString(
				graphics, s1, btnWidth >> 1,
				(screenHeight - btnHeight) + 2, Graphics.HCENTER | Graphics.TOP
			);
		}
		if (!s2.equals(GameCanvas.texts.getText(14))) {
			renderer.drawColored(
				graphics, (screenWidth - btnWidth) - 1, (screenHeight - btnHeight) - 1,
				btnWidth, btnHeight, fillColor, true
			);
			renderer.drawColored(
				graphics, (screenWidth - btnWidth) - 1, (screenHeight - btnHeight) - 1,
				btnWidth, btnHeight, outlineColor, false
			);
			GameCanvas.instance.drawString(
				graphics, s2, screenWidth - (btnWidth >> 1),
				(screenHeight - btnHeight) + 2, Graphics.HCENTER | Graphics.TOP
			);
		}
    }

    /**
     * Wraps the text, draws a vertically centred panel 40 px taller than the text and shifted
     * right by scrollX, then the blinking icon, the text and the bottom buttons. Last, it advances
     * the blink and slide counters for the next call.
     */
    public final void drawMenuPanel(Graphics graphics, String instructionText, String okLabel, String cancelLabel, int panelColor, int frameColor) {
    	
    	canvas.setFont(GameCanvas.spriteSetB);
		// Wrap width is screenWidth - 12 with the default totalBorder of 6.
		GameCanvas.mainScreen.layout(instructionText, screenWidth - (totalBorder << 1));
		int panelHeight = canvas.lineHeight() * GameCanvas.mainScreen.getLineCount() + 40;
		// For example, 5 lines of 16 px give a 120 px panel, whose top is at y 100 on a 320-high
		// screen.
		int panelTop = (screenHeight - panelHeight) >> 1;
		renderer.drawColored(
			graphics, (0 + 10) + scrollX, panelTop,
			(screenWidth - 20), panelHeight, panelColor, true
		);
		// borderWidth outlines, each inset one more pixel on every side, form a 4 px frame.
		for (int i = 0; i < borderWidth; i++) {
			renderer.drawColored(
				graphics, 0 + 10 + i + scrollX, panelTop + i,
				(screenWidth - 20 - (i << 1)), panelHeight - (i << 1),
				frameColor, false
			);
		}

		if (MenuScreen.fontLarge == null) {
			MenuScreen.fontLarge = new Sprite();
			MenuScreen.fontLarge.load(9216);
		}

		// fontLarge holds two frames side by side: blinkFlag shows the left half, otherwise the
		// right half. The frame is drawn bottomOffset (60) px above the text block.
		if(blinkFlag) {
			SpriteRenderer.drawSprite(
				graphics, MenuScreen.fontLarge,
				scrollX + ((screenWidth - GameCanvas.mainScreen.getWidth()) >> 1),
				((screenHeight - (canvas.lineHeight() * GameCanvas.mainScreen.getLineCount())) >> 1) - bottomOffset,
				0, 0, MenuScreen.fontLarge.width / 2, MenuScreen.fontLarge.height, 0
			);
		} else {
			SpriteRenderer.drawSprite(
				graphics, MenuScreen.fontLarge,
				scrollX + ((screenWidth - GameCanvas.mainScreen.getWidth()) >> 1),
				((screenHeight - (canvas.lineHeight() * GameCanvas.mainScreen.getLineCount())) >> 1) - bottomOffset,
				MenuScreen.fontLarge.width / 2, 0, MenuScreen.fontLarge.width / 2, MenuScreen.fontLarge.height, 0
			);	
		}
		// frameIndex lets blinkFlag flip every frameStep + 1 (2) calls, and each such step counts
		// in frameCounter. Once frameCounter passes frameLimit (15), blinkTimer is loaded with 15,
		// which holds the icon still for about 15 calls before flipping resumes.
		if(frameCounter > frameLimit) {
			blinkTimer = frameLimit;
			frameCounter = 0;
		}
		if(blinkTimer > 0) {
			blinkTimer--;
		} else {
			blinkTimer = 0;
		}
		if (frameIndex > frameStep) {
			if(blinkTimer == 0) {
				blinkFlag = !blinkFlag;
			}
			frameIndex = 0;
			frameCounter++;
		} else {
			frameIndex++;
		}
		// The text uses the same scrollX as the panel, so both slide together.
		GameCanvas.mainScreen.paint(
			graphics, 
			scrollX + (screenWidth - GameCanvas.mainScreen.getWidth() >> 1),
			(screenHeight - (canvas.lineHeight() * GameCanvas.mainScreen.getLineCount())) >> 1, 
			Graphics.HCENTER | Graphics.TOP
		);
		this.drawBottomButtons(graphics, okLabel, cancelLabel);
		// busy is true while the panel moves and is cleared only on the call after the slide has
		// finished.
		GameUi.busy = true;
		// Each step moves the panel left by two fifths of the screen width. On a 240-wide screen
		// it is drawn at 240, then 144, then at 0 once stepCount reaches targetSteps (2).
		if (stepCount != targetSteps && !this.finished) {
			this.scrollX -= 2 * (screenWidth / 5);
			stepCount++;
		}
		if (stepCount == targetSteps) {
			if (busy && this.finished) {
				GameUi.busy = false;
			}
			this.finished = true;
			this.scrollX = 0;
		}
		if (stepCount >= maxSteps) {
			this.resetAnimation();
		}
	}

    /**
     * Blink and inset state for drawMenuPanel and drawCenterPanel; the blink fields persist across
     * calls and resetAnimation does not touch them.
     */
    private boolean blinkFlag = true;
    private int blinkTimer = 0;
    private int frameCounter = 0;
    private int frameLimit = 15;
    private int frameStep = 1;
    private int frameIndex = 0;
    private int insetLeft = 10;
    private int insetRight = 20;
    private int bottomOffset = 60;

    /**
     * stepCount and busy are static and so shared by every GameUi, while scrollX and finished
     * belong to this instance.
     */
    public final void resetAnimation() {
        this.scrollX = screenWidth;
        this.finished = false;
        maxSteps = 5;
        targetSteps = 2;
        GameUi.stepCount = 0;
        GameUi.busy = false;
    }

    /**
     * Non-sliding framed panel: the caller chooses the height, the panel is centred vertically, 10
     * px in from the left and 20 px narrower than the screen, and has a strokeColor frame and the
     * bottom buttons.
     */
    public final void drawCenterPanel(Graphics graphics, int panelHeight, String okLabel, String cancelLabel) {
    	int panelTop = (screenHeight - panelHeight) >> 1;
        renderer.drawColored(graphics, 0 + this.insetLeft, panelTop, screenWidth - this.insetRight, panelHeight, fillColor, true);
		for (int i = 0; i < borderWidth; i++) {
			renderer.drawColored(graphics, 0 + this.insetLeft + i, panelTop + i,
					(screenWidth - this.insetRight - (i << 1)), panelHeight - (i << 1), strokeColor, false);
		}
		this.drawBottomButtons(graphics, okLabel, cancelLabel);
	}
	
	/**
	 * Resets FontRenderer's save flag, starts a fresh 512-byte buffer, writes two zero bytes
	 * followed by savedState, and passes the buffer to FontRenderer.saveData.
	 */
	public static void saveProgress() {  // this method is for saving data 
		FontRenderer.saveFlag = 0;
		FontRenderer.saveBuffer = new byte[512];
		FontRenderer.writeByte(0);
		FontRenderer.writeByte(0);
		FontRenderer.writeByte(GameUi.savedState);
		FontRenderer.saveData(FontRenderer.saveBuffer);
		
    System.out.println(new StringBuffer("levelCompletedTrivia_saveeeeeeee0").toString());
    System.out.println(new StringBuffer("levelCompletedRacing_saeeeeeeeee0").toString());		
  }

  /**
   * Paints three filled rectangles over the dialog box from initLayout, each inset further:
   * strokeColor at full size, outlineColor inset by borderWidth, fillColor inset by borderWidth +
   * shadowWidth. Since + binds before <<, the inner one loses (4+2)<<1 = 12 px, so a 240x160
   * dialog gets a 228x148 fill. strokeColor and outlineColor start equal.
   */
  public static void drawFrame(Graphics graphics) {
    graphics.setClip(0, 0, screenWidth, screenHeight);
    renderer.drawColored(graphics, dialogX, offsetYDialog, dialogWidth, dialogHeight, strokeColor, true);
    renderer.drawColored(graphics, dialogX + borderWidth, offsetYDialog + borderWidth, dialogWidth - (borderWidth << 1), dialogHeight - (borderWidth << 1), outlineColor, true);
    renderer.drawColored(graphics, dialogX + borderWidth + shadowWidth, offsetYDialog + borderWidth + shadowWidth, dialogWidth - (borderWidth + shadowWidth << 1), dialogHeight - (borderWidth + shadowWidth << 1), fillColor, true);
  }
  
  /**
   * Slide position of this instance's message panel; resetAnimation sets it to screenWidth and
   * drawMenuPanel brings it to 0.
   */
  private int scrollX;
  private boolean finished = false;
  /**
   * Static step count shared by all instances and compared with targetSteps and maxSteps in
   * drawMenuPanel.
   */
  private static int stepCount = 0;
  private static int maxSteps;
  private static int targetSteps;
  public static boolean busy = false;
  /**
   * Written as the third byte by saveProgress.
   */
  public static int savedState = 0;
  // the level being played
  public static byte levelIndex;
}
