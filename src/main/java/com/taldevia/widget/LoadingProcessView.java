/*
 * Draws a flat progress bar: a background strip across processWidth, then a strip over it whose
 * length is the stored percentage of that width.
 */
package com.taldevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.taldevia.utils.DensityUtil;

public class LoadingProcessView extends View {
	
	private final float STATRTX = 0;
	private final float STATRTY = 0;
	private final int PERCENT = 100;      //总进度
	/**
	 * Created on first draw and reused afterward.
	 */
	private Paint paint;
	private final int PROGRESS_COLOR = 0xff52b3cc;     //进度条颜色
	private final int PROCESS_BACKGROUD = 0xffbdbdbd;     //进度条的背景色
	private int precent;  
	/**
	 * Height is in raw pixels; the width starts as the screen width until setProgressSize replaces
	 * it.
	 */
	private int processHeight = 20;	//进度条的高度
	private int processWidth;		//进度条的宽度
	private boolean isShow;

	public LoadingProcessView(Context context) {
		super(context);
		processWidth = DensityUtil.getScreenWidth(context);
	}
	
	public LoadingProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		processWidth = DensityUtil.getScreenWidth(context);
	}
	
	public LoadingProcessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		processWidth = DensityUtil.getScreenWidth(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(paint == null)
		{
			paint = new Paint();
		}
		paint.setColor(PROCESS_BACKGROUD);
		//画背景
		canvas.drawRect(STATRTX, STATRTY, STATRTX+processWidth, STATRTY+processHeight, paint);
		// The fill width is computed in int before it is added to STATRTX, so it truncates: 37
		// percent of 1080 is 39960/100 = 399.
		paint.setColor(PROGRESS_COLOR);
		//按进度显示进度条
		canvas.drawRect(STATRTX, STATRTY, STATRTX+precent*processWidth/PERCENT, STATRTY+processHeight, paint);
	}
	
	public void setProgressSize(int size)
	{
		this.processWidth = size;
	}
	
	/**
	 * Only stores the values, which show on the next onDraw; isShow is read back only by
	 * getIsShow.
	 */
	public void setProgress(int percent, boolean show)
	{
		this.precent = percent;
		this.isShow = show;
	}
	
	public boolean getIsShow()
	{
		return isShow;
	}

}
