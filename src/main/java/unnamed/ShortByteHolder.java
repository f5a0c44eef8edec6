/*
 * Stores a code narrowed to a short, plus a byte of flags.
 */
package unnamed;

public final class ShortByteHolder {
	short code;
	byte flags;
	public final void setState(int code,byte flags)
	{
		this.code=(short)code;
		this.flags=flags;
	}
}
