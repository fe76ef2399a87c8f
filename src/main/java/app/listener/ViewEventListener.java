/*
 * Callback interface for six view events: start, stop, pause, resume, update and reset.
 */
package app.listener;

public interface ViewEventListener {

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onUpdate();

    void onReset();
}
