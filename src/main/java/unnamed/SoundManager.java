/*
 * Wraps one static SoundPlayer shared by all instances. init creates a NativePlayer on first use,
 * loads any of slots 0, 3, 5, 6 and 8 not yet loaded, and activates the player. play does nothing
 * unless soundEnabled is set, stops sound when the static playing flag is set, and creates the
 * player lazily. It also skips playback while slot 0 is playing. stop is static, so code without
 * an instance can silence every slot.
 */
package unnamed;

public final class SoundManager {
	
	public static SoundPlayer player;
	
	private static boolean playing;
	
	private FontRenderer host;
	
	public static boolean soundEnabled=false;
	
  
	public SoundManager(FontRenderer host)
	{
		this.host=host;
	}
	
	public final void init()
	{
		// An existing player prepares its sounds again and is reused rather than replaced.
		if(player!=null)
		{
			player.prefetchAll();
		}
		if(player==null)
		{
			  player=new NativePlayer(host);
		}
		if(!player.isLoaded(0))
		{
			player.load(0, 11267, -1);
		}
		if(!player.isLoaded(6))
		{
			player.load(6, 11269, 1);
		}
		if(!player.isLoaded(3))
		{
			player.load(3, 11266, -1);
		}
		if(!player.isLoaded(5))
		{
			player.load(5, 11268, 1);
		}
		if(!player.isLoaded(8))
		{
			player.load(8, Constants.timeUpSound, 1);
		}
		player.setActive(true);
	}
	
	public final void play(int track)
	{
		// soundEnabled starts false, so nothing plays until another part of the program sets it.
		if (soundEnabled) {
			try
			{
				// stop catches its own exceptions, including the NullPointerException thrown when
				// no player exists yet.
				if (playing) {
					stop();
				}
				if (player == null) {
					init();
				}
				// Returns without playing while slot 0 is playing.
				if (player.isPlaying(0)) {
					return;
				}
				System.out.println("inside media manager");
				playing = true;
				player.setActive(true);
				player.play(track);
				return;
			}
			catch (Exception e)
			{
				// Failures while playing are printed and not rethrown, so callers never see them.
				System.out.println("error while playing the sound " + e);
			}
		}
	}
	
	public static void stop()
	{
		try
		{
			playing=false;
			player.stopAll();
			player.setActive(false);
		}
		catch(Exception e)
		{
			System.out.println("error while stopping the sound "+e);
		}
	}
  
}
