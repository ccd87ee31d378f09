/*
 * Holds one page of a pager. All three fields are set once in the constructor and only read
 * afterwards. The id belongs to the category, not the fragment, and nothing here rejects a null
 * fragment or title.
 */
package com.dalrario.xnbs.bean;

import androidx.fragment.app.Fragment;

/**
 * One page of a pager: its fragment, the category id and the tab title.
 */
public class FragmentBean {
    private final Fragment fragment;
    private final int id;
    private final String title;

    /**
     * Arguments are stored as given, with no copying or checks.
     */
    public FragmentBean(Fragment fragment, int id, String title) {
        this.fragment = fragment;
        this.id = id;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
