/*
 * Declares a generic contract for objects that report a name.
 */
package app.contract;

public interface Named<R> {
    String getName();
}
