package com.dalrario.xnbs.ui.detail.fragment;

import com.valtatia.tzlib.network.base.BaseView;

/**
 * The contract a detail tab fragment uses to push counts, data and load states to its view.
 */
public interface DetailFragmentView extends BaseView {

    public void setTabIndex(int index);

    public void setPraiseCount(int count);

    public void setCommentCount(int count);

    public <T> void showData(T t);

    public void showError(int statusCode);

    public void showEmpty();

}
