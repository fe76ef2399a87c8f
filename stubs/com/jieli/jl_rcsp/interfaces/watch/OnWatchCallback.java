// Stand-in for JieLi RCSP SDK's watch event callback (subclasses override what they need).
package com.jieli.jl_rcsp.interfaces.watch;

public abstract class OnWatchCallback {
    public void onWatchSystemInit(int code) {
    }
}
