/*
 * Twelve fixed Level constants, ranks 0 to 10 with odd ranks flagged and rank 10 present both
 * unflagged and flagged, with a comparison rule and a step from each unflagged level to the next
 * through LEVELS.
 */
package level;

public class Level {
    public static final Level LEVEL_0 = new Level(0, false);
    public static final Level LEVEL_1 = new Level(1, true);
    public static final Level LEVEL_2 = new Level(2, false);
    public static final Level LEVEL_3 = new Level(3, true);
    public static final Level LEVEL_4 = new Level(4, false);
    public static final Level LEVEL_5 = new Level(5, true);
    public static final Level LEVEL_6 = new Level(6, false);
    public static final Level LEVEL_7 = new Level(7, true);
    public static final Level LEVEL_8 = new Level(8, false);
    public static final Level LEVEL_9 = new Level(9, true);
    public static final Level LEVEL_10_A = new Level(10, false);
    public static final Level LEVEL_10_B = new Level(10, true);
    public static final Level[] LEVELS = new Level[] {
            LEVEL_0,
            LEVEL_1,
            LEVEL_2,
            LEVEL_3,
            LEVEL_4,
            LEVEL_5,
            LEVEL_6,
            LEVEL_7,
            LEVEL_8,
            LEVEL_9,
            LEVEL_10_A,
            LEVEL_10_B,
    };

    public final int rank;
    public final boolean flagged;

    private Level(int rank, boolean flagged) {
        this.rank = rank;
        this.flagged = flagged;
    }

    /**
     * True when this rank is lower; on equal ranks only an unflagged level or LEVEL_9 counts, so
     * LEVEL_1.isNotAbove(LEVEL_1) is false while LEVEL_9.isNotAbove(LEVEL_9) is true.
     */
    public boolean isNotAbove(Level that) {
        if (this.rank < that.rank){
            return true;
        } else if ( !this.flagged || LEVEL_9 == this) {
            return this.rank == that.rank;
        } else {
            return false;
        }
    }

    /**
     * Unflagged levels index LEVELS at rank+1, e.g. LEVEL_2 gives LEVEL_3 and LEVEL_10_A gives
     * LEVEL_10_B at index 11; flagged levels return themselves.
     */
    public Level next() {
        if (!flagged)
            return LEVELS[this.rank+1];
        else
            return this;
    }
}
