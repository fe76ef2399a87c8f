// Stand-in for JieLi file-browse SDK's manager.
// No watch storage can be browsed: there are no online storage devices.
package com.jieli.jl_filebrowse;

import com.jieli.jl_filebrowse.bean.SDCardBean;

import java.util.Collections;
import java.util.List;

public class FileBrowseManager {
    private static final FileBrowseManager INSTANCE = new FileBrowseManager();

    public static FileBrowseManager getInstance() {
        return INSTANCE;
    }

    public List<SDCardBean> getOnlineDev() {
        return Collections.emptyList();
    }

    public void cleanCache(SDCardBean device) {
    }
}
