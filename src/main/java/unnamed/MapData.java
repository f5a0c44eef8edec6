package unnamed;

/**
 * Rendering data of a map: tile clips, images and segment layers.<br>
 * It is reached through a {@link GameState}.
 */
public final class MapData {
	byte imageCount;
	int count;
	Sprite[] images;
	TileClip[][] tiles;
	public ItemList[] layers;
	IntPair tileCache;

	public MapData() {
		tileCache = new IntPair();
	}
}
