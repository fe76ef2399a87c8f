/*
 * Callback with the position of a clicked list item.
 */
package listener;

public interface RecycleItemClickListener {
    void OnRecycleViewClick(int position);
}
