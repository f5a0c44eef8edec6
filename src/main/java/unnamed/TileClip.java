package unnamed;

/**
 * One clip of a map image: the source rectangle a {@link SegmentPart} draws.
 */
public final class TileClip {
	/**
	 * Short fields keep each value within -32768 to 32767.
	 */
	short clipX;
	short clipY;
	short clipWidth;
	short clipHeight;

	public TileClip(short x, short y, short w, short h) {
		clipX = x;
		clipY = y;
		clipWidth = w;
		clipHeight = h;
	}
}
