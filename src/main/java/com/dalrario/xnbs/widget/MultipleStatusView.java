/*
 * Frame layout that shows one of five screens (content, loading, empty, error or no network) and
 * hides the rest. Each show method records viewStatus, inflates its layout on first use and adds
 * it at index 0 beneath existing children. It then updates visibility, except that content waits
 * 150 ms on a Timer that posts the update back to the view's thread. Layout ids come from XML
 * attributes with bundled defaults, and retry views get the listener if it is set first.
 */
package com.dalrario.xnbs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrario.xnbs.R;
import com.hj.jwidget.loadingview.LoadingIndicatorView;
import com.valtatia.tzlib.ui.AndroidUtils;

import java.util.Timer;

public class MultipleStatusView extends FrameLayout {


    //加载中
    private static final int LOADING = 1;
    //没有内容
    private static final int EMPTY = 2;
    //错误
    private static final int ERROR = 3;
    //没有网络
    private static final int NO_NETWORK = 4;
    //显示正常布局
    private static final int CONTENT = 0;

    /**
     * Layout ids read from the StatusView attributes. contentLayoutId is -1 when none is given,
     * which makes showContent look up fl_content instead.
     */
    private int emptyLayoutId;
    private int errorLayoutId;
    private int loadingLayoutId;
    private int noNetworkLayoutId;
    private int contentLayoutId;

    /**
     * Each view stays null until its show method first inflates it, and updateVisibility skips the
     * null ones.
     */
    private View emptyView;
    private View errorView;
    private View loadingView;
    private View noNetworkView;
    private View contentView;

    //没有内容点击界面
    private View emptyRetryView;
    //错误点击界面
    private View errorRetryView;
    //没网络点击界面
    private View noNetworkRetryView;
    //加载界面指示器
    private LoadingIndicatorView loadingIndicator;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Shared by every addView call, so each screen fills this layout.
     */
    private final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Attached only to retry views inflated after it is set; views already created keep what they
     * had.
     */
    private OnClickListener retryListener;

    //当前视图状态
    int viewStatus;

    public MultipleStatusView(@NonNull Context context) {
        this(context, null);
    }

