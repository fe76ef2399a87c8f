/*
 * Callback that receives the chosen date as a string.
 */
package callback;

public interface DateSelectListener {
    void onDateSelected(String date);
}
