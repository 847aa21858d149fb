/*
 * Adds a centred TextView header and footer to a ListView and drives both from touch and scroll
 * events. dispatchTouchEvent records where a press starts in downY, pads the header down by half
 * the drag while the list shows its first row, and calls onRefresh when the finger lifts beyond
 * refreshDistance. onScroll calls hasMoreData, and then onLoadMore if there is more, once the
 * footer is on screen. Nothing fires until the matching enable flag is on and setXListViewListener
 * has supplied a listener.
 */
package com.tordarex.home.ui.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 带下拉刷新头和加载更多尾的ListView: 在顶部下拉超过刷新距离后松手刷新, 滚到底部且有更多数据时加载更多
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Each callback gets back the id passed to setXListViewListener, so one listener can tell
	 * several lists apart.
	 */
	public interface IXListViewListener {
		void onRefresh(int id);

		/**
		 * Its answer picks the footer text and whether onLoadMore is called.
		 */
		boolean hasMoreData(int id);

		void onLoadMore(int id);
	}

	private TextView headerView;
	private TextView footerView;
	private IXListViewListener listener;
	private int listenerId;
	private boolean pullRefresh;
	private boolean pullLoad;
	private String refreshTime = "";
	/**
	 * -1 means no press is being tracked, so move events are ignored until an ACTION_DOWN sets it.
	 */
	private float downY = -1;
	/**
	 * 50dp in pixels. It is both the release threshold and the minimum height of the header and
	 * footer.
	 */
	private int refreshDistance;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast truncates, so a density of 1.5 gives 75 px.
		refreshDistance = (int) (50 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		footerView = new TextView(context);
		for (TextView tv : new TextView[] { headerView, footerView }) {
			tv.setGravity(Gravity.CENTER);
			tv.setMinHeight(refreshDistance);
		}
		// Passing false keeps the header from being selected. It still counts in
		// getHeaderViewsCount, which onScroll relies on.
		addHeaderView(headerView, null, false);
		addFooterView(footerView, null, false);
		// A later setOnScrollListener call from outside would replace this listener and stop
		// load-more.
		super.setOnScrollListener(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		// When disabled, only the text is cleared; the header stays in the list, blank, at its
		// minimum height.
		headerView.setText(enable ? "下拉刷新" + refreshTime : "");
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		this.listener = listener;
		this.listenerId = id;
	}

	public void setRefreshTime() {
		// Uses the default time zone. The two spaces separate the time from the label it is
		// appended to.
		refreshTime = "  " + new SimpleDateFormat("HH:mm:ss").format(new Date());
		headerView.setText("下拉刷新" + refreshTime);
	}

	public TextView getHeaderView() {
		return headerView;
	}

	public TextView getFooterView() {
		return footerView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The masked action ignores pointer-index bits, so the comparisons below also hold during
		// multi-touch.
		int action = ev.getActionMasked();
		// With pulling disabled or no listener, events pass straight to the list.
		if (pullRefresh && listener != null) {
			if (action == MotionEvent.ACTION_DOWN) {
				downY = ev.getY();
			} else if (action == MotionEvent.ACTION_MOVE && downY >= 0) {
				// 在顶部下拉时刷新头随手指拉高
				int pull = getFirstVisiblePosition() == 0 ? Math.max((int) (ev.getY() - downY) / 2, 0) : 0;
				// Top padding pushes the text down and stretches the header. For example, a press
				// at y=100 moved to y=330 gives a pull of 115, which is past a 100 px threshold
				// and shows the release text.
				headerView.setPadding(0, pull, 0, 0);
				headerView.setText((pull > refreshDistance ? "松开刷新" : "下拉刷新") + refreshTime);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// This is decided before the padding is reset below, since the padding is the only
				// record of how far the header was pulled. A cancel never refreshes.
				boolean refresh = action == MotionEvent.ACTION_UP && headerView.getPaddingTop() > refreshDistance;
				downY = -1;
				headerView.setPadding(0, 0, 0, 0);
				if (refresh) {
					setRefreshTime();
					listener.onRefresh(listenerId);
				} else {
					headerView.setText("下拉刷新" + refreshTime);
				}
			}
		}
		// Events always reach the list as well, so scrolling and clicks keep working during a
		// pull.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 有数据且尾部已露出时加载更多
		if (pullLoad && listener != null && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// totalItemCount includes the header and footer, so a list with only those two (2 > 2
			// is false) never loads. While the footer stays visible, every scroll callback repeats
			// these calls.
			boolean more = listener.hasMoreData(listenerId);
			footerView.setText(more ? "正在加载..." : "没有更多了");
			if (more) {
				listener.onLoadMore(listenerId);
			}
		}
	}
}
