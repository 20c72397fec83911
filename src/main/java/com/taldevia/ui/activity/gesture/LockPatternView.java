/*
 * Lays a 3x3 grid over the view's area inside its padding and turns one touch gesture into an
 * ordered list of distinct cells. Touch events feed addAt, which hit-tests each point against the
 * circles, appends a cell only once, and reports the first cell and each addition; lifting the
 * finger reports the finished list, and the next touch down clears it. onDraw reads the same list,
 * the last finger position and the display mode, which setDisplayMode changes and clearPattern
 * resets to Correct.
 */
package com.taldevia.ui.activity.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势图案输入: the finger links cells; when it lifts, the listener gets the linked cells in order.
 */
public class LockPatternView extends View {

	/** One of the nine cells, row and column 0..2. */
	public static class Cell {
		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	/** How the drawn pattern is shown: Wrong paints it red. */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * One shared instance per cell: Cell has no equals, so pattern.contains compares by identity
	 * and every cell must come from this table.
	 */
	private static final Cell[][] CELLS = new Cell[3][3];
	static {
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				CELLS[r][c] = new Cell(r, c);
			}
		}
	}

	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private float fingerX, fingerY;
	/**
	 * True from touch down until lift; only then does onDraw draw the trailing line to the finger.
	 */
	private boolean inProgress;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		displayMode = DisplayMode.Correct;
		inProgress = false;
		invalidate();
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + (column + 0.5f) * cellWidth();
	}

	private float centerY(int row) {
		return getPaddingTop() + (row + 0.5f) * cellHeight();
	}

	/**
	 * E.g. a 300x300 view without padding has 100-pixel cells and a radius of 30, so only touches
	 * within 30 pixels of a center count.
	 */
	private float radius() {
		return Math.min(cellWidth(), cellHeight()) * 0.3f;
	}

	/** The cell whose circle holds the point, or null. */
	private Cell hit(float x, float y) {
		// The radius is 0.3 of the smaller cell side while centers are at least one cell apart, so
		// circles never overlap and at most one cell can match.
		float r = radius();
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				float dx = x - centerX(col), dy = y - centerY(row);
				if (dx * dx + dy * dy <= r * r) {
					return CELLS[row][col];
				}
			}
		}
		return null;
	}

	private void addAt(float x, float y) {
		Cell cell = hit(x, y);
		// Points between circles, and cells already linked, add nothing, so each cell appears at
		// most once.
		if (cell == null || pattern.contains(cell)) {
			return;
		}
		// onPatternStart fires only for the first cell, which may come on a later move rather than
		// on the touch down.
		if (pattern.isEmpty() && listener != null) {
			listener.onPatternStart();
		}
		pattern.add(cell);
		if (listener != null) {
			// Listeners get a copy, so one they keep does not change as more cells are added.
			listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch wipes the previous pattern and its Wrong colour, and reports the
			// clearing once.
			if (!pattern.isEmpty()) {
				clearPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
			}
			inProgress = true;
			addAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Batched intermediate points are checked too, so a fast swipe across a circle still
			// links that cell.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addAt(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			addAt(event.getX(), event.getY());
			inProgress = false;
			// A gesture that never touched any circle reports nothing.
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		default:
			return false;
		}
		// Recorded after every handled event so the trailing line follows the finger.
		fingerX = event.getX();
		fingerY = event.getY();
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xE0, 0x30, 0x30) : Color.rgb(0x1E, 0x6F, 0xBF);
		float r = radius();
		paint.setStrokeWidth(r / 4);
		paint.setColor(color);
		// Links are drawn first so the circles drawn afterwards cover the line ends.
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1), b = pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
		}
		if (inProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, paint);
		}
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				boolean on = pattern.contains(CELLS[row][col]);
				paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
				// Stroke width is reset for each circle because the lines above used the thicker
				// r/4; chosen cells are filled at half the radius, the others outlined at the full
				// radius.
				paint.setStrokeWidth(r / 8);
				paint.setColor(on ? color : Color.GRAY);
				canvas.drawCircle(centerX(col), centerY(row), on ? r / 2 : r, paint);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
	}
}
