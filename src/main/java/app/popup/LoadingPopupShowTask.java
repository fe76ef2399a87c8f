/*
 * Runnable that, when popup.z is false, builds a TransitionSet from the popup's animation
 * duration, a PopupTransition and a ChangeBounds, and passes it with popup.u to g_2.a. In every
 * case it then calls h_2.m on popup.w, popup.x and popup.y with false, true and false.
 */
package app.popup;

import transition.PopupTransition;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionSet;
import androidx.transition.g_2;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.util.h_2;

public final class LoadingPopupShowTask implements Runnable {
    public final LoadingPopupView popup;

    public LoadingPopupShowTask(LoadingPopupView popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        LoadingPopupView popup = this.popup;
        if (!popup.z) {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.I(popup.getAnimationDuration());
            transitionSet.H(new PopupTransition());
            transitionSet.H(new ChangeBounds());
            g_2.a(popup.u, transitionSet);
        }
        h_2.m(popup.w, false);
        h_2.m(popup.x, true);
        h_2.m(popup.y, false);
    }
}
