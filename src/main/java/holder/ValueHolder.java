package holder;

import android.view.View;

/** Holds the view whose soft keyboard ClickDispatcher kind 2 hides. */
public class ValueHolder {
    public View value;
}
