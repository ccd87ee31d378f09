/*
 * Base fragment that turns view creation and user-visibility hints into onVisible and onInvisible
 * callbacks for subclasses. Both onCreateView and setUserVisibleHint go through
 * dispatchVisibility, which does nothing until the view exists. A visible hint calls onVisible on
 * every dispatch and sets isLoaded; a hidden hint calls onInvisible only once onVisible has run.
 * onDestroyView clears both flags, so a recreated view starts over.
 */
package com.dalrario.xnbs.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * @描述 懒加载的Fragment的基类，加载时不使用懒加载
 */
public abstract class BaseNoLazyFragment extends Fragment {
    protected final String TAG = BaseNoLazyFragment.class.getSimpleName();
    protected boolean isViewCreated = false;
    protected boolean isLoaded = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        isViewCreated = true;
        dispatchVisibility();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    private void dispatchVisibility() {
        if (!isViewCreated) {
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
            isLoaded = true;
        } else {
            if (isLoaded) {
                onInvisible();
            }
        }
    }

}
