package com.taldevia.ui.activity.gesture;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * 手势图案工具: the pattern as text (the cell numbers 0..8, row by row) and the device's copy of it.
 */
public class LockPatternUtils {
	private static final String PREFS_NAME = "lock_pattern";
	private static final String KEY_PATTERN = "pattern";

	private final Context context;

	public LockPatternUtils(Context context) {
		this.context = context;
	}

	/** e.g. top row then right column: "01258". */
	public static String patternToString(List<LockPatternView.Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (LockPatternView.Cell cell : pattern) {
			sb.append(cell.getRow() * 3 + cell.getColumn());
		}
		return sb.toString();
	}

	/** Keeps the (already encrypted) pattern on the device. */
	public void saveLockPattern(String pattern) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putString(KEY_PATTERN, pattern).commit();
	}
}
