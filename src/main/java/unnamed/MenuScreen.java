/*
 * Runs the title menu and its sub-pages as a small state machine keyed by the static screenState:
 * 0 is the five-row main menu, 3 a game list or one game's text, 4 a scrolling text page, 5 and 8
 * panels drawn by drawMenuPanel, 6 a game chooser. Keys change itemIndex, soundOption or
 * screenState, but a confirm on the main menu only raises GameUi.spriteMode. The next paint
 * carries out the chosen row and clears the flag, and keys are ignored while it is set. Each paint
 * rebuilds the item list, then draws the page for the current state. Sprites sit in static fields
 * shared by all instances: onShow(false) loads them and onHide(false) drops them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMIDlet;

public final class MenuScreen extends Screen {
    private GameCanvas gameCanvas;
    private GameUi uiState;
    /**
     * Static and public. The values handled here are 0, 3, 4, 5, 6 and 8; any other value paints
     * nothing and ignores every key.
     */
    public static int screenState = 0;
    /**
     * 1-based highlighted row, shared across instances. It runs 1 to 5 on the main menu and 1 to
     * items.length in lists, so code indexing items subtracts one.
     */
    private static int itemIndex = 1;
    /**
     * 0 shows the item list on page 3; 1, 2 and 3 each show one game's description text in the
     * hud.
     */
    private int selectedAction;
    private String selectedText;
    /**
     * Rebuilt by loadItems on every paint; the key and paint handlers match game names against it
     * by exact string.
     */
    public static String[] items;

    private Sprite backgroundImage;

    /**
     * Extra vertical offset that drawTitle and drawSubtitle fold into textBaseY; drawOptions sets
     * it to 4.
     */
    private int textOffset = 0;
    public static Sprite fontLarge;
    public static Sprite fontSmall;
    private static Sprite titleImage;
    public static Sprite cursorImage;
    public static Sprite borderImage;
    public static Sprite panelImage;
    /**
     * While true, a select on page 3 does nothing. It starts true and is cleared only by the back
     * key on page 3 when more than one item is listed.
     */
    private boolean pendingSelect;
    /**
     * Line height plus textOffset, recomputed by each title draw; drawOptions uses it to place the
     * menu below the title.
     */
    private int textBaseY;

    /**
     * Cycles through 0, 1 and 2 with keys 2/20 and 5/22 on page 6, wrapping at both ends.
     */
    public static int soundOption = 0;

    public MenuScreen() {
        this.pendingSelect = true;
        this.textBaseY = 0;
        this.gameCanvas = GameCanvas.instance;
        // Repaint every 50 ms while this screen is current, and receive onHide/onShow when the
        // screen manager switches screens.
        this.config.timedRepaint = true;
        this.config.repaintDelay = 50L;
        this.config.notifyOnSwitch = true;
        // Screen.stateData must already hold a GameUi when this screen is built, because the cast
        // happens here.
        this.uiState = (GameUi) Screen.stateData;
        new GameScreen();
    }

    /**
     * Builds items and GameUi.rows from parallel flag and name arrays. Names with a non-zero flag
     * are kept in order, and an empty result falls back to the default list. With the single name
     * here, both paths give one entry: a zero flag gives count 0 and takes the fallback, a
     * non-zero flag keeps the name. So items.length is always 1.
     */
    private static void loadItems() {
        int[] flags = new int[1];
        flags[0] = FontRenderer.lookup("1");
        String[] names = new String[]{"Love Phool"};
        int count = 0;

        // The first pass counts the kept names so the array can be sized exactly.
        for (int i = 0; i < flags.length; ++i) {
            if (flags[i] != 0) {
                ++count;
            }
        }

        items = new String[count];
        // rows mirrors items.length so that the page-3 list can wrap on it.
        GameUi.rows = count;
        int next = 0;

        for (int i = 0; i < flags.length; ++i) {
            if (flags[i] != 0) {
                items[next] = names[i];
                ++next;
            }
        }

        if (items.length == 0) {
            String[] defaults = new String[]{"Love Phool"};
            items = new String[defaults.length];
            GameUi.rows = defaults.length;

            for (int i = 0; i < defaults.length; ++i) {
                items[i] = defaults[i];
            }
        }

    }

    /**
     * Called with false when the manager switches away. Drops the shared sprites so their memory
     * can be reclaimed. onShow(false) reloads them.
     */
    public final void onHide(boolean keep) {
        // Only a full switch (false) releases memory; with true nothing changes.
        if (!keep) {
            if (fontLarge != null) {
                fontLarge = null;
            }

            if (fontSmall != null) {
                fontSmall = null;
            }

            if (this.backgroundImage != null) {
                // Sprites get reset() before their reference is dropped; the two fonts are only
                // nulled.
                this.backgroundImage.reset();
                this.backgroundImage = null;
            }

            if (panelImage != null) {
                panelImage.reset();
                panelImage = null;
            }

            if (titleImage != null) {
                titleImage.reset();
                titleImage = null;
            }

            if (borderImage != null) {
                borderImage.reset();
                borderImage = null;
            }

            if (cursorImage != null) {
                cursorImage.reset();
                cursorImage = null;
            }
        }

    }

    public final void onShow(boolean keep) {
        // Only a full switch (false) reloads; resumeCurrent calls this with true, which leaves
        // everything as it is.
        if (!keep) {
            // Every full entry starts on the first main-menu row and restarts the UI animation.
            itemIndex = 1;
            this.uiState.resetAnimation();
            // Each sprite is created only when its static field is null, so sprites still held are
            // not loaded twice.
            if (fontLarge == null) {
                fontLarge = new Sprite();
                fontLarge.load(9216);
            }

            if (fontSmall == null) {
                fontSmall = new Sprite();
                fontSmall.load(7170);
            }

            if (panelImage == null) {
                panelImage = new Sprite();
                panelImage.load(10241);
            }

            if (titleImage == null) {
                titleImage = new Sprite();
                titleImage.load(17409);
            }

            if (cursorImage == null) {
                cursorImage = new Sprite();
                cursorImage.load(19456);
            }

            if (borderImage == null) {
                borderImage = new Sprite();
                borderImage.load(18433);
            }

            if (this.backgroundImage == null) {
                this.backgroundImage = new Sprite();
                this.backgroundImage.load(3072);
            }

        }
    }

    /**
     * Handles one key code according to the current page. Codes pair up: 1/18 decrease itemIndex,
     * 6/24 increase it, 2/20 and 5/22 step soundOption, and 8/21/27 confirm. 29 goes back, and
     * other codes are ignored.
     */
    public final void onKeyPressed(int key) {
        // No input is taken while a confirmed main-menu row waits for paint to carry it out, or
        // while GameUi.busy is set.
        if (GameUi.spriteMode) {
            return;
        }
        if (GameUi.busy) {
            return;
        }
        switch (key) {
        case 1:
        case 18:
            switch (screenState) {
            case 0:
                --itemIndex;
                // The main menu wraps over its five rows: from 1, a decrease gives 0, which
                // becomes 5.
                if (itemIndex <= 0) {
                    itemIndex = 5;
                }

                return;
            case 3:
                switch (this.selectedAction) {
                case 0:
                    --itemIndex;
                    if (itemIndex <= 0) {
                        // The list wraps on GameUi.rows, which loadItems keeps equal to
                        // items.length.
                        itemIndex = GameUi.rows;
                    }

                    return;
                case 1:
                case 2:
                case 3:
                    // On a description, these keys scroll the hud text instead: scroll(true) here,
                    // scroll(false) for keys 6/24.
                    this.gameCanvas.hud.scroll(true);
                    return;
                default:
                    return;
                }
            case 4:
                this.gameCanvas.hud.scroll(true);
                return;
            case 6:
                --itemIndex;
                if (itemIndex <= 0) {
                    itemIndex = items.length;
                }

                return;
            default:
                return;
            }
        case 2:
        case 20:
            switch (screenState) {
            case 6:
                // Steps down with wrap, so 0 becomes 2.
                if (soundOption > 0) {
                    --soundOption;
                } else {
                    soundOption = 2;
                }
                return;
            default:
                return;
            }
        case 5:
        case 22:
            switch (screenState) {
            case 6:
                // Steps up with wrap, so 2 becomes 0.
                if (soundOption < 2) {
                    ++soundOption;
                } else {
                    soundOption = 0;
                }
                return;
            default:
                return;
            }
        case 6:
        case 24:
            switch (screenState) {
            case 0:
                ++itemIndex;
                // From 5, an increase gives 6, which wraps to 1.
                if (itemIndex > 5) {
                    itemIndex = 1;
                }

                return;
            case 3:
                switch (this.selectedAction) {
                case 0:
                    ++itemIndex;
                    if (itemIndex > GameUi.rows) {
                        itemIndex = 1;
                    }

                    return;
                case 1:
                case 2:
                case 3:
                    this.gameCanvas.hud.scroll(false);
                    return;
                default:
                    return;
                }
            case 4:
                this.gameCanvas.hud.scroll(false);
                return;
            case 6:
                ++itemIndex;
                if (itemIndex > items.length) {
                    itemIndex = 1;
                }

                return;
            default:
                return;
            }
        case 8:
        case 21:
        case 27:
            switch (screenState) {
            case 0:
                // A main-menu confirm only flags the row. paint performs it on the next frame and
                // then clears spriteMode.
                switch (itemIndex) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 111:
                    GameUi.spriteMode = true;
                    return;
                case 2:
                    // Row 2 also toggles sound at once: turning it on plays sound 0, turning it
                    // off stops playback. paint clears compactDialog again when it ends the slide
                    // for this row.
                    GameUi.spriteMode = true;
                    GameUi.compactDialog = true;
                    SoundManager.soundEnabled = !SoundManager.soundEnabled;
                    if (SoundManager.soundEnabled) {
                        this.uiState.sound.play(0);
                    } else {
                        SoundManager.stop();
                    }
                    return;
                default:
                    return;
                }
            case 3:
                if (this.pendingSelect) {
                    return;
                }
                // From the list, the highlighted name picks action 1, 2 or 3, and pendingSelect is
                // set. So this press returns before any text is loaded.
                if (this.selectedAction == 0) {
                    if (items[itemIndex - 1].equals("C.I.T")) {
                        this.selectedAction = 3;
                    } else if (items[itemIndex - 1].equals("Rancho Run")) {
                        this.selectedAction = 1;
                    }

                    if (items[itemIndex - 1].equals("Love Phool")) {
                        this.selectedAction = 2;
                    }

                    this.pendingSelect = true;
                }

                if (this.pendingSelect) {
                    return;
                }

                // Reached only with a non-zero action and pendingSelect clear. It loads that
                // game's text from the text table into the hud, scrolled to the top.
                switch (this.selectedAction) {
                case 1:
                    this.selectedText = GameCanvas.texts.getText(65);
                    this.gameCanvas.hud.scrollOffset = 0;
                    this.gameCanvas.hud.setText(this.selectedText, GameUi.layoutMode);
                    break;
                case 2:
                    this.selectedText = GameCanvas.texts.getText(66);
                    this.gameCanvas.hud.scrollOffset = 0;
                    this.gameCanvas.hud.setText(this.selectedText, GameUi.layoutMode);
                    break;
                case 3:
                    this.selectedText = GameCanvas.texts.getText(64);
                    this.gameCanvas.hud.scrollOffset = 0;
                    this.gameCanvas.hud.setText(this.selectedText, GameUi.layoutMode);
                    break;
                default:
                    break;
                }

                this.pendingSelect = true;
                return;
            case 5:
                // Keys 8 and 21 do nothing on this panel; only 27 forwards event 3 to the canvas.
                if (key != 8 && key != 21) {
                    this.gameCanvas.handleEvent(3);
                }

                return;
            case 6:
                // Starts the highlighted game: GameScreen.state and pendingState get 1, 2 or 3 by
                // name, sound stops, Screen.switchToState(1) is called and dialogState is set to
                // 1.
                if (items[itemIndex - 1].equals("C.I.T")) {
                    GameScreen.state = 1;
                    GameScreen.pendingState = 1;
                    SoundManager.stop();
                    Screen.switchToState(1);
                    GameUi.dialogState = 1;
                } else if (items[itemIndex - 1].equals("Rancho Run")) {
                    GameScreen.state = 2;
                    GameScreen.pendingState = 2;
                    SoundManager.stop();
                    Screen.switchToState(1);
                    GameUi.dialogState = 1;
                } else if (items[itemIndex - 1].equals("Love Phool")) {
                    GameScreen.state = 3;
                    GameScreen.pendingState = 3;
                    SoundManager.stop();
                    Screen.switchToState(1);
                    GameUi.dialogState = 1;
                }

                return;
            case 8:
                // Starts the game already chosen in GameScreen.state. As on page 5, keys 8 and 21
                // are ignored.
                if (key != 8 && key != 21) {
                    SoundManager.stop();
                    Screen.switchToState(1);
                    GameUi.dialogState = 1;
                }

                return;
            default:
                return;
            }
        case 29:
            switch (screenState) {
            case 0:
                return;
            case 3:
                switch (this.selectedAction) {
                case 0:
                    // itemIndex takes the page number, 3, so the main menu returns with row 3
                    // highlighted, the row that opens this page. Music restarts if sound is on.
                    itemIndex = screenState;
                    if (SoundManager.soundEnabled) {
                        this.uiState.sound.play(0);
                    } else {
                        SoundManager.stop();
                    }

                    screenState = 0;
                    return;
                case 1:
                case 2:
                case 3:
                    // With a single item, the description was opened straight from the main menu,
                    // so back leads there. Otherwise back returns to the list and clears
                    // pendingSelect.
                    if (items.length == 1) {
                        itemIndex = screenState;
                        if (SoundManager.soundEnabled) {
                            this.uiState.sound.play(0);
                        } else {
                            SoundManager.stop();
                        }

                        screenState = 0;
                    } else {
                        this.selectedAction = 0;
                        this.pendingSelect = false;
                    }

                    return;
                default:
                    return;
                }
            case 4:
                // Same pattern as page 3: itemIndex becomes 4, the row that opens this page.
                itemIndex = screenState;
                if (SoundManager.soundEnabled) {
                    this.uiState.sound.play(0);
                } else {
                    SoundManager.stop();
                }

                screenState = 0;
                return;
            case 5:
                // itemIndex is left alone, so row 5, which opened this panel, stays highlighted.
                screenState = 0;
                if (SoundManager.soundEnabled) {
                    this.uiState.sound.play(0);
                }

                this.uiState.resetAnimation();
                return;
            case 6:
                itemIndex = 1;
                screenState = 0;
                return;
            case 8:
                // Back on this panel depends on the chosen game. For 1 and 2 it stops sound and
                // saves; for 3 it also zeroes savedState before saving and then starts the game.
                switch (GameScreen.state) {
                case 1:
                    SoundManager.stop();
                    GameUi.saveProgress();
                    return;
                case 2:
                    SoundManager.stop();
                    GameUi.saveProgress();
                    return;
                case 3:
                    SoundManager.stop();
                    GameUi.savedState = 0;
                    GameUi.saveProgress();
                    SoundManager.stop();
                    Screen.switchToState(1);
                    GameUi.dialogState = 1;
                    return;
                default:
                    return;
                }
            default:
                return;
            }
        default:
            return;
        }
    }

    /**
     * Picks the hud layout for the screen height, carries out any main-menu row flagged by the key
     * handler, rebuilds items, then draws the current page. layoutMode is set first because the
     * deferred actions pass it to the hud.
     */
    public final void paint(Graphics graphics) {
        // Heights up to 305 use layout 13 and taller screens use 15; for example, a 240x320 screen
        // gets 15.
        if (GameUi.screenHeight <= 305) {
            GameUi.layoutMode = 13;
        } else {
            GameUi.layoutMode = 15;
        }

        if (GameUi.spriteMode) {
            switch (screenState) {
            case 0:
                switch (itemIndex) {
                case 1:
                    // With one game listed, row 1 starts it directly; with more, it opens page 6
                    // at the first entry.
                    if (items.length == 1) {
                        if (items[itemIndex - 1].equals("C.I.T")) {
                            GameScreen.state = 1;
                            GameScreen.pendingState = 1;
                            Screen.switchToState(1);
                            GameUi.dialogState = 1;
                        } else if (items[itemIndex - 1].equals("Rancho Run")) {
                            GameScreen.state = 2;
                            GameScreen.pendingState = 2;
                            Screen.switchToState(1);
                            GameUi.dialogState = 1;
                        } else if (items[itemIndex - 1].equals("Love Phool")) {
                            GameScreen.state = 3;
                            GameScreen.pendingState = 3;
                            // For this game, a positive savedState opens panel 8 instead of
                            // starting at once.
                            if (GameUi.savedState > 0) {
                                SoundManager.stop();
                                screenState = 8;
                            } else {
                                SoundManager.stop();
                                Screen.switchToState(1);
                                GameUi.dialogState = 1;
                            }
                        }
                    } else {
                        screenState = 6;
                        itemIndex = 1;
                    }

                    // Clearing spriteMode re-enables keys, and the slide fields are zeroed for the
                    // next use.
                    GameUi.spriteMode = false;
                    GameUi.slideOffset = 0;
                    GameUi.slideEnd = 0;
                    break;
                case 2:
                    // Row 2 leaves spriteMode set, frame after frame, until slideEnd passes
                    // rightEdge, the right edge of the last title drawn. The first time it gets
                    // there it sets slidingIn and animating and ends the wait. If the row is
                    // confirmed again while animating, reaching the edge clears animating instead.
                    // slidingIn picks which label drawOptions shows for the sound entry.
                    if (GameUi.animating) {
                        if (GameUi.slideEnd > GameUi.rightEdge) {
                            GameUi.animating = false;
                            GameUi.spriteMode = false;
                            GameUi.slideOffset = 0;
                            GameUi.slideEnd = 0;
                            GameUi.compactDialog = false;
                        }
                    } else if (GameUi.slideEnd > GameUi.rightEdge) {
                        GameUi.slidingIn = true;
                        GameUi.animating = true;
                        GameUi.spriteMode = false;
                        GameUi.slideOffset = 0;
                        GameUi.slideEnd = 0;
                        GameUi.compactDialog = false;
                    }
                    break;
                case 3:
                    SoundManager.stop();
                    screenState = 3;
                    itemIndex = 1;
                    // A single game skips the list and shows its text at once. Otherwise page 3
                    // opens on the list with action 0.
                    if (items.length == 1) {
                        if (items[0].equals("Rancho Run")) {
                            this.selectedAction = 1;
                            this.selectedText = GameCanvas.texts.getText(65);
                            this.gameCanvas.hud.scrollOffset = 0;
                            this.gameCanvas.hud.setText(this.selectedText, GameUi.layoutMode);
                        }

                        if (items[0].equals("Love Phool")) {
                            this.selectedAction = 2;
                            this.selectedText = GameCanvas.texts.getText(66);
                            this.gameCanvas.hud.scrollOffset = 0;
                            this.gameCanvas.hud.setText(this.selectedText, GameUi.layoutMode);
                        }

                        if (items[0].equals("C.I.T")) {
                            this.selectedAction = 3;
                            this.selectedText = GameCanvas.texts.getText(64);
                            this.gameCanvas.hud.scrollOffset = 0;
                            this.gameCanvas.hud.setText(this.selectedText, GameUi.layoutMode);
                        }
                    } else {
                        this.selectedAction = 0;
                    }

                    GameUi.spriteMode = false;
                    GameUi.slideOffset = 0;
                    GameUi.slideEnd = 0;
                    break;
                case 4:
                    SoundManager.stop();
                    // Joins four lines with newlines: text 67, the app's MIDlet-Version property
                    // read through the MIDlet, text 68 and text 69. The result goes to the hud
                    // scrolled to the top.
                    String aboutText = GameCanvas.texts.getText(67);
                    String versionLine = "Game version: " + GameMIDlet.instance.getAppProperty("MIDlet-Version");
                    String creditsLine = GameCanvas.texts.getText(68);
                    String contactLine = GameCanvas.texts.getText(69);
                    String fullText = String.valueOf(aboutText) + "\n" + versionLine + "\n" + creditsLine + "\n" + contactLine;
                    this.gameCanvas.hud.scrollOffset = 0;
                    this.gameCanvas.hud.setText(fullText, GameUi.layoutMode);
                    screenState = 4;
                    GameUi.spriteMode = false;
                    GameUi.slideOffset = 0;
                    GameUi.slideEnd = 0;
                    break;
                case 5:
                    SoundManager.stop();
                    screenState = 5;
                    GameUi.spriteMode = false;
                    GameUi.slideOffset = 0;
                    GameUi.slideEnd = 0;
                    break;
                case 111:
                    // Switches directly with Screen.switchToState(1), without stopping sound.
                    Screen.switchToState(1);
                    GameUi.dialogState = 1;
                    GameUi.spriteMode = false;
                    GameUi.slideOffset = 0;
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
        }

        // Items are rebuilt every frame after the deferred actions above, so those actions read
        // the list left by the previous paint.
        loadItems();
        switch (screenState) {
        case 0:
            this.drawOptions(graphics);
            return;
        case 3:
            this.drawMenu(graphics);
            return;
        case 4:
            // Page 4 draws a full-screen fill, a header band of height baseY, the subtitle and the
            // hud text drawn with 40. The clip is then reset to the full screen for the buttons.
            graphics.setColor(GameUi.backgroundColor);
            graphics.fillRect(0, 0, GameUi.screenWidth, GameUi.screenHeight);
            GameUi.renderer.drawColored(graphics, 0, 0, GameUi.screenWidth, this.uiState.baseY, GameUi.highlightColor, true);
            this.drawSubtitle(graphics, GameCanvas.texts.getText(5));
            this.gameCanvas.hud.paint(graphics, 40);
            graphics.setClip(0, 0, GameUi.screenWidth, GameUi.screenHeight);
            this.uiState.drawBottomButtons(graphics, GameCanvas.texts.getText(14), GameCanvas.texts.getText(20));
            return;
        case 5:
            // Page 5 draws the main menu underneath and the panel on top.
            this.drawOptions(graphics);
            this.uiState.drawMenuPanel(graphics, GameCanvas.texts.getText(52), GameCanvas.texts.getText(16), GameCanvas.texts.getText(19), GameUi.fillColor, GameUi.strokeColor);
            break;
        case 6:
            this.uiState.drawBottomButtons(graphics, GameCanvas.texts.getText(15), GameCanvas.texts.getText(20));
            return;
        case 8:
            // Panel 8 is drawn on a plain fill, not over the menu.
            graphics.setColor(GameUi.backgroundColor);
            graphics.fillRect(0, 0, GameUi.screenWidth, GameUi.screenHeight);
            this.uiState.drawMenuPanel(graphics, GameCanvas.texts.getText(102), GameCanvas.texts.getText(16), GameCanvas.texts.getText(19), GameUi.fillColor, GameUi.strokeColor);
            return;
        default:
            break;
        }

    }

    /**
     * Centres text horizontally and records its box in GameUi. leftEdge and rightEdge lie half the
     * text width plus 5 px on each side of centre; for example, screen 240 and text 100 give 65
     * and 175. offsetY sits below the border, shadow and one row. A text equal to "menu", in any
     * case, is measured but not drawn. Anchor 17 is Graphics.HCENTER|TOP.
     */
    private void drawTitle(Graphics graphics, String text) {
        this.textBaseY = this.gameCanvas.lineHeight() + this.textOffset;
        int halfWidth = this.gameCanvas.stringWidth(text) / 2 + 5;
        GameUi.zeroA = GameUi.screenWidth >> 1;
        GameUi.offsetY = GameUi.borderWidth + GameUi.shadowWidth + GameUi.rowHeight;
        GameUi.rightEdge = (GameUi.screenWidth >> 1) + halfWidth;
        GameUi.leftEdge = (GameUi.screenWidth >> 1) - halfWidth;
        if (!text.equalsIgnoreCase("menu")) {
            this.gameCanvas.setFont(GameCanvas.spriteSetB);
            this.gameCanvas.drawString(graphics, text, GameUi.zeroA, GameUi.offsetY, 17);
        }

    }

    /**
     * Does the same bookkeeping as drawTitle, but centres the text vertically in the header band:
     * baseY 40 gives offsetY 15.
     */
    private void drawSubtitle(Graphics graphics, String text) {
        this.textBaseY = this.gameCanvas.lineHeight() + this.textOffset;
        int halfWidth = this.gameCanvas.stringWidth(text) / 2 + 5;
        GameUi.zeroA = GameUi.screenWidth >> 1;
        GameUi.offsetY = (this.uiState.baseY >> 1) - 5;
        GameUi.rightEdge = (GameUi.screenWidth >> 1) + halfWidth;
        GameUi.leftEdge = (GameUi.screenWidth >> 1) - halfWidth;
        if (!text.equalsIgnoreCase("menu")) {
            this.gameCanvas.setFont(GameCanvas.spriteSetB);
            this.gameCanvas.drawString(graphics, text, GameUi.zeroA, GameUi.offsetY, 17);
        }

    }

    /**
     * Draws the five-row main menu over a fill and a centred background sprite, with the highlight
     * bubble on row itemIndex. drawTitle must run before zeroA2 is computed, because zeroA2 is
     * built from the offsetY and textBaseY it sets; drawMenu reuses this zeroA2.
     */
    private void drawOptions(Graphics graphics) {
        // Sets the row offset for each known resolution; any other size keeps the previous
        // buttonHeight.
        if (GameUi.screenHeight <= 225 && GameUi.screenWidth == 320) {
            GameUi.buttonHeight = 16;
        } else if (GameUi.screenHeight <= 305 && GameUi.screenWidth == 240) {
            GameUi.buttonHeight = 30;
        } else if (GameUi.screenWidth == 480 && GameUi.screenHeight <= 320) {
            GameUi.buttonHeight = 50;
        } else if (GameUi.screenWidth == 360 && GameUi.screenHeight <= 400) {
            GameUi.buttonHeight = 70;
        } else if (GameUi.screenWidth == 128 && (GameUi.screenHeight == 148 || GameUi.screenHeight == 149)) {
            GameUi.buttonHeight = 22;
        }

        String title = GameCanvas.texts.getText(0);
        graphics.setColor(2326980);
        graphics.fillRect(0, 0, GameUi.screenWidth, GameUi.screenHeight);
        // Centres the sprite: subtraction binds before the shift, so a screen 240 wide and a 200
        // px sprite give x 20.
        SpriteRenderer.drawSprite(graphics, this.backgroundImage, GameUi.screenWidth - this.backgroundImage.width >> 1, GameUi.screenHeight - this.backgroundImage.height >> 1, 0, 0, this.backgroundImage.width, this.backgroundImage.height, 0);
        this.textOffset = 4;
        this.drawTitle(graphics, title);
        this.gameCanvas.setFont(GameCanvas.spriteSetB);
        GameUi.zeroA2 = GameUi.offsetY + this.textBaseY + 20;
        // The shift applies to the whole sum. For screen height 320, zeroA2 60, line height 14 and
        // cornerSize 6: (160 + 60 - 5*20) >> 1 = 60.
        int top = (GameUi.screenHeight >> 1) + GameUi.zeroA2 - 5 * (this.gameCanvas.lineHeight() + GameUi.cornerSize) >> 1;
        int textY = top + GameUi.buttonHeight;
        int bubbleX = (GameUi.screenWidth >> 1) - GameUi.spacing;
        // The bubble moves one row pitch per step of itemIndex, starting two line heights below
        // top.
        int bubbleY = top + (itemIndex - 1) * (GameUi.cornerSize + this.gameCanvas.lineHeight()) + (this.gameCanvas.lineHeight() << 1);
        // The title sprite sits on the bottom edge with its right side at the screen centre.
        SpriteRenderer.drawSprite(graphics, titleImage, (GameUi.screenWidth >> 1) - titleImage.width, GameUi.screenHeight - titleImage.height, 0, 0, titleImage.width, titleImage.height, 0);

        // Stacks cursor sprites down from the top, itemIndex + 2 of them: itemIndex 3 draws five.
        for (int row = 0; row <= itemIndex + 1; ++row) {
            SpriteRenderer.drawSprite(graphics, cursorImage, (GameUi.screenWidth >> 3) - (cursorImage.width + this.uiState.paddingTop), cursorImage.height * row, 0, 0, cursorImage.width, cursorImage.height, 0);
        }

        this.uiState.drawBubble(graphics, bubbleX, bubbleY, false);

        // Labels are text entries 2 to 6. The entry reading "Sound On" is replaced by text 3, or
        // by text 101 once slidingIn is set.
        for (int entry = 0; entry < 5; ++entry) {
            if (GameCanvas.texts.getText(entry + 2).equals("Sound On")) {
                if (!GameUi.slidingIn) {
                    this.gameCanvas.drawString(graphics, GameCanvas.texts.getText(3), (GameUi.screenWidth >> 1) + GameUi.spacing, textY, 17);
                } else {
                    this.gameCanvas.drawString(graphics, GameCanvas.texts.getText(101), (GameUi.screenWidth >> 1) + GameUi.spacing, textY, 17);
                }
            } else {
                this.gameCanvas.drawString(graphics, GameCanvas.texts.getText(entry + 2), (GameUi.screenWidth >> 1) + GameUi.spacing, textY, 17);
            }

            // 176x220 screens get one extra pixel between rows.
            if (GameUi.screenHeight == 220 && GameUi.screenWidth == 176) {
                textY += GameUi.cornerSize + this.gameCanvas.lineHeight() + 1;
            } else {
                textY += GameUi.cornerSize + this.gameCanvas.lineHeight();
            }
        }

        this.gameCanvas.stringWidth(GameCanvas.texts.getText(3));
        this.gameCanvas.stringWidth("on ");
        this.gameCanvas.lineHeight();
        this.gameCanvas.lineHeight();
        // Only the left button gets a label here.
        this.uiState.drawBottomButtons(graphics, GameCanvas.texts.getText(15), "");
    }

    /**
     * Draws page 3. With action 0 it shows the centred game list and a bubble on the highlighted
     * entry; with 1 to 3 it shows the hud text under a header band, as on page 4.
     */
    private void drawMenu(Graphics graphics) {
        switch (this.selectedAction) {
        case 0:
            graphics.setColor(GameUi.backgroundColor);
            graphics.fillRect(0, 0, GameUi.screenWidth, GameUi.screenHeight);
            this.drawTitle(graphics, GameCanvas.texts.getText(4));
            this.gameCanvas.setFont(GameCanvas.spriteSetB);
            // Uses the same centring as drawOptions but with GameUi.rows rows. zeroA2 is whatever
            // the last drawOptions left, since drawTitle does not set it.
            int top = (GameUi.screenHeight >> 1) + GameUi.zeroA2 - GameUi.rows * (this.gameCanvas.lineHeight() + GameUi.cornerSize) >> 1;
            int textY = top;

            for (int i = 0; i < items.length; ++i) {
                this.gameCanvas.drawString(graphics, items[i], GameUi.screenWidth >> 1, textY, 17);
                textY += GameUi.cornerSize + this.gameCanvas.lineHeight();
            }

            // itemIndex is 1-based. The bubble call gets half the highlighted name's width plus 5.
            int bubbleHalfWidth = this.gameCanvas.stringWidth(items[0 + (itemIndex - 1)]) / 2 + 5;
            // Vertical centre of the highlighted row, minus iconGap.
            int bubbleY = top + (itemIndex - 1) * (GameUi.cornerSize + this.gameCanvas.lineHeight()) + this.gameCanvas.lineHeight() / 2 - GameUi.iconGap;
            this.uiState.drawBubble(graphics, bubbleHalfWidth, bubbleY, false);
            this.uiState.drawBottomButtons(graphics, GameCanvas.texts.getText(15), GameCanvas.texts.getText(20));
            return;
        case 1:
        case 2:
        case 3:
            graphics.setColor(GameUi.backgroundColor);
            graphics.fillRect(0, 0, GameUi.screenWidth, GameUi.screenHeight);
            GameUi.renderer.drawColored(graphics, 0, 0, GameUi.screenWidth, this.uiState.baseY, GameUi.highlightColor, true);
            this.drawSubtitle(graphics, GameCanvas.texts.getText(4));
            this.gameCanvas.hud.paint(graphics, 40);
            graphics.setClip(0, 0, GameUi.screenWidth, GameUi.screenHeight);
            this.uiState.drawBottomButtons(graphics, GameCanvas.texts.getText(14), GameCanvas.texts.getText(20));
            break;
        default:
            break;
        }
    }
}
