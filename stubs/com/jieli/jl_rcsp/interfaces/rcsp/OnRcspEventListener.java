// Stand-in for JieLi RCSP SDK's device event listener (subclasses override what they need).
package com.jieli.jl_rcsp.interfaces.rcsp;

public abstract class OnRcspEventListener {
}