    public MultipleStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StatusView, defStyleAttr, 0);
        emptyLayoutId = array.getResourceId(R.styleable.StatusView_msv_emptyView, R.layout.layout_status_empty);
        errorLayoutId = array.getResourceId(R.styleable.StatusView_msv_errorView, R.layout.layout_status_error);
        loadingLayoutId = array.getResourceId(R.styleable.StatusView_msv_loadingView, R.layout.layout_status_loading);
        noNetworkLayoutId = array.getResourceId(R.styleable.StatusView_msv_noNetworkView, R.layout.layout_status_no_network);
        contentLayoutId = array.getResourceId(R.styleable.StatusView_msv_contentView, -1);
        array.recycle();

    }


    /**
     * 根据当前的状态来更新ui
     */
    void updateVisibility(int status) {
        // Exactly one state matches status, so at most one inflated screen is VISIBLE and the rest
        // are GONE. For example, status 2 shows only emptyView.
        if (loadingView != null) {
            loadingView.setVisibility(status == LOADING ? View.VISIBLE : View.GONE);
            if (loadingIndicator != null) {
                // The indicator mirrors its parent, so it is hidden along with the loading screen.
                loadingIndicator.setVisibility(loadingView.getVisibility());
            }
        }

        if (emptyView != null) {
            emptyView.setVisibility(status == EMPTY ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(status == ERROR ? View.VISIBLE : View.GONE);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(status == NO_NETWORK ? View.VISIBLE : View.GONE);
        }

        if (contentView != null) {
            contentView.setVisibility(status == CONTENT ? View.VISIBLE : View.GONE);
        }

    }


    /**
     * 刷新
     */
    public void refresh() {
        if (AndroidUtils.isNetworkConnected(context)) {
            showEmpty();
        } else {
            showNoNetwork();
        }

    }

    /**
     * 显示错误message，显示无网络  错误布局
     */
    public void showErrorMessage(String message) {
        // A null or empty message changes nothing. Only an exact match of that text picks the
        // no-network screen; any other text picks the error screen.
        if (!TextUtils.isEmpty(message)) {
            if (message.equals("网络信号貌似不太好")) {
                showNoNetwork();
            } else {
                showError();
            }
        }
    }

    /**
     * 显示内容视图
     */
    public final void showContent() {
        viewStatus = CONTENT;
        if (contentView == null) {
            if (contentLayoutId != -1) {
                // Inflated without a parent, then added with layoutParams so it fills the frame.
                contentView = inflater.inflate(contentLayoutId, null);
                this.addView(contentView, 0, layoutParams);
            } else {
                // Without a content layout id, the content is an XML child with id fl_content,
                // which exists once onFinishInflate has run.
                contentView = this.findViewById(R.id.fl_content);
            }
        }

        try {
            // A new Timer per call delays the update by 150 ms. If another show method runs first,
            // the task applies that newer status instead. If scheduling throws, the update happens
            // at once.
            Timer timer = new Timer();
            timer.schedule(new InflateRefreshTask(this), 150);
        } catch (Exception e) {
            e.printStackTrace();
            updateVisibility(viewStatus);
        }

    }

    /**
     * 显示 空页面
     */
    public final void showEmpty() {

        viewStatus = EMPTY;
        if (emptyView == null) {
            emptyView = inflater.inflate(emptyLayoutId, null);
            // Retry views are optional; a layout without iv_refresh just gets no click handling.
            emptyRetryView = emptyView.findViewById(R.id.iv_refresh);
            if (retryListener != null && emptyRetryView != null) {
                emptyRetryView.setOnClickListener(retryListener);
            }
            this.addView(emptyView, 0, layoutParams);
        }
        updateVisibility(viewStatus);
    }

    /**
     * 显示 错误页面
     */
    public final void showError() {

        viewStatus = ERROR;
        if (errorView == null) {
            errorView = inflater.inflate(errorLayoutId, null);
            errorRetryView = errorView.findViewById(R.id.tv_retry);
            if (retryListener != null && errorRetryView != null) {
                errorRetryView.setOnClickListener(retryListener);
            }
            this.addView(errorView, 0, layoutParams);
        }
        updateVisibility(viewStatus);
    }

    /**
     * 显示加载页面
     */
    public final void showLoading() {
        viewStatus = LOADING;
        if (loadingView == null) {
            loadingView = inflater.inflate(loadingLayoutId, null);
            if (loadingIndicator == null) {
                loadingIndicator = loadingView.findViewById(R.id.indicator);
            }
            this.addView(loadingView, 0, layoutParams);
        }
        updateVisibility(viewStatus);
    }

    /**
     * 显示无网络页面
     */
    public final void showNoNetwork() {
        viewStatus = NO_NETWORK;
        if (noNetworkView == null) {
            noNetworkView = inflater.inflate(noNetworkLayoutId, null);
            noNetworkRetryView = noNetworkView.findViewById(R.id.tv_no_retry);
            if (retryListener != null && noNetworkRetryView != null) {
                noNetworkRetryView.setOnClickListener(retryListener);
            }
            this.addView(noNetworkView, 0, layoutParams);
        }

        updateVisibility(viewStatus);

    }

    public int getViewStatus() {
        return this.viewStatus;
    }

    public View getEmptyView() {
        return emptyView;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflater is refreshed from getContext before the first showContent, and the XML
        // children already exist for the fl_content lookup.
        inflater = LayoutInflater.from(getContext());
        showContent();
    }

    /**
     * 设置正常显示界面
     */
    public final void setContentView(View view) {
        // A null view adds nothing but still switches the status to content, so all other inflated
        // screens are hidden after the delay.
        contentView = view;
        viewStatus = CONTENT;
        if (contentView != null) {
            this.addView(contentView, 0, layoutParams);
        }
        //延时显示
        try {
            Timer timer = new Timer();
            timer.schedule(new ContentRefreshTask(this), 150);
        } catch (Exception e) {
            e.printStackTrace();
            updateVisibility(viewStatus);
        }
    }

    /**
     * 设置空页面布局
     */
    public void setEmptyResId(int layoutId) {
        // The new id is used only if the empty screen has not been inflated yet; otherwise
        // showEmpty reuses the existing view.
        this.emptyLayoutId = layoutId;
        showEmpty();
    }

    /**
     * 设置刷新监听
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }
}
