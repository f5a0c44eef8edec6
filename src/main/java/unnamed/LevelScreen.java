/*
 * Runs one timed level. onLoad loads the sprites and places the map, then resetState picks the
 * background and refills hp, time and progress from LevelTables. Each round, updateLogic first
 * checks for time out (outcome 1) or full progress (outcome 2); otherwise it draws a random
 * cooldown. updateCooldown then counts that cooldown down by the frame timer's delta and either
 * queues a jump or costs hp. rollSpawn chooses what appears in the slot, and paintSlots draws it
 * at slots[stage]; paintHud, paintFrame and paintScore draw the bars, the plain frame and the end
 * score, while the static phase carries the level's state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LevelScreen implements LevelTables
{
	GameScreen game;
	/**
	 * Static so code outside this class can read the level's state; here it is set to 0 on reset
	 * and between rounds, 3 once an outcome is decided, and 4 when level index 0 is loaded.
	 */
	public static byte phase;
	Sprite bgSprite;
	Sprite bodySprite;
	public Sprite hitSprite;
	public Sprite feetSprite;
	public Sprite armSprite;
	public Sprite tailSprite;
	public Sprite headSprite;
	private Sprite wingSprite;
	private Sprite clawSprite;
	Sprite legSprite;
	Sprite panelSprite;
	private Sprite hudSprite;
	Sprite borderSprite;
	int stage;
	int choice;
	/**
	 * Milliseconds left in the current round, drawn at random from levelRanges by updateLogic and
	 * counted down by frame deltas in updateCooldown.
	 */
	long cooldown;
	private int feetOffset = 5;
	private int headOffset = 5;
	/**
	 * Milliseconds, filled from timeLimits; paintHud and paintScore only use whole seconds of it.
	 */
	long timeLeft;
	/**
	 * Bar value: updateLogic ends the level once it reaches 52, and paintFrame clamps anything
	 * above 52.
	 */
	int progress;
	int keyCode;
	boolean jumpQueued;
	boolean active;
	boolean pressed;
	/**
	 * Refilled to 6 by resetState; updateCooldown takes one point the first time it runs while
	 * active and not yet pressed.
	 */
	int hp;
	int centerX = GameUi.screenWidth >> 1;
	int screenHeight = GameUi.screenHeight;
	MapRenderer hud;
	/**
	 * 0 after resetState, 1 when time ran out, 2 when progress filled.
	 */
	byte outcome;
	Cursor cursor;
	private int armFrame;
	private int clawFrame;
	/**
	 * Six entries, one per stage index used by paintSlots; the second value adds half of any
	 * screen height above 320 so the rows stay centred, e.g. height 400 adds 40, giving 80 and
	 * 190.
	 */
	int[][] slots = {{ 15, 40 + (GameUi.screenHeight - 320 >> 1), 31,
			30 }, { 95, 40 + (GameUi.screenHeight - 320 >> 1), 31,
			30 }, { 175, 40 + (GameUi.screenHeight - 320 >> 1), 31,
			30 }, { 15, 150 + (GameUi.screenHeight - 320 >> 1),
			31, 30 }, { 95, 150 + (GameUi.screenHeight - 320 >> 1),
			63, 42 }, { 175, 150 + (GameUi.screenHeight - 320 >> 1),
			31, 30 } };
	private int hitOffsetX = 10;
	private int hitOffsetY = 5;
	private int panelY = GameUi.screenHeight - 16 - 39;
	private int panelX = GameUi.screenWidth - 40;
	private int tailOffsetY = 4;
	private int armOffsetY = 1;
	private int tailOffsetX = 8;
	int selected;
	public boolean blinkOn;
	public int hintX;
	public int blinkCycles;
	public int maxBlinkCycles;
	public int blinkPause;
	public int blinkTicks;
	public int blinkDelay = 1;
	int spawnRate;
	/**
	 * Costs 50 points each in paintScore; resetState sets it back to 0.
	 */
	int rowIndex;
	int pending;
	private int scoreTotal;
	/**
	 * For choice 1, region 6 of the hit sheet is drawn only while this is above zero; otherwise
	 * region 1 is drawn through the general branch.
	 */
	int ammo;

	public LevelScreen(GameScreen game)
	{
		int[][] area = { { panelX + 11, panelY }, { panelX + 2, panelY + 13 },
				{ panelX + 20, panelY + 13 },
				{ (panelX + 11) - 18, (panelY + 26) },
				{ panelX + 11, panelY + 26 }, { (panelX + 11) + 18, panelY + 26 } };
		this.blinkOn = true;
		this.hintX = 0;
		this.blinkCycles = 0;
		this.maxBlinkCycles = 15;
		this.blinkPause = 1;
		this.blinkTicks = 0;
		this.spawnRate = 10;
		// The cursor and the map renderer are created once here; onLoad builds the map that
		// paintFrame and paintSlots later draw through hud.
		this.game = game;
		this.cursor = new Cursor();
		this.hud = new MapRenderer();
		new GameUi();
	}

	/**
	 * Moves the cursor by a fraction of the drag vector: one fifth on stages 0–2 and one third
	 * above. A 30 px drag moves 6 px at stage 1 and 10 px at stage 4, and integer division makes
	 * drags under 5 (or 3) px move nothing.
	 */
	public final void moveCursor(int x1, int y1, int x2, int y2)
	{
		try
		{
			int dx = x2 - x1;
			int dy = y2 - y1;

			if (this.stage <= 2)
			{
				this.cursor.posX += dx / 5;
				this.cursor.posY += dy / 5;
			} else
			{
				this.cursor.posX += dx / 3;
				this.cursor.posY += dy / 3;
			}
		} catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

	// picks the slot content from the stage's cumulative weights
	public final void rollSpawn()
	{
		// The level's weights are summed into cumulative bounds; e.g. weight0 20 and weight1 30
		// give w0 20 and w1 50, so a roll of 35 falls in the second band.
		int roll = GameUi.randomRange(1, 100);
		int w0 = LevelTables.weight0[GameUi.levelIndex];
		int w1 = w0 + LevelTables.weight1[GameUi.levelIndex];
		int w2 = w1 + LevelTables.weight2[GameUi.levelIndex];
		int w3 = w2 + LevelTables.weight3[GameUi.levelIndex];
		int w4 = w3 + LevelTables.weight4[GameUi.levelIndex];
		int w5 = w4 + LevelTables.weight5[GameUi.levelIndex];

		// The bands map in order to choices 1, 0, 1, 2, 4 and 5; a roll above w5 leaves choice as
		// it was from the previous call.
		if(roll <= w0)
		{
			this.choice = 1;
		} else if (roll > w0 && roll <= w1)
		{
			this.choice = 0;
		} else if (roll > w1 && roll <= w2)
		{
			this.choice = 1;
		} else if (roll > w2 && roll <= w3)
		{
			this.choice = 2;
		} else if (roll > w3 && roll <= w4)
		{
			this.choice = 4;
		} else if(roll > w4 && roll <= w5)
		{
			this.choice = 5;
		}

		GameUi.randomRange(0, 1);
		// armFrame selects one of the quarter-width frames and clawFrame one of the third-width
		// frames that paintSlots cuts from the sheets.
		this.armFrame = GameUi.randomRange(0, 3);
		this.clawFrame = GameUi.randomRange(0, 2);
	}

	public final void paintHud(Graphics graphics)
	{
		// Multiplying and dividing by 52 leaves the bar exactly progress pixels wide, matching the
		// 52 cap.
		int hudBarWidth = this.progress * 52 / 52;
		// Whole seconds left, scaled to a 53 px bar against the level's limit; e.g. 30000 ms left
		// of a 60000 ms limit gives 30 * 53 / 60 = 26 px.
		int timePercent = (int)(this.timeLeft / 1000L * 53L / (LevelTables.timeLimits[GameUi.levelIndex] / 1000L));

		SpriteRenderer.drawSprite(graphics, this.panelSprite, 0, 0, 0, 0, this.panelSprite.width, this.panelSprite.height, 0);

		SpriteRenderer.drawSprite(graphics, this.hudSprite, GameUi.screenWidth - this.hudSprite.width, 0, 0, 0, this.hudSprite.width, this.hudSprite.height, 0);

		GameUi.renderer.drawColored(graphics, this.panelSprite.width / 3 + 5, 12, hudBarWidth, 4, -16580844, true);

		graphics.setColor(-20415);
		GameUi.renderer.drawColored(graphics, GameUi.screenWidth - (this.hudSprite.width - 20), 12, timePercent, 4, -65022, true);

		GameCanvas.instance.stringWidth("L 1");
		// Shows the one-based level number, so index 0 reads "L 1"; anchor 20 is TOP|LEFT.
		GameCanvas.instance.drawString(graphics, new StringBuffer("L ").append(GameUi.levelIndex + 1).toString(), GameUi.screenWidth - this.hudSprite.width + 2, (this.hudSprite.height >> 1) - 3, 20);
	}

	/**
	 * Reloads the background and restores every per-level value; onLoad calls it only after the
	 * sprites exist and before it picks the phase.
	 */
	public final void resetState()
	{
		this.rowIndex = 0;
		LevelScreen releasing = this;
		// The old background is reset and dropped first, so the following block always finds null
		// and loads the sprite for the current level.
		if(this.bgSprite != null)
		{
			releasing.bgSprite.reset();
			releasing.bgSprite = null;
		}

		LevelScreen loading = this;
		if(this.bgSprite == null)
		{
			loading.bgSprite = new Sprite();
			// Levels 4–7 reuse the backgrounds of levels 0–3; an index outside 0–7 leaves a new
			// Sprite that has not been loaded.
			if(GameUi.levelIndex == 0 || GameUi.levelIndex == 4)
			{
				loading.bgSprite.load(12288);
			} else if(GameUi.levelIndex == 1 || GameUi.levelIndex == 5)
			{
				loading.bgSprite.load(7169);
			} else if(GameUi.levelIndex == 2 || GameUi.levelIndex == 6)
			{
				loading.bgSprite.load(4096);
			} else if(GameUi.levelIndex == 3 || GameUi.levelIndex == 7)
			{
				loading.bgSprite.load(3074);
			}
		}

		this.hp = 6;
		this.outcome = 0;
		phase = 0;
		this.active = false;
		LevelScreen resetting = this;
		this.hp = 6;
		resetting.timeLeft = LevelTables.timeLimits[GameUi.levelIndex];
		resetting.progress = LevelTables.startProgress[GameUi.levelIndex];
		resetting.hud.map.paused = false;
		resetting.jumpQueued = false;
		resetting.selected = 0;
	}

	/**
	 * Acts only while a cooldown is running; the hp and jump checks below therefore run only
	 * during a round.
	 */
	public final void updateCooldown()
	{
		if(this.cooldown > 0L)
		{
			// Subtracts the last frame's delta and clamps at zero, e.g. 40 ms left with a 55 ms
			// delta becomes 0 rather than -15.
			this.cooldown -= (long)GameUi.frameTimer.deltaMs;
			if(this.cooldown < 0L)
			{
				this.cooldown = 0L;
			}

			// A jump is queued only while active, alive, not yet pressed, with time still left
			// after this frame, and only for key codes 17 to 22.
			if(this.active && this.hp > 0 && this.cooldown > 0L && !this.pressed && this.keyCode != -1 && this.keyCode >= 17 && this.keyCode <= 22)
			{
				this.jumpQueued = true;
			}

			if(this.active)
			{
				// pressed is set straight after, so hp drops at most once while pressed stays
				// true.
				if(!this.pressed)
				{
					--this.hp;
					// Going below zero puts hp back at 1, e.g. 0 becomes -1 and then 1.
					if(this.hp < 0)
					{
						this.hp = 1;
					}
				}

				this.pressed = true;
			}

		}
	}

	/**
	 * The order of the checks matters: running out of time wins even if progress is full in the
	 * same call, and a dead player gets phase 0 without a new cooldown.
	 */
	public final void updateLogic()
	{
		if(this.timeLeft <= 0L)
		{
			phase = 3;
			this.outcome = 1;
			this.game.core.sound.play(8);
			GameUi.dialogState = GameUi.gap;
			GameUi.busy = true;
		} else if(this.progress >= 52)
		{
			// Outside mode 0, finishing raises the page flags so the paged text box shows and the
			// game is held busy.
			if(GameUi.mode != 0)
			{
				GameUi.pagesShown = true;
				GameScreen.busy = true;
			}

			phase = 3;
			this.outcome = 2;
		} else if(this.hp <= 0)
		{
			phase = 0;
		} else
		{
			// The next round's cooldown is drawn between the level's minimum and maximum from
			// levelRanges.
			this.cooldown = GameUi.randomRange(LevelTables.levelRanges[GameUi.levelIndex][0], LevelTables.levelRanges[GameUi.levelIndex][1]);
			phase = 0;
		}
	}

	public final void paintScore(Graphics graphics)
	{
		// The cast applies to the seconds before multiplying: 23500 ms left gives 23 * 10 = 230;
		// rowIndex 2 gives -100, so the total is 130.
		int timeScore = (int)(this.timeLeft / 1000L) * 10;
		int rowPenalty = -(this.rowIndex * 50);
		this.scoreTotal = timeScore + rowPenalty;
		this.game.screen.setFont(GameCanvas.spriteSetA);
		// The panel holds five text lines plus 40 px and is centred vertically, then moved down by
		// offsetY + 10.
		int panelHeight = this.game.screen.lineHeight() * 5 + 40;
		int top = (GameUi.screenHeight - panelHeight >> 1) + GameUi.offsetY + 10;
		this.game.core.drawCenterPanel(graphics, panelHeight, GameCanvas.texts.getText(11), GameCanvas.texts.getText(14));
		this.game.screen.drawString(graphics, GameCanvas.texts.getText(55), GameUi.screenWidth >> 1, top, 17);
		// A 2 px underline as wide as the title, centred under it one line down.
		GameUi.renderer.drawColored(graphics, GameUi.screenWidth - this.game.screen.stringWidth(GameCanvas.texts.getText(55)) >> 1, top + this.game.screen.lineHeight(), this.game.screen.stringWidth(GameCanvas.texts.getText(55)), 2, -16777216, true);
		this.game.screen.drawString(graphics, GameCanvas.texts.getText(56), GameUi.offsetY + 20, top + 2 * this.game.screen.lineHeight(), 20);
		// Values sit at the left edge of a column at five eighths of the screen width, e.g. x 150
		// on a 240 px screen.
		this.game.screen.drawString(graphics, (new StringBuffer()).append(":  ").append(timeScore).toString(), (GameUi.screenWidth >> 1) + (GameUi.screenWidth >> 3), top + 2 * this.game.screen.lineHeight(), 20);
		this.game.screen.drawString(graphics, GameCanvas.texts.getText(57), GameUi.offsetY + 20, top + 3 * this.game.screen.lineHeight(), 20);
		this.game.screen.drawString(graphics, (new StringBuffer()).append(":  ").append(rowPenalty).toString(), (GameUi.screenWidth >> 1) + (GameUi.screenWidth >> 3), top + 3 * this.game.screen.lineHeight(), 20);
		this.game.screen.drawString(graphics, GameCanvas.texts.getText(59), GameUi.offsetY + 20, top + 4 * this.game.screen.lineHeight(), 20);
		this.game.screen.drawString(graphics, (new StringBuffer()).append(":  ").append(this.scoreTotal).toString(), (GameUi.screenWidth >> 1) + (GameUi.screenWidth >> 3), top + 4 * this.game.screen.lineHeight(), 20);
	}

	private void paintBackground(Graphics g)
	{
		// Centres the background on the screen: (screen size - sprite size) >> 1 on each axis.
		SpriteRenderer.drawSprite(g, this.bgSprite, GameUi.screenWidth - this.bgSprite.width >> 1, GameUi.screenHeight - this.bgSprite.height >> 1, 0, 0, this.bgSprite.width, this.bgSprite.height, 0);
	}

	public final void paintFrame(Graphics g)
	{
		// Clamped here so the bar never grows past the 52 px that paintHud draws.
		if(this.progress > 52)
		{
			this.progress = 52;
		}

		this.paintBackground(g);
		this.hud.drawMap(g, this.hud.map);
		this.paintFooter(g);
	}

	private void paintFooter(Graphics g)
	{
		// Puts the border in the bottom-right corner and leaves the colour and font set for any
		// text drawn after it.
		SpriteRenderer.drawSprite(g, this.borderSprite, GameUi.screenWidth - this.borderSprite.width, GameUi.screenHeight - this.borderSprite.height, 0, 0, this.borderSprite.width, this.borderSprite.height, 0);
		g.setColor(-1);
		GameCanvas.instance.setFont(GameCanvas.spriteSetC);
	}

	/**
	 * Draws the background and map, then the content for choice at slots[stage]. Stages 3 and up
	 * use the arm, feet and claw sheets; lower stages use the tail, wing and head sheets.
	 */
	public final void paintSlots(Graphics g)
	{
		int slotX = this.slots[this.stage][0];
		int slotY = this.slots[this.stage][GameUi.modeSingle];
		this.paintBackground(g);
		this.hud.drawMap(g, this.hud.map);

		// Choice 2 draws the top half of its sheet, and choice 1 with ammo uses region 6; any
		// other choice draws its own region shifted 10 px right and 5 px up.
		if (this.choice == 1 && this.ammo > 0)
		{
			SpriteRenderer.drawSprite(g, this.hitSprite, slotX, slotY, LevelTables.regions[6][0], LevelTables.regions[6][GameUi.modeSingle], LevelTables.regions[6][GameUi.modeDouble], LevelTables.regions[6][GameUi.modeTriple], 0);
		} else if (this.choice == 2)
		{
			if (this.stage > 2)
			{
				SpriteRenderer.drawSprite(g, this.armSprite, slotX, slotY + this.armOffsetY, 0, 0, this.armSprite.width, this.armSprite.height >> 1, 0);
			} else
			{
				SpriteRenderer.drawSprite(g, this.tailSprite, slotX + this.tailOffsetX, slotY + this.tailOffsetY, 0, 0, this.tailSprite.width, this.tailSprite.height >> 1, 0);
			}
		} else
		{
			SpriteRenderer.drawSprite(g, this.hitSprite, slotX + this.hitOffsetX, slotY - this.hitOffsetY, LevelTables.regions[this.choice][0], LevelTables.regions[this.choice][GameUi.modeSingle], LevelTables.regions[this.choice][GameUi.modeDouble], LevelTables.regions[this.choice][GameUi.modeTriple], 0);
		}

		// Choices 0 and 1 add an animated frame on top, picked by the frame indices from
		// rollSpawn.
		if (this.choice == 0)
		{
			if (this.stage > 2)
			{
				// Source x is the frame index times a quarter of the sheet width, e.g. frame 2 of
				// a 128 px sheet starts at 64 and is 32 px wide.
				SpriteRenderer.drawSprite(g, this.feetSprite, slotX - this.feetOffset, slotY, this.armFrame * (this.feetSprite.width >> 2), 0, this.feetSprite.width >> 2, this.feetSprite.height >> 1, 0);
			} else
			{
				SpriteRenderer.drawSprite(g, this.wingSprite, slotX, slotY, this.armFrame * (this.wingSprite.width >> 2), 0, this.wingSprite.width >> 2, this.wingSprite.height >> 1, 0);
			}
		}

		if (this.choice == 1)
		{
			if (this.stage > 2)
			{
				SpriteRenderer.drawSprite(g, this.clawSprite, slotX + this.headOffset, slotY, this.clawFrame * (this.clawSprite.width / 3), 0, this.clawSprite.width / 3, this.feetSprite.height >> 1, 0);
			} else
			{
				SpriteRenderer.drawSprite(g, this.headSprite, slotX + (this.headOffset << 1), slotY, this.clawFrame * (this.headSprite.width / 3), 0, this.headSprite.width / 3, this.wingSprite.height >> 1, 0);
			}
		}

		this.paintFooter(g);
	}

	/**
	 * Does nothing when skipLoad is true. Otherwise it takes the level from savedState and raises
	 * busy and pagesShown with mode 0, so the first text page is shown; each sprite is loaded only
	 * while still null, so repeated loads reuse them.
	 */
	public final void onLoad(boolean skipLoad)
	{
		if (!skipLoad)
		{
			GameUi.levelIndex = (byte)GameUi.savedState;
			GameScreen.busy = true;
			GameUi.pagesShown = true;
			GameUi.mode = 0;
			LevelScreen self = this;
			System.out.println(new StringBuffer("in load action").append(self.bgSprite).toString());
			if (self.hitSprite == null)
			{
				self.hitSprite = new Sprite();
				self.hitSprite.load(1029);
			}

			if (self.feetSprite == null)
			{
				self.feetSprite = new Sprite();
				self.feetSprite.load(5121);
			}

			if (self.bodySprite == null)
			{
				self.bodySprite = new Sprite();
				self.bodySprite.load(18434);
			}

			if (self.armSprite == null)
			{
				self.armSprite = new Sprite();
				self.armSprite.load(17408);
			}

			if (self.tailSprite == null)
			{
				self.tailSprite = new Sprite();
				self.tailSprite.load(11265);
			}

			if (self.headSprite == null)
			{
				self.headSprite = new Sprite();
				self.headSprite.load(13312);
			}

			if (self.wingSprite == null)
			{
				self.wingSprite = new Sprite();
				self.wingSprite.load(7168);
			}

			if (self.clawSprite == null)
			{
				self.clawSprite = new Sprite();
				self.clawSprite.load(5120);
			}

			if (self.legSprite == null)
			{
				self.legSprite = new Sprite();
				self.legSprite.load(10242);
			}

			if (self.panelSprite == null)
			{
				self.panelSprite = new Sprite();
				self.panelSprite.load(10240);
			}

			if (self.hudSprite == null)
			{
				self.hudSprite = new Sprite();
				self.hudSprite.load(18432);
			}

			if (self.borderSprite == null)
			{
				self.borderSprite = new Sprite();
				self.borderSprite.load(10243);
			}

			// The map is built only when soundOption is 0.
			if (MenuScreen.soundOption == 0)
			{
				int[] mapIds = {11264};
				self.hud.build(mapIds);
			}
			// Centres the map horizontally on the width of the first item in camera layer 1.
			self.hud.map.startPos.first = GameUi.screenWidth - self.hud.map.camera.layers[1].items[0].originX >> 1;
			// If the space above map part 3 exceeds slot 4's extent less half of region 1's size,
			// the map sits 6 px below screenHeight minus part 0's offset; otherwise it goes 3 px
			// plus a quarter of that offset lower.
			if (GameUi.screenHeight - self.hud.getPartOffset(3) > self.slots[4][GameUi.modeSingle] + self.slots[4][GameUi.modeTriple] - (LevelTables.regions[1][GameUi.modeTriple] >> 1))
			{
				self.hud.map.startPos.second = GameUi.screenHeight - self.hud.getPartOffset(0) + 6;
			} else
			{
				self.hud.map.startPos.second = GameUi.screenHeight - self.hud.getPartOffset(0) + 3 + (self.hud.getPartOffset(0) >> 2);
			}

			// resetState sets phase to 0, so the phase 4 chosen for level 0 must be set after this
			// call.
			this.resetState();
			this.game.core.sound.play(3);
			if (GameUi.levelIndex == 0)
			{
				phase = 4;
			} else
			{
				phase = 0;
			}
		}
	}
}
