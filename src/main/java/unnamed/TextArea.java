/*
 * Splits a string into lines that fit a column width and paints the visible ones. layout stores
 * (start, length) pairs in lineOffsets, breaking at newlines, at the width limit, or back at the
 * last space, '@' or '-' that fits; paint draws only lines inside the clip, shifted for centre or
 * right anchors.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen area with one or more lines of text.
 */
public final class TextArea {

	private TextRenderer font;
	private char[] breakChars;
	private int width;
	private int lineHeight;
	private int alpha = 0xFF;
	private FontRenderer parent;
	private String text;
	private short[] lineOffsets;

	public TextArea(final FontRenderer model) {
		parent = model;
		reset();
	}

	public final void paint(Graphics gfx, int x, int y, int attributes) {
		if (text != null) {
			if (font.hasGlyphs()) {
				if (alpha != 255) {
					Sprite2.replaceWithCopies(font.glyphs);

					for (int i = 0; i < font.glyphs.length; i++) {
						font.glyphs[i].update(alpha);
					}
				}
			}

			int noff = 0;

			// Bits 1 and 8 are the MIDP HCENTER and RIGHT anchors; x moves to the column centre or
			// right edge and the same anchor goes on to drawText.
			if (attributes == 17 || (attributes & 1) == 1)
				x += width >> 1;
			else if (attributes == 24 || (attributes & 8) == 8)
				x += width;

			int oy = y;

			int clipY = gfx.getClipY();
			int clipH = gfx.getClipHeight();
			int lineH = lineHeight;
			int endClipY = clipY + clipH;

			// Skips whole lines above the clip: y 10, clip top 50 and line height 12 skip 3 lines,
			// starting at y 46.
			if (oy < clipY) {
				int diff = clipY - oy;
				int mult = diff / lineH;
				oy += (mult * lineH);
				noff = mult;
			}
			// Turns the line number into an index into the pairs.
			noff <<= 1;

			int lineCount = lineOffsets.length;
			while (noff < lineCount && oy <= endClipY) {
				short offset = lineOffsets[noff];
				short len = lineOffsets[noff + 1];
				// Empty lines from consecutive newlines draw nothing but still take their height.
				if (len > 0) {
					TextRenderer.copyToCharBuffer(text, offset, len);
					font.drawText(gfx, TextRenderer.charBuffer, 0, len, x, oy, attributes);
				}
				oy += lineH;
				noff += 2;
			}
		}
	}

	public final int layout(String string, int columnWidth) {
		this.text = string;
		this.width = columnWidth;
		int l = string.length();
		this.font = new TextRenderer(parent.getFont());
		lineHeight = font.getTextHeight();

		short[] arr = null;

		// the first pass counts the lines, the second one stores their offsets
		for (int pass = 0; pass < 2; pass++) {
			int len = 0;
			int lineEnd;
			boolean isNewLine;
			int skip;

			// After a newline the next line starts past the break, 2 chars for \r\n; otherwise it
			// starts right at lineEnd.
			for (int k = 0; k < l; k = lineEnd + (isNewLine ? skip : 0)) {
				lineEnd = k;
				isNewLine = false;
				skip = 1;
				int charWidth;

				for (int x = 0; x <= columnWidth && lineEnd < l; x += charWidth, lineEnd++) {
					char ch = string.charAt(lineEnd);

					// Drops one leading space per line; a second space is measured as text.
					if (k == lineEnd && ch == ' ') {
						k++;
						if (++lineEnd >= l)
							break;
						ch = string.charAt(lineEnd);
					}

					if (ch == '\n' || ch == '\r') {
						skip = 1;
						if (ch == '\r' && lineEnd + 1 < l && string.charAt(lineEnd + 1) == '\n') {
							skip = 2;
						}
						isNewLine = true;
						break;
					}

					TextRenderer.ensureCharCapacity(1);
					TextRenderer.charBuffer[0] = ch;
					charWidth = font.measureWidth(TextRenderer.charBuffer, 0, 1);

					// lineEnd stays on the first char that no longer fits, so that char starts the
					// next line unless a break char is found.
					if (x + charWidth > columnWidth) {
						break;
					}
				}

				if (!isNewLine && lineEnd < l) {
					// break the line at the last break char that still fits
					int breakPos = -1;
					for (int n = 0; n < breakChars.length; n++) {
						char c = breakChars[n];
						int found = -1;
						for (int j = lineEnd; j >= k + 1; j--) {
							if (string.charAt(j) == c) {
								found = j;
								break;
							}
						}
						// The latest break char wins; a '-' followed by a digit is skipped,
						// keeping e.g. "-5" together.
						if (breakPos < found && (c != '-' || found + 1 >= l || !Character.isDigit(string.charAt(found + 1)))) {
							breakPos = found;
						}
					}
					if (breakPos != -1 && breakPos > k && breakPos < lineEnd) {
						lineEnd = breakPos;
						// A space ends the line before it and the next line starts after it, so
						// "ab cd" with room for four chars gives "ab" and "cd"; '@' or '-' stays
						// on the current line.
						if (string.charAt(breakPos) == ' ') {
							isNewLine = true;
						} else {
							lineEnd++;
							isNewLine = false;
						}
					}
					// A line holds at least one character, even one wider than the column.
					if (lineEnd == k) {
						lineEnd++;
					}
				}

				if (arr != null) {
					arr[len] = (short) k;
					arr[len + 1] = (short) (lineEnd - k);
				}

				len += 2;
			}

			// The first pass only counts pairs, so the array is sized here and filled by the
			// second pass.
			if (arr == null) {
				arr = new short[len];
			}
		}

		this.lineOffsets = arr;
		return this.lineOffsets.length >> 1;
	}

	public final int getLineCount() {
		return (lineOffsets.length >> 1);
	}

	public final int getWidth() {
		return width;
	}

	/**
	 * Resets the text, layout and font to their defaults.
	 */
	public final void reset() {
		text = null;
		lineHeight = 0;
		width = 0;
		font = null;
		this.lineOffsets = new short[0];
		breakChars = defaultBreakChars;
	}

	/** Breaking chars by default: 0x20 = ' ', 0x40 = '@', 0x2D = '-' */
	private static final char[] defaultBreakChars = { (char) 0x20, (char) 0x40, '-' };

}
