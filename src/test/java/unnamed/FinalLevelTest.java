package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class FinalLevelTest {
	/** Job 8: winning the last level shows the final picture, then the menu; the save is cleared. */
	@Test
	public void theLastLevelEndsWithTheFinalPicture() {
		toMenu();
		GameUi.savedState = 7;
		press(key(Canvas.FIRE));
		waitFor("the continue prompt", () -> MenuScreen.screenState == 8 && !GameUi.busy);
		press(LEFT_SOFT);
		waitFor("level 8's pages", () -> GameScreen.state == 3 && GameUi.offsetsEnabled);
		assertEquals(7, GameUi.levelIndex);
		press(LEFT_SOFT);
		waitFor("a round", () -> LevelScreen.phase == 1);
		LevelScreen level = (LevelScreen) get(GameState2.stateManager.screens[1], "playState");
		winLevel(level);
		waitFor("the final picture", () -> LevelScreen.phase == 5);
		assertEquals(0, GameUi.savedState);
		press(LEFT_SOFT);
		waitFor("the main menu", () -> current() == 2);
		assertEquals(0, GameUi.levelIndex);
	}
}
