package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A copy of a {@link Sprite2} that owns its image, so update can change its alpha without
 * altering the glyph that other texts share.
 */
public final class TransformedSprite extends Sprite2 {
	private Sprite2 source;

	public TransformedSprite(Sprite2 source) {
		this.source = source;
		source.copyTo(this);
		// Until update runs, this draws the shared source image at the source's region.
		image = source.image;
		regionX = source.regionX;
		regionY = source.regionY;
	}

	public boolean isPlaceholder() {
		return true;
	}

	/**
	 * Rebuilds the own image from the source region with the given alpha (0 to 255).
	 */
	public void update(int alpha) {
		if (width <= 0 || height <= 0 || source.image == null) {
			return;
		}
		int[] rgb = new int[width * height];
		// Read from the source each time, never from the own image, so repeated updates don't
		// compound the alpha.
		source.image.getRGB(rgb, 0, width, source.regionX, source.regionY, width, height);
		for (int i = 0; i < rgb.length; i++) {
			// Scales each pixel's own alpha: 200 at alpha 128 gives 200 * 128 / 255 = 100.
			int a = (rgb[i] >>> 24) * alpha / 255;
			rgb[i] = (a << 24) | (rgb[i] & 0xffffff);
		}
		image = Image.createRGBImage(rgb, width, height, true);
		// The new image holds only the region, so drawing starts at its corner.
		regionX = 0;
		regionY = 0;
	}
}
