/*
 * Holds a mutable horizontal and vertical position, both starting at zero.
 */
package unnamed;

public final class Cursor {
	public int posX=0;
	public int posY=0;
}
