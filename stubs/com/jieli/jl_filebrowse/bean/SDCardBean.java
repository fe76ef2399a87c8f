// Stand-in for JieLi file-browse SDK's storage device entry.
package com.jieli.jl_filebrowse.bean;

public class SDCardBean {
    private int type;

    public int getType() {
        return type;
    }
}
