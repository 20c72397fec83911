package com.taldevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taldevia.interfaces.CustomChangeListenter;
import com.taldevia.ui.home.BusinessCustomActivity;

/**
 * The grid of chosen services on the customisation screen. A long press picks a tile up; while
 * the finger moves, the tile passes its neighbours one step at a time and each step is reported
 * as onChange(from, to). A tap removes the tile: it slides down to the unchosen grid
 * (BusinessCustomActivity.getMoveY()), then the change listener's onRefresh(position) runs.
 */
public class DragGridView extends GridView {

	public interface OnChanageListener {
		void onChange(int from, int to);
	}

	private static final long MOVE_DURATION = 300;

	private OnChanageListener onChanageListener;
	protected CustomChangeListenter changeListener;
	private int dragPosition = INVALID_POSITION;
	private boolean isMoving = false;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (isMoving) {
					return false;
				}
				dragPosition = position;
				view.setAlpha(0.5f);
				return true;
			}
		});
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				if (isMoving || changeListener == null) {
					return;
				}
				isMoving = true;
				onTap(position);
				view.animate().translationX(getMoveX(view)).translationY(getMoveY())
						.setDuration(MOVE_DURATION).withEndAction(new Runnable() {
							@Override
							public void run() {
								view.setTranslationX(0);
								view.setTranslationY(0);
								isMoving = false;
								onMoved(position);
							}
						});
			}
		});
	}

	public void setOnChangeListener(OnChanageListener onChanageListener) {
		this.onChanageListener = onChanageListener;
	}

	public void setChangeListener(CustomChangeListenter changeListener) {
		this.changeListener = changeListener;
	}

	/** How far a tapped tile travels down: to the unchosen grid. */
	protected int getMoveY() {
		return BusinessCustomActivity.getMoveY();
	}

	protected int getMoveX(View view) {
		return 0;
	}

	protected void onTap(int position) {
		changeListener.onChange(position);
	}

	/** The tapped tile has arrived. */
	protected void onMoved(int position) {
		changeListener.onRefresh(position);
	}

	/** One step of a drag: the dragged tile at from swaps with its neighbour at to. */
	protected void onDragStep(int from, int to) {
		if (onChanageListener != null) {
			onChanageListener.onChange(from, to);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			while (to != INVALID_POSITION && dragPosition != to) {
				int next = dragPosition + (to > dragPosition ? 1 : -1);
				onDragStep(dragPosition, next);
				dragPosition = next;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			requestLayout();
			break;
		default:
			break;
		}
		return true;
	}

	/** The picked-up tile stays half transparent wherever the drag has moved it. */
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setAlpha(getFirstVisiblePosition() + i == dragPosition ? 0.5f : 1f);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
