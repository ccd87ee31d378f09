/*
 * Adapter for course items that uses layout id 0 and whose convert binds nothing; the protected
 * constructor allows creation only from subclasses or this package.
 */
package com.dalrario.xnbs.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrario.xnbs.bean.AddedClassesBean;

public class CommentAdapter extends BaseQuickAdapter<AddedClassesBean.CourseBean, BaseViewHolder> {

    protected CommentAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddedClassesBean.CourseBean item) {

    }
}
