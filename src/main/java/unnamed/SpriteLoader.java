/*
 * Wraps one ResourcePack: resources open by index as streams, sprite tables are parsed into
 * Sprite2 arrays, and PNG palette chunks are read or exchanged in place. The scratch arrays flags,
 * bytes and shorts are allocated on the first parse and reused, and each chunk scan rewrites the
 * static offset, so these calls share state and must not interleave.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Central class for loading data from the game's binary resource container.
 */
public final class SpriteLoader {

	private static final ResourcePack loader = new ResourcePack();
	private static boolean[] flags;
	private static byte[] bytes;
	private static short[] shorts;
	private static char marker;
	private static int offset;

	public static Sprite2[] loadSprites(int idx) {
		return parseSprites(idx, openStream(idx));
	}

	private static Sprite2[] parseSprites(int idx, DataInputStream dis) {
		Sprite2[] sprites = null;
		try {
			int i = 0;
			// ORs bits 10 to 15 of the resource index into the char read from the header, forming
			// the marker given to Sprite2.loadImages.
			marker = (char) ((idx & 0xfc00) | dis.readChar());
			dis.readByte();
			// The stored length counts the two chars read next, hence the minus 4: 104 gives a
			// 100-byte payload.
			byte[] payload = new byte[dis.readShort() - 4];
			char flagBits = dis.readChar();
			char info = dis.readChar();
			dis.readFully(payload);

			if (flags == null) {
				flags = new boolean[20];
				bytes = new byte[10];
				shorts = new short[10];
			}
			// Bits 15 down to 12 of info land in flags 16 to 19; its low 12 bits are the sprite
			// count.
			for (int j = 32768, k = 0; k < 4; j >>= 1, k++) {
				flags[k + 16] = (info & j) != 0;
			}

			int count = info & 0xfff;
			for (int k = 0; k < 16; k++) {
				// A clear bit in flagBits marks that flag as set.
				flags[k] = ((flagBits >> k) & 1) == 0;
			}

			// Fills the 10-entry width table: fields 0-1 follow flag 0, fields 2-5 flag 1, fields
			// 6-9 flag 2; an enabled field takes 1 or 2 bytes per value from consecutive flags
			// starting at 5, a disabled one 0.
			for (int j = 5, k = 0; k < 3;) {
				for (int l = (k != 0) ? 4 : 2; l-- != 0;) {
					bytes[i++] = flags[k] ? (byte) (flags[j++] ? 2 : 1) : 0;
				}
				k++;
			}
			sprites = new Sprite2[count];
			for (int k = 0; k < count; k++) {
				sprites[k] = new Sprite2();
			}
			Sprite2.loadImages(sprites, marker);
			for (int k = 0; k < count; k++) {
				int n = 0;

				for (int field = 0, shift; field < shorts.length; field++)
					if ((shift = bytes[field] - 1) >= 0) {
						// The payload holds each present field's values for all sprites in a row;
						// pos picks this sprite's value and n jumps to the next field's block,
						// e.g. count 3, one-byte field, k 1: pos 1, n becomes 3.
						int pos = n + (k << shift);
						int value = 0;

						if (shift == 0) {
							value = payload[pos];
							// One-byte values of fields 0, 1, 6 and 7 stay signed, other one-byte
							// fields are unsigned, and two-byte values are big-endian.
							if (field > 1 && field != 6 && field != 7) {
								value &= 0xff;
							}
						} else {
							value = ((payload[pos] & 0xff) << 8 | payload[pos + 1] & 0xff);
						}

						n = pos + ((count - k) << shift);
						shorts[field] = (short) value;
					} else {
						shorts[field] = 0;
					}

				sprites[k].readFields(shorts);
			}
		} catch (Exception e) {
			// Any read or index failure discards the whole array and returns null.
			sprites = null;
		}
		return sprites;
	}

	public static Image createImage(byte[] data, int offset, int len) {
		return Image.createImage(data, offset, len);
	}

	public static Image decodeImage(int id, byte[] data) {
		return loader.loadImage(id, data);
	}

	public static void swapData(byte[] data, int id, byte[] data2) {
		if (data2 != null) {
			DataInputStream dis = wrapStream(data, id, data.length - id);
			try {
				if (findChunkSize(dis) != -1) {
					// The scan's offset is relative to id, so the swap starts at the PLTE data;
					// data2 receives the old palette bytes, so repeating the call with the same
					// arrays restores the original.
					int offsetPt = id + offset;
					for (int j = 0; j < data2.length; j++) {
						byte tmp = data[offsetPt];
						data[offsetPt++] = data2[j];
						data2[j] = tmp;
					}
				}
			} catch (Exception e) {

			}
		}
	}

	public static byte[] loadBytes(int idx) {
		return readChunk(openStream(idx));
	}

	private static byte[] readChunk(DataInputStream dis) {
		byte[] chunk = null;
		try {
			int idx = 0;
			if ((idx = findChunkSize(dis)) >= 0) {
				// Reads the chunk data plus its 4-byte CRC; the result stays null when IEND comes
				// before any PLTE.
				chunk = new byte[idx + 4];
				dis.readFully(chunk);
			}
		} catch (Exception e) {
		}
		return chunk;
	}

	/**
	 * Skips the PNG signature and walks the chunks until the PLTE chunk (returns its length)
	 * or the IEND chunk (returns -1). The offset of the chunk data is kept in {@code offset}.
	 */
	private static int findChunkSize(DataInputStream dis) throws IOException {
		int size = -1;
		dis.skipBytes(8);
		offset = 8;
		while (true) {
			int sz = dis.readInt();
			int idx = dis.readInt();
			offset += 8;
			if (1347179589 == idx) { // "PLTE"
				size = sz;
				break;
			} else if (1229278788 == idx) { // "IEND"
				break;
			}
			dis.skipBytes(sz + 4);
			offset += sz + 4;
		}
		return size;
	}

	public static byte[] loadRaw(int idx) {
		return loader.readBytes(idx);
	}

	public static int getCount() {
		return loader.getCount();
	}

	public static int getTotal() {
		return loader.getLength();
	}

	public static DataInputStream openStream(int idx) {
		DataInputStream dis = loader.openStream(idx);
		if (dis.markSupported()) {
			dis.mark(0);
		}
		return dis;
	}

	public static byte readByteAt(int idx) {
		return loader.getFlag(idx);
	}

	public static void reset() {
		loader.reset();
	}

	public static DataInputStream wrapStream(byte[] data, int offset, int len) {
		return new DataInputStream(new ByteArrayInputStream(data, offset, len));
	}

	public static TextTable loadTexts() {
		DataInputStream dis = openStream(1031);
		int res = loader.getLength();
		return new TextTable(dis, res);
	}

}
