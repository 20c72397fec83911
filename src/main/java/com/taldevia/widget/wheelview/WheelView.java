package com.taldevia.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel. It shows visibleItems rows of its adapter's items with the current item
 * in the middle, over the centre drawable. Dragging moves the current item row by row; on release
 * it settles on the nearest row. Every change of the current item, by a drag or by setCurrentItem,
 * is passed to the adapter (changeSelected) and then to the changing listeners.
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;
	private static final int DEF_ITEM_HEIGHT_DP = 40;

	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int currentItem = 0;
	private WheelViewAdapter viewAdapter;
	private Drawable centerDrawable;
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	// The rows around the current item, laid out off screen and drawn in onDraw
	private LinearLayout itemsLayout;
	private boolean itemsDirty = true;
	private int itemHeight;
	// How far the rows are dragged from their rest position (down is positive)
	private int scrollingOffset;
	private float lastTouchY;

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			itemsDirty = true;
			invalidate();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		itemsDirty = true;
		requestLayout();
	}

	public void setCenterDrawable(Drawable drawable) {
		centerDrawable = drawable;
		invalidate();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		itemsDirty = true;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Makes index (kept within the items) the current item. When it differs from the current one
	 * the adapter and the changing listeners hear of it at once.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			viewAdapter.changeSelected(currentItem);
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			itemsDirty = true;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		buildItems(width);
		setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemsDirty || itemsLayout.getWidth() != getWidth()) {
			buildItems(getWidth());
		}
		int centerTop = (getHeight() - itemHeight) / 2;
		// The frame goes under the rows so that the current row's text stays readable
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + itemHeight);
			centerDrawable.draw(canvas);
		}
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), getHeight());
		canvas.translate(0, centerTop - (visibleItems / 2 + 1) * itemHeight + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null || itemHeight == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			doScroll((int) (event.getY() - lastTouchY));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (Math.abs(scrollingOffset) > itemHeight / 2) {
				setCurrentItem(currentItem - Integer.signum(scrollingOffset));
			}
			scrollingOffset = 0;
			invalidate();
			break;
		}
		return true;
	}

	// Moves the rows by delta pixels; each whole row passed changes the current item
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int rows = scrollingOffset / itemHeight;
		if (rows != 0) {
			int target = Math.max(0, Math.min(currentItem - rows, viewAdapter.getItemsCount() - 1));
			int remainder = scrollingOffset - (currentItem - target) * itemHeight;
			setCurrentItem(target);
			scrollingOffset = remainder;
		}
		// Past either end the rows follow for half a row at most
		if (currentItem == 0 && scrollingOffset > 0) {
			scrollingOffset = Math.min(scrollingOffset, itemHeight / 2);
		} else if (currentItem == viewAdapter.getItemsCount() - 1 && scrollingOffset < 0) {
			scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2);
		}
		invalidate();
	}

	// Lays out the rows from visibleItems / 2 + 1 before the current item to as many after it
	private void buildItems(int width) {
		itemsLayout.removeAllViews();
		int half = visibleItems / 2 + 1;
		List<View> rows = new ArrayList<View>();
		itemHeight = 0;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View row = null;
			if (viewAdapter != null && i >= 0 && i < viewAdapter.getItemsCount()) {
				row = viewAdapter.getItem(i, null, itemsLayout);
				row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemHeight = Math.max(itemHeight, row.getMeasuredHeight());
			} else if (viewAdapter != null) {
				row = viewAdapter.getEmptyItem(null, itemsLayout);
			}
			rows.add(row != null ? row : new View(getContext()));
		}
		if (itemHeight == 0) {
			itemHeight = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
		}
		for (View row : rows) {
			itemsLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		}
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
		itemsDirty = false;
	}
}
