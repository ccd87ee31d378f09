/*
 * Fragment that shows only the fragment_empty layout, inflated without attaching to the container
 * because the fragment manager adds the view itself.
 */
package com.dalrario.xnbs.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalrario.xnbs.R;

/**
 * @描述 什么都不显示的 Empty Fragment
 */
public class EmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }
}
