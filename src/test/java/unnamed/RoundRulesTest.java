package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RoundRulesTest {
	private static void judge(LevelScreen level, int choice, int slot) {
		// Waits for a round with no throw under way, so the choice set next is the one judged.
		waitFor("a round", () -> LevelScreen.phase == 1 && level.keyCode == -1 && !level.active);
		level.choice = choice;
		press('1' + slot);
		waitFor("the throw", () -> level.keyCode != -1);
		waitFor("the judgement and a new round", () -> level.keyCode == -1);
	}

	/**
	 * A throw on the start page is dropped when the round starts; a miss changes nothing but the
	 * drain; a bad target costs 5, never below 0; a clock adds 5 s, never past the limit; the map
	 * draws no segment or layer past its last.
	 */
	@Test
	public void hitsAndMissesOfARound() {
		toMenu();
		toStartPage();
		// Pressed on the start page; this throw must not carry into the round.
		press('1');
		LevelScreen level = startRound();
		level.progress = 30;
		// (stage + 1) % 6 is always another slot than the target's, so this throw misses.
		judge(level, 0, (level.stage + 1) % 6);
		// 27 to 30 leaves room for the drain during the waits.
		assertTrue("a miss gains nothing", level.progress <= 30 && level.progress >= 27);

		// A bad target's 5 would take 3 to -2; it must stop at 0. Drain can bring it down before
		// the throw, hence up to 2.
		level.progress = 3;
		judge(level, 1, level.stage);
		assertTrue(level.progress >= 0 && level.progress <= 2);

		long limit = LevelTables.timeLimits[0];
		// 100 ms under the limit, a clock's 5 s would go 4,900 ms past it.
		level.timeLeft = limit - 100;
		judge(level, 5, level.stage);
		assertTrue("time capped at the level's limit", level.timeLeft <= limit);
		// Above limit - 3000 shows time was added, leaving room for the time the waits use.
		assertTrue("time added", level.timeLeft > limit - 3000);

		GameState past = new GameState();
		// The layer's count is one past its last index; drawMap must not throw on it.
		past.timer = level.hud.map.camera.layers[0].count;
		Graphics graphics = Image.createImage(240, 320).getGraphics();
		level.hud.drawMap(graphics, past);
		past.timer = 0;
		// The same for stepX at the camera's segment count.
		past.stepX = (byte) level.hud.map.camera.count;
		level.hud.drawMap(graphics, past);
	}
}
