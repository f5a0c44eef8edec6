package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameState2 {
   public StateFlags config;
   public static ScreenManager stateManager;
   public static Object stateData;
   public int keyBits;

   public GameState2() {
      this.config = new StateFlags();
      this.keyBits = 0;
   }

   protected void onKeyPressed(int key) {
   }

   /**
    * Called with true when the game is interrupted (hidden or turned to landscape), and with false
    * when the manager switches to another screen.
    */
   protected void onHide(boolean interrupted) {
   }

   /**
    * Called with true when the game comes back from an interruption, and with false when the
    * manager switches to this screen.
    */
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
         stateManager.pendingIndex = index;
         stateManager.dirty = true;
      }

   }
}
