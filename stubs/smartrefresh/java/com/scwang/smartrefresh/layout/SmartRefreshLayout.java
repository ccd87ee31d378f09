/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh; not served by any registry): a
 * ViewGroup that stacks its header, its content child and its footer. Pulling down while the
 * content is at its top refreshes, pulling up while it is at its end loads more; the header shows
 * while refreshing, the footer while loading or once everything is loaded. There is no drag
 * animation: the state changes when the finger lifts, and autoRefresh() starts a refresh at once.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Touch events go through track(), which records where the finger went down. Once the finger
 * passes the touch slop, it decides whether the move is a pull this layout handles. On lift, it
 * starts a refresh or a load-more if the drag went beyond 60 dp. The state goes from None to
 * Refreshing or Loading and back to None through the finish methods, and every change passes
 * through updateViews to show or hide the header and footer. Measuring gives header and footer
 * their wrapped height and the content whatever height is left; layout stacks the three top to
 * bottom.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean noMoreData;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeader(headerCreator != null ? headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context));
        setRefreshFooter(footerCreator != null ? footerCreator.createRefreshFooter(context, this) : new ClassicsFooter(context));
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
        }
        updateViews();
        return this;
    }

    /**
     * Private here and called only from the constructor, so it never removes an earlier footer;
     * the library's setRefreshFooter is public and replaces the current footer.
     */
    private void setRefreshFooter(RefreshFooter footer) {
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (primaryColors != null) {
            footer.setPrimaryColors(primaryColors);
        }
        updateViews();
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        int[] colors = new int[primaryColorIds.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorIds[i]);
        }
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        updateViews();
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        // Ignores the flag: in the library this loads more on its own when the list reaches its
        // end, while here a pull up is always needed.
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundDuration(int duration) {
        // Ignores the duration, since nothing here animates; the library uses it for the rebound
        // animation.
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Turns load-more on, unless setEnableLoadMore has decided it. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    /**
     * Starts a refresh and calls the refresh listener now; false while another refresh or a
     * load-more runs, or with no listener. A refresh makes more data loadable again.
     */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || refreshListener == null) {
            return false;
        }
        noMoreData = false;
        setState(RefreshState.Refreshing);
        refreshListener.onRefresh(this);
        return true;
    }

    private void loadMore() {
        setState(RefreshState.Loading);
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
        updateViews();
        return this;
    }

    @Override
    public SmartRefreshLayout closeHeaderOrFooter() {
        finishRefresh();
        return finishLoadMore();
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    private void setState(RefreshState newState) {
        state = newState;
        updateViews();
    }

    private void updateViews() {
        if (header != null) {
            header.getView().setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
            footer.getView().setVisibility(state == RefreshState.Loading || (noMoreData && enableLoadMore) ? VISIBLE : GONE);
        }
    }

    /** The child that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown(View content) {
        return refreshListener != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp(View content) {
        return enableLoadMore && loadMoreListener != null && !noMoreData && !content.canScrollVertically(1)
                && (loadMoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    /** Follows a vertical drag; answers whether it has become a pull this layout handles. */
    private boolean track(MotionEvent event) {
        View content = content();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && state == RefreshState.None && content != null && Math.abs(dy) > touchSlop) {
                    dragging = dy > 0 ? canPullDown(content) : canPullUp(content);
                }
                break;
            case MotionEvent.ACTION_UP:
                float distance = event.getY() - downY;
                float threshold = 60 * getResources().getDisplayMetrics().density;
                if (dragging && content != null && state == RefreshState.None) {
                    if (distance > threshold && canPullDown(content)) {
                        autoRefresh();
                    } else if (distance < -threshold && canPullUp(content)) {
                        loadMore();
                    }
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int used = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child == content()) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            used += child.getMeasuredHeight();
            width = Math.max(width, child.getMeasuredWidth());
        }
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            LayoutParams params = content.getLayoutParams();
            int contentHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                    ? getChildMeasureSpec(heightMeasureSpec, 0, params.height)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, height - used), MeasureSpec.EXACTLY);
            content.measure(getChildMeasureSpec(widthMeasureSpec, 0, params.width), contentHeightSpec);
            used += content.getMeasuredHeight();
            width = Math.max(width, content.getMeasuredWidth());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(used, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        View content = content();
        View[] rows = {header == null ? null : header.getView(), content, footer == null ? null : footer.getView()};
        for (View row : rows) {
            if (row != null && row.getVisibility() != GONE) {
                row.layout(0, top, row.getMeasuredWidth(), top + row.getMeasuredHeight());
                top += row.getMeasuredHeight();
            }
        }
    }
}
