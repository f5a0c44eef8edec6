/*
 * Checks how resource packs and sprite tables are read, where text breaks into lines, and where
 * scrolling stops. The game is started once for the whole class, and every test reads the packs or
 * the canvas of that one running game.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static unnamed.GameDriver.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the screens rest on, in a started game (images and fonts need the device), while the
 * logo shows: the splash reads no pack for the next seconds.
 */
public class RulesTest {
	@BeforeClass
	public static void startGame() {
		start();
		waitFor("the logo", () -> SplashScreen.state == 1);
		// A short wait after the logo shows, before the tests use the packs.
		pause(500);
	}

	@Test
	public void resourcePackEntriesStartAfterTheSizesBeforeThem() throws Exception {
		// Resource 1031 is the text table, whose first entry is "Menu".
		byte[] texts = SpriteLoader.loadRaw(1031);
		assertEquals("Menu\n", new String(texts, 0, 5, "UTF-8"));
		// getTotal reports the size of the block just loaded.
		assertEquals(texts.length, SpriteLoader.getTotal());
		SpriteLoader.loadRaw(2049);
		// Loading another block first must not change a reread of this one.
		assertArrayEquals("the first block again after another", texts, SpriteLoader.loadRaw(1031));
		// getCount points the cursor that readByte and readShort advance at the start of the
		// animation data.
		SpriteLoader.getCount();
		assertEquals("the animation data's image count", 1, FontRenderer.readByte());
		// readShort takes the low byte first, giving 24.
		assertEquals("its clip table, little-endian", 24, ShortReader.readShort());
	}

	@Test
	public void spriteTablesAreReadColumnByColumn() {
		// Resource 2048 holds two 12x12 arrows side by side, at x 0 and x 12.
		Sprite2[] arrows = SpriteLoader.loadSprites(2048);
		assertEquals(2, arrows.length);
		assertArrayEquals(new int[] { 0, 0, 12, 12 }, new int[] { arrows[0].regionX, arrows[0].regionY, arrows[0].width, arrows[0].height });
		assertArrayEquals(new int[] { 12, 0, 12, 12 }, new int[] { arrows[1].regionX, arrows[1].regionY, arrows[1].width, arrows[1].height });
		// Resource 1024 is empty, and loadSprites gives null for it rather than an empty array.
		assertEquals("an empty font entry gives no sprites", null, SpriteLoader.loadSprites(1024));
	}

	/**
	 * Each line is cut from lineOffsets, which holds a start and a length for every line.
	 */
	private static String[] lines(String text, int width) {
		TextArea area = new TextArea(canvas);
		area.layout(text, width);
		short[] offsets = (short[]) get(area, "lineOffsets");
		String[] lines = new String[area.getLineCount()];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = text.substring(offsets[2 * i], offsets[2 * i] + offsets[2 * i + 1]);
		}
		return lines;
	}

	@Test(timeout = 10000)
	public void textBreaksAtTheLastSpaceThatFitsAndAtNewlines() {
		// No glyph sprites are set, so the widths below come from the text renderer without a
		// sprite font.
		canvas.setFont(null);
		// This width fits "aaaa bbbb" exactly, so the break falls at the second space.
		int width = canvas.stringWidth("aaaa bbbb");
		assertArrayEquals(new String[] { "aaaa bbbb", "cccc" }, lines("aaaa bbbb cccc", width));
		// "\r\n" makes a single break, and neither character is kept in a line.
		assertArrayEquals(new String[] { "aa", "bb" }, lines("aa\r\nbb", width));
		assertArrayEquals("a hyphen stays on its line", new String[] { "aaaa-", "bbbb" }, lines("aaaa-bbbb", canvas.stringWidth("aaaa-bb")));
		assertArrayEquals("but never splits a negative number", new String[] { "aaaa", "-5555" }, lines("aaaa -5555", canvas.stringWidth("aaaa -55")));
		// A width of 1 or -1 still places one character on each line, so the layout ends; the
		// timeout catches a loop that never ends.
		assertArrayEquals("a character wider than the column takes a line", new String[] { "a", "b" }, lines("ab", 1));
		assertArrayEquals(new String[] { "a", "b" }, lines("ab", -1));
	}

	@Test
	public void scrollingStopsAtTheFirstAndLastLines() {
		ScrollText text = new ScrollText(canvas);
		// "<br>" separates the lines, and three rows are visible.
		text.setText("one<br>two<br>three<br>four<br>five", 3);
		int lineHeight = canvas.lineHeight();
		for (int i = 0; i < 5; i++) {
			// Five lines in three rows can move up by at most two line heights.
			text.scroll(false);
		}
		assertEquals("the last line on the bottom row", -2 * lineHeight, text.scrollOffset);
		for (int i = 0; i < 5; i++) {
			text.scroll(true);
		}
		assertEquals(0, text.scrollOffset);
		text.setText("one<br>two", 3);
		text.scroll(false);
		// Two lines fit in three rows, so the offset stays 0.
		assertEquals("text that fits does not scroll", 0, text.scrollOffset);
	}
}
