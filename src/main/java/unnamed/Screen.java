package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Screen {
   public StateFlags config;
   /**
    * One manager for all screens; switchToState does nothing while it is null.
    */
   public static ScreenManager stateManager;
   public static Object stateData;
   public int keyBits;

   public Screen() {
      this.config = new StateFlags();
      this.keyBits = 0;
   }

   protected void onKeyPressed(int key) {
   }

   /** True when the game is interrupted (hidden or turned), false when the manager switches away. */
   protected void onHide(boolean interrupted) {
   }

   /** True when the game comes back from an interruption, false when the manager switches here. */
   protected void onShow(boolean resumed) {
   }

   protected void paint(Graphics graphics) {
   }

   /**
    * Only records the request: the manager picks up pendingIndex when it sees dirty. The call does
    * nothing if no manager is set.
    */
   public static void switchToState(int index) {
      if(stateManager != null) {
         System.out.println("switchToState...........");
         // Two calls before the manager looks leave only the last index.
         stateManager.pendingIndex = index;
         stateManager.dirty = true;
      }

   }
}
