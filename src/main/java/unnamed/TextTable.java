/*
 * Reads length bytes as UTF-8 text and splits it at each newline into entries looked up by index;
 * replace rewrites a StringBuffer in place.
 */
package unnamed;

import java.io.DataInputStream;

/**
 * The game's text table (resource 1031): UTF-8 text, one entry a line, looked up by index.
 */
public final class TextTable {
	private String[] texts;

	public TextTable(DataInputStream dis, int length) {
		// When the read or the decoding fails, all stays empty and the table holds a single empty
		// entry.
		String all = "";
		try {
			byte[] data = new byte[length];
			dis.readFully(data);
			all = new String(data, "UTF-8");
		} catch (Exception e) {
			System.out.println("error while reading the texts " + e);
		}
		// There is one entry more than there are newlines, so "a\nb\n" gives three entries, the
		// last one empty.
		int count = 1;
		for (int i = all.indexOf('\n'); i >= 0; i = all.indexOf('\n', i + 1)) {
			count++;
		}
		texts = new String[count];
		for (int i = 0, start = 0; i < count; i++) {
			int end = all.indexOf('\n', start);
			if (end < 0) {
				end = all.length();
			}
			// An entry runs up to its newline, or to the end for the last; a "\r" before the
			// newline stays in the entry.
			texts[i] = all.substring(start, end);
			start = end + 1;
		}
	}

	public final String getText(int index) {
		return texts[index];
	}

	/**
	 * Replaces every occurrence of from with to.
	 */
	public static void replace(StringBuffer buffer, String from, String to) {
		String text = buffer.toString();
		buffer.setLength(0);
		int start = 0;
		// The search resumes after the text just replaced, so "ab" in "xabyab" becomes "xQyQ" with
		// to "Q".
		for (int i = text.indexOf(from); i >= 0; i = text.indexOf(from, start)) {
			buffer.append(text.substring(start, i)).append(to);
			start = i + from.length();
		}
		buffer.append(text.substring(start));
	}
}
