/*
 * Loads one image resource by index: its bytes are fetched, passed through
 * FontRenderer.prepareImageData, decoded, and the dimensions kept as shorts; a failed decode
 * leaves the sprite reset with zero size and load returns false.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Encapsulation of an image's decoded image-data and its dimensions.
 */
public final class Sprite {

	public short width;
	public short height;
	public Image image;

	public Sprite() {
		reset();
	}

	public final void reset() {
		image = null;
		width = 0;
		height = 0;
	}

	public final boolean load(int idx) {
		reset();
		byte[] data = SpriteLoader.loadBytes(idx);
		FontRenderer.prepareImageData(data);
		image = SpriteLoader.decodeImage(idx, data);
		if (image != null) {
			width = (short) image.getWidth();
			height = (short) image.getHeight();
			return true;
		} else {
			return false;
		}
	}

}
