package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ContinueTest {
	private static GameScreen playAfterPrompt(int softKey) {
		press(key(Canvas.FIRE));
		// Soft keys go in only once the prompt has settled.
		waitFor("the continue prompt", () -> MenuScreen.screenState == 8 && !GameUi.busy);
		press(softKey);
		waitFor("the level's pages", () -> current() == 1 && GameUi.pagesShown);
		return (GameScreen) Screen.stateManager.screens[1];
	}

	/** Passes the level's pages, then goes back to the main menu from its first round. */
	private static void leaveLevel() {
		while (GameUi.pagesShown) {
			press(LEFT_SOFT);
		}
		waitFor("a round", () -> LevelScreen.phase == 1);
		pauseToMainMenu();
	}

	/** A won level is saved; on the next start Play asks, Yes continues, No starts over. */
	@Test
	public void playOffersToContinueFromTheSavedLevel() {
		toMenu();
		winLevel(toRound());
		waitFor("level 2's pages", () -> GameUi.pagesShown);
		// Cleared so the check below shows initGame read 1 from the record, not the value already
		// in memory.
		GameUi.savedState = 0;
		FontRenderer.initGame();
		assertEquals("the save read back as on a new start", 1, GameUi.savedState);
		leaveLevel();

		// Yes, the left soft key, continues at level 2, whose first page is 87. No starts level 1
		// at page 84 and clears the save.
		assertEquals(87, firstPage(playAfterPrompt(LEFT_SOFT)));
		assertEquals(1, GameUi.levelIndex);
		leaveLevel();

		assertEquals(84, firstPage(playAfterPrompt(RIGHT_SOFT)));
		assertEquals(0, GameUi.levelIndex);
		assertEquals(0, GameUi.savedState);
	}
}
