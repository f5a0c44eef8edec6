/*
 * Runs a staged startup, one step per painted frame, and then hands painting and key input to a
 * ScreenManager. While loading, paintScene draws a loading message and runs the step chosen by
 * GameUi.counter. Step 5 clears loading, and from then on each frame paints the current screen.
 * updateInput watches for width changes, pausing with handleEvent(1) and resuming with
 * handleEvent(2). It then turns pressed keys into one code for the screen manager and clears the
 * held key's bit in the current screen. Most state is static (instance, sprite sets, texts,
 * mapWidth, GameUi.counter), and the constructor resets the counter to 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends FontRenderer {
  /**
   * Created in loading step 0; its layout is set up in step 3.
   */
  private GameUi ui;
  
  private ScreenManager stateMachine;
  
  /**
   * Set on the first loading frame; updateInput ignores all input until then.
   */
  private boolean started;
  
  /**
   * True from construction until step 5, so events 1 and 2 leave stateMachine alone before it
   * exists.
   */
  private boolean loading;
  
  public static TextArea mainScreen;
  
  public static GameCanvas instance;
  
  public static Sprite2[] spriteSetA;
  
  public static Sprite2[] spriteSetB;
  
  public static Sprite2[] spriteSetC;
  
  public static TextTable texts;
  
  public static int mapWidth;
  
  public SoundManager soundManager;
  
  public ScrollText hud;
  
  private boolean landscape;
  
  /**
   * True while the width is not 240; it blocks pressed-key dispatch and the event-5 sound resume.
   */
  private boolean inputLocked;
  
  public GameCanvas(MIDlet midlet)
  {
    super(midlet);
    instance = this;
    loading = true;
    GameUi.counter = 0;
  }
  
  public final void handleEvent(int event)
  {
    // Event 3 pauses sound; event 1 also pauses it and, once loading has ended, interrupts the
    // current screen.
    if ((event == 3) && (SoundManager.player != null))
    {
      SoundManager.player.stopAll();
      SoundManager.player.setActive(false);
    }
    if (event == 1)
    {
      if (SoundManager.player != null)
      {
        SoundManager.player.stopAll();
        SoundManager.player.setActive(false);
      }
      if (!loading) {
        stateMachine.interruptCurrent();
      }
    }
    if ((event == 2) && (!loading)) {
      stateMachine.resumeCurrent();
    }
    // Event 5 resumes sound. In dialog state 0 or 2, slot 0 plays only if sound is on and no pause
    // menu or listed menu state is showing; otherwise all sound stops. In dialog state 1, the game
    // state picks track 3 or 4.
    if ((event == 5) && (!inputLocked))
    {
      if (SoundManager.player != null) {
        SoundManager.player.setActive(true);
      }
      if ((GameUi.dialogState == 2) || (GameUi.dialogState == 0)) {
        if ((SoundManager.soundEnabled) && (!GameScreen.pauseMenuShown) && (MenuScreen.screenState != 4) && (MenuScreen.screenState != 5) && (MenuScreen.screenState != 3) && (MenuScreen.screenState != 8)) {
          this.soundManager.play(0);
        } else {
          SoundManager.stop();
        }
      }
      if (GameUi.dialogState == 1)
      {
        if ((GameScreen.state == 3) && (!GameScreen.pauseMenuShown)) {
          this.soundManager.play(3);
        }
        if ((GameScreen.state == 2) && (!GameScreen.pauseMenuShown)) {
          this.soundManager.play(4);
        }
      }
    }
    super.handleEvent(event);
  }
  
  public final void paintScene(Graphics g)
  {
    // Rendering assumes a 240-pixel-wide portrait display, and any other width skips both loading
    // and screen painting.
    if ((landscape) || (240 != getWidth()))
    {
      int i = getWidth();
      int j = getHeight();
      g.setColor(0);
      g.fillRect(0, 0, i, j);
      g.setColor(16777215);
      // Anchor 17 is HCENTER|TOP, so the first line sits one font height above the vertical centre
      // and the second line sits at it.
      g.drawString("TO VIEW THE APPLICATION PLEASE", i >> 1, (j >> 1) - g.getFont().getHeight(), 17);
      g.drawString("SWITCH BACK TO THE PORTRAIT MODE", i >> 1, j >> 1, 17);
      return;
    }
    if (loading)
    {
      // Graphics.setColor keeps only the low 24 bits, so this is black and -1 below is white.
      g.setColor(-16777216);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(-1);
      g.drawString("Loading...", getWidth() >> 1, getHeight() >> 1, 17);
      started = true;
      // loading runs one step per frame
      switch (GameUi.counter)
      {
      case 0: 
        GameUi.screenHeight = getScreenHeight();
        GameUi.screenWidth = getScreenWidth();
        ui = new GameUi();
        stateMachine = new ScreenManager();
        break;
      case 1: 
        // Half the screen width, for example 240 gives 120.
        mapWidth = (GameUi.screenWidth >> 1);
        hud = new ScrollText(this);
        soundManager = new SoundManager(instance);
        break;
      case 2: 
        {
          // The screens array is made only once, so running this step again only replaces the
          // three screens.
          if (stateMachine.screens == null)
          {
            Screen.stateManager = stateMachine;
            Screen.stateData = ui;
            stateMachine.screens = new Screen[3];
          }
          stateMachine.setScreen(1, new GameScreen());
          stateMachine.setScreen(2, new MenuScreen());
          stateMachine.setScreen(0, new SplashScreen());
          // Marks index 0, the SplashScreen, as pending and flags the manager dirty.
          stateMachine.pendingIndex = 0;
          stateMachine.dirty = true;
          GameUi.dialogState = 0;
          break;
        }
      case 3: 
        ui.initLayout();
        mainScreen = new TextArea(this);
        ui.sound = new SoundManager(this);
        break;
      case 4: 
        // Each set loads only while null, so a repeated loading pass keeps sets already loaded.
        if (spriteSetA == null) {
          spriteSetA = SpriteLoader.loadSprites(1026);
        }
        if (spriteSetB == null) {
          spriteSetB = SpriteLoader.loadSprites(1024);
        }
        if (spriteSetC == null) {
          spriteSetC = SpriteLoader.loadSprites(1025);
        }
        break;
      case 5: 
        texts = SpriteLoader.loadTexts();
        initGame();
        loading = false;
        SpriteLoader.reset();
        // After this reset, the increment below leaves the counter at 1 in the same frame.
        GameUi.counter = 0;
        break;
      default: 
        break;
      }
      // The counter stops at 100; steps above 5 fall to default and do nothing.
      if (GameUi.counter < 100) {
        GameUi.counter += 1;
      }
    }
    // The frame that finishes step 5 also paints the current screen, because loading is already
    // false.
    if ((started) && (!loading))
    {
      if (GameScreen.state == 2) {
        GameUi.frameTimer.tick();
      }
      stateMachine.paintCurrent(g);
    }
  }
  
  public final void updateInput()
  {
    if (!started) {
      return;
    }
    // handleEvent(1) fires only on the switch away from width 240, and handleEvent(2) only on the
    // switch back.
    if (240 != getWidth()) {
      if (!landscape)
      {
        inputLocked = true;
        handleEvent(1);
      }
      landscape = true;
      inputLocked = true;
    } else {
      if (landscape) {
        handleEvent(2);
      }
      landscape = false;
      inputLocked = false;
    }
    flushKeys();
    int i;
    if (!inputLocked)
    {
      // Checks run in a fixed order and later matches overwrite earlier ones, so the last key in
      // this list wins; for example, codes 20 and 3 together give 3.
      i = 0;
      if (isKeyPressed((byte)20)) {
        i = 20;
      }
      if (isKeyPressed((byte)18)) {
        i = 18;
      }
      if (isKeyPressed((byte)17)) {
        i = 17;
      }
      if (isKeyPressed((byte)19)) {
        i = 19;
      }
      if (isKeyPressed((byte)20)) {
        i = 20;
      }
      if (isKeyPressed((byte)22)) {
        i = 22;
      }
      if (isKeyPressed((byte)24)) {
        i = 24;
      }
      if (isKeyPressed((byte)1)) {
        i = 1;
      }
      if (isKeyPressed((byte)6)) {
        i = 6;
      }
      if (isKeyPressed((byte)5)) {
        i = 5;
      }
      if (isKeyPressed((byte)2)) {
        i = 2;
      }
      if (isKeyPressed((byte)27))
      {
        i = 27;
        // In debug mode, codes 27 and 29 swap.
        if (GameUi.debugMode) {
          i = 29;
        }
      }
      if (isKeyPressed((byte)29))
      {
        i = 29;
        if (GameUi.debugMode) {
          i = 27;
        }
      }
      if (isKeyPressed((byte)21)) {
        i = 21;
      }
      if (isKeyPressed((byte)8)) {
        i = 8;
      }
      if (isKeyPressed((byte)3)) {
        i = 3;
      }
      // At most one code per frame reaches the screen manager; 0 means no key.
      if (i != 0) {
        stateMachine.handleKey(i);
      }
    }
    // Held keys use the same priority order but are not gated by inputLocked.
    i = 0;
    if (isKeyHeld((byte)20)) {
      i = 20;
    }
    if (isKeyHeld((byte)18)) {
      i = 18;
    }
    if (isKeyHeld((byte)17)) {
      i = 17;
    }
    if (isKeyHeld((byte)19)) {
      i = 19;
    }
    if (isKeyHeld((byte)20)) {
      i = 20;
    }
    if (isKeyHeld((byte)22)) {
      i = 22;
    }
    if (isKeyHeld((byte)24)) {
      i = 24;
    }
    if (isKeyHeld((byte)1)) {
      i = 1;
    }
    if (isKeyHeld((byte)6)) {
      i = 6;
    }
    if (isKeyHeld((byte)5)) {
      i = 5;
    }
    if (isKeyHeld((byte)2)) {
      i = 2;
    }
    if (isKeyHeld((byte)27))
    {
      i = 27;
      if (GameUi.debugMode) {
        i = 29;
      }
    }
    if (isKeyHeld((byte)29))
    {
      i = 29;
      if (GameUi.debugMode) {
        i = 27;
      }
    }
    if (isKeyHeld((byte)21)) {
      i = 21;
    }
    if (isKeyHeld((byte)8)) {
      i = 8;
    }
    if (isKeyHeld((byte)3)) {
      i = 3;
    }
    if (i != 0) {
      // clear the key's bit in the current screen's key state
      try
      {
        // Skips the update when screens don't exist, when a switch is pending (pendingIndex 0 or
        // more) or when there is no current screen.
        if ((stateMachine.screens == null) || (stateMachine.pendingIndex >= 0) || (stateMachine.currentIndex < 0) || (stateMachine.screens[stateMachine.currentIndex] == null)) {
          return;
        }
        // The bit index is the code minus 16, so 20 clears bit 4. A code below 16 gives a negative
        // shift that Java masks to five bits: 3 gives -13, which clears bit 19.
        stateMachine.screens[stateMachine.currentIndex].keyBits &= ~(1 << i - 16);
        return;
      }
      catch (Exception e)
      {
        return;
      }
    }
  }
}
