/*
 * Runs one playable level and its pause menu inside a Screen. Each timed repaint calls paint,
 * which advances the level by LevelScreen.phase when nothing is busy and then calls paintLevel to
 * draw the level, the pause menu (renderMenu) or the StageMenu on top. onKeyPressed sends each key
 * to the pause menu first, then to the StageMenu while GameUi.pagesShown is set, and otherwise to
 * the level in state 3. The static fields state, subState, selectedIndex, pauseMenuShown and busy
 * are shared by all instances and are read and written by other classes. onHide(false) releases
 * the level's sprites and map data, so onShow must rebuild them through playState.onLoad before
 * the level is painted again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMIDlet;

public final class GameScreen extends Screen {

	/**
	 * GameUi cast from Screen.stateData in the constructor; used for sounds, resetAnimation and
	 * the panel and button drawing helpers.
	 */
	GameUi core;
	
	/**
	 * GameCanvas.instance, used for fonts, string widths and its hud text box, which scrolls the
	 * help page.
	 */
	GameCanvas screen;

	// highlighted entry of the pause menu
	private static int selectedIndex = 0;
	
	/**
	 * Screen state; the constructor sets 1, and only 3 runs and draws the level. It becomes
	 * pendingState when the pause menu resumes or restarts. Being static, it survives new
	 * instances.
	 */
	public static int state;
	
	// to be set when switch to game
	public static int pendingState;
	
	/**
	 * Level data and drawing helpers, built with this screen as its owner; paint mutates its
	 * fields directly every frame.
	 */
	private LevelScreen playState;
	
	// text of the help page
	private String message;
	
	// text id of the help page title
	private int messageY;

	// pause menu is shown
	public static boolean pauseMenuShown = false;
	
	// stops level updates while a menu or dialog is shown
	static boolean busy = false;
	
	/**
	 * Receives keys while GameUi.pagesShown is set and the pause menu is hidden; enter() is called
	 * on onShow(false) and after a resume.
	 */
	private StageMenu menu;
	
	// help text has been loaded
	private boolean messageShown = false;
	
	// page of the pause menu
	private static int subState;
	
	private boolean painted = false;
	
	/**
	 * Passed to core.drawBubble. paintLevel clears it on every state-3 frame and renderMenu sets
	 * it only on the main pause page.
	 */
	private boolean highlighted = false;

	/**
	 * Screen.stateData must already hold a GameUi, or the cast throws ClassCastException. Starting
	 * in state 1 means paint updates nothing and keys do nothing until state is set to 3.
	 */
	public GameScreen() {
		// A 50 ms timed repaint makes paint the game tick, but all timing uses
		// GameUi.frameTimer.deltaMs, so a late repaint does not slow the level timers.
		this.config.timedRepaint = true;
		this.config.repaintDelay = 50L;
		this.config.notifyOnSwitch = true;
		this.core = (GameUi)Screen.stateData;
		this.screen = GameCanvas.instance;
		state = 1;
		this.playState = new LevelScreen(this);
		this.menu = new StageMenu(this);
		this.core.resetAnimation();
	}

	/**
	 * With arg true, a running level in phase 0 to 2 only opens the pause menu and keeps its
	 * resources. With arg false in state 3, every level sprite and the map data are dropped. State
	 * 1 keeps everything in both cases.
	 */
	public final void onHide(boolean arg) {
		if (arg) {
			// If the pause menu or a dialog is already up, the hide is ignored completely, so
			// subState, selectedIndex and the sound keep their current values.
			if (pauseMenuShown || busy) {
				return;
			}
			SoundManager.stop();
		}
		switch (state) {
			case 1:
				return;
	
			case 3:
				{
				LevelScreen levelscreen = this.playState;
				if (arg) {
					// open the pause menu while the level is running
					if (LevelScreen.phase == 0 || LevelScreen.phase == 1 || LevelScreen.phase == 2) {
						// Page 0 is the main pause page. busy stops paint from advancing the
						// level. Phases 3 to 5 get no pause menu; only the sound is stopped.
						pauseMenuShown = true;
						busy = true;
						subState = 0;
					}
					SoundManager.stop();
					return;
				}
				// Each sprite is reset and then nulled. The null checks let a second hide pass
				// over sprites that were already released without failing.
				if (levelscreen.bgSprite != null) {
					levelscreen.bgSprite.reset();
					levelscreen.bgSprite = null;
				}
				if (levelscreen.hitSprite != null) {
					levelscreen.hitSprite.reset();
					levelscreen.hitSprite = null;
				}
				if (levelscreen.feetSprite != null) {
					levelscreen.feetSprite.reset();
					levelscreen.feetSprite = null;
				}
				if (levelscreen.headSprite != null) {
					levelscreen.headSprite.reset();
					levelscreen.headSprite = null;
				}
				if (levelscreen.legSprite != null) {
					levelscreen.legSprite.reset();
					levelscreen.legSprite = null;
				}
				if (levelscreen.borderSprite != null) {
					levelscreen.borderSprite.reset();
					levelscreen.borderSprite = null;
				}
				if (levelscreen.panelSprite != null) {
					levelscreen.panelSprite.reset();
					levelscreen.panelSprite = null;
				}
				if (levelscreen.bodySprite != null) {
					levelscreen.bodySprite.reset();
					levelscreen.bodySprite = null;
				}
				if (levelscreen.armSprite != null) {
					levelscreen.armSprite.reset();
					levelscreen.armSprite = null;
				}
				if (levelscreen.tailSprite != null) {
					levelscreen.tailSprite.reset();
					levelscreen.tailSprite = null;
				}
				MapRenderer maprenderer;
				// hud.map.camera is the MapData that holds animation frames; it is released only
				// when it exists.
				if ((maprenderer = levelscreen.hud).map.camera != null) {
					MapData mapdata = maprenderer.map.camera;
					for (byte i = 0; i < mapdata.images.length; i++) {
						if (mapdata.images[i] != null) {
							mapdata.images[i].reset();
							mapdata.images[i] = null;
						}
					}
					if (mapdata.images != null) {
						mapdata.images = null;
					}
					mapdata = maprenderer.map.camera;
					// count is read before the layers go, and it limits both loops. With count 4
					// and layer 2 holding 6 items, items 0 to 5 of layer 2 lose their parts, and
					// then that layer's count becomes 0.
					int count = mapdata.count;
					if (mapdata.layers != null) {
						for (int layer = 0; layer < count; layer++) {
							int tileCount = mapdata.layers[layer].count;
							for (int tile = 0; tile < tileCount; tile++) {
								if (mapdata.layers[layer].items[tile].parts != null)
									mapdata.layers[layer].items[tile].parts = null;
							}

							mapdata.layers[layer].count = 0;
							if (mapdata.layers[layer].items != null)
								mapdata.layers[layer].items = null;
						}
						mapdata.layers = null;
					}
					// Each tile slot is cleared before the array itself, so nothing still holding
					// the array can reach the old tiles.
					if (mapdata.tiles != null) {
						for (int i = 0; i < mapdata.tiles.length; i++) {
							if (mapdata.tiles[i] != null)
								mapdata.tiles[i] = null;
						}
						
						mapdata.tiles = null;
					}
					// Zero count leaves no layers for a later loop that reads count before camera
					// is replaced.
					mapdata.count = 0;
					maprenderer.map.camera = null;
				}
				
				GameState gamestate;
				// endPos points at the MapData's tileCache once paint has run, so clearing it
				// drops that reference as well.
				if ((gamestate = levelscreen.hud.map).startPos != null)
					gamestate.startPos = null;
				if (gamestate.endPos != null)
					gamestate.endPos = null;
				
				// Clearing map means the level must be rebuilt through onShow/onLoad before it is
				// painted again.
				levelscreen.hud.map = null;
				break;
				}
			
			default:
				break;
		}
	}

	/**
	 * GameUi.frameTimer is reset on every show, whatever arg is. arg false follows the release
	 * done by onHide(false): the level is rebuilt with onLoad(false) and the StageMenu is
	 * re-entered. arg true only calls onLoad(true) in state 3.
	 */
	public final void onShow(boolean arg) {
		GameUi.frameTimer.reset();
		if (!arg) {
			switch (state) {
			case 3:
				this.playState.onLoad(false);
				break;
			default:
				break;
			}
			this.menu.enter();
		}
		else {
			switch (state) {
			case 1:
				break;
			case 3:
				this.playState.onLoad(true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * While the pause menu is up, keys drive the menu pages and never reach the level. When the
	 * menu is not up and the stage menu is active (pagesShown), keys go to the stage menu.
	 */
	public final void onKeyPressed(int code) {
		// While GameUi.busy is set, key presses are dropped. Every path in this branch returns at
		// the end, so no key reaches the level or the StageMenu.
		if (pauseMenuShown) {
			if (!GameUi.busy) {
				switch (code) {
				// Codes 18 and 1 move the selection up on page 0 and wrap from 0 to 4. On help
				// page 4 they scroll the text instead.
				case 18:
				case 1:
					switch (subState) {
					case 0:
						--selectedIndex;
						if (selectedIndex < 0) {
							selectedIndex = 4;
						}
						return;
					case 4:
						this.screen.hud.scroll(true);
						return;
					default:
						return;
					}

				// Codes 24 and 6 move the selection down, wrapping from 4 back to 0, or scroll the
				// help text the other way.
				case 24:
				case 6:
					switch (subState) {
					case 4:
						this.screen.hud.scroll(false);
						return;
					case 0:
						++selectedIndex;
						if (selectedIndex >= 5) {
							selectedIndex = 0;
						}
						return;
					default:
						return;
					}

				// Codes 21, 8 and 27 confirm. On page 0 entry 2 toggles in place, and any other
				// entry becomes subState selectedIndex + 1. The inner switch then runs in the same
				// key press, so entry 0 resumes at once, entry 1 moves on to page 7, entry 3 loads
				// help page 4 and entry 4 moves on to page 6.
				case 21:
				case 8:
				case 27:
					if (subState == 0) {
						// First press: compactDialog and animating are set and sound is stopped
						// and disabled. Second press: they are cleared, sound is enabled and sound
						// 5 plays. Both return early, so subState stays 0.
						if (selectedIndex == 2 && !GameUi.compactDialog) {
							GameUi.compactDialog = true;
							GameUi.animating = true;
							SoundManager.stop();
							SoundManager.soundEnabled = false;
							return;
						}
		
						if (selectedIndex == 2 && GameUi.compactDialog) {
							GameUi.compactDialog = false;
							GameUi.animating = false;
							SoundManager.soundEnabled = true;
							this.core.sound.play(5);
							return;
						}
		
						if (selectedIndex != 2) {
							subState = selectedIndex + 1;
						}
					}
		
					switch (subState) {
		
					case 6:
						// only the confirm key leaves the level
						if (code == 8 || code == 21) {
							return;
						}
		
						// Leaving for the main menu resets the animation and the selection, sets
						// MenuScreen.screenState to 0 and switches to state 2. Both pause flags
						// are cleared so nothing blocks the menu screen.
						this.core.resetAnimation();
						selectedIndex = 0;
						MenuScreen.screenState = 0;
						switchToState(2);
						GameUi.dialogState = 2;
						this.core.sound.play(0);
						pauseMenuShown = false;
						busy = false;
						return;
					case 7:
						if (code == 8 || code == 21) {
							return;
						}
						
						// Restart confirmed with code 27. For pendingState 3 the level is reset,
						// the StageMenu is restarted and shown through pagesShown, and level 0
						// goes to phase 4, the hint page, before play. busy is not changed here.
						GameUi.frameTimer.reset();
						
						switch (pendingState) {
						
						case 3:
							state = pendingState;
							pauseMenuShown = false;
							selectedIndex = 0;
							
							LevelScreen levelscreen = this.playState;
							levelscreen.game.menu.restart();
							GameUi.pagesShown = true;
							levelscreen.resetState();
							
							if (GameUi.levelIndex == 0)
								LevelScreen.phase = 4;
							
							this.core.sound.play(3);
							
							break;
						default:
							break;
						}
						
						this.core.resetAnimation();
						return;
						
					case 4:
						// Layout 3 is used for the help text on 320-wide screens no taller than
						// 225, and 5 on any other.
						GameUi.layoutMode = 5;
						if (GameUi.screenHeight <= 225 && GameUi.screenWidth == 320) {
							GameUi.layoutMode = 3;
						}
	
						// The help text is loaded once per visit. Further confirm presses on this
						// page do nothing, so the scroll offset is kept. Code 29 clears
						// messageShown when it leaves the page.
						if (this.messageShown)
							return;
						
						switch (pendingState) {
						
						case 3:
							this.message = GameCanvas.texts.getText(66);
							this.screen.hud.scrollOffset = 0;
							this.screen.hud.setText(this.message, GameUi.layoutMode);
							this.messageY = 74;
							this.messageShown = true;
							
							break;
						default:
							break;
						}
						
						return;
						
					case 1:
						// Resume. For pendingState 3 the level is reloaded with onLoad(true) and
						// both pause flags are cleared. The hud text box is reset and the
						// StageMenu is entered again.
						GameUi.frameTimer.reset();
						
						switch (pendingState) {
						
						case 3:
							state = pendingState;
							
							this.core.sound.play(3);
							this.playState.onLoad(true);
							pauseMenuShown = false;
							busy = false;
							break;
						default:
							break;
						}
						
						this.core.resetAnimation();
						selectedIndex = 0;
						this.screen.hud.reset();
						this.menu.enter();
						return;
					case 0:
						if (SoundManager.soundEnabled = !SoundManager.soundEnabled) {
							this.core.sound.play(5);
						} else {
							SoundManager.stop();
						}
		
						return;
					case 2:
						// Pages 2 and 5 pass straight on to confirmation pages 7 and 6, so restart
						// and quit each need a second press of code 27.
						subState = 7;
						return;
					case 5:
						subState = 6;
						return;
					default:
						return;
					}
	
				// Code 29 goes back. Page 4 returns to page 0 with entry 3 selected, page 6
				// returns with entry 4 selected, and page 7 returns keeping the selection. Page 5
				// moves on to page 6. On page 0 the key does nothing, so the pause menu stays
				// open.
				case 29:
					switch (subState) {
		
					case 3:
						return;
					case 4:
						subState = 0;
						SoundManager.stop();
						selectedIndex = 3;
						this.messageShown = false;
						return;
					case 5:
						subState = 6;
						return;
					case 6:
						this.core.resetAnimation();
						subState = 0;
						SoundManager.stop();
						selectedIndex = 4;
						return;
					case 7:
						this.core.resetAnimation();
						subState = 0;
						SoundManager.stop();
						break;
					default:
						break;
					}
		
					break;
				default:
					break;
				}
			}
			return;
		}

		// StageMenu keys take precedence over level input whenever pagesShown is set and the pause
		// menu is not shown.
		if (GameUi.pagesShown) {
			this.menu.onKey(code);
			return;
		}
		
		switch (state) {

		case 1:
			return;
		case 3:
			{
			LevelScreen levelscreen = this.playState;
			switch (code) {
			case 3:
				return;
			// Confirm codes act on the current phase first. Code 21 then also falls through to the
			// throw check below, because it doubles as the key for slot 4.
			case 8:
			case 21:
			case 27:
				switch (LevelScreen.phase) {
				// Code 27 during play opens the pause menu. GameUi.busy is cleared so the menu
				// accepts the next key.
				case 1:
					if (code == 27) {
						subState = 0;
						SoundManager.stop();
						pauseMenuShown = true;
						busy = true;
						GameUi.busy = false;
					}
					break;
				// outcome 1 is set by paint when time runs out, and code 27 replays the same
				// level. outcome 2 advances the level. At level 7 it instead clears the save,
				// plays sound 6 and moves to phase 5.
				case 3:
					switch (levelscreen.outcome) {
					case 1:
						if (code == 27) {
							GameUi.frameTimer.reset();
							levelscreen.game.core.resetAnimation();
							levelscreen.resetState();
							levelscreen.game.menu.restart();
							levelscreen.game.core.sound.play(3);
							GameUi.dialogState = 1;
						}
						break;
					case 2:
						if (GameUi.levelIndex < 7) {
							// Example: levelIndex 6 becomes 7 and is saved. Winning level 7 later
							// takes the branch below.
							GameUi.savedState = ++GameUi.levelIndex;
							GameUi.saveProgress();
							levelscreen.resetState();
							levelscreen.game.menu.restart();
							busy = true;
							GameUi.pagesShown = true;
							GameUi.counter = 0;
							break;
						}
						GameUi.savedState = 0;
						GameUi.saveProgress();
						levelscreen.game.core.sound.play(6);
						GameUi.dialogState = GameUi.gap;
						LevelScreen.phase = 5;
						GameUi.busy = true;
						GameUi.dialogState = GameUi.gap;
						break;
					default:
						break;
					}
					break;
				case 4:
					// Any confirm code on the hint page starts play. Phase 0 makes paint roll the
					// first round on its next update.
					LevelScreen.phase = 0;
					GameUi.frameTimer.reset();
					break;
				case 5:
					// Returns to the menu screen, which opens on screenState 0 if MenuScreen has a
					// single item and 6 otherwise. The level fields are then refilled from row 7
					// of the LevelTables arrays, because levelIndex is set to 0 only after they
					// are read.
					GameUi.levelIndex = 7;
					GameUi.savedState = 0;
					if (MenuScreen.items.length == 1) {
						MenuScreen.screenState = 0;
						switchToState(2);
						GameUi.dialogState = 2;
					} else {
						MenuScreen.screenState = 6;
						switchToState(2);
						GameUi.dialogState = 2;
					}
					levelscreen.cooldown = GameUi.randomRange(
							LevelTables.levelRanges[GameUi.levelIndex][0],
							LevelTables.levelRanges[GameUi.levelIndex][1]
						);
					levelscreen.hp = 6;
					levelscreen.timeLeft = LevelTables.timeLimits[GameUi.levelIndex];
					levelscreen.progress = LevelTables.startProgress[GameUi.levelIndex];
					levelscreen.hud.map.paused = false;
					levelscreen.keyCode = -1;
					levelscreen.hud.map.stepX = 0;
					GameUi.levelIndex = 0;
					levelscreen.active = false;
					levelscreen.spawnRate = 0;
					SoundManager.stop();
					levelscreen.game.core.sound.play(0);
					break;
				default:
					break;
				}
				// A throw starts only when none is in flight and hp is above 0. keyCode - 17 is
				// the slot index, so code 21 aims at slot 4. dirty queues the animation that paint
				// starts once the current one is idle.
				if (code == 21 && !levelscreen.active && levelscreen.hp > 0) {
					levelscreen.keyCode = 21;
					levelscreen.hud.map.stepY = 1;
					levelscreen.hud.map.dirty = true;
					levelscreen.active = true;
					return;
				}
				break;
			// Codes 17 to 22 aim at slots 0 to 5. stepY picks the throw animation layer: codes 18
			// and 21 use 1, 17 and 20 use 2, 19 and 22 use 3.
			case 17:
				if (!levelscreen.active && levelscreen.hp > 0) {
					levelscreen.keyCode = 17;
					levelscreen.hud.map.stepY = 2;
					levelscreen.hud.map.dirty = true;
					levelscreen.active = true;
					return;
				}
				break;
			case 18:
				if (!levelscreen.active && levelscreen.hp > 0) {
					levelscreen.keyCode = 18;
					levelscreen.hud.map.stepY = 1;
					levelscreen.hud.map.dirty = true;
					levelscreen.active = true;
					return;
				}
				break;
			case 19:
				if (!levelscreen.active && levelscreen.hp > 0) {
					levelscreen.keyCode = 19;
					levelscreen.hud.map.stepY = 3;
					levelscreen.hud.map.dirty = true;
					levelscreen.active = true;
					return;
				}
				break;
			case 20:
				if (!levelscreen.active && levelscreen.hp > 0) {
					levelscreen.keyCode = 20;
					levelscreen.hud.map.stepY = 2;
					levelscreen.hud.map.dirty = true;
					levelscreen.active = true;
					return;
				}
				break;
			case 22:
				if (!levelscreen.active && levelscreen.hp > 0) {
					levelscreen.keyCode = 22;
					levelscreen.hud.map.stepY = 3;
					levelscreen.hud.map.dirty = true;
					levelscreen.active = true;
					return;
				}
				break;
			case 24:
				// debug switch: skip to the next level
				if (!GameMIDlet.cheatEnable.equals("true") && !GameMIDlet.cheatEnable.equals("TRUE")
						&& !GameMIDlet.cheatEnable.equals(" ")) {
					break;
				}
				// 52 is the same progress cap that paint applies. The advance then follows the
				// outcome 2 path but does nothing once levelIndex is 7.
				levelscreen.progress = 52;
				if (GameUi.levelIndex < 7) {
					GameUi.savedState = ++GameUi.levelIndex;
					GameUi.saveProgress();
					levelscreen.resetState();
					levelscreen.game.menu.restart();
					busy = true;
					GameUi.pagesShown = true;
					GameUi.counter = 0;
				}
				break;
			case 29:
				// Code 29 only acts on the result page. outcome 1 leaves for the menu screen,
				// picking screenState the same way as phase 5 does. outcome 2 restarts the
				// StageMenu.
				switch (LevelScreen.phase) {
				case 3:
					switch (levelscreen.outcome) {
					case 1:
						levelscreen.game.menu.restart();
						levelscreen.game.core.resetAnimation();
						if (MenuScreen.items.length == 1) {
							MenuScreen.screenState = 0;
							switchToState(2);
							GameUi.dialogState = 2;
						} else {
							MenuScreen.screenState = 6;
							switchToState(2);
							GameUi.dialogState = 2;
						}
						SoundManager.stop();
						levelscreen.game.core.sound.play(0);
						return;
					case 2:
						levelscreen.game.menu.restart();
						return;
					default:
						return;
					}
				default:
					break;
				}
				return;
			default:
				break;
			}
			break;
			}
		default:
			break;
		}

	}

	// update the level, then paint it
	public final void paint(Graphics g) {
		if (!this.painted) {
			this.painted = true;
		}

		// Level logic runs only when nothing is busy and state is 3, but paintLevel below runs on
		// every repaint, so the pause menu and dialogs are still drawn.
		if (!busy) {
			switch (state) {
			
			case 3:
				{
				LevelScreen levelscreen = this.playState;
				
				if (!busy) {
					// advance the player animation
					if (levelscreen.active) {
						// A queued throw starts only when layer 0 has wrapped to frame 0. A
						// finished throw returns to layer 0 at frame 1, so the next throw waits
						// one full idle loop.
						if (levelscreen.hud.map.dirty && levelscreen.hud.map.stepX == 0 && levelscreen.hud.map.timer == 0) {
							levelscreen.hud.map.dirty = false;
							levelscreen.hud.map.stepX = levelscreen.hud.map.stepY;
						}
						// stepX is the animation layer of camera and timer is its frame. Layer 0
						// loops from its start. Layers 1 to 3 drop back to layer 0 after their
						// last frame. Example: layer 2 with count 5 goes from timer 4 to 5, 5 >=
						// 5, so timer becomes 1 and stepX becomes 0.
						switch (levelscreen.hud.map.stepX) {
						
							case 0:
								levelscreen.hud.map.timer++;
								if (levelscreen.hud.map.timer >= levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].count) {
									levelscreen.hud.map.timer = 0;
									levelscreen.hud.map.stepX = 0;
								}
								
								break;
							case 1:
							case 2:
							case 3:
								levelscreen.hud.map.timer++;
								if (levelscreen.hud.map.timer >= levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].count) {
									levelscreen.hud.map.timer = 1;
									levelscreen.hud.map.stepX = 0;
								}

								break;
							default:
								break;
						}
						
						// cache the offset of the current frame
						GameState gamestate = levelscreen.hud.map;
						MapData mapdata2 = gamestate.camera;
						byte byte5 = gamestate.stepX;
						int i2 = gamestate.timer;
						
						// The bounds check keeps the previous origin in tileCache when stepX or
						// timer is out of range. endPos is then pointed at that shared tileCache
						// object, not at a copy.
						if (byte5 < mapdata2.count && i2 < mapdata2.layers[byte5].count && byte5 >= 0 && i2 >= 0) {
							mapdata2.tileCache.first = mapdata2.layers[byte5].items[i2].originX;
							mapdata2.tileCache.second = mapdata2.layers[byte5].items[i2].originY;
						}
						
						gamestate.endPos = mapdata2.tileCache;
					}
					
					switch (LevelScreen.phase)
					{

					case 1:
						// timeLeft falls by the measured frame time and never goes below 0.
						GameUi.frameTimer.tick();
						if (levelscreen.timeLeft > 0L) {
							levelscreen.timeLeft -= GameUi.frameTimer.deltaMs;
						}
						else
							levelscreen.timeLeft = 0L;
						
						// Progress drains when timeLeft lands less than one frame's delta above a
						// multiple of 2000, which is about once every two seconds. Example: with
						// 50 ms frames, 2070 becomes 2020, 2020 % 2000 = 20 < 50, so it drains;
						// the next frame, 1970, does not.
						if (levelscreen.timeLeft % 2000L < GameUi.frameTimer.deltaMs) {
							levelscreen.progress -= LevelTables.progressDrain[GameUi.levelIndex];
							if (levelscreen.progress < 0)
								levelscreen.progress = 0;
						}
						
						levelscreen.updateCooldown();
						
						// spawnRate adds up milliseconds. Each time it passes the level's
						// cooldownTimes entry, hp regains one point, up to 6.
						levelscreen.spawnRate += GameUi.frameTimer.deltaMs;
						if (levelscreen.spawnRate > LevelTables.cooldownTimes[GameUi.levelIndex]) {
							levelscreen.spawnRate = 0;
							levelscreen.hp++;
							if (levelscreen.hp > 6) {
								levelscreen.hp = 6;
							}
						}
						
						// The round ends when cooldown is used up, but only while no throw is in
						// flight, so a throw already thrown is resolved first.
						if (levelscreen.cooldown <= 0L && !levelscreen.active) {
							levelscreen.cooldown = 0L;
							LevelScreen.phase = 2;
						}

						// cap progress
						if (levelscreen.progress > 52)
							levelscreen.progress = 52;
						
						// time is up
						if (levelscreen.timeLeft <= 0L) {
							// outcome 1 marks time running out. It is read by the key handler and
							// by paintLevel to offer a replay or a return to the menu.
							levelscreen.game.core.sound.play(6);
							
							LevelScreen.phase = 3;
							levelscreen.outcome = 1;
							
							levelscreen.game.core.sound.play(8);
							
							GameUi.dialogState = GameUi.gap;
							
							GameUi.busy = true;
						}
						
						// On frame 3 of throw layers 3, 2 and 1 the landing point is startPos plus
						// the last part's offset of that frame, with 20, 0 or 10 added to x.
						// paused tells paintLevel to draw the hit. Example: startPos.first 40,
						// offsetX 15 on layer 3 gives centerX 75.
						if (levelscreen.hud.map.stepX == 3 && levelscreen.hud.map.timer == 3) {
							levelscreen.hud.map.paused = true;
							levelscreen.centerX = levelscreen.hud.map.startPos.first + (
								levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].parts[
									levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].numParts
										- 1].offsetX + 20
							);

							levelscreen.screenHeight = levelscreen.hud.map.startPos.second + levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].parts[
								levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].numParts
									- 1].offsetY;
							
							levelscreen.cursor.posX = levelscreen.centerX;
							levelscreen.cursor.posY = levelscreen.screenHeight;
						}
						if (levelscreen.hud.map.stepX == 2 && levelscreen.hud.map.timer == 3) {
							levelscreen.hud.map.paused = true;
							levelscreen.centerX = levelscreen.hud.map.startPos.first + levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].parts[
								levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].numParts
									- 1].offsetX;
							levelscreen.screenHeight = levelscreen.hud.map.startPos.second + levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].parts[
								levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].numParts
									- 1].offsetY;
							levelscreen.cursor.posX = levelscreen.centerX;
							levelscreen.cursor.posY = levelscreen.screenHeight;
						}
						if (levelscreen.hud.map.stepX == 1 && levelscreen.hud.map.timer == 3) {
							levelscreen.hud.map.paused = true;
							levelscreen.centerX = levelscreen.hud.map.startPos.first + (
								levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].parts[
									levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].numParts
										- 1].offsetX + 10
							);
							levelscreen.screenHeight = levelscreen.hud.map.startPos.second + levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].parts[
								levelscreen.hud.map.camera.layers[levelscreen.hud.map.stepX].items[levelscreen.hud.map.timer].numParts
									- 1].offsetY;
							levelscreen.cursor.posX = levelscreen.centerX;
							levelscreen.cursor.posY = levelscreen.screenHeight;
						}
						break;
					case 2:
						// apply the effect of the hit slot
						if (levelscreen.outcome == 0) {
							if (levelscreen.stage == levelscreen.keyCode - 17) {
								switch (levelscreen.choice) {
								case 0:
									levelscreen.progress += LevelTables.progressGain[GameUi.levelIndex];
									break;
								case 1:
									levelscreen.progress -= 5;
									if (levelscreen.progress < 0)
										levelscreen.progress = 0;
									break;
								case 2:
									levelscreen.progress -= 5;
									if (levelscreen.progress < 0)
										levelscreen.progress = 0;
									
									++levelscreen.rowIndex;
									break;
								case 3:
									++levelscreen.pending;
									levelscreen.hp = 6;
									break;
								case 4:
									levelscreen.timeLeft -= 5000L;
									break;
								case 5:
									levelscreen.timeLeft += 5000L;
									if (levelscreen.timeLeft > LevelTables.timeLimits[GameUi.levelIndex])
										levelscreen.timeLeft = LevelTables.timeLimits[GameUi.levelIndex];
									
									break;
								default:
									break;
								}
							} else {
								LevelScreen.phase = 0;
							}
							
							levelscreen.updateLogic();
						}
						break;
					case 0:
						// Starts a round: a random cooldown within the level's range, a random
						// target slot, and phase 1. A throw made outside a round is dropped.
						levelscreen.blinkOn = false;
						levelscreen.cooldown = GameUi.randomRange(
								LevelTables.levelRanges[GameUi.levelIndex][0],
								LevelTables.levelRanges[GameUi.levelIndex][1]
							);
						
						// The target is a random slot index below slots.length, compared later
						// with keyCode - 17.
						levelscreen.stage = GameUi.randomBelow(
							levelscreen.slots.length);
						
						LevelScreen.phase = 1;
						levelscreen.keyCode = -1;
						levelscreen.active = false;
				
						levelscreen.hud.map.stepX = 0;
						levelscreen.hud.map.paused = false;
						levelscreen.rollSpawn();
						break;
						
					default:
						break;
					}

				}
				break;
				}
				
			default:
				break;
		
			}
		}
		
		this.paintLevel(g);
	}

	/**
	 * Draws the state-3 level for the current phase, then either the pause menu or, when that is
	 * hidden, the StageMenu on top.
	 */
	private void paintLevel(Graphics g) {
		switch (state)
		{
		case 3:
			{
			LevelScreen levelscreen2 = this.playState;
			
			String text1; int height;
			switch (LevelScreen.phase)
			{
			
			case 0:
				levelscreen2.paintFrame(g);
				levelscreen2.paintHud(g);
				if (!pauseMenuShown)
					levelscreen2.game.core.drawBottomButtons(g, GameCanvas.texts.getText(12), GameCanvas.texts.getText(14));
				break;
				
			case 1:
				// sX is the slot that was thrown at. Its first column gives x and column
				// modeSingle gives y; the landing point is 20 and 10 past them. Once cursor.posY
				// is above the landing y, the cursor snaps to the landing point and one frame of
				// the result is drawn.
				levelscreen2.paintSlots(g);
				if (levelscreen2.active && levelscreen2.hud.map.paused) {
					int sX = levelscreen2.keyCode - 17;
					int slotX = levelscreen2.slots[sX][0];
					int slotY = levelscreen2.slots[sX][GameUi.modeSingle];
					int cursorY = levelscreen2.slots[sX][0] + 20;
					int cursorX = levelscreen2.slots[sX][GameUi.modeSingle] + 10;
					if (!busy && levelscreen2.cursor.posY < cursorX)
					{
						levelscreen2.cursor.posY = cursorX;
						levelscreen2.cursor.posX = cursorY;
						int finalFrameX = 0;
						int finalFrameY = 0;
						int srcX = 0;
						int srcY = 0;
						int frameWidth = 0;
						int frameHeight = 0;

						// icon of the hit slot, centred and rising with each frame
						if (levelscreen2.stage == levelscreen2.keyCode - 17) {
							switch (levelscreen2.choice) {
							case 0:
								slotX += 10;
								slotY += 10;
								frameWidth = LevelTables.choiceSizes0[GameUi.modeDouble];
								frameHeight = LevelTables.choiceSizes0[GameUi.modeTriple];
								// Shifting binds looser than subtraction, so this is slotX +
								// ((icon width - frame width) >> 1). Example: icon 30 and frame 20
								// centre it 5 px in, and ammo 2 lifts it by 10 px.
								finalFrameX = slotX
										+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeDouble] - frameWidth >> 1);
								finalFrameY = slotY
										+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeTriple] - frameHeight >> 1)
										- levelscreen2.ammo * 5;
								srcX = LevelTables.choiceSizes0[0];
								srcY = LevelTables.choiceSizes0[GameUi.modeSingle];
								break;
							case 1:
								// Choices 1 and 2 use one size row per frame, indexed by ammo.
								// When ammo is past the table, every value stays 0 and a zero-size
								// frame is drawn.
								if (levelscreen2.ammo < LevelTables.choiceSizes1.length) {
									slotX += 10;
									slotY += 10;
									frameWidth = LevelTables.choiceSizes1[levelscreen2.ammo][GameUi.modeDouble];
									frameHeight = LevelTables.choiceSizes1[levelscreen2.ammo][GameUi.modeTriple];
									finalFrameX = slotX
											+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeDouble] - frameWidth >> 1);
									finalFrameY = slotY
											+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeTriple] - frameHeight >> 1)
											- levelscreen2.ammo * 5;
									srcX = LevelTables.choiceSizes1[levelscreen2.ammo][0];
									srcY = LevelTables.choiceSizes1[levelscreen2.ammo][GameUi.modeSingle];
								}
								break;
							case 2:
								if (levelscreen2.ammo < LevelTables.choiceSizes2.length) {
									frameWidth = LevelTables.choiceSizes2[levelscreen2.ammo][GameUi.modeDouble];
									frameHeight = LevelTables.choiceSizes2[levelscreen2.ammo][GameUi.modeTriple];
									finalFrameX = slotX
											+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeDouble] - frameWidth >> 1);
									finalFrameY = slotY
											+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeTriple] - frameHeight >> 1)
											- levelscreen2.ammo * 5;
									srcX = LevelTables.choiceSizes2[levelscreen2.ammo][0];
									srcY = LevelTables.choiceSizes2[levelscreen2.ammo][GameUi.modeSingle];
								}
								break;
							case 3:
								frameWidth = LevelTables.choiceSizes3[GameUi.modeDouble];
								frameHeight = LevelTables.choiceSizes3[GameUi.modeTriple];
								finalFrameX = slotX
										+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeDouble] - frameWidth >> 1);
								finalFrameY = slotY
										+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeTriple] - frameHeight >> 1)
										- levelscreen2.ammo * 5;
								srcX = LevelTables.choiceSizes3[0];
								srcY = LevelTables.choiceSizes3[GameUi.modeSingle];
								break;
							case 4:
								frameWidth = LevelTables.choiceSizes4[GameUi.modeDouble];
								frameHeight = LevelTables.choiceSizes4[GameUi.modeTriple];
								finalFrameX = slotX
										+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeDouble] - frameWidth >> 1);
								finalFrameY = slotY
										+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeTriple] - frameHeight >> 1)
										- levelscreen2.ammo * 5;
								srcX = LevelTables.choiceSizes4[0];
								srcY = LevelTables.choiceSizes4[GameUi.modeSingle];
								break;
							case 5:
								frameWidth = LevelTables.choiceSizes5[GameUi.modeDouble];
								frameHeight = LevelTables.choiceSizes5[GameUi.modeTriple];
								finalFrameX = slotX
										+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeDouble] - frameWidth >> 1);
								finalFrameY = slotY
										+ (LevelTables.iconSizes[levelscreen2.choice][GameUi.modeTriple] - frameHeight >> 1)
										- levelscreen2.ammo * 5;
								srcX = LevelTables.choiceSizes5[0];
								srcY = LevelTables.choiceSizes5[GameUi.modeSingle];
								break;
							default:
								break;
							}
						} else {
							// On a miss, ammo jumps to 4, so the increment below ends the throw on
							// this same frame.
							levelscreen2.ammo = 4;
						}

						if (levelscreen2.stage == levelscreen2.keyCode - 17) {
							SpriteRenderer.drawSprite(g, levelscreen2.hitSprite, finalFrameX, finalFrameY,
									srcX, srcY, frameWidth, frameHeight, 0);
						}
						// ammo counts the result frames from 0 to 4. After the fifth frame it
						// wraps to 0 and clears active, which lets the key handler accept the next
						// throw.
						levelscreen2.ammo++;
						if (levelscreen2.ammo > 4) {
							levelscreen2.ammo = 0;
							levelscreen2.active = false;
						}
					}
					// legSprite is drawn at the cursor only while a throw is active and no result
					// frame has been drawn yet.
					if (levelscreen2.active && levelscreen2.ammo == 0) {
						SpriteRenderer.drawSprite(g, levelscreen2.legSprite, levelscreen2.cursor.posX,
								levelscreen2.cursor.posY, 0, 0, levelscreen2.legSprite.width,
								levelscreen2.legSprite.height, 0);
					}
					// The cursor is not moved while busy, so an open pause menu freezes it at its
					// last position.
					if (!busy)
						levelscreen2.moveCursor(levelscreen2.centerX, levelscreen2.screenHeight, cursorY, cursorX);
				}
				
				levelscreen2.paintHud(g);
				if (!pauseMenuShown)
					levelscreen2.game.core.drawBottomButtons(g, GameCanvas.texts.getText(12), GameCanvas.texts.getText(14));
				
				break;

			case 3:
				levelscreen2.paintFrame(g);
				levelscreen2.paintHud(g);
				// Result page. outcome 1 offers a replay with a panel and a bottom bar. outcome 2
				// draws the score through paintScore. Both are hidden while the StageMenu pages
				// are shown.
				if (!GameUi.pagesShown)
				switch (levelscreen2.outcome)
				{
				case 1:
					String text2 = GameCanvas.texts.getText(36);
					levelscreen2.game.core.drawMenuPanel(g, text2, GameCanvas.texts.getText(14),
							GameCanvas.texts.getText(14), GameUi.fillColor, GameUi.strokeColor);
					
					text2 = GameCanvas.texts.getText(16);
					String text4 = GameCanvas.texts.getText(19);	
					levelscreen2.game.core.drawBottomBar(g, text2, text4);
					break;
				case 2:
					levelscreen2.paintScore(g);
					break;
				default:
					break;
				}
				break;
				
			case 4:
				levelscreen2.paintFrame(g);
				levelscreen2.paintHud(g);
				
				// The key hint blinks. Once blinkCycles passes maxBlinkCycles, blinkPause holds
				// the current half for maxBlinkCycles frames. After that the half flips every
				// blinkDelay + 1 frames.
				if (!GameUi.pagesShown) {
					levelscreen2.paintFrame(g);
					levelscreen2.paintHud(g);
					
					// The hint text is wrapped to screenWidth - 40, and the panel is its line
					// count times lineHeight plus 40 px high. Example: 3 lines of 15 px give a
					// height of 85. On a 240 px screen the panel top is (240 - 85) >> 1 = 77, and
					// the text starts at 77 + ((85 - 45) >> 1) = 97.
					GameCanvas.instance.setFont(GameCanvas.spriteSetB);
					text1 = GameCanvas.texts.getText(81);
					GameCanvas.mainScreen.layout(text1, GameUi.screenWidth - 40);
					GameCanvas.instance.stringWidth(text1);
					height = GameCanvas.instance.lineHeight() * GameCanvas.mainScreen.getLineCount()
							+ 40;
					levelscreen2.game.core.drawCenterPanel(g, height, GameCanvas.texts.getText(11), GameCanvas.texts.getText(14));
					int x = GameUi.screenWidth - GameCanvas.mainScreen.getWidth() >> 1;
					int y = (GameUi.screenHeight - height >> 1) + (height
							- GameCanvas.mainScreen.getLineCount() * GameCanvas.instance.lineHeight() >> 1);
					int width2 = 20;
					GameCanvas.mainScreen.paint(g, x, y, width2);
					
					// The hint sprite is loaded on first use and then kept in MenuScreen.fontLarge
					// for later frames.
					if (MenuScreen.fontLarge == null) {
						MenuScreen.fontLarge = new Sprite();
						MenuScreen.fontLarge.load(9216);
					}
					
					// blinking key hint, left or right half of the sprite
					if (GameUi.screenWidth != 320 || GameUi.screenHeight > 220) {
						x = 0 + levelscreen2.hintX;
						y = (GameUi.screenHeight - height >> 1) + height - (MenuScreen.fontLarge.height >> 2);
						if (levelscreen2.blinkOn) {
							int width1 = 0;
							int height2 = 0;
							int frameWidth = MenuScreen.fontLarge.width / 2;
							int count = MenuScreen.fontLarge.height;
							SpriteRenderer.drawSprite(g, MenuScreen.fontLarge, x, y, width1, height2, frameWidth, count, 0);
						} else {
							int width1 = MenuScreen.fontLarge.width / 2;
							int height2 = 0;
							int frameWidth = MenuScreen.fontLarge.width / 2;
							int count = MenuScreen.fontLarge.height;
							SpriteRenderer.drawSprite(g, MenuScreen.fontLarge, x, y, width1, height2, frameWidth, count, 0);
						}
					}
					
					if (levelscreen2.blinkCycles > levelscreen2.maxBlinkCycles) {
						levelscreen2.blinkPause = levelscreen2.maxBlinkCycles;
						levelscreen2.blinkCycles = 0;
					}

					if (levelscreen2.blinkPause > 0) {
						--levelscreen2.blinkPause;
					} else {
						levelscreen2.blinkPause = 0;
					}

					// With blinkDelay 3, blinkTicks counts up to 4 over four frames, and on the
					// fifth the half flips (unless blinkPause holds it), blinkTicks returns to 0
					// and blinkCycles rises.
					if (levelscreen2.blinkTicks > levelscreen2.blinkDelay) {
						if (levelscreen2.blinkPause == 0) {
							levelscreen2.blinkOn = !levelscreen2.blinkOn;
						}

						levelscreen2.blinkTicks = 0;
						++levelscreen2.blinkCycles;
					} else {
						++levelscreen2.blinkTicks;
					}
					
				}
				
				break;
				
			case 5:
				levelscreen2.paintFrame(g);
				levelscreen2.paintHud(g);
				// The end picture is centred: (screenWidth - sprite width) >> 1 and the same for
				// height.
				SpriteRenderer.drawSprite(g, levelscreen2.bodySprite, GameUi.screenWidth - levelscreen2.bodySprite.width >> 1,
						GameUi.screenHeight - levelscreen2.bodySprite.height >> 1, 0, 0, levelscreen2.bodySprite.width,
						levelscreen2.bodySprite.height, 0);
				levelscreen2.game.core.drawBottomBar(g, GameCanvas.texts.getText(11), GameCanvas.texts.getText(14));
				break;

			default:
				break;
			}
			
			this.highlighted = false;
			break;
			}

		default:
			break;
		}

		// The pause menu replaces the StageMenu overlay; the two are never drawn on the same
		// frame.
		if (pauseMenuShown)
			this.renderMenu(g);
		
		if (GameUi.pagesShown && !pauseMenuShown)
			this.menu.paint(g);
	}

	/**
	 * Draws the pause page for subState over a fresh frame of the level. Pages 6 and 7 are the
	 * quit and restart confirmations, page 4 is help and page 0 is the main list; any other value
	 * adds nothing.
	 */
	private void renderMenu(Graphics g) {
          
		switch (subState) {
		case 7:
		case 6: {
			this.playState.paintFrame(g);
			this.playState.paintSlots(g);
			this.playState.paintHud(g);
			if (subState == 6) {
				this.core.drawMenuPanel(g, GameCanvas.texts.getText(51), GameCanvas.texts.getText(16),
						GameCanvas.texts.getText(19), GameUi.fillColor, GameUi.strokeColor);
				return;
			}
			this.core.drawMenuPanel(g, GameCanvas.texts.getText(53), GameCanvas.texts.getText(16),
					GameCanvas.texts.getText(19), GameUi.fillColor, GameUi.strokeColor);

			return;
		}
		case 4: {
			this.playState.paintFrame(g);
			this.playState.paintSlots(g);
			this.playState.paintHud(g);
			GameUi.drawFrame(g);
			
			String title = GameCanvas.texts.getText(this.messageY);

			this.screen.lineHeight();
			// The title width sets leftEdge and rightEdge around the centre with a 5 px margin.
			// Example: width 80 on a 240 px screen gives 75 and 165.
			int offsetX = this.screen.stringWidth(title) / 2 + 5;
			GameUi.zeroA = GameUi.screenWidth >> 1;
			GameUi.rightEdge = (GameUi.screenWidth >> 1) + offsetX;
			GameUi.leftEdge = (GameUi.screenWidth >> 1) - offsetX;
			
			this.screen.setFont(GameCanvas.spriteSetB);
			// Anchor 17 is Graphics.HCENTER | Graphics.TOP, so the title is centred on zeroA. The
			// clip is then reset to the full screen before the buttons are drawn.
			this.screen.drawString(g, title, GameUi.zeroA, GameUi.offsetYDialog + 10, 17);
			this.screen.hud.paint(g, GameUi.offsetYDialog + 18);
			
			g.setClip(0, 0, GameUi.screenWidth, GameUi.screenHeight);
			
			this.core.drawBottomButtons(g, GameCanvas.texts.getText(14), GameCanvas.texts.getText(20));
			break;
		}

		case 0: {
			this.playState.paintFrame(g);
			this.playState.paintSlots(g);
			this.playState.paintHud(g);
			GameUi.drawFrame(g);
			
			if (GameUi.screenHeight <= 225 && GameUi.screenWidth == 320) {
				// On 320-wide screens no taller than 225 the row gap is forced to 3.
				GameUi.cornerSize = 3;
			}

			this.screen.setFont(GameCanvas.spriteSetB);
			int top;
			// Five rows are centred vertically. Example: height 240, lineHeight 16 and gap 4 give
			// (240 - 5 * 20) >> 1 = 70.
			int y = top = GameUi.screenHeight
					- 5 * (this.screen.lineHeight() + GameUi.cornerSize)
					>> 1;
			
			int i = 0;
			
			while (i < 5) {
				String text9;

				// the sound entry shows its current state
				if (GameCanvas.texts.getText(i + 46).equalsIgnoreCase("Sound On")) {
					if (!GameUi.compactDialog) {
						text9 = GameCanvas.texts.getText(3);
						this.screen.drawString(g, text9, GameUi.screenWidth >> 1, y, 17);
					} else {
						text9 = GameCanvas.texts.getText(101);
						this.screen.drawString(g, text9, GameUi.screenWidth >> 1, y, 17);
					}
				} else {
					text9 = GameCanvas.texts.getText(i + 46);
					this.screen.drawString(g, text9, GameUi.screenWidth >> 1, y, 17);
				}

				y += GameUi.cornerSize + this.screen.lineHeight();
				++i;
			}

			// The bubble is placed from half the width of the selected row's text id plus 5, and
			// at the vertical centre of that row minus iconGap. Example: top 70, entry 2, rows of
			// 20, lineHeight 16 give 70 + 40 + 8 - iconGap.
			int offsetX = this.screen.stringWidth(GameCanvas.texts.getText(46 + selectedIndex)) / 2 + 5;
			int offsetY = top + selectedIndex
					* (GameUi.cornerSize + this.screen.lineHeight())
					+ this.screen.lineHeight() / 2 - GameUi.iconGap;
			
			this.screen.stringWidth(GameCanvas.texts.getText(48));
			this.screen.stringWidth("on ");
			this.screen.lineHeight();
			this.screen.lineHeight();
			
			this.highlighted = true;
			this.core.drawBubble(g, offsetX, offsetY, this.highlighted);
			this.core.drawBottomButtons(g, GameCanvas.texts.getText(15), GameCanvas.texts.getText(14));
			return;
		}

		default:
			break;
		}

	}

}
