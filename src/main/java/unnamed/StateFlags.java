package unnamed;

public final class StateFlags {
   /**
    * Defaults let a new state run and draw at once.
    */
   public long delay = 10L;
   public boolean blocked = false;
   public boolean visible = true;
   public boolean enabled = true;
   public boolean active = true;
}
