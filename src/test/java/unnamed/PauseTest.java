/*
 * Walks every entry of the pause menu opened from a round, where the cursor starts at 0 each time
 * it opens. selectedIndex holds the cursor and subState the page being shown, and both are private
 * statics read by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseTest {
	private static int entry() {
		return (Integer) get(GameScreen.class, "selectedIndex");
	}

	private static int page() {
		return (Integer) get(GameScreen.class, "subState");
	}

	private static void pause() {
		press(LEFT_SOFT);
		waitFor("the pause menu", () -> GameScreen.pauseMenuShown);
	}

	/** Resume, sound toggle, help, restart (confirmed), main menu (confirmed). */
	@Test
	public void thePauseMenusFiveEntries() {
		toTitle(true);
		press('5');
		waitFor("the main menu", () -> current() == 2);
		toRound();
		pause();
		// Up from entry 0 wraps to the last entry, 4; down wraps back to 0, where fire resumes the
		// round.
		press(key(Canvas.UP));
		assertEquals(4, entry());
		press(key(Canvas.DOWN));
		press(key(Canvas.FIRE));
		assertFalse("resumed", GameScreen.pauseMenuShown);

		pause();
		// Two presses of down reach entry 2, the sound toggle, and each fire flips it.
		press(key(Canvas.DOWN));
		press(key(Canvas.DOWN));
		press(key(Canvas.FIRE));
		assertFalse(SoundManager.soundEnabled);
		press(key(Canvas.FIRE));
		assertTrue(SoundManager.soundEnabled);

		// Entry 3 opens the help page (subState 4); its text scrolls, and the right soft key
		// returns to page 0.
		press(key(Canvas.DOWN));
		press(key(Canvas.FIRE));
		assertEquals(4, page());
		press(key(Canvas.DOWN));
		assertTrue(canvas.hud.scrollOffset < 0);
		press(RIGHT_SOFT);
		assertEquals(0, page());

		// Two presses of up from 3 reach entry 1, restart, which asks for confirmation first (page
		// 7).
		press(key(Canvas.UP));
		press(key(Canvas.UP));
		press(key(Canvas.FIRE));
		assertEquals("the restart confirmation", 7, page());
		waitFor("the panel to settle", () -> !GameUi.busy);
		press(LEFT_SOFT);
		// Confirming restarts the level from its pages, with the pause menu closed.
		waitFor("the level's pages again", () -> !GameScreen.pauseMenuShown && GameUi.pagesShown);
		while (GameUi.pagesShown) {
			press(LEFT_SOFT);
		}
		assertEquals("the start page", 4, LevelScreen.phase);
		startRound();
		// Four presses of down from a fresh pause reach entry 4, the main menu.
		pauseToMainMenu();
		assertEquals(0, MenuScreen.screenState);
	}
}
