/*
 * Opens the exit panel twice, once to refuse and once to confirm, which stops the game loop.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ExitTest {
	private static void openExitPanel() {
		// Up from the first entry wraps to Exit.
		press(key(Canvas.UP));
		press(key(Canvas.FIRE));
		waitFor("the exit panel", () -> MenuScreen.screenState == 5);
		// The soft keys are pressed only once GameUi.busy has cleared.
		waitFor("the panel to settle", () -> !GameUi.busy);
	}

	/** No on the exit panel returns to the menu, Yes ends the MIDlet. */
	@Test
	public void noReturnsAndYesEndsTheMidlet() {
		toMenu();
		openExitPanel();
		press(RIGHT_SOFT);
		assertEquals(0, MenuScreen.screenState);
		// After No the cursor is still on Exit, so down wraps it to the first entry and the next
		// up reaches Exit again.
		press(key(Canvas.DOWN));
		openExitPanel();
		press(LEFT_SOFT);
		// Yes raises event 3, which sets state 3 and ends the MIDlet.
		waitFor("the game loop to stop", () -> (Integer) get(canvas, "state") == 3);
	}
}
