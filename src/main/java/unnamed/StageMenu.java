/*
 * Shows paged text in a three-band box. enter and restart rebuild the page list from
 * GameUi.savedState when GameScreen.state is 3, and layout wraps the current page's text into the
 * shared hud text area and sizes the box around it. GameUi.mode is the index of the current page,
 * and onKey advances it. After the last page, or on reaching a page flagged 2, onKey clears busy,
 * pauseMenuShown and pagesShown and resets the frame timer. paint draws only while pagesShown is
 * set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StageMenu {
   private GameScreen game;
   private ShortByteHolder[] items;
   private byte itemCount;
   /**
    * Static cap on visible text lines, set by each constructor: 10 on screens at least 320 px
    * tall, otherwise 7.
    */
   private static int margin = 10;
   private int menuHeight;
   private int boxHeight;
   private int boxY;
   private int textY;
   /**
    * Number of empty sprites enter creates once.
    */
   private int spriteCount = 3;
   private Sprite[] sprites;
   /**
    * Outer, middle and inner colours of the nested box, read from GameUi when the class loads.
    */
   private static int outerColor = GameUi.strokeColor;
   private static int middleColor = GameUi.outlineColor;
   private static int innerColor = GameUi.fillColor;
   private boolean blinkOn = true;
   private int blinkPause = 0;
   private int blinkCycles = 0;
   private int maxBlinkCycles = 15;
   private int blinkDelay = 1;
   private int blinkTicks = 0;
   /**
    * The box spans screenWidth minus this inset, starting boxX pixels from the left.
    */
   private int boxWidthInset = 15;
   private int boxX = 8;

   public StageMenu(GameScreen game) {
      this.game = game;
      new GameUi();
      if (GameUi.screenHeight >= 320) {
         margin = 10;
      } else {
         margin = 7;
      }
   }

   private void loadItems() {
      // Only state 3 fills the list; any other state, or a savedState outside 0–7, leaves items
      // null as releaseItems left them.
      switch(GameScreen.state) {
      case 3:
         switch(GameUi.savedState) {
         case 0:
            this.itemCount = 3;
            this.items = new ShortByteHolder[this.itemCount];

            // Each slot needs its own holder before setState can fill it.
            for(int index = this.itemCount - 1; index >= 0; --index) {
               this.items[index] = new ShortByteHolder();
            }

            // Level 0 gets three pages and every other level two; the last page of each list is
            // flagged 2, so onKey closes the box when it is reached.
            this.items[0].setState(84, (byte)0);
            this.items[1].setState(85, (byte)1);
            this.items[2].setState(86, (byte)2);
            return;
         case 1:
            this.itemCount = 2;
            this.items = new ShortByteHolder[this.itemCount];

            for(int index = this.itemCount - 1; index >= 0; --index) {
               this.items[index] = new ShortByteHolder();
            }

            this.items[0].setState(87, (byte)1);
            this.items[1].setState(88, (byte)2);
            return;
         case 2:
            this.itemCount = 2;
            this.items = new ShortByteHolder[this.itemCount];

            for(int index = this.itemCount - 1; index >= 0; --index) {
               this.items[index] = new ShortByteHolder();
            }

            this.items[0].setState(89, (byte)1);
            this.items[1].setState(90, (byte)2);
            return;
         case 3:
            this.itemCount = 2;
            this.items = new ShortByteHolder[this.itemCount];

            for(int index = this.itemCount - 1; index >= 0; --index) {
               this.items[index] = new ShortByteHolder();
            }

            this.items[0].setState(91, (byte)1);
            this.items[1].setState(92, (byte)2);
            return;
         case 4:
            this.itemCount = 2;
            this.items = new ShortByteHolder[this.itemCount];

            for(int index = this.itemCount - 1; index >= 0; --index) {
               this.items[index] = new ShortByteHolder();
            }

            this.items[0].setState(93, (byte)1);
            this.items[1].setState(94, (byte)2);
            return;
         case 5:
            this.itemCount = 2;
            this.items = new ShortByteHolder[this.itemCount];

            for(int index = this.itemCount - 1; index >= 0; --index) {
               this.items[index] = new ShortByteHolder();
            }

            this.items[0].setState(95, (byte)1);
            this.items[1].setState(96, (byte)2);
            return;
         case 6:
            this.itemCount = 2;
            this.items = new ShortByteHolder[this.itemCount];

            for(int index = this.itemCount - 1; index >= 0; --index) {
               this.items[index] = new ShortByteHolder();
            }

            this.items[0].setState(97, (byte)1);
            this.items[1].setState(98, (byte)2);
            return;
         case 7:
            this.itemCount = 2;
            this.items = new ShortByteHolder[this.itemCount];

            for(int index = this.itemCount - 1; index >= 0; --index) {
               this.items[index] = new ShortByteHolder();
            }

            this.items[0].setState(99, (byte)1);
            this.items[1].setState(100, (byte)2);
            return;
         }
      default:
      }
   }

   public final void layout() {
      this.game.screen.setFont(GameCanvas.spriteSetA);
      // Wraps the page text to the hud width; lines becomes the smaller of margin and the wrapped
      // count, e.g. 15 wrapped lines with margin 10 shows 10.
      GameCanvas.mainScreen.layout(GameCanvas.texts.getText(this.items[GameUi.mode].code), this.game.screen.hud.textWidth);
      int lines = margin <= GameCanvas.mainScreen.getLineCount()?margin:GameCanvas.mainScreen.getLineCount();
      this.menuHeight = lines * this.game.screen.lineHeight();
      // Pages flagged 1 get two extra line heights of padding and others four. With 12 px lines,
      // 10 lines and flag 0, that gives 120 + 48 = 168, so boxY is 76 on a 320 px screen and textY
      // is 100.
      this.boxHeight = this.menuHeight + (this.items[GameUi.mode].flags == 1?this.game.screen.lineHeight() << 1:this.game.screen.lineHeight() << 2);
      this.boxY = GameUi.screenHeight - this.boxHeight >> 1;
      this.textY = this.boxY + (this.items[GameUi.mode].flags == 1?this.game.screen.lineHeight():this.game.screen.lineHeight() << 1);
      this.game.screen.hud.setText(GameCanvas.texts.getText(this.items[GameUi.mode].code), lines);
   }

   /**
    * Draws nothing unless GameUi.pagesShown is set; onKey clears that flag when the last page
    * is passed, which hides the box.
    */
   public final void paint(Graphics graphics) {
      if(GameUi.pagesShown) {
         // Each band is inset 2 px per side from the one before, leaving 2 px outer and middle
         // borders around the inner fill.
         GameUi.renderer.drawColored(graphics, 0 + this.boxX, this.boxY, GameUi.screenWidth - this.boxWidthInset, this.boxHeight, outerColor, true);
         GameUi.renderer.drawColored(graphics, 2 + this.boxX, this.boxY + 2, GameUi.screenWidth - 4 - this.boxWidthInset, this.boxHeight - 4, middleColor, true);
         GameUi.renderer.drawColored(graphics, 4 + this.boxX, this.boxY + 4, GameUi.screenWidth - this.boxWidthInset - 8, this.boxHeight - 8, innerColor, true);
         if(MenuScreen.fontSmall == null) {
            MenuScreen.fontSmall = new Sprite();
            MenuScreen.fontSmall.load(7170);
         }

         // The icon sheet is loaded on first paint and drawn so its bottom sits 8 px below the box
         // top. blinkOn shows the left half and off shows the right half, the same in both flag
         // branches.
         int iconY = this.boxY + 8 - MenuScreen.fontSmall.height;
         if(this.items[GameUi.mode].flags != 1) {
            if(this.blinkOn) {
               SpriteRenderer.drawSprite(graphics, MenuScreen.fontSmall, 0, iconY, 0, 0, MenuScreen.fontSmall.width / 2, MenuScreen.fontSmall.height, 0);
            } else {
               SpriteRenderer.drawSprite(graphics, MenuScreen.fontSmall, 0, iconY, MenuScreen.fontSmall.width / 2, 0, MenuScreen.fontSmall.width / 2, MenuScreen.fontSmall.height, 0);
            }
         } else if(this.blinkOn) {
            SpriteRenderer.drawSprite(graphics, MenuScreen.fontSmall, 0, iconY, 0, 0, MenuScreen.fontSmall.width / 2, MenuScreen.fontSmall.height, 0);
         } else {
            SpriteRenderer.drawSprite(graphics, MenuScreen.fontSmall, 0, iconY, MenuScreen.fontSmall.width / 2, 0, MenuScreen.fontSmall.width / 2, MenuScreen.fontSmall.height, 0);
         }

         // after too many toggles the icon holds still for a while
         if(this.blinkCycles > this.maxBlinkCycles) {
            this.blinkPause = this.maxBlinkCycles;
            this.blinkCycles = 0;
         }

         if(this.blinkPause > 0) {
            --this.blinkPause;
         } else {
            this.blinkPause = 0;
         }

         // With blinkDelay 1 the icon toggles on every third paint. After the cycle count passes
         // 15, the pause of 15 paints blocks toggles but cycles still count.
         if(this.blinkTicks > this.blinkDelay) {
            if(this.blinkPause == 0) {
               this.blinkOn = !this.blinkOn;
            }

            this.blinkTicks = 0;
            ++this.blinkCycles;
         } else {
            ++this.blinkTicks;
         }

         // Text is drawn 5 px above textY, and the clip is restored to the full screen before the
         // bottom buttons.
         this.game.screen.hud.paint(graphics, this.textY - 5);
         graphics.setClip(0, 0, GameUi.screenWidth, GameUi.screenHeight);
         this.game.core.drawBottomButtons(graphics, GameCanvas.texts.getText(11), GameCanvas.texts.getText(14));
      }

   }

   public final void onKey(int key) {
      switch(key) {
      case 1:
      case 18:
         this.game.screen.hud.scroll(true);
         return;
      case 6:
      case 24:
         this.game.screen.hud.scroll(false);
         return;
      // Advance keys move to the next page, resetting scroll and re-laying out. Closing resets the
      // frame timer, so the next deltaMs is measured from the close and not from before the pages
      // were shown.
      case 8:
      case 21:
      case 27:
         if(GameUi.mode < this.items.length - 1) {
            ++GameUi.mode;
            this.game.screen.hud.scrollOffset = 0;
            this.layout();
            if(this.items[GameUi.mode].flags == 2) {
               GameScreen.busy = false;
               GameScreen.pauseMenuShown = false;
               GameUi.pagesShown = false;
               GameUi.frameTimer.reset();
               return;
            }
            break;
         } else {
            GameScreen.busy = false;
            GameScreen.pauseMenuShown = false;
            GameUi.pagesShown = false;
            GameUi.frameTimer.reset();
            return;
         }
      // These keys are consumed with no effect.
      case 22:
      case 29:
         return;
      }

   }

   /**
    * Clears each holder up to itemCount, then drops the array, so loadItems always builds a fresh
    * list.
    */
   private void releaseItems() {
      if(this.items != null) {
         for(int index = 0; index < this.itemCount; ++index) {
            this.items[index] = null;
         }

         this.items = null;
      }
   }

   /**
    * Starts from the first page with scroll at the top; the sprites are made only on the first
    * call, and restart skips that step.
    */
   public final void enter() {
      GameUi.mode = 0;
      this.game.screen.hud.scrollOffset = 0;
      this.releaseItems();
      this.loadItems();
      if(this.sprites == null) {
         this.sprites = new Sprite[this.spriteCount];

         for(int index = this.sprites.length - 1; index >= 0; --index) {
            this.sprites[index] = new Sprite();
         }
      }

      this.layout();
   }

   public final void restart() {
      GameUi.mode = 0;
      this.game.screen.hud.scrollOffset = 0;
      this.releaseItems();
      this.loadItems();
      this.layout();
   }
}
