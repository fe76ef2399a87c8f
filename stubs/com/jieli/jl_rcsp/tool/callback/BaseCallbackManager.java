// Stand-in for JieLi RCSP SDK's callback manager; the app only implements its callback interface.
package com.jieli.jl_rcsp.tool.callback;

public class BaseCallbackManager {
    public interface CallbackImpl<T> {
        void onPost(T callback);
    }
}
