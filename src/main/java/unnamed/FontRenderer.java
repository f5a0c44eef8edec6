package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The canvas every screen draws through: it runs the game loop on a thread of its own, turns the
 * device keys into the game's key codes, draws text through a {@link TextRenderer}, and keeps the
 * data cursor and the save.
 */
public abstract class FontRenderer extends Canvas implements Runnable {
	/** The bytes and position that readByte reads, set by ResourcePack.getCount. */
	public static byte[] glyphData;
	/**
	 * The index of the next byte readByte returns; each read moves it on by one.
	 */
	public static int glyphOffsets;
	/** The save being written, and the write position in it. */
	public static byte[] saveBuffer;
	/**
	 * The index writeByte stores at next, and the number of bytes saveData writes.
	 */
	public static int saveFlag;

	private static final String SAVE_NAME = "save";
	private static final int FRAME_MS = 50;
	/** The colour of text drawn with the system fonts, which have none of their own. */
	private static final int TEXT_COLOR = 0x000000;

	private MIDlet midlet;
	private TextRenderer font = new TextRenderer();
	private Image frame;
	/**
	 * Read by the game loop on its own thread, hence volatile; 3 ends the loop.
	 */
	private volatile int state;
	/** Key bits by game code: down now, pressed since the last flush, pressed in this frame. */
	private volatile int held;
	/**
	 * Set on the key event thread and emptied by flushKeys on the loop's thread.
	 */
	private volatile int presses;
	private int framePresses;

	public FontRenderer(MIDlet midlet) {
		this.midlet = midlet;
		font.setColor(TEXT_COLOR);
		setFullScreenMode(true);
		// The loop starts at once, so updateInput and paintScene can run before a subclass
		// constructor has finished.
		new Thread(this).start();
	}

	/** Draws one frame of the game. */
	public abstract void paintScene(Graphics g);

	/** Reads the keys of one frame. */
	public abstract void updateInput();

