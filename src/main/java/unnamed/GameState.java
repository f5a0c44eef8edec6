package unnamed;

public final class GameState {
	/**
	 * Holds the camera position together with the step, timer and start and end cursors.
	 */
	public MapData camera= new MapData();
	
	public byte stepX;
	public byte stepY;
	public int timer;
	
	public boolean paused;
	public boolean dirty;
	
	public Cursor startPos= new Cursor();
	public Cursor endPos= new Cursor();
}
