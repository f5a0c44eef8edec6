package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.*;

import org.junit.Test;

public class PlayTest {
	/** Pages, start page, a round won by a hit, the score panel, then level 2's pages. */
	@Test
	public void aHitWinsTheLevelAndLeadsToTheNextLevelsPages() {
		toMenu();
		LevelScreen level = toRound();
		assertEquals(0, GameUi.levelIndex);
		// Level 1 starts its round with 6 hp.
		assertEquals(6, level.hp);
		winLevel(level);
		waitFor("level 2's pages", () -> GameUi.pagesShown);
		assertEquals(1, GameUi.levelIndex);
		// The win saves the next level's index, 1.
		assertEquals(1, GameUi.savedState);
		// 87 is level 2's first page, as ContinueTest also expects.
		assertEquals(87, firstPage((GameScreen) Screen.stateManager.screens[1]));
		assertTrue(GameScreen.state == 3 && current() == 1);
	}
}
