/*
 * Keeps a checkable list's styling pluggable: the caller supplies the row layout and how a row
 * looks when checked or unchecked.
 */
package com.valtatia.tzlib.widget.check.view;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 选中项的布局与选中、未选中时的样式; 布局中需有 id 为 checkTextview 的 TextView
 */
public interface ICheckUi<T> {

    int getLayoutID();

    /**
     * 只有一项时列表的宽度, 0 为不设置
     */
    int getCheckWidth();

    void checkUI(BaseViewHolder helper, T item);

    void noCheckUI(BaseViewHolder helper, T item);
}
