/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry here
 * serves: a layout around one content view that turns a pull down at the top into a refresh and a
 * pull up at the bottom into a load-more, with a header and a footer telling the state.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private InternalClassics header;
    private InternalClassics footer;
    private int headerHeight;
    private int footerHeight;
    /** Content shift: above 0 the header shows, below 0 the footer. */
    private int offset;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    /** Off until a load-more listener is set, unless set by hand (as the library does). */
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private int reboundDuration = 300;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Passes the XML attributes only to ViewGroup and reads none of them, unlike the library,
     * which reads its own attributes such as srlEnableRefresh here; set those options through the
     * setters instead.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is 60dp tall in this stub, where the library's default header height is
        // 100dp; the footer's 60dp matches the library.
        headerHeight = dp(60);
        footerHeight = dp(60);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (InternalClassics) child;
            } else if (child instanceof ClassicsFooter) {
                footer = (InternalClassics) child;
            }
        }
        // Only a ClassicsHeader or ClassicsFooter child is taken as header or footer, and the
        // fallback is a classics one, whereas the library's default creators give a
        // BezierRadarHeader and a BallPulseFooter.
        if (header == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    public RefreshLayout setRefreshHeader(InternalClassics newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        header.onStateChanged(state, noMoreData);
        return this;
    }

    public RefreshLayout setRefreshFooter(InternalClassics newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        footer.onStateChanged(state, noMoreData);
        return this;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child == header ? headerHeight : footerHeight, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthSpec, heightSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                child.layout(0, -headerHeight, w, 0);
            } else if (child == footer) {
                child.layout(0, h, w, h + footerHeight);
            } else {
                child.layout(0, 0, w, child.getMeasuredHeight());
            }
            child.setTranslationY(offset);
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(reboundDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        state = newState;
        if (header != null) {
            header.onStateChanged(state, noMoreData);
        }
        if (footer != null) {
            footer.onStateChanged(state, noMoreData);
        }
    }

    private boolean busy() {
        return state == RefreshState.Refreshing || state == RefreshState.Loading;
    }

    /** Starts a drag when the content is at its top (pull down) or at its end (pull up). */
    private boolean startDrag(float dy) {
        View content = content();
        if (content == null) {
            return false;
        }
        // A drag starts only from plain touch events at the very top or bottom; the library also
        // works through nested scrolling and, by default, starts a load-more by itself once the
        // list is scrolled to its end, which this stub never does.
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            pullingDown = true;
            dragging = true;
        } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
            pullingDown = false;
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((state == RefreshState.Refreshing && disableContentWhenRefresh)
                || (state == RefreshState.Loading && disableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev.getY() - downY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragging || startDrag(dy)) {
                    // Half the finger travel, like the library's default drag rate, but with no
                    // damping or upper limit on how far the content moves.
                    int target = (int) (dy / 2);
                    moveTo(pullingDown ? Math.max(0, target) : Math.min(0, target));
                    if (pullingDown) {
                        setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else {
                        setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.Refreshing);
            animateTo(headerHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad && !noMoreData) {
            setState(RefreshState.Loading);
            animateTo(-footerHeight);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            setState(RefreshState.None);
            animateTo(0);
        }
    }

    /** A successful refresh starts the list over, so it clears the no-more-data state. */
    @Override
    public RefreshLayout finishRefresh() {
        // Ends at once and rebounds with no finished label, where the library first shows a
        // finished state for a moment before the header slides back.
        if (state == RefreshState.Refreshing) {
            noMoreData = false;
            setState(RefreshState.None);
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Like finishRefresh, ends at once with no finished label or delay before the footer
        // slides back.
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    /** With no more data the footer says so and a pull up loads nothing. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setState(state);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    /** Footer height in dp. */
    public RefreshLayout setFooterHeight(float heightDp) {
        footerHeight = dp(heightDp);
        requestLayout();
        return this;
    }

    public RefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }
}
