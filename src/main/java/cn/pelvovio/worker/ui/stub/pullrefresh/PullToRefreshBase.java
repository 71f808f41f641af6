package cn.pelvovio.worker.ui.stub.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container: a header text, the refreshable view and a
 * footer text stacked vertically. Dragging down at the top (or up at the bottom) grows the header
 * (footer); releasing past the threshold starts a refresh (load) until the matching complete call.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private TextView mHeader;
    private TextView mFooter;
    private T mRefreshableView;
    private OnRefreshListener<T> mListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled;
    private boolean mScrollLoadEnabled;
    private boolean mRefreshing;
    private boolean mLoading;
    private int mTouchSlop;
    private int mThreshold;
    private float mDownY;
    // 1 = dragging the header, -1 = dragging the footer, 0 = not dragging
    private int mDrag;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = newBar(context, "下拉刷新");
        mFooter = newBar(context, "上拉加载更多");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView newBar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setText(text);
        return bar;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view is scrolled to its top. */
    protected abstract boolean isReadyForPullDown();

    /** True when the refreshable view is scrolled to its bottom. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    protected boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    /** After delayMillis shows the header as refreshing and calls onPullDownToRefresh. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullRefreshEnabled && !isBusy()) {
                    startRefreshing();
                }
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        mRefreshing = false;
        setBar(mHeader, 0, "下拉刷新");
    }

    public void onPullUpRefreshComplete() {
        mLoading = false;
        setBar(mFooter, 0, "上拉加载更多");
    }

    // A running refresh or load, or a drag in progress, keeps another one from starting.
    private boolean isBusy() {
        return mRefreshing || mLoading || mDrag != 0;
    }

    private void startRefreshing() {
        mRefreshing = true;
        setBar(mHeader, mThreshold, "正在刷新...");
        if (mListener != null) {
            mListener.onPullDownToRefresh(this);
        }
    }

    /** Shows the footer as loading and calls onPullUpToRefresh, unless a refresh or load is running. */
    protected void startLoading() {
        if (isBusy()) return;
        mLoading = true;
        setBar(mFooter, mThreshold, "正在加载...");
        if (mListener != null) {
            mListener.onPullUpToRefresh(this);
        }
    }

    private static void setBar(TextView bar, int height, String text) {
        bar.setText(text);
        ViewGroup.LayoutParams lp = bar.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            bar.setLayoutParams(lp);
        }
    }

    private boolean canPullDown() {
        return mPullRefreshEnabled && !isBusy() && isReadyForPullDown();
    }

    private boolean canPullUp() {
        return mPullLoadEnabled && !isBusy() && isReadyForPullUp();
    }

    // Starts a drag once the finger has moved past the touch slop in a direction that can pull.
    private boolean startDrag(float y) {
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop) return false;
        mDrag = dy > 0 ? (canPullDown() ? 1 : 0) : (canPullUp() ? -1 : 0);
        if (mDrag != 0) {
            mDownY = y;
        }
        return mDrag != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDrag = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the child did not take the touch.
                mDownY = ev.getY();
                mDrag = 0;
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 0 && !startDrag(ev.getY())) return true;
                int dist = (int) Math.max(0, (ev.getY() - mDownY) * mDrag / 2);
                if (mDrag > 0) {
                    setBar(mHeader, dist, dist >= mThreshold ? "松开刷新" : "下拉刷新");
                } else {
                    setBar(mFooter, dist, dist >= mThreshold ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int drag = mDrag;
                mDrag = 0;
                boolean past = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && (ev.getY() - mDownY) * drag / 2 >= mThreshold;
                if (drag > 0) {
                    if (past) startRefreshing(); else onPullDownRefreshComplete();
                } else if (drag < 0) {
                    if (past) startLoading(); else onPullUpRefreshComplete();
                }
                return drag != 0;
            default:
                return mDrag != 0;
        }
    }
}