	public void run() {
		while (state != 3) {
			long start = System.currentTimeMillis();
			try {
				updateInput();
				repaint();
				serviceRepaints();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Frames aim at 50 ms. A frame that took 30 ms sleeps 20. One that took 50 or more
			// still sleeps 1, so the loop always yields.
			long wait = FRAME_MS - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 1 ? wait : 1);
			} catch (InterruptedException e) {
				// An interrupt ends the loop for good, whatever the state.
				return;
			}
		}
	}

	/**
	 * Draws the frame off screen first, so a frame in which the screen draws nothing keeps the
	 * last picture.
	 */
	protected void paint(Graphics g) {
		// Rebuilt when the canvas size changes, for example when the screen turns to landscape.
		if (frame == null || frame.getWidth() != getWidth() || frame.getHeight() != getHeight()) {
			frame = Image.createImage(getWidth(), getHeight());
		}
		paintScene(frame.getGraphics());
		g.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public final int getScreenWidth() {
		return getWidth();
	}

	public final int getScreenHeight() {
		return getHeight();
	}

	/** State 3 stops the game loop. */
	public final void setState(int state) {
		this.state = state;
	}

	public void showNotify() {
		// Event 2 is sent before event 5. Here handleEvent acts only on 3.
		handleEvent(2);
		handleEvent(5);
	}

	public void hideNotify() {
		handleEvent(1);
	}

	/** Event 3 ends the MIDlet. */
	public void handleEvent(int event) {
		if (event == 3) {
			setState(3);
			midlet.notifyDestroyed();
		}
	}

	/**
	 * Game codes: the game actions UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8, digits 16 to 25, left
	 * soft key 27, right soft key 29; 0 for any other key.
	 */
	private int toGameCode(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			// KEY_NUM0 to KEY_NUM9 are the consecutive codes of '0' to '9', so '7' gives 16 + 7 =
			// 23.
			return 16 + keyCode - KEY_NUM0;
		}
		// The soft keys are matched by raw code before getGameAction, which gives them no action.
		if (keyCode == -6) {
			return 27;
		}
		if (keyCode == -7) {
			return 29;
		}
		// getGameAction throws IllegalArgumentException for a code that is no key; such a key
		// counts as 0.
		try {
			int action = getGameAction(keyCode);
			// Each action's value is its game code. Every code stays below 32, so 1 << code fits
			// an int.
			if (action == UP || action == LEFT || action == RIGHT || action == DOWN || action == FIRE) {
				return action;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	protected void keyPressed(int keyCode) {
		int code = toGameCode(keyCode);
		if (code != 0) {
			// presses keeps the press until flushKeys, even if the key is released within the same
			// frame.
			held |= 1 << code;
			presses |= 1 << code;
		}
	}

	protected void keyReleased(int keyCode) {
		// An unmapped key gives 0 and clears bit 0, which no press ever sets.
		held &= ~(1 << toGameCode(keyCode));
	}

	/** Takes the presses since the last frame. */
	public final void flushKeys() {
		// Called once a frame; isKeyPressed then reports only the presses taken here.
		framePresses = presses;
		presses = 0;
	}

	public final boolean isKeyPressed(byte code) {
		return (framePresses & (1 << code)) != 0;
	}

	public final boolean isKeyHeld(byte code) {
		return (held & (1 << code)) != 0;
	}

	public final void setFont(Sprite2[] glyphs) {
		font.setGlyphs(glyphs);
	}

	public final TextRenderer getFont() {
		return font;
	}

	public final int lineHeight() {
		return font.getTextHeight();
	}

	public final int stringWidth(String text) {
		// Both go through the shared static charBuffer, so text is measured and drawn from one
		// thread at a time.
		TextRenderer.copyToCharBuffer(text, 0, text.length());
		return font.measureWidth(TextRenderer.charBuffer, 0, text.length());
	}

	public final void drawString(Graphics g, String text, int x, int y, int anchor) {
		TextRenderer.copyToCharBuffer(text, 0, text.length());
		font.drawText(g, TextRenderer.charBuffer, 0, text.length(), x, y, anchor);
	}

	public static byte readByte() {
		return glyphData[glyphOffsets++];
	}

	public static boolean readBoolean() {
		return readByte() != 0;
	}

	public static void appendNumber(StringBuffer buffer, int number) {
		buffer.append(number);
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	public static void drawRect(Graphics g, int x, int y, int w, int h) {
		g.drawRect(x, y, w, h);
	}

	/**
	 * Blends the current colour over the area with the given alpha (0 to 255).
	 */
	public static void fillAlphaRect(Graphics g, int x, int y, int w, int h, int alpha) {
		if (w <= 0 || h <= 0) {
			return;
		}
		// One int a pixel: a 240x320 area takes 76,800 ints.
		int[] rgb = new int[w * h];
		// Alpha must be 0 to 255, or its bits leave the top byte. Alpha 128 over red 0xff0000
		// gives 0x80ff0000.
		int argb = (alpha << 24) | (g.getColor() & 0xffffff);
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] = argb;
		}
		g.drawRGB(rgb, 0, w, x, y, w, h, true);
	}

	/**
	 * The number a flag text holds, 0 when it holds none.
	 */
	public static int lookup(String flag) {
		try {
			// Surrounding spaces are dropped, so " 12 " gives 12. Null, empty or non-numeric text
			// gives 0.
			return Integer.parseInt(flag.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Gets the PLTE chunk of a pack image, or null. The packs store their images as plain PNG, so
	 * nothing is changed.
	 */
	public static byte[] prepareImageData(byte[] palette) {
		return palette;
	}

	public static void writeByte(int value) {
		saveBuffer[saveFlag++] = (byte) value;
	}

	/**
	 * Stores the first saveFlag bytes of data as the save record.
	 */
	public static void saveData(byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore(SAVE_NAME, true);
			// The save is always record 1: the first addRecord in a new store gets id 1, and later
			// saves overwrite it.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, saveFlag);
			} else {
				store.setRecord(1, data, 0, saveFlag);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			// A failed save is only printed; the game goes on with the old save, or none.
			System.out.println("error while saving " + e);
		}
	}

	/**
	 * Reads the save back: byte 2 of the record is the saved level. No save leaves it at 0.
	 */
	public static void initGame() {
		try {
			RecordStore store = RecordStore.openRecordStore(SAVE_NAME, true);
			if (store.getNumRecords() > 0) {
				// A record under 3 bytes throws and is printed like any failure, leaving
				// savedState as it was.
				GameUi.savedState = store.getRecord(1)[2];
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("error while loading the save " + e);
		}
	}
}
