/*
 * Pager adapter that serves the fragments held by a list of FragmentBeans, one page per bean; an
 * absent list counts as zero pages.
 */
package com.dalrario.xnbs.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalrario.xnbs.base.fragment.EmptyFragment;
import com.dalrario.xnbs.bean.FragmentBean;

import java.util.List;

public class FragmentAdapterForDaka extends FragmentPagerAdapter
{
    private List<FragmentBean> fragments;

    public FragmentAdapterForDaka(FragmentManager fm, List<FragmentBean> fragmentBeans)
    {
        super(fm);
        this.fragments = fragmentBeans;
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
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls this only when the manager holds no fragment under that
        // position's tag, so each bean's fragment is requested lazily.
        return fragments.get(position).getFragment();
    }

    public int getItemPosition(@NonNull Object object)
    {
        if (object.getClass().getName().equals(EmptyFragment.class.getName()))
        {
            ;
        }
        // Every object is reported as POSITION_NONE, so notifyDataSetChanged makes the pager
        // destroy and re-instantiate each page.
        return POSITION_NONE;
    }
}
