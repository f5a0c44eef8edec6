/*
 * Holds the screens by index and drives them from the paint cycle. A switch is requested by
 * writing pendingIndex; the next paintCurrent hides the old screen, makes the new one current and
 * shows it. Between switches, transitionDeadline repaints the current screen every repaintDelay
 * milliseconds when its config asks for timed repaint. Keys, interrupt and resume go only to the
 * current screen and are ignored while a switch is pending.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScreenManager {
   public Screen[] screens = null;
   /**
    * -1 means no current screen; for pendingIndex, -1 means no switch is requested.
    */
   public int currentIndex = -1;
   public int pendingIndex = -1;
   /**
    * Only when set does a switch paint the new screen at once and start its repaint timer.
    */
   public boolean dirty = false;
   /**
    * Time in milliseconds of the next timed repaint, or -1 for none.
    */
   private long transitionDeadline = -1L;

   public final void setScreen(int index, Screen screen) {
      // Ignores a missing array, a null screen, an out-of-range index, or a screen equal to the
      // one already there.
      if (this.screens != null && screen != null && index >= 0 && index < this.screens.length && !screen.equals(this.screens[index])) {
         if (this.screens[index] != null) {
            this.screens[index] = null;
         }

         this.screens[index] = screen;
      }
   }

   public final void handleKey(int key) {
      try {
         if (this.screens == null || this.pendingIndex >= 0 || this.currentIndex < 0 || this.screens[this.currentIndex] == null) {
            return;
         }
         // Records the key as a bit in keyBits, counting from key 16. A key below 16 gives a
         // negative shift count, which Java masks. Any exception is swallowed.
         this.screens[this.currentIndex].keyBits |= 1 << key - 16;
         this.screens[this.currentIndex].onKeyPressed(key);
      } catch (Exception ignored) {
      }

   }

   public final void interruptCurrent() {
      if (this.screens != null && this.pendingIndex < 0 && this.currentIndex >= 0 && this.screens[this.currentIndex] != null) {
         this.transitionDeadline = -1L;
         // true keeps the screen's resources, and the repaint timer stays stopped until resume.
         this.screens[this.currentIndex].onHide(true);
      }

   }

   public final void resumeCurrent() {
      if (this.screens != null && this.pendingIndex < 0 && this.currentIndex >= 0 && this.screens[this.currentIndex] != null) {
         this.screens[this.currentIndex].onShow(true);
         if (this.screens[this.currentIndex].config.resetKeysOnShow) {
            this.screens[this.currentIndex].keyBits = 0;
         }

         if (this.screens[this.currentIndex].config.scheduleOnShow) {
            // Timed repaints restart only for screens configured to schedule on show.
            this.scheduleTransition();
         }
      }

   }

   public final void paintCurrent(Graphics graphics) {
      if (this.screens != null) {
         // Switch order: the old screen loses focus, the new one becomes current, its key bits
         // reset if configured, then it gets onShow(false) to load resources, and is painted only
         // when dirty.
         if (this.pendingIndex >= 0) {
            this.transitionDeadline = -1L;
            if (this.currentIndex >= 0 && this.screens[this.currentIndex] != null && this.screens[this.currentIndex].config.notifyOnSwitch) {
               this.screens[this.currentIndex].onHide(false);
            }

            // An out-of-range or empty target leaves currentIndex unchanged even though the old
            // screen was already hidden; the request is cleared either way.
            if (this.pendingIndex < this.screens.length && this.screens[this.pendingIndex] != null) {
               this.currentIndex = this.pendingIndex;
               if (this.screens[this.pendingIndex].config.resetKeysOnShow) {
                  this.screens[this.pendingIndex].keyBits = 0;
               }

               if (this.screens[this.pendingIndex].config.notifyOnSwitch) {
                  this.screens[this.pendingIndex].onShow(false);
               }

               if (this.dirty) {
                  this.screens[this.pendingIndex].paint(graphics);
                  this.scheduleTransition();
               }
            }

            this.pendingIndex = -1;
         } else if (this.currentIndex >= 0 && this.transitionDeadline >= 0L) {
            long now = System.currentTimeMillis();
            // Compares the difference rather than the two values directly. For example, deadline
            // 1000 and now 1050 give -50, so the screen repaints and the next deadline is 1050
            // plus repaintDelay, which is 1100 for a 50 ms delay.
            if (this.transitionDeadline - now < 0L) {
               if (this.screens[this.currentIndex].config.timedRepaint) {
                  this.screens[this.currentIndex].paint(graphics);
                  this.scheduleTransition();
               } else {
                  // Screens without timed repaint stop the timer after this first expiry.
                  this.transitionDeadline = -1L;
               }
            }
         }

      }
   }

   private void scheduleTransition() {
      this.transitionDeadline = System.currentTimeMillis() + this.screens[this.currentIndex].config.repaintDelay;
   }
}
