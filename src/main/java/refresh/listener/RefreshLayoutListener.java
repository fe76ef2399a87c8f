/*
 * Single-method callback interface; implementers receive the object passed to onLayoutAttached.
 */
package refresh.listener;

public interface RefreshLayoutListener {

    void onLayoutAttached(u7.e_2 layout);
}
