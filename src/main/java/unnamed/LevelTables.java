package unnamed;

/**
 * The eight levels' tables, indexed by GameUi.levelIndex, and the hit-icon sheet's regions as
 * {x, y, w, h}. Times are in ms; progress fills a 52-pixel bar.
 */
public interface LevelTables {
	/** Chances in percent of the six roll bands of LevelScreen.rollSpawn. */
	int[] weight0 = { 10, 10, 12, 12, 14, 14, 16, 16 };
	/**
	 * For each level the six weights add up to 100, for example level 1: 10+50+10+10+10+10. Band 1
	 * shrinks as the others grow.
	 */
	int[] weight1 = { 50, 48, 44, 42, 38, 36, 32, 30 };
	int[] weight2 = { 10, 10, 11, 11, 12, 12, 13, 13 };
	int[] weight3 = { 10, 10, 11, 11, 12, 12, 13, 13 };
	int[] weight4 = { 10, 11, 11, 12, 12, 13, 13, 14 };
	int[] weight5 = { 10, 11, 11, 12, 12, 13, 13, 14 };

	/** Time for a level. */
	long[] timeLimits = { 60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000 };

	/** Progress at the start of a level. */
	int[] startProgress = { 10, 10, 8, 8, 6, 6, 4, 4 };

	/** Progress a hit on a target adds, and what is lost every 2 s. */
	int[] progressGain = { 18, 18, 17, 17, 16, 16, 16, 16 };
	/**
	 * Level 1 starts at 10 and needs three hits of 18 to fill the 52-pixel bar (10 + 54 = 64),
	 * less what drains.
	 */
	int[] progressDrain = { 1, 1, 1, 1, 1, 1, 1, 1 };

	/** The shortest and longest time a target stays. */
	int[][] levelRanges = { { 2000, 3000 }, { 1900, 2800 }, { 1800, 2600 }, { 1700, 2400 },
			{ 1600, 2200 }, { 1500, 2000 }, { 1400, 1800 }, { 1300, 1600 } };

	/** Time after which one hp comes back. */
	int[] cooldownTimes = { 4000, 4000, 4500, 4500, 5000, 5000, 5500, 5500 };

	/** What a slot shows for each choice, and for choice 1 while its hit icon runs (row 6). */
	int[][] regions = { { 0, 0, 20, 20 }, { 20, 0, 20, 20 }, { 40, 0, 20, 20 }, { 60, 0, 20, 20 },
			{ 80, 0, 20, 20 }, { 100, 0, 20, 20 }, { 120, 0, 20, 20 } };

	/** Size of the slot content per choice, to centre its hit icon. */
	int[][] iconSizes = { { 0, 0, 20, 20 }, { 0, 0, 20, 20 }, { 0, 0, 20, 20 }, { 0, 0, 20, 20 },
			{ 0, 0, 20, 20 }, { 0, 0, 20, 20 } };

	/** Hit icons: one frame for choices 0, 3, 4 and 5, one a step for choices 1 and 2. */
	int[] choiceSizes0 = { 0, 20, 16, 16 };
	/**
	 * Five 12x12 frames side by side in the row at y 40; choiceSizes2 carries on in the same row
	 * from x 60.
	 */
	int[][] choiceSizes1 = { { 0, 40, 12, 12 }, { 12, 40, 12, 12 }, { 24, 40, 12, 12 }, { 36, 40, 12, 12 },
			{ 48, 40, 12, 12 } };
	int[][] choiceSizes2 = { { 60, 40, 12, 12 }, { 72, 40, 12, 12 }, { 84, 40, 12, 12 }, { 96, 40, 12, 12 },
			{ 108, 40, 12, 12 } };
	/**
	 * With choiceSizes0, 4 and 5 these are 16x16 frames in the row at y 20, at x 0, 16, 32 and 48.
	 */
	int[] choiceSizes3 = { 16, 20, 16, 16 };
	int[] choiceSizes4 = { 32, 20, 16, 16 };
	int[] choiceSizes5 = { 48, 20, 16, 16 };
}
