/*
 * Runs the MIDlet lifecycle: the first startApp builds the game canvas and makes it current, later
 * starts and pauses are passed on to it as show and hide notifications, and each start copies JAD
 * properties into static fields.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.FontRenderer;

public class GameMIDlet extends MIDlet {
	private FontRenderer canvas;
	public static GameMIDlet instance = null;
	public static String cheatEnable;
	public static String motoKeys;

	public GameMIDlet() {
		instance = this;
	}

	public final void startApp() {
		if (canvas == null) {
			canvas = new GameCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
		} else {
			canvas.showNotify();
		}
		motoKeys = instance.getAppProperty("MOTO-KEYS");

		// Read only while still null, so the first value found survives later resumes.
		if (cheatEnable == null) {
			cheatEnable = instance.getAppProperty("Cheat-Enable");
		}
		getAppProperty("Trivia");
		getAppProperty("Racing");
	}

	public void pauseApp() {
		canvas.hideNotify();
	}

	public void destroyApp(boolean unconditional) {
		canvas.setState(3);
	}

	private static boolean started;

}
