package unnamed;

/**
 * A segment of a {@link MapData} layer, assembled from a set of {@link SegmentPart}s.
 */
public final class Segment {
	/**
	 * Count of entries in parts.
	 */
	int numParts;

	int startIndex;

	int originX;

	int originY;

	int flags;

	SegmentPart[] parts;

}
