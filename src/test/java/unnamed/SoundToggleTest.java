/*
 * Opens the main menu, fires its second entry twice and checks that SoundManager.soundEnabled
 * flips each time and the entry's label switches between Sound Off and Sound On.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SoundToggleTest {
	private static String label() {
		// Picks text 101 while GameUi.slidingIn is set and text 3 otherwise.
		return GameCanvas.texts.getText(GameUi.slidingIn ? 101 : 3);
	}

	/** The second entry turns sound on and off, and its label follows. */
	@Test
	public void theSoundEntryTogglesSoundAndItsLabel() {
		toMenu();
		assertEquals("Sound Off", label());
		press(key(Canvas.DOWN));
		press(key(Canvas.FIRE));
		assertTrue(SoundManager.soundEnabled);
		// Label checks wait until spriteMode clears.
		waitFor("the slide to end", () -> !GameUi.spriteMode);
		assertEquals("Sound On", label());
		press(key(Canvas.FIRE));
		assertFalse(SoundManager.soundEnabled);
		waitFor("the slide to end", () -> !GameUi.spriteMode);
		assertEquals("Sound Off", label());
	}
}
