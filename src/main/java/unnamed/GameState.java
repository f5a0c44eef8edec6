/*
 * Groups camera map data, x and y steps, a timer, pause and dirty flags, and start and end
 * positions.
 */
package unnamed;

public final class GameState {
	public MapData camera= new MapData();
	
	public byte stepX;
	public byte stepY;
	public int timer;
	
	public boolean paused;
	public boolean dirty;
	
	public IntPair startPos= new IntPair();
	public IntPair endPos= new IntPair();
}
