package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.GameDriver.*;

import org.junit.Test;

public class TitleTest {
	/** No turns sound off; the title's prompt blinks, only 5 or fire opens the menu. */
	@Test
	public void blinkingPromptThenFiveOpensTheMainMenu() {
		// false answers No at the sound prompt.
		toTitle(false);
		assertFalse(SoundManager.soundEnabled);
		Object title = Screen.stateManager.screens[0];
		boolean first = (Boolean) get(title, "blinkOn");
		// Waits until blinkOn changes, which shows the prompt blinks.
		waitFor("the prompt to blink", () -> (Boolean) get(title, "blinkOn") != first);
		press('1');
		// After 200 ms on '1' the title is still the current screen.
		pause(200);
		assertEquals(0, current());
		press('5');
		waitFor("the main menu", () -> current() == 2);
		assertEquals(0, MenuScreen.screenState);
	}
}
