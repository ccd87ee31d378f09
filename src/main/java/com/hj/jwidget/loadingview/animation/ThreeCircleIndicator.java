/*
 * Draws three coloured circles in a row and pulses them. onCreateAnimators builds one repeating
 * scale animator per circle, each with a listener that writes into scales. draw reads scales on
 * every redraw to size each circle around its own centre.
 */
package com.hj.jwidget.loadingview.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hj.jwidget.loadingview.Indicator;

import java.util.ArrayList;

public class ThreeCircleIndicator extends Indicator {

    /**
     * Current scale of each circle, indexed 0 to 2; it starts at full size and the animator
     * listeners overwrite it.
     */
    float[] scales = {1, 1, 1};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        final float circleSpacing = 4;
        // Three diameters plus two gaps fill the shorter side. For a 100 by 100 view, radius is
        // (100 - 8) / 6, about 15.33, which puts the centres near x 15.33, 50 and 84.67.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + radius * 2 * i + circleSpacing * i;
            // Translating to the centre first makes the next scale shrink the circle about its
            // centre, not the canvas origin.
            canvas.translate(translateX, y);
            canvas.scale(scales[i], scales[i]);
            switch (i) {
                case 0:
                    paint.setColor(Color.parseColor("#ffff4444"));
                    break;
                case 1:
                    paint.setColor(Color.parseColor("#ff99cc00"));
                    break;
                case 2:
                    paint.setColor(Color.parseColor("#ff33b5e5"));
                    break;
                default:
                    break;
            }
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            // Each circle scales from 1 to 0.3 and back over 750 ms, repeating forever. The
            // staggered start delays keep the three circles out of phase.
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new IndicatorAnimatorListener(this,i));
            animators.add(scaleAnim);
        }
        return animators;
    }
}
