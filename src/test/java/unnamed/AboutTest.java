/*
 * Opens the about screen (screenState 4) from the main menu, checks that its text names the
 * version, scrolls it once, and goes back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AboutTest {
	/** The about text holds the JAD's version, scrolls, and back returns to the menu. */
	@Test
	public void aboutShowsTheVersionScrollsAndGoesBack() {
		toMenu();
		// Three presses of down take the cursor to the about entry.
		for (int i = 0; i < 3; i++) {
			press(key(Canvas.DOWN));
		}
		press(key(Canvas.FIRE));
		waitFor("the about text", () -> MenuScreen.screenState == 4);
		// The laid-out text is private, so it is read by reflection through the hud's layout.
		String text = (String) get(get(canvas.hud, "layout"), "text");
		assertTrue(text, text.contains("Game version: 1.0.0"));
		press(key(Canvas.DOWN));
		// Scrolling down moves the text up, so the offset turns negative.
		assertTrue(canvas.hud.scrollOffset < 0);
		press(RIGHT_SOFT);
		assertEquals(0, MenuScreen.screenState);
	}
}
