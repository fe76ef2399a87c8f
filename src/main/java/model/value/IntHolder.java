/*
 * Holds one int, fixed at construction, in an immutable object.
 */
package model.value;

final public class IntHolder {
    public final int value;
    public IntHolder(int value) {
        this.value=value;
    }

}
