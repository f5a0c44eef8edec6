/*
 * Reaches a round with sound on, fakes the canvas being hidden and shown, then rotates the
 * emulated display to check that keys are ignored while it is landscape.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Canvas;

import main.GameMIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class InterruptTest {
	/**
	 * Resizes the emulated display and tells the MIDlet's display about the new size, as a rotated
	 * phone would.
	 */
	private static void resize(int width, int height) {
		((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay())
				.setDisplayRectangle(new Rectangle(0, 0, width, height));
		MIDletBridge.getMIDletAccess(GameMIDlet.instance).getDisplayAccess().sizeChanged();
	}

	/** Hiding pauses the level and silences it; a landscape screen ignores the keys. */
	@Test
	public void hidingPausesAndLandscapeIgnoresKeys() {
		// Sound is turned on here, so hiding the canvas has a player to silence.
		toTitle(true);
		press('5');
		waitFor("the main menu", () -> current() == 2);
		toRound();
		// hideNotify raises event 1, which shows the pause menu and switches the sound player off.
		canvas.hideNotify();
		assertTrue(GameScreen.pauseMenuShown);
		assertFalse((Boolean) get(SoundManager.player, "active"));
		// showNotify raises events 2 and 5: the sound comes back but the pause menu stays.
		canvas.showNotify();
		assertTrue((Boolean) get(SoundManager.player, "active"));
		assertTrue(GameScreen.pauseMenuShown);

		resize(320, 240);
		waitFor("landscape", () -> (Boolean) get(canvas, "landscape"));
		// While the display is landscape, down leaves the pause menu's selection at 0.
		press(key(Canvas.DOWN));
		assertEquals(0, get(GameScreen.class, "selectedIndex"));
		resize(240, 320);
		waitFor("portrait", () -> !(Boolean) get(canvas, "landscape"));
		// Back in portrait, the same key moves it to 1.
		press(key(Canvas.DOWN));
		assertEquals(1, get(GameScreen.class, "selectedIndex"));
	}
}
