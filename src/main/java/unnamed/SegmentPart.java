package unnamed;

/**
 * One part of a {@link Segment}: a tile clip of one map image, drawn at an offset from the
 * segment's position, optionally mirrored.
 */
public final class SegmentPart {
	/**
	 * Offsets are from the segment's position.
	 */
	short offsetX;
	short offsetY;
	/**
	 * Index of the TileClip drawn from the image imageIndex names.
	 */
	short tileIndex;
	boolean flip;
	byte imageIndex;
}
