/*
 * Click listener that moves the indicator's ViewPager to the page index fixed at construction.
 */
package com.dalrario.xnbs.widget.indicator;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

final class PageClickListener implements View.OnClickListener {
    final ValtatiaIndicator pagerHolder;
    final int position;

    PageClickListener(final ValtatiaIndicator pagerHolder, final int position) {
        this.pagerHolder = pagerHolder;
        this.position = position;
    }

    /**
     * 根据position跳转到相应位置
     *
     * @param v 被点击的view
     */
    @Override
    public final void onClick(final View v) {
        // The pager is looked up on each click rather than stored, so a pager set or changed later
        // is still used.
        final ViewPager pager = ValtatiaIndicator.getViewPager(pagerHolder);
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }

}
