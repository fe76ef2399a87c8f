/*
 * Delivers a list to a FileObserver when the callback manager posts to it. Type 0 calls
 * FileObserverHelper.a and every other type calls FileObserverHelper.b, the reverse of
 * FileObserverPostCallback's choice.
 */
package callback.dispatch;

import com.jieli.jl_filebrowse.interfaces.FileObserver;
import com.jieli.jl_filebrowse.tool.FileObserverHelper;
import com.jieli.jl_rcsp.tool.callback.BaseCallbackManager;

import java.util.List;

public final class ListObserverCallback implements BaseCallbackManager.CallbackImpl {
    public final List files;
    public final int type;

    public ListObserverCallback(List files, int type) {
        this.type=type;
        this.files=files;
    }

    @Override
    public void onPost(Object observer) {
        switch(this.type){
            case 0:
                // The same list instance held in files is passed on every post.
                FileObserverHelper.a(this.files, (FileObserver) observer);
                break;
            default:
                FileObserverHelper.b(this.files, (FileObserver) observer);
                break;
        }
    }
}
