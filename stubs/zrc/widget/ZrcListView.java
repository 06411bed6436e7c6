// Stand-in for the ZrcListView library, written for this project; not the original.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Stand-in for the ZrcListView pull-to-refresh library, written for this project (not the
 * original): a ListView that calls its refresh listener on a pull down at the top and its
 * load-more listener on scrolling to the end, and draws that state over its top and bottom edges.
 * The state methods may be called from any thread.
 */
public class ZrcListView extends ListView implements AbsListView.OnScrollListener {
	private SimpleHeader header;
	private SimpleFooter footer;
	private OnStartListener refreshListener, loadMoreListener;
	private boolean refreshing, loadMoreOn, loadingMore, scrolling;
	private String message;
	private float pullY;
	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Runnable clearMessage = new Runnable() {
		public void run() {
			message = null;
			invalidate();
		}
	};

	public interface OnStartListener {
		void onStart();
	}

	public interface OnItemClickListener {
		void onItemClick(ZrcListView parent, View view, int position, long id);
	}

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		paint.setTextSize(14 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStrokeWidth(2 * density);
		setOnScrollListener(this);
	}

	public void setHeadable(SimpleHeader header) {
		this.header = header;
	}

	public void setFootable(SimpleFooter footer) {
		this.footer = footer;
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		loadMoreListener = listener;
	}

	/** Positions count the views added with addHeaderView, as in ListView. */
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(ZrcListView.this, view, position, id);
			}
		});
	}

	/** Ends a pull refresh, showing msg for a second; ignored when none runs. */
	public void setRefreshSuccess(String msg) {
		endRefresh(msg);
	}

	public void setRefreshFail(String msg) {
		endRefresh(msg);
	}

	private void endRefresh(String msg) {
		if (!refreshing)
			return;
		refreshing = false;
		message = msg;
		postInvalidate();
		postDelayed(clearMessage, 1000);
	}

	/** Turns load-more on until stopLoadMore. */
	public void startLoadMore() {
		loadMoreOn = true;
		loadingMore = false;
		postInvalidate();
	}

	public void stopLoadMore() {
		loadMoreOn = false;
		loadingMore = false;
		postInvalidate();
	}

	/** Ends a load-more, so that the end of the list loads again. */
	public void setLoadMoreSuccess() {
		loadingMore = false;
		postInvalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View first = getChildAt(0);
		boolean top = getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= getPaddingTop());
		// The pull is measured from where the list last was at its top.
		if (ev.getAction() == MotionEvent.ACTION_DOWN || !top) {
			pullY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - pullY > 80 * density) {
			pullY = Float.MAX_VALUE; // one refresh per pull
			refreshing = true;
			invalidate();
			if (refreshListener != null)
				refreshListener.onStart();
		}
		return super.dispatchTouchEvent(ev);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		scrolling = scrollState != SCROLL_STATE_IDLE;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a user's scroll that moves the list loads more, not a layout or a pull at the top.
		if (scrolling && loadMoreOn && !loadingMore && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			invalidate();
			if (loadMoreListener != null)
				loadMoreListener.onStart();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float x = getWidth() / 2f, r = 10 * density;
		if (message != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(header.textColor);
			canvas.drawText(message, x, 2 * r + paint.getTextSize(), paint);
		}
		if (refreshing)
			spin(canvas, header.circleColor, x, 3 * r, r);
		if (loadingMore)
			spin(canvas, footer.circleColor, x, getHeight() - 3 * r, r);
	}

	/** Draws a turning arc and asks for the next frame. */
	private void spin(Canvas canvas, int color, float x, float y, float r) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		canvas.drawArc(new RectF(x - r, y - r, x + r, y + r), SystemClock.uptimeMillis() % 1000 * 0.36f, 270, false, paint);
		invalidate();
	}
}
