/*
 * Runs the start-up sequence as a state machine on the static state. paint shows a white screen
 * (4), a logo (1) and an intro picture (0), each moving on once its delay since stateStart has
 * passed. Then come a two-button question (2) and a title screen with a blinking prompt (3). In
 * state 2, key 27 or 29 leads to the title with sound on or off; in state 3, key 21 or 8 switches
 * to screen state 2. loadStateImages loads only the sprites the current state draws, and onHide
 * frees them.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends Screen {
  private GameCanvas display;
  private GameUi hud;
  public static int state;
  private String creditText;
  private long stateStart = 0L;
  private static int splashDelay = 4500;
  private static int logoDelay = 3500;
  private static int fadeDelay = 3500;
  private Sprite titleImage;
  private Sprite footerImage;
  private Sprite logoImage;
  private int blinkCounter = 0;
  private boolean blinkOn = false;
  private int blinkPeriod = 2;
  private Sprite introImage;
  private boolean showPrompt = true;
  private int textX = 0;
  private int textY = 0;
  private int barY = 0;
  private int barX = 0;
  
  /**
   * Sets the screen config for timed repaints with a 50 ms delay and for switch notifications, and
   * takes the shared GameUi from Screen.stateData, which must hold one.
   */
  public SplashScreen() {
	this.config.timedRepaint = true;
	this.config.repaintDelay = 50L;
	this.config.notifyOnSwitch = true;
	this.hud = (GameUi) Screen.stateData;
    // Starts on the white screen; stateStart stays 0 until the first timed state change.
    SplashScreen.state = 4;
    this.display = GameCanvas.instance;
  }
  @Override
  public final void onHide(boolean arg) {
    // Leaving the screen drops all splash images so their memory is freed; onShow reloads only what
    // the current state needs.
    if (!arg) {
      if (this.titleImage != null) {
        this.titleImage.reset();
        this.titleImage = null;
      }
      if (this.logoImage != null) {
        this.logoImage.reset();
        this.logoImage = null;
      }
      if (this.footerImage != null) {
        this.footerImage.reset();
        this.footerImage = null;
      }
      if (this.introImage != null) {
        this.introImage.reset();
        this.introImage = null;
      }
    }
  }
  @Override
  public final void onShow(boolean arg) {
	 // Reloads only on a false argument, matching onHide, which frees sprites only on false.
	 if (!arg)  {
		 this.loadStateImages();
	 }
  }
  
  /**
   * Each case loads a sprite only when its field is null, so repeated calls keep already loaded
   * sprites; states 2 and 4 draw no sprites.
   */
  private void loadStateImages()  {
		switch (SplashScreen.state) {
		case 0: 
			if (this.introImage == null) {
				this.introImage = new Sprite();
				this.introImage.load(2050);
			}
			break;

		case 1: 
			if (this.logoImage == null) {
				this.logoImage = new Sprite();
				this.logoImage.load(20481);
			}
			break;
			
		case 2: 
			break;
			
		case 3: 
			if (this.titleImage == null) {
				this.titleImage = new Sprite();
				this.titleImage.load(3075);
			}
			
			if (this.footerImage == null) {
				this.footerImage = new Sprite();
				this.footerImage.load(3073);
			}
			break;

		case 4: 
			break;
		}
	}
  
  @Override
  public final void onKeyPressed(int i) {
	// Keys are ignored outside states 2 and 3.
	switch (SplashScreen.state) {
		case 2:
		  if (i == 27) {
		    SplashScreen.state = 3;
		    this.loadStateImages();
		    // Both keys initialise the sound manager before the title. Key 27 enables sound and
		    // plays sound 0; key 29 disables it and sets GameUi's slidingIn and animating flags.
		    this.display.soundManager.init();
		    SoundManager.soundEnabled = true;
		    this.hud.sound.play(0);
		  }		
		  if (i == 29) {
		    SplashScreen.state = 3;
		    this.loadStateImages();
		    this.display.soundManager.init();
		    GameUi.slidingIn = true;
		    GameUi.animating = true;
		    SoundManager.soundEnabled = false;
		  }
		  break;
	
		case 3:
		  // While showPrompt is false the title ignores every key.
		  if (!this.showPrompt) {
		    return;
		  }
		  if (i == 21 || i == 8) {
		    Screen.switchToState(2);
		    GameUi.dialogState = 2;
		  }
		  break;
	} 
  }
  
  public final void paint(Graphics g) {
	  switch (SplashScreen.state)  {
	  case 0:    
			g.setGrayScale(255);
			g.fillRect(0, 0, GameUi.screenWidth, GameUi.screenHeight);	
			SpriteRenderer.drawSprite(
				g, introImage, (GameUi.screenWidth - introImage.width) >> 1, 
				(GameUi.screenHeight - introImage.height) >> 1,
				0, 0, introImage.width, introImage.height, 
				0
			);
			
			// Leaves the intro picture once splashDelay (4500 ms) has passed since stateStart,
			// which state 1 set when it moved here.
			if (System.currentTimeMillis() - this.stateStart > splashDelay)  {
			SplashScreen.state = 2;
			this.loadStateImages();
			}
		  break;
	  case 1:
			g.setGrayScale(255);
			g.fillRect(0, 0, GameUi.screenWidth, GameUi.screenHeight);
			SpriteRenderer.drawSprite(
				g, logoImage, 
				(GameUi.screenWidth - logoImage.width) >> 1, 
				(GameUi.screenHeight - logoImage.height) >> 1,
				0, 0, 
				logoImage.width, 
				logoImage.height, 
				0
			);
			this.updateBlink();
			if (System.currentTimeMillis() - this.stateStart > logoDelay)  {
				SplashScreen.state = 0;
				this.stateStart = System.currentTimeMillis();
				// The logo reference is dropped here without calling reset, before the intro
				// picture is loaded.
				this.logoImage = null;
				this.loadStateImages();
			}
		  break;
	  case 2:
		  
			g.setColor(GameUi.backgroundColor);
			g.fillRect(0, 0, GameUi.screenWidth, GameUi.screenHeight);
			this.display.setFont(GameCanvas.spriteSetA);
			// Text 26 is centred on screen, with texts 16 and 19 as the corner buttons. In this
			// state drawBottomButtons uses highlightColor unless GameUi.dialogState is 1.
			this.display.drawString(
				g, GameCanvas.texts.getText(26), GameUi.screenWidth >> 1, 
				(GameUi.screenHeight - this.display.lineHeight()) >> 1,
				Graphics.HCENTER | Graphics.TOP);
			this.hud.drawBottomButtons(g, 
					GameCanvas.texts.getText(16), 
					GameCanvas.texts.getText(19));
		  break;
	  case 3:		  
			SpriteRenderer.drawSprite(
				g, this.titleImage, 
				(GameUi.screenWidth - titleImage.width) >> 1, 0, 0, 0, 
				titleImage.width, titleImage.height, 
				0
			);
			// The footer is centred at the bottom. The credit text starts 2 px per character left
			// of the middle, so 20 characters on a 240-wide screen start at x 80.
			this.barX = ((GameUi.screenWidth - footerImage.width) >> 1);
			this.barY = GameUi.screenHeight - footerImage.height;
			this.creditText = GameCanvas.texts.getText(103);
			this.textX = ((GameUi.screenWidth >> 1) - (this.creditText.length() << 1));
			this.textY = GameUi.screenHeight - (footerImage.height << 1) + 13;
			// With the prompt on, textY is recomputed to sit one bold, small system-font line
			// above the footer, replacing the value just set. The text colour alternates between
			// white and black with blinkOn.
			if (this.showPrompt)  {
				g.setClip(0, 0, GameUi.screenWidth, GameUi.screenHeight);
				g.setFont(Font.getFont(0, 1, 8));
				this.textY = GameUi.screenHeight - (footerImage.height 
						+ g.getFont().getHeight());
				if (this.blinkOn) {
					g.setColor(255, 255, 255);
				} else {
					g.setColor(0, 0, 0);
				}
				g.drawString(
					this.creditText, this.textX, 
					this.textY, Graphics.TOP 
					| Graphics.LEFT
				);
			}
			// The footer band and sprite are drawn after the prompt and cover the full width from
			// barY down.
			g.setColor(-11785970);
			g.fillRect(0, this.barY, 
				GameUi.screenWidth, footerImage.height
			);
			SpriteRenderer.drawSprite(g, footerImage, 
				this.barX, this.barY, 0, 0, 
				footerImage.width, footerImage.height, 
				0
			);
			this.updateBlink();
		break;
	  case 4:
		  g.setColor(255, 255, 255);
		  g.fillRect(0, 0, GameUi.screenWidth, GameUi.screenHeight);
		  if (System.currentTimeMillis() - this.stateStart > fadeDelay)  {
		      SplashScreen.state = 1;
		      this.stateStart = System.currentTimeMillis();
		      this.loadStateImages();
		  }
		break;
	  }	  
  }
  
  /**
   * Only state 3 counts: blinkCounter rises by one per call and wraps to 0 after passing 100.
   * blinkOn flips whenever the counter is a multiple of 2 * blinkPeriod (4), so on every fourth
   * call; at the wrap, 100 and 0 flip on consecutive calls.
   */
  private void updateBlink() {
	 switch (SplashScreen.state) {
	 	case 1:
	 		break;
	 	case 3:
		  this.blinkCounter++;
		  if (this.blinkCounter > 100) {
			  this.blinkCounter = 0;
		  }
	
		  if (this.blinkCounter % (this.blinkPeriod << 1) == 0)  {
			  if (this.blinkOn)  {
				  this.blinkOn = false;
			  } else 
				  this.blinkOn = true;
		  }
		  break;
		  }
  }
}
