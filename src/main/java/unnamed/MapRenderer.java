/*
 * Builds map geometry from the shared resource data cursor and draws one segment of it: build
 * reads tile clips, then layers of segments made of parts, then loads one Sprite per id in
 * mapData; drawMap picks a layer and segment from a GameState and draws each part's tile clip.
 * build must run before getPartOffset or drawMap, which read the MapData it stores.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Renderer for the game's maps.<br>
 * Each segment is drawn from parts, each taking a tile clip out of one of the map images.
 */
public final class MapRenderer {

	GameState map;

	/**
	 * The reads below must follow the resource layout exactly, since each value comes from the
	 * shared cursor in sequence; nothing is read when the new GameState has no MapData.
	 */
	public final void build(int[] mapData) {
		map = new GameState();
		if (map.camera != null) {
			MapData d = map.camera;
			// Points the data cursor at the map data; the size it returns is not needed.
			SpriteLoader.getCount();

			d.imageCount = FontRenderer.readByte();
			d.tiles = new TileClip[d.imageCount][];
			for (int i = 0; i < d.imageCount; i++) {
				short num = ShortReader.readShort();
				d.tiles[i] = new TileClip[num];
				short[] info = new short[4];
				// Only num >> 3 clips are read, four shorts each (num 64 gives 8 clips), so the
				// remaining slots of the array stay null.
				for (int j = 0, k = num >> 3; j < k; j++) {
					for (int l = 0; l < 4; l++) {
						info[l] = ShortReader.readShort();
					}
					d.tiles[i][j] = new TileClip(info[0], info[1], info[2], info[3]);
				}
			}

			final short num = ShortReader.readShort();
			d.count = num;
			d.layers = new ItemList[num];
			for (int i = 0; i < num; i++) {
				short segmentCount = ShortReader.readShort();
				// Two per-layer shorts are consumed to keep the cursor aligned but are not stored.
				ShortReader.readShort();
				ShortReader.readShort();
				d.layers[i] = new ItemList();
				d.layers[i].count = segmentCount;
				d.layers[i].items = new Segment[segmentCount];
				for (int j = 0; j < segmentCount; j++) {
					short numParts = ShortReader.readShort();
					short startIndex = ShortReader.readShort();
					short origX = ShortReader.readShort();
					short origY = ShortReader.readShort();
					short flags = ShortReader.readShort();
					d.layers[i].items[j] = new Segment();
					d.layers[i].items[j].numParts = numParts;
					d.layers[i].items[j].startIndex = startIndex;
					d.layers[i].items[j].originX = origX;
					d.layers[i].items[j].originY = origY;
					d.layers[i].items[j].flags = flags;

					d.layers[i].items[j].parts = new SegmentPart[numParts];
					for (int k = 0; k < numParts; k++) {
						SegmentPart part = new SegmentPart();
						part.offsetX = ShortReader.readShort();
						part.offsetY = ShortReader.readShort();
						part.tileIndex = ShortReader.readShort();
						part.flip = FontRenderer.readBoolean();
						part.imageIndex = FontRenderer.readByte();
						d.layers[i].items[j].parts[k] = part;
					}
				}
			}
			// Images come from the ids in mapData, not from the stream; a part's imageIndex must
			// be valid in both images and tiles.
			d.images = new Sprite[mapData.length];
			for (int i = 0; i < mapData.length; i++) {
				d.images[i] = new Sprite();
				d.images[i].load(mapData[i]);
			}
		}
	}

	/**
	 * Always reads layer 1, whatever layer drawMap is showing.
	 */
	public final int getPartOffset(int id) {
		return map.camera.layers[1].items[id].originX;
	}

	public final void drawMap(Graphics g, GameState tmc) {
		int dx = tmc.startPos.first;
		int dy = tmc.startPos.second;
		MapData m = map.camera;
		byte layer = tmc.stepX;
		int segmentID = tmc.timer;

		// An out-of-range layer or a segment id past the layer's count draws nothing.
		if (m.layers != null && layer >= 0 && layer < m.count && segmentID < m.layers[layer].count) {
			int numSegmentType = m.layers[layer].items[segmentID].numParts;
			for (int segmentType = 0; segmentType < numSegmentType; segmentType++) {
				int dxt = m.layers[layer].items[segmentID].parts[segmentType].offsetX;
				int dyt = m.layers[layer].items[segmentID].parts[segmentType].offsetY;
				int tileID = m.layers[layer].items[segmentID].parts[segmentType].tileIndex;
				byte imageIndex = m.layers[layer].items[segmentID].parts[segmentType].imageIndex;
				short w = m.tiles[imageIndex][tileID].clipWidth;
				short h = m.tiles[imageIndex][tileID].clipHeight;
				short sy = m.tiles[imageIndex][tileID].clipY;
				// Each part lands at startPos plus its own offset, e.g. startPos (100, 40) and
				// offset (-8, 4) draw at (92, 44).
				dyt += dy;
				dxt += dx;
				short sx = m.tiles[imageIndex][tileID].clipX;
				boolean isFlip = m.layers[layer].items[segmentID].parts[segmentType].flip;

				Sprite s = m.images[imageIndex];
				// The flip flag only changes the transform argument given to SpriteRenderer, 2
				// instead of 0.
				if (!isFlip) {
					SpriteRenderer.drawSprite(g, s, dxt, dyt, sx, sy, w, h, 0);
				} else {
					SpriteRenderer.drawSprite(g, s, dxt, dyt, sx, sy, w, h, 2);
				}
			}
		}
	}
}
