package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The sound player that {@link SoundManager} drives: one MMAPI player a slot, each loaded from a
 * sound of the resource packs.
 */
public final class NativePlayer implements SoundPlayer {
	/**
	 * Slots run 0 to 9; any other slot throws ArrayIndexOutOfBoundsException in every method.
	 */
	private Player[] players = new Player[10];
	private boolean active = true;
	/**
	 * The canvas is not needed: MMAPI plays on its own.
	 */
	public NativePlayer(FontRenderer host) {
	}

	public final void setActive(boolean active) {
		this.active = active;
		if (!active) {
			stopAll();
		}
	}

	/**
	 * Loads sound resourceId into slot; loopCount -1 loops for ever.
	 */
	public final void load(int slot, int resourceId, int loopCount) {
		try {
			// Every sound is read as WAV. Realizing and prefetching here keeps that delay out of
			// play.
			Player p = Manager.createPlayer(new ByteArrayInputStream(SpriteLoader.loadRaw(resourceId)), "audio/x-wav");
			p.realize();
			p.prefetch();
			// -1 loops without end; 1 plays once.
			p.setLoopCount(loopCount);
			// Reached only on success, so a failed load leaves the slot's earlier player, or null,
			// in place.
			players[slot] = p;
		} catch (Exception e) {
			System.out.println("error while loading the sound " + e);
		}
	}

	public final void play(int slot) {
		// An inactive player or an empty slot stays silent without error.
		if (active && players[slot] != null) {
			try {
				players[slot].start();
			} catch (Exception e) {
				System.out.println("error while starting the sound " + e);
			}
		}
	}

	/**
	 * Stops every slot that plays.
	 */
	public final void stopAll() {
		for (int i = 0; i < players.length; i++) {
			if (isPlaying(i)) {
				try {
					players[i].stop();
				} catch (Exception e) {
					System.out.println("error while stopping the sound " + e);
				}
			}
		}
	}

	public final boolean isLoaded(int slot) {
		return players[slot] != null;
	}

	public final boolean isPlaying(int slot) {
		return players[slot] != null && players[slot].getState() == Player.STARTED;
	}

	public final void prefetchAll() {
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null) {
				try {
					// Prefetch again readies the sounds that were stopped.
					players[i].prefetch();
				} catch (Exception e) {
					System.out.println("error while preparing the sound " + e);
				}
			}
		}
	}
}
