/*
 * Holds one shared int that is not final, so any class may reassign it.
 */
package unnamed;

public final class Constants {

	public static int timeUpSound = 0x4c01;

}
