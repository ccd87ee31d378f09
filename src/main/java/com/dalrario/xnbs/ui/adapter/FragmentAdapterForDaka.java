package com.dalrario.xnbs.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalrario.xnbs.base.fragment.EmptyFragment;
import com.dalrario.xnbs.bean.FragmentBean;

import java.util.List;

/**
 * Pager over FragmentBean entries. A null list shows no pages.
 */
public class FragmentAdapterForDaka extends FragmentPagerAdapter
{
    private List<FragmentBean> fragments;

    public FragmentAdapterForDaka(FragmentManager fm, List<FragmentBean> paramList)
    {
        super(fm);
        this.fragments = paramList;
    }

    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    public int getCount()
    {
        if (fragments != null)
            return fragments.size();
        return 0;
    }

    @NonNull
    public Object instantiateItem(@NonNull ViewGroup paramViewGroup, int position) {
        return super.instantiateItem(paramViewGroup, position);
    }

    /**
     * Called only for positions below getCount, so the list is non-null here.
     */
    public Fragment getItem(int paramInt)
    {
        return fragments.get(paramInt).getFragment();
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged remove and re-create all
     * pages.
     */
    public int getItemPosition(@NonNull Object paramObject)
    {
        if (paramObject.getClass().getName().equals(EmptyFragment.class.getName()))
        {
            ;
        }
        return POSITION_NONE;
    }
}
