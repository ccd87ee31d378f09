/*
 * Writes each animation frame's value into one slot of the indicator's scales array, then asks the
 * view to redraw so draw picks up the new circle size.
 */
package com.hj.jwidget.loadingview.animation;

import android.animation.ValueAnimator;

class IndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ThreeCircleIndicator indicator;
    final int index;

    IndicatorAnimatorListener(ThreeCircleIndicator indicator, int index) {
        this.indicator = indicator;
        this.index =index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        indicator.scales[index] = (float) valueAnimator.getAnimatedValue();
        indicator.postInvalidate();
    }
}
