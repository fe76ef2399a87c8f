/*
 * Group click handler that consumes every group click by returning true, so the list never expands
 * or collapses a group on tap.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 不允许展开分组点击监听器
 * 防止用户点击展开/折叠分组
 */
public final class NoExpandGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public NoExpandGroupClickListener() {
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 返回true表示拦截事件，不允许展开/折叠分组
        return true;
    }
}
