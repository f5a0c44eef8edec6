package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator as a 240x320 device runs it, without a display, and presses
 * keys through its canvas. Each test class runs in a JVM of its own, so each starts the game anew.
 */
final class GameDriver {
	static final int LEFT_SOFT = -6;
	static final int RIGHT_SOFT = -7;

	static GameCanvas canvas;

	static void start() {
		// The game loads through the test's class loader, so the statics the tests read are the
		// ones the game sets.
		Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "game.jad",
				"--resizableDevice", "240", "320", "main.GameMIDlet" });
		// The canvas exists only once the MIDlet has started.
		waitFor("the canvas", () -> GameCanvas.instance != null);
		canvas = GameCanvas.instance;
	}

	/** Starts the game and answers the sound prompt, to the title. */
	static void toTitle(boolean sound) {
		start();
		waitFor("the sound prompt", () -> SplashScreen.state == 2);
		press(sound ? LEFT_SOFT : RIGHT_SOFT);
		waitFor("the title", () -> SplashScreen.state == 3);
	}

	static void toMenu() {
		toTitle(false);
		// A number key is sent as its character code, which KEY_NUM5 equals.
		press('5');
		waitFor("the main menu", () -> current() == 2);
	}

	/** From the main menu, plays level 1 to its first round. */
	static LevelScreen toRound() {
		toStartPage();
		return startRound();
	}

	/** From the start page, or a later level's last page, to the first round. */
	static LevelScreen startRound() {
		press(LEFT_SOFT);
		waitFor("a round", () -> LevelScreen.phase == 1);
		return (LevelScreen) get(Screen.stateManager.screens[1], "playState");
	}

	/** From the main menu, passes level 1's pages to its start page. */
	static void toStartPage() {
		press(key(Canvas.FIRE));
		waitFor("the level's pages", () -> GameScreen.state == 3 && GameUi.pagesShown);
		while (GameUi.pagesShown) {
			press(LEFT_SOFT);
		}
		waitFor("the start page", () -> LevelScreen.phase == 4);
	}

	/**
	 * From a round, wins the level by a hit on a target that fills the bar, and passes its last
	 * page and the score panel.
	 */
	static void winLevel(LevelScreen level) {
		// 51 of 52, so a single hit of at least 16 fills the bar on every level.
		level.progress = 51;
		level.choice = 0;
		// '1' + stage is the number key of the slot that holds the target.
		press('1' + level.stage);
		waitFor("the win", () -> LevelScreen.phase == 3 && level.outcome == 2);
		passScorePanel();
	}

	/** From a won level, passes its last page and the score panel. */
	static void passScorePanel() {
		press(LEFT_SOFT);
		// pagesShown turns false when the last page has gone and the score panel shows.
		waitFor("the score panel", () -> !GameUi.pagesShown);
		press(LEFT_SOFT);
	}

	/** From a round, the pause menu's last entry and its confirmation lead to the main menu. */
	static void pauseToMainMenu() {
		press(LEFT_SOFT);
		waitFor("the pause menu", () -> GameScreen.pauseMenuShown);
		// Four downs from the first entry reach the fifth, main menu.
		for (int i = 0; i < 4; i++) {
			press(key(Canvas.DOWN));
		}
		press(key(Canvas.FIRE));
		waitFor("the panel to settle", () -> !GameUi.busy);
		press(LEFT_SOFT);
		waitFor("the main menu", () -> current() == 2);
	}

	/** The text id of the first page the level shows. */
	static int firstPage(GameScreen game) {
		// The first menu item's code is the text id of the first page.
		return ((ShortByteHolder[]) get(get(game, "menu"), "items"))[0].code;
	}

	static int current() {
		return Screen.stateManager.currentIndex;
	}

	static int key(int gameAction) {
		return canvas.getKeyCode(gameAction);
	}

	/** Presses and releases a key, and lets the frames that read it run. */
	static void press(int keyCode) {
		canvas.keyPressed(keyCode);
		// Held 150 ms, about three 50 ms frames, so a flushKeys sees it. The 100 ms after release
		// lets the frames that act on it run.
		pause(150);
		canvas.keyReleased(keyCode);
		pause(100);
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void waitFor(String what, BooleanSupplier condition) {
		// Gives up after 20 s and names what it waited for.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			pause(20);
		}
	}

	private static boolean hasField(Class<?> type, String name) {
		for (Field field : type.getDeclaredFields()) {
			if (field.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** A private field of the game's, for state that no public member shows. */
	static Object get(Object owner, String name) {
		try {
			// A Class owner means a static field.
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			// Walks up to the class that declares the field. If none does, getDeclaredField on
			// Object throws.
			while (type.getSuperclass() != null && !hasField(type, name)) {
				type = type.getSuperclass();
			}
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
