/*
 * Mutable holder pairing an on/off flag with a tag and a label.
 */
package app.process;

public final class ProcessFlags {
	public boolean enabled; // default FALSE
	public String tag;
	public String label;
}
