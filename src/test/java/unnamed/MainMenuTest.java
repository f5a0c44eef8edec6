/*
 * Checks that the main menu cursor wraps at both ends of its five entries, numbered 1 to 5.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MainMenuTest {
	private static int cursor() {
		// itemIndex is a private static, so it is read through the class.
		return (Integer) get(MenuScreen.class, "itemIndex");
	}

	/** Five entries; up from the first wraps to Exit, down from Exit wraps to Play. */
	@Test
	public void upAndDownWrapOverTheFiveEntries() {
		toTitle(true);
		press(key(Canvas.FIRE));
		waitFor("the main menu", () -> current() == 2);
		assertEquals(1, cursor());
		press(key(Canvas.UP));
		// Up from 1 wraps to 5, the Exit entry.
		assertEquals(5, cursor());
		press(key(Canvas.FIRE));
		waitFor("the exit panel", () -> MenuScreen.screenState == 5);
		waitFor("the panel to settle", () -> !GameUi.busy);
		// No closes the panel and leaves the cursor on 5.
		press(RIGHT_SOFT);
		assertEquals(0, MenuScreen.screenState);
		press(key(Canvas.DOWN));
		// Down from 5 wraps to 1, and two more downs reach 3.
		assertEquals(1, cursor());
		press(key(Canvas.DOWN));
		press(key(Canvas.DOWN));
		assertEquals(3, cursor());
	}
}
