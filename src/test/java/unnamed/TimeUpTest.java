package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.GameDriver.*;

import org.junit.Test;

public class TimeUpTest {
	private static void runOutOfTime(LevelScreen level) {
		// With 100 left the clock runs out within the wait, and phase 3 with outcome 1 shows the
		// time-up panel.
		level.timeLeft = 100;
		waitFor("the time-up panel", () -> LevelScreen.phase == 3 && level.outcome == 1);
	}

	/** When the time is up, Yes plays the level again and No goes back to the menu. */
	@Test
	public void timeUpRetriesOrGoesBackToTheMenu() {
		toMenu();
		LevelScreen level = toRound();
		runOutOfTime(level);
		press(LEFT_SOFT);
		waitFor("a new round", () -> LevelScreen.phase == 1);
		// The new clock may already have run before this read, hence the 3000 margin.
		assertEquals(LevelTables.timeLimits[0], level.timeLeft, 3000);
		runOutOfTime(level);
		press(RIGHT_SOFT);
		waitFor("the main menu", () -> current() == 2);
		assertEquals(0, MenuScreen.screenState);
	}
}
