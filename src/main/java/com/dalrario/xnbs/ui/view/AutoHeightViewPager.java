/*
 * A ViewPager whose height follows the page now shown instead of taking the full height the parent
 * allows. After the normal measure pass, the child at the current item index is measured again
 * with the pager's own specs. Its measured height then becomes the pager's height: capped by an
 * AT_MOST limit, taken as-is when unspecified, and ignored when the spec is EXACTLY.
 */
package com.dalrario.xnbs.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AutoHeightViewPager extends ViewPager {
    public AutoHeightViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private int measureHeight(int measureSpec, View view) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int childHeight = 0;
            if (view != null) {
                childHeight = view.getMeasuredHeight();
            }
            // Example: AT_MOST 800 with a child of 500 gives 500, and a child of 1200 gives 800.
            // UNSPECIFIED takes the child height, and no child gives 0.
            size = mode == MeasureSpec.AT_MOST ? Math.min(childHeight, size) : childHeight;
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must come first, because setMeasuredDimension below reuses the width it
        // measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The current item number is used as a child index. If no child sits at that index, child
        // is null and the height falls back to the non-child path in measureHeight.
        View child = getChildAt(getCurrentItem());
        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, child));
    }
}
