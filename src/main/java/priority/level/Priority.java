/*
 * Models ordered priority levels, each a rank plus an inclusive flag, with includes comparing two
 * levels. VALUES lists twelve levels in non-decreasing rank from 0 through 10; the last two share
 * rank 10 and differ only in the flag.
 */
package priority.level;

/**
 * 优先级
 */
final public class Priority {

    private static final int TH_NONE = 0;
    private static final int TH_SMALL = 2;
    private static final int TH_MEDIUM = 4;
    private static final int TH_LARGE = 6;
    private static final int TH_MAX = 8;

    static public final Priority NONE = new Priority(TH_NONE,false);
    static public final Priority SMALL = new Priority(TH_SMALL,false);
    static public final Priority MEDIUM = new Priority(TH_MEDIUM,false);
    static public final Priority LARGE = new Priority(TH_LARGE,false);
    /**
     * MAX has rank 9, one above the unnamed rank 8 entry in VALUES, and is inclusive.
     */
    static public final Priority MAX = new Priority(TH_MAX + 1,true);


    private static final Priority NONE_UP_INCLUSIVE = new Priority(TH_NONE + 1,true);
    private static final Priority SMALL_UP_INCLUSIVE = new Priority(TH_SMALL + 1,true);
    private static final Priority MEDIUM_UP_INCLUSIVE = new Priority(TH_MEDIUM + 1,true);
    private static final Priority LARGE_UP_INCLUSIVE = new Priority(TH_LARGE + 1,true);


    static public final Priority[] VALUES = new Priority[]{ NONE,NONE_UP_INCLUSIVE,SMALL,
            SMALL_UP_INCLUSIVE,MEDIUM,MEDIUM_UP_INCLUSIVE,LARGE,LARGE_UP_INCLUSIVE,
            new Priority(TH_MAX, false),MAX,
            new Priority(TH_MAX + 2, false),new Priority(TH_MAX + 2, true)};



    public final int rank;
    public final boolean inclusive;

    public Priority(int rank, boolean containsAbove){
        this.rank = rank;
        this.inclusive = containsAbove;
    }

    //rank 更低时返回 true；rank 相同时，仅当 inclusive 为 false 或本身为 MAX 时返回 true
    public boolean includes(Priority other){
        // MAX is matched by reference, so a separate new Priority(9, true) does not get the
        // equal-rank case. MAX.includes(MAX) is true, but that copy's includes(MAX) is false,
        // while SMALL.includes(MEDIUM) holds because 2 < 4.
        return rank < other.rank || (!inclusive || MAX == this) && rank == other.rank;
    }

}
