/*
 * Joins the named contract with Callback2 for the same type R.
 */
package app.contract;

import app.util2.Callback2;

public interface NamedCallback<R> extends Named<R>, Callback2<R> {
}
