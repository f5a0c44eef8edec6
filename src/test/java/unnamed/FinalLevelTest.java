package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class FinalLevelTest {
	/**
	 * The last level is won by throwing at each target as it shows, then the final picture
	 * and the menu follow; the save is cleared.
	 */
	@Test(timeout = 180000)
	public void theLastLevelEndsWithTheFinalPicture() {
		toMenu();
		// A save at level index 7 makes Play offer the last level.
		GameUi.savedState = 7;
		press(key(Canvas.FIRE));
		waitFor("the continue prompt", () -> MenuScreen.screenState == 8 && !GameUi.busy);
		press(LEFT_SOFT);
		waitFor("level 8's pages", () -> GameScreen.state == 3 && GameUi.pagesShown);
		assertEquals(7, GameUi.levelIndex);
		LevelScreen level = startRound();
		while (!(LevelScreen.phase == 3 && level.outcome == 2)) {
			// Fails at once when time runs out, not at the timeout.
			assertNotEquals("time is up", 1, level.outcome);
			if (aTargetShows(level)) {
				// Checked again 5 ms later, so a target that has just gone gets no throw.
				pause(5);
				if (aTargetShows(level)) {
					// Keys '1' to '6' throw at slots 0 to 5; stage is the target's slot.
					press('1' + level.stage);
				}
			}
			pause(20);
		}
		passScorePanel();
		waitFor("the final picture", () -> LevelScreen.phase == 5);
		assertEquals(0, GameUi.savedState);
		press(LEFT_SOFT);
		waitFor("the main menu", () -> current() == 2);
		assertEquals(0, GameUi.levelIndex);
	}

	/** A round's target (choice 0), not yet thrown at. */
	private static boolean aTargetShows(LevelScreen level) {
		return LevelScreen.phase == 1 && level.choice == 0 && level.keyCode == -1;
	}
}
