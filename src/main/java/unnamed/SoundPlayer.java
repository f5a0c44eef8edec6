package unnamed;

/**
 * Plays the game's sounds: each numbered slot holds one loaded sound.
 */
public interface SoundPlayer
{
	public abstract void setActive(boolean active);
	/**
	 * loopCount -1 loops for ever; it goes to the player as given.
	 */
	public abstract void load(int slot, int resourceId, int loopCount);
	public abstract void play(int slot);
	public abstract void stopAll();
	/**
	 * True once a load has succeeded, whether or not the sound plays.
	 */
	public abstract boolean isLoaded(int slot);
	public abstract boolean isPlaying(int slot);
	public abstract void prefetchAll();
}
