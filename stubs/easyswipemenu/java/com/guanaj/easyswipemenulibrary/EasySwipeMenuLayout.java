/*
 * Stand-in for EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary; not served by any registry):
 * a row whose children are, in order, [left menu,] content[, right menu] (one child: content; two:
 * content and right menu; three: left menu, content, right menu). The content fills the width and
 * the menus wait beside it; a horizontal swipe scrolls a menu in, and on release the row snaps open
 * when the menu is more than half shown, otherwise closed.
 */
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class EasySwipeMenuLayout extends ViewGroup {
    private final int touchSlop;
    private boolean canLeftSwipe = true;
    private boolean canRightSwipe = true;
    private float downX;
    private float lastX;
    private float downY;
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the superclass sees attrs here, so layout attributes that the library reads (which
     * child ids are the content and the menus, and whether each swipe is allowed) have no effect;
     * children are chosen by their order instead.
     */
    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether swiping to the left may show the right menu. */
    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        resetStatus();
    }

    /** Whether swiping to the right may show the left menu. */
    public void setCanRightSwipe(boolean canRightSwipe) {
        this.canRightSwipe = canRightSwipe;
        resetStatus();
    }

    /** Closes any open menu. */
    public void resetStatus() {
        scrollTo(0, 0);
    }

    private View leftMenu() {
        return getChildCount() == 3 ? getChildAt(0) : null;
    }

    private View content() {
        return getChildAt(getChildCount() == 3 ? 1 : 0);
    }

    private View rightMenu() {
        return getChildCount() >= 2 ? getChildAt(getChildCount() - 1) : null;
    }

    private int minScroll() {
        View left = leftMenu();
        return canRightSwipe && left != null ? -left.getMeasuredWidth() : 0;
    }

    private int maxScroll() {
        View right = rightMenu();
        return canLeftSwipe && right != null ? right.getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        if (content == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (View menu : new View[]{leftMenu(), rightMenu()}) {
            if (menu != null) {
                menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content == null) {
            return;
        }
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        content.layout(0, 0, width, height);
        View left = leftMenu();
        if (left != null) {
            left.layout(-left.getMeasuredWidth(), 0, 0, height);
        }
        View right = rightMenu();
        if (right != null) {
            right.layout(width, 0, width + right.getMeasuredWidth(), height);
        }
    }

    /**
     * Children get the touch until it turns into a horizontal swipe that can move a menu; from
     * then on they get a cancel and the row follows the finger.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)
                        && minScroll() != maxScroll()) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    int scroll = (int) (getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(minScroll(), Math.min(maxScroll(), scroll)), 0);
                    lastX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int x = getScrollX();
                    // The row jumps straight to its final position here, where the library scrolls
                    // it there with an animation.
                    if (x > 0 && x > maxScroll() / 2) {
                        scrollTo(maxScroll(), 0);
                    } else if (x < 0 && -x > -minScroll() / 2) {
                        scrollTo(minScroll(), 0);
                    } else {
                        resetStatus();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
