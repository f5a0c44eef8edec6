/*
 * Opens the help text from the main menu and checks that down scrolls it, up brings it back to the
 * top, and the right soft key returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HelpTest {
	/** The instructions scroll with up and down, and back returns to the menu. */
	@Test
	public void helpScrollsAndGoesBack() {
		toMenu();
		// Two presses of down reach the help entry.
		press(key(Canvas.DOWN));
		press(key(Canvas.DOWN));
		press(key(Canvas.FIRE));
		waitFor("the help text", () -> MenuScreen.screenState == 3);
		// The help text is drawn through the canvas's hud.
		ScrollText text = canvas.hud;
		assertEquals(0, text.scrollOffset);
		press(key(Canvas.DOWN));
		assertTrue(text.scrollOffset < 0);
		press(key(Canvas.UP));
		// A single down and then a single up bring the offset back to exactly 0.
		assertEquals(0, text.scrollOffset);
		press(RIGHT_SOFT);
		assertEquals(0, MenuScreen.screenState);
	}
}
