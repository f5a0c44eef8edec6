/*
 * Starts the game, waits for loading and then SplashScreen states 1, 0 and 2 in that order,
 * answers with the left soft key and checks sound and its player once state 3 is reached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.*;

import org.junit.Test;

public class StartTest {
	/** Loading, logo, intro, the sound prompt; Yes turns sound on and loads the music. */
	@Test
	public void startsThroughLoadingLogoAndIntroToTheSoundPrompt() {
		start();
		// Texts must be non-null before getText is called on the next line.
		waitFor("loading to end", () -> GameCanvas.texts != null && Screen.stateManager.currentIndex == 0);
		assertEquals("the sixth loading step reads the texts", "Sound On", GameCanvas.texts.getText(3));
		waitFor("the logo", () -> SplashScreen.state == 1);
		waitFor("the intro", () -> SplashScreen.state == 0);
		waitFor("the sound prompt", () -> SplashScreen.state == 2);
		press(LEFT_SOFT);
		waitFor("the title", () -> SplashScreen.state == 3);
		assertTrue(SoundManager.soundEnabled);
		assertNotNull("the menu music's player", SoundManager.player);
	}
}
