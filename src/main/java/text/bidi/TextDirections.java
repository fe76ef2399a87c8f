/*
 * Decides whether text should be treated as right-to-left. Four fixed heuristics either scan for
 * the first strongly directional character or have no scanner. When the scan finds nothing
 * decisive, or there is no scanner, each falls back to its own fixed RTL flag.
 */
package text.bidi;

/**
 * {@link TextDirectionHeuristic}s for the bidi algorithm.
 */
public final class TextDirections {
    public static final FixedHeuristic FIRST_STRONG_LTR = new FixedHeuristic(FirstStrongHeuristic.INSTANCE, false);
    public static final FixedHeuristic FIRST_STRONG_RTL = new FixedHeuristic(FirstStrongHeuristic.INSTANCE, true);
    /**
     * No scanner, so isRtl returns the fixed flag for any valid input.
     */
    public static final FixedHeuristic LTR = new FixedHeuristic(null, false);
    public static final FixedHeuristic RTL = new FixedHeuristic(null, true);

    // Results: 0 = right-to-left, 1 = left-to-right, 2 = undetermined
    public interface DirectionHeuristic {
        int detectDirection(CharSequence text, int count);
    }

    public abstract static class AbstractHeuristic implements TextDirectionHeuristic {
        public final DirectionHeuristic heuristic;

        public AbstractHeuristic(FirstStrongHeuristic heuristic) {
            this.heuristic = heuristic;
        }

        public final boolean isRtl(CharSequence cs, int count) {
            // Count must lie between 0 and the text length, e.g. count 5 on a 3-char text gives
            // 3-5<0 and throws.
            if (cs == null || count < 0 || cs.length() - count < 0) {
                throw new IllegalArgumentException();
            }
            if (heuristic == null) {
                return defaultIsRtl();
            }
            // Only a decisive scan result overrides the fallback flag.
            int dir = heuristic.detectDirection(cs, count);
            if (dir == 0) {
                return true;
            }
            if (dir == 1) {
                return false;
            }
            return defaultIsRtl();
        }

        public abstract boolean defaultIsRtl();
    }

    public static final class FixedHeuristic extends AbstractHeuristic {

        public final boolean fallbackRtl;

        public FixedHeuristic(FirstStrongHeuristic heuristic, boolean fallbackRtl) {
            super(heuristic);
            this.fallbackRtl = fallbackRtl;
        }

        @Override
        public final boolean defaultIsRtl() {
            return fallbackRtl;
        }
    }

    public static final class FirstStrongHeuristic implements DirectionHeuristic {
        public static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

        @Override
        public final int detectDirection(CharSequence text, int count) {
            int dir = 2;
            // Stops at the first character that sets a direction; digits, spaces and other weak or
            // neutral characters leave it at 2. Example: "12 abc" reaches 'a' and returns 1, while
            // count 0 returns 2 at once.
            for (int s = 0; s < count && dir == 2; s++) {
                switch (Character.getDirectionality(text.charAt(s))) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        dir = 1;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        dir = 0;
                        break;
                    // Embedding and override marks count as strong, so one placed before any
                    // letter decides the result.
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        dir = 1;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        dir = 0;
                        break;
                }
            }
            return dir;
        }
    }
}
