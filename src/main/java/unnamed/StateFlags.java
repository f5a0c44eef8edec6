/*
 * Per-screen settings each Screen creates: repaint delay and show/switch flags.
 */
package unnamed;

public final class StateFlags {
   public long repaintDelay = 10L;
   public boolean resetKeysOnShow = false;
   public boolean scheduleOnShow = true;
   public boolean notifyOnSwitch = true;
   public boolean timedRepaint = true;
}
