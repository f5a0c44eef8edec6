/*
 * Holds two package-visible integers, both starting at zero.
 */
package unnamed;

final class IntPair
{
	int first;
	int second;
}
