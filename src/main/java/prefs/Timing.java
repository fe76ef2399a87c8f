/*
 * Holds one shared, mutable label and a start/end timestamp pair used process-wide.
 */
package prefs;

public final class Timing {
    
    public final static class Sample {
        public long startMillis, endMillis;
    }
    
    public static String label = "";
    
    public static final Sample sample = new Sample();

}
