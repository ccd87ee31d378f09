package com.dalrario.xnbs.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AutoHeightViewPager extends ViewPager {
    public AutoHeightViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private int measureHeight(int height, View view) {
        int mode = MeasureSpec.getMode(height);
        int size = MeasureSpec.getSize(height);
        if (mode != 1073741824) {
            int i = 0;
            if (view != null) {
                i = view.getMeasuredHeight();
            }
            size = mode == Integer.MIN_VALUE ? Math.min(i, size) : i;
        }
        return size;
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        View childAt = getChildAt(getCurrentItem());
        if (childAt != null) {
            childAt.measure(i, i2);
        }
        setMeasuredDimension(getMeasuredWidth(), measureHeight(i2, childAt));
    }
}
