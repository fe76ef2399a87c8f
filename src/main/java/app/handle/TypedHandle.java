/*
 * Generic NativeHandle subclass that adds nothing but a type parameter.
 */
package app.handle;

public abstract class TypedHandle<T> extends NativeHandle {

}
