/*
 * Delivers a boolean flag to a FileObserver when the callback manager posts to it. Type 0 calls
 * FileObserverHelper.b, and every other type calls FileObserverHelper.a, each with the flag and
 * the observer.
 */
package callback.dispatch;

import com.jieli.jl_filebrowse.interfaces.FileObserver;
import com.jieli.jl_filebrowse.tool.FileObserverHelper;
import com.jieli.jl_rcsp.tool.callback.BaseCallbackManager;

public final class FileObserverPostCallback implements BaseCallbackManager.CallbackImpl {
    public final boolean enable;
    public final int type;

    public FileObserverPostCallback(boolean enable, int type) {
        this.type = type;
        this.enable = enable;
    }

    @Override
    public void onPost(Object o) {
        switch(this.type){
            case 0:
                // The cast throws ClassCastException if the posted object is not a FileObserver.
                FileObserverHelper.b(this.enable, (FileObserver) o);
                break;
            default:
                FileObserverHelper.a(this.enable, (FileObserver) o);
                break;
        }
    }
}
