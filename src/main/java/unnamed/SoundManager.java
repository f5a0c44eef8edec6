package unnamed;

public final class SoundManager {
	
	public static InputListener player;
	
	private static boolean playing;
	
	private FontRenderer host;
	
	public static boolean soundEnabled=false;
	
  
	public SoundManager(FontRenderer host)
	{
		this.host=host;
	}
	
	public final void init()
	{
		// An existing player is told to repaint and reused rather than replaced.
		if(player!=null)
		{
			player.onPaint();
		}
		if(player==null)
		{
			  player=new NativePlayer(host);
		}
		// Each slot is registered only if not already held, so calling init again adds no
		// duplicates.
		if(!player.isKeyHeld(0))
		{
			player.onPointer(0, 11267, -1);
		}
		if(!player.isKeyHeld(6))
		{
			player.onPointer(6, 11269, 1);
		}
		if(!player.isKeyHeld(3))
		{
			player.onPointer(3, 11266, -1);
		}
		if(!player.isKeyHeld(5))
		{
			player.onPointer(5, 11268, 1);
		}
		if(!player.isKeyHeld(8))
		{
			player.onPointer(8, Constants.versionTag, 1);
		}
		player.setActive(true);
	}
	
	public final void play(int track)
	{
		if (soundEnabled) {
			try
			{
				// Any playing track is stopped first, so at most one plays.
				if (playing) {
					stop();
				}
				if (player == null) {
					init();
				}
				// Returns without playing while slot 0 reports pressed.
				if (player.isKeyPressed(0)) {
					return;
				}
				System.out.println("inside media manager");
				playing = true;
				player.setActive(true);
				player.onKey(track);
				return;
			}
			catch (Exception e)
			{
				System.out.println("error while playing the sound " + e);
			}
		}
	}
	
	public static void stop()
	{
		try
		{
			// The flag is cleared before the calls that may throw, so play will not retry stop for
			// a failed track.
			playing=false;
			player.update();
			player.setActive(false);
		}
		catch(Exception e)
		{
			System.out.println("error while stopping the sound "+e);
		}
	}
  
}
