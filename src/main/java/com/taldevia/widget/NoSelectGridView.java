package com.taldevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taldevia.ui.home.BusinessCustomActivity;

/**
 * The grid of unchosen services on the customisation screen. A tap adds the tile: it slides up to
 * the last slot of the chosen grid (setGridView), then the change listener's onRefresh(position)
 * runs and the screen is told (animHandler, what 1) to hide this grid once nothing is left in it.
 * Long-press drags reorder as in DragGridView, reported as onChange(from, to) of OnChanageListener2.
 */
public class NoSelectGridView extends DragGridView {

	public interface OnChanageListener2 {
		void onChange(int from, int to);
	}

	private OnChanageListener2 onChanageListener2;
	private DragGridView gridView;

	public NoSelectGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangeListener2(OnChanageListener2 onChanageListener2) {
		this.onChanageListener2 = onChanageListener2;
	}

	public void setGridView(DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	protected int getMoveY() {
		return -BusinessCustomActivity.getMoveY();
	}

	@Override
	protected int getMoveX(View view) {
		if (gridView == null || gridView.getChildCount() == 0) {
			return 0;
		}
		View last = gridView.getChildAt(gridView.getChildCount() - 1);
		int[] from = new int[2];
		int[] to = new int[2];
		view.getLocationInWindow(from);
		last.getLocationInWindow(to);
		return to[0] - from[0];
	}

	@Override
	protected void onMoved(int position) {
		super.onMoved(position);
		if (getContext() instanceof BusinessCustomActivity) {
			((BusinessCustomActivity) getContext()).animHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onDragStep(int from, int to) {
		if (onChanageListener2 != null) {
			onChanageListener2.onChange(from, to);
		}
	}
}
