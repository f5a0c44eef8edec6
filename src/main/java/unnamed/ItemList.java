/*
 * Pairs a public count with a package-visible array of Segment entries.
 */
package unnamed;

public final class ItemList {
   public int count;
   Segment[] items;
}
