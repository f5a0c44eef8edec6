/*
 * Reads two bytes through FontRenderer.readByte and joins them little-endian, the first as the low
 * byte.
 */
package unnamed;

public final class ShortReader {

	public static short readShort() {
		short x16 = 0;
		byte x8 = 0;
		x8 = FontRenderer.readByte();
		x16 |= (x8 & 0xff);
		x8 = FontRenderer.readByte();
		x16 |= (x8 & 0xff) << 8;
		return x16;
	}
}
