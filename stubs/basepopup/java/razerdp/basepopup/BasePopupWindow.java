/*
 * Stand-in for BasePopup's BasePopupWindow (razerdp.basepopup; not served by any registry), on
 * android.widget.PopupWindow: the popup fills the window with a mask in the background colour
 * (dim black unless set) and places the subclass's content view in it, at the popup gravity
 * (centre when none), or just below the left edge of the anchor view moved by the offsets. A tap
 * on the mask dismisses it. The subclass's show and dismiss Animation or Animator runs on the
 * content view; the popup closes when the dismiss one ends.
 */
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final FrameLayout mask;
    private final View contentView;
    private final PopupWindow popupWindow;
    private int popupGravity;
    private int offsetX;
    private int offsetY;
    private boolean dismissing;

    /** Calls onCreateContentView, so findViewById works once this constructor has run. */
    public BasePopupWindow(Context context) {
        this.context = context;
        mask = new FrameLayout(context);
        mask.setBackgroundColor(0x99000000);
        // A tap on the mask always dismisses; this stub lacks setOutSideDismiss, which the library
        // offers to turn that off.
        mask.setOnClickListener(v -> dismiss());
        contentView = onCreateContentView();
        contentView.setClickable(true);
        if (contentView.getLayoutParams() == null) {
            contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mask.addView(contentView);
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public abstract View onCreateContentView();

    /** Inflates a layout for onCreateContentView, keeping its root's layout params. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, mask, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    /** The view the show and dismiss animations run on: the content view. */
    public View getDisplayAnimateView() {
        return contentView;
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected Animator onCreateShowAnimator() {
        return null;
    }

    protected Animator onCreateDismissAnimator() {
        return null;
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        return new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    /** The colour of the mask behind the content. */
    public BasePopupWindow setBackgroundColor(int color) {
        mask.setBackgroundColor(color);
        return this;
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
        return this;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** Shows the content at the popup gravity in the activity's window. */
    public void showPopupWindow() {
        show(null);
    }

    /** Shows the content below the anchor's left edge, moved by the offsets. */
    public void showPopupWindow(View anchorView) {
        show(anchorView);
    }

    private void show(View anchor) {
        View parent = anchor != null ? anchor.getRootView() : windowView();
        if (parent == null || popupWindow.isShowing()) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = anchor != null ? Gravity.TOP | Gravity.START : (popupGravity == 0 ? Gravity.CENTER : popupGravity);
        contentView.setLayoutParams(params);
        if (anchor != null) {
            mask.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    mask.removeOnLayoutChangeListener(this);
                    int[] anchorAt = new int[2];
                    int[] maskAt = new int[2];
                    anchor.getLocationOnScreen(anchorAt);
                    mask.getLocationOnScreen(maskAt);
                    contentView.setTranslationX(anchorAt[0] - maskAt[0] + offsetX);
                    contentView.setTranslationY(anchorAt[1] + anchor.getHeight() - maskAt[1] + offsetY);
                }
            });
        }
        dismissing = false;
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
        Animator animator = onCreateShowAnimator();
        if (animator != null) {
            animator.start();
        }
    }

    /** Runs the dismiss animation or animator when there is one, then closes the popup. */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animator animator = onCreateDismissAnimator();
        Animation animation = animator == null ? onCreateDismissAnimation() : null;
        if (animator != null) {
            dismissing = true;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    popupWindow.dismiss();
                }
            });
            animator.start();
        } else if (animation != null) {
            dismissing = true;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    contentView.post(popupWindow::dismiss);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            contentView.startAnimation(animation);
        } else {
            popupWindow.dismiss();
        }
    }

    private View windowView() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : null;
    }
}
