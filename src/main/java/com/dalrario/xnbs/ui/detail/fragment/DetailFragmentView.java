package com.dalrario.xnbs.ui.detail.fragment;

import com.valtatia.tzlib.network.base.BaseView;

/**
 * The contract a detail tab fragment uses to receive list data and the results of row actions.
 */
public interface DetailFragmentView extends BaseView {

    public void onLikeToggled(int position);

    public void onItemDeleted(int position);

    public void onEssenceToggled(int position);

    public <T> void showData(T data);

    public void onCollectToggled(int position);

    public void reloadList();

}
