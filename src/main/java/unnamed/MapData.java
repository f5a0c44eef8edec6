package unnamed;

/**
 * Rendering data of a map: tile clips, images and segment layers.<br>
 * It is reached through a {@link GameState}.
 */
public final class MapData {
	byte mode;
	int count;
	Sprite[] images;
	TileClip[][] tiles;
	public ItemList[] layers;
	IntPair tileCache;

	/**
	 * Only the first Cursor is kept, as tileCache; the reader and the second Cursor are discarded.
	 */
	public MapData() {
		new ShortReader();
		tileCache = new IntPair();
		new Cursor();
	}
}
