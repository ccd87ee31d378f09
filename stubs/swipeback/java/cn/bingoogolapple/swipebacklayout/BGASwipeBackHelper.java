/*
 * Stand-in for BGASwipeBackLayout's BGASwipeBackHelper (cn.bingoogolapple; not served by any
 * registry): going back finishes the activity. The edge-swipe gesture and its shadow are not
 * built, so the swipe settings are accepted and not used, and no swipe is ever in progress.
 */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.annotation.DrawableRes;

import java.util.List;

public class BGASwipeBackHelper {
    private final Activity activity;

    /** The delegate would be asked about swipes, which this stand-in never sees. */
    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
    }

    /**
     * Does nothing here, unlike the library, which registers activity lifecycle callbacks on the
     * application.
     */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean isWeChatStyle) {
        return this;
    }

    public BGASwipeBackHelper setShadowResId(@DrawableRes int shadowResId) {
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean isNeedShowShadow) {
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    /** Whether a swipe is in progress: never, as there is no swipe gesture here. */
    public boolean isSliding() {
        return false;
    }

    /** Goes back after a finished swipe: finishes the activity. */
    public void swipeBackward() {
        activity.finish();
    }

    /** Goes back: finishes the activity. */
    public void backward() {
        activity.finish();
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutExecuted();

        /** Told how far a swipe has slid; never called here, as there is no swipe. */
        void onSwipeBackLayoutSlide(float slideOffset);
    }
}
