/*
 * A view that animates a six-day temperature chart. The constructor turns the supplied WeatherInfo
 * items into on-screen positions and loads the weather icons. It then starts a Handler loop that
 * calls invalidate every 50 ms. Each onDraw advances move_x by a fixed step and extends the high
 * and low curves by one interpolated segment. It also redraws the labels, icons, dates and wind
 * text of every point the curve has reached so far. The loop stops when the last point is reached
 * or the view is detached, and detaching also recycles the bitmaps.
 */
package com.taldevia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.taldevia.R;
import com.taldevia.model.WeatherInfo;
import com.taldevia.utils.DensityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("DrawAllocation")
public class WeatherLineView extends View {
    private static final String TAG = "WeatherLineView";
	private Context context;
	private int width;
	private int height;
	private int rectHeight;//高温曲线绘制以内有效高度
	/**
	 * Set true by initData and false once onDraw reaches the last point, so callers can read
	 * whether the animation is still running.
	 */
	public boolean flag;
	/**
	 * Temperature span used as the divisor in getRectHeightByDiff; the six-argument constructor
	 * turns 0 into -1 so it is never zero.
	 */
	private int diffvalue;
	/**
	 * Subtracted from each parsed temperature, so a value equal to minvalue sits at the baseline.
	 */
	private int minvalue;
	/**
	 * Copies of the input items whose y_high and y_low are screen coordinates; the animation in
	 * onDraw only runs when there are exactly six.
	 */
	private ArrayList<WeatherInfo> lsdata;
	private int move_x;//移动变量的临时记录
	private int iMaxLow;//底部辅助线最大量
	private int iBottomLine;//底部辅助线量
    private String sMon;
    private String sTue;
    private String sWed;
    private String sThu;
    private String sFri;
	
	/**
	 * One flag per point, set once move_x enters the segment ending at that point and never
	 * cleared, so each later frame redraws the labels of every point reached; the first starts
	 * true so yesterday shows at once.
	 */
	private boolean pointflag1=true;
	private boolean pointflag2=false;
	private boolean pointflag3=false;
	private boolean pointflag4=false;
	private boolean pointflag5=false;
	private boolean pointflag6=false;
	
	private Paint pathPaint;
	/**
	 * Shared text paint; drawFXFL and onDraw change its size and alpha, so each caller relies on
	 * the state the previous step left.
	 */
	private Paint paint1;
	/**
	 * Translucent white paint for the dashed column separators.
	 */
	private Paint paint2;
    private Bitmap sunBmp;
    private Bitmap cloudBmp;
    private Bitmap yinBmp;
    private Bitmap rainBmp;
    private Bitmap snowBmp;
    private Bitmap rainandsnowBmp;
	
    /**
     * Yesterday's curves (point 0 to 1) are drawn at alpha 120, while path1 and path2 hold points
     * 1 to 5 at full opacity; all four only grow by lineTo and are never reset.
     */
    private Path yesterdayPath1=new Path();
    private Path yesterdayPath2=new Path();
	private Path path1=new Path();
	private Path path2=new Path();
	/**
	 * Drives the redraw loop with message what 1; set to null on detach.
	 */
	private Handler handlerView;
	
	/**
	 * Scratch offsets from getLineLocation; an item with empty high or low reuses the previous
	 * item's values.
	 */
	private int iX;
	private int iY;
	
	/**
	 * Sets only the context: no data, paints, bitmaps or redraw loop are created, and
	 * onAttachedToWindow skips loading the bitmaps because lsdata stays null.
	 */
	public WeatherLineView(Context context) 
	{
		super(context);
		this.context = context;
	}
	
	public WeatherLineView(Context context, int width, int height, ArrayList<WeatherInfo> ls, int diffvalue, int minvalue) 
	{
		super(context);
		this.context = context;
		// getRectHeightByDiff divides by diffvalue with integers, so 0 would throw; with -1, a
		// temperature equal to minvalue still maps to offset 0.
		if(diffvalue==0)
		{
			diffvalue=-1;
		}
		iMaxLow=0;
		iBottomLine=0;
		pathPaint=new Paint();
		paint1=new Paint();
		paint2=new Paint();
			
		// Sizes are given in a 480x800 design space and scaled by getValues_x/getValues_y.
		paint1.setTextSize(this.getValues_x(20));
		paint1.setAntiAlias(true);
		paint1.setColor(Color.WHITE);
		paint2.setColor(Color.WHITE);
		paint2.setAlpha(160);
		paint2.setAntiAlias(true);
		
		initData(width,height,ls,diffvalue,minvalue);
        initBitmap();
		
        // Each message invalidates and queues the next one 50 ms later, giving about 20 frames per
        // second until onDraw or onDetachedFromWindow removes the pending message.
        handlerView = new Handler()
        {
        	public void handleMessage(Message msg) 
        	{
        		super.handleMessage(msg);
        		if(msg.what==1)
        		{
        			Log.v(TAG , "handlerView");
        			invalidate();
        			handlerView.sendEmptyMessageDelayed(1, 50);
        		}
        	}
        	
        }
        ;
        handlerView.sendEmptyMessageDelayed(1, 50);
	}
	
	private void initData(int width, int height, ArrayList<WeatherInfo> ls, int diffvalue, int minvalue)
	{
		this.width=width;
		this.height=height;
		// Must be set before getLineLocation, which reads rectHeight, diffvalue and minvalue
		// through getRectHeightByDiff.
		this.rectHeight=this.getValues_y(100);
		this.flag=true;
		this.diffvalue=diffvalue;
		this.minvalue=minvalue;
		this.lsdata=getLineLocation(ls);
		// Needs iMaxLow, which getLineLocation computes; e.g. height 800 and a lowest low point at
		// y 400 give a bottom line at 530.
		this.iBottomLine=iMaxLow+this.getValues_y(130);
		if(lsdata!=null&&lsdata.size()>0)
		{
			// The sweep and yesterday's curves both start at point 0.
			move_x=lsdata.get(0).getX();
			yesterdayPath1.moveTo(move_x,lsdata.get(0).getY_high());
			yesterdayPath2.moveTo(move_x,lsdata.get(0).getY_low());
		}
	}
	
	/**
	 * Each frame moves move_x one step right and appends one lineTo to the path pair of the
	 * segment containing it. It then redraws all paths and the columns of every point reached,
	 * plus the title and the two rules.
	 */
	protected synchronized void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		// The previous frame ended with size 25 for the title, so the label size is reset here.
		paint1.setTextSize(this.getValues_x(20));
			
		int y1_bHeight;
		// Dash length for the separators; gaps are 2 units.
		int y2_bHeight=this.getValues_y(8);
		
		// path1 and path2 start at point 1 before move_x first advances past it. This check runs
		// before move_x advances, on the frame whose step leaves the yesterday segment.
		if(!pointflag2)
		{
			if(lsdata.size()>1&&move_x+this.getValues_x(8)>lsdata.get(1).getX()&&move_x<=lsdata.get(2).getX())
			{
				path1.moveTo(lsdata.get(1).getX(), lsdata.get(1).getY_high());
				path2.moveTo(lsdata.get(1).getX(), lsdata.get(1).getY_low());
			}
		}
		// With any other count the curves never advance and pointflag6 never becomes true, so only
		// detaching stops the redraw loop.
		if(lsdata!=null&&lsdata.size()==6)
		{		
			// 8 design units per frame; width 720 gives a 12 px step every 50 ms.
			move_x+=this.getValues_x(8);
			
			// 在相邻两点之间按斜率线性插值
			if(move_x>lsdata.get(0).getX()&&move_x<=lsdata.get(1).getX())
			{
				pointflag1=true;
				// Uses the line through the right-hand point with slope k = dy/dx: for (100,200)
				// and (200,100), k = -1, and x 150 gives 150*-1 + 100 - 200*-1 = 150.
				yesterdayPath1.lineTo(move_x, move_x*((float)(lsdata.get(1).getY_high()-lsdata.get(0).getY_high())/(lsdata.get(1).getX()-lsdata.get(0).getX()))+lsdata.get(1).getY_high()-lsdata.get(1).getX()*((float)(lsdata.get(1).getY_high()-lsdata.get(0).getY_high())/(lsdata.get(1).getX()-lsdata.get(0).getX())));
				yesterdayPath2.lineTo(move_x, move_x*((float)(lsdata.get(1).getY_low()-lsdata.get(0).getY_low())/(lsdata.get(1).getX()-lsdata.get(0).getX()))+lsdata.get(1).getY_low()-lsdata.get(1).getX()*((float)(lsdata.get(1).getY_low()-lsdata.get(0).getY_low())/(lsdata.get(1).getX()-lsdata.get(0).getX())));
				
				
			}
			else if(move_x>lsdata.get(1).getX()&&move_x<=lsdata.get(2).getX())
			{
				pointflag2=true;
				path1.lineTo(move_x, move_x*((float)(lsdata.get(2).getY_high()-lsdata.get(1).getY_high())/(lsdata.get(2).getX()-lsdata.get(1).getX()))+lsdata.get(2).getY_high()-lsdata.get(2).getX()*((float)(lsdata.get(2).getY_high()-lsdata.get(1).getY_high())/(lsdata.get(2).getX()-lsdata.get(1).getX())));
				path2.lineTo(move_x, move_x*((float)(lsdata.get(2).getY_low()-lsdata.get(1).getY_low())/(lsdata.get(2).getX()-lsdata.get(1).getX()))+lsdata.get(2).getY_low()-lsdata.get(2).getX()*((float)(lsdata.get(2).getY_low()-lsdata.get(1).getY_low())/(lsdata.get(2).getX()-lsdata.get(1).getX())));
				
				
			}
			else if(move_x>lsdata.get(2).getX()&&move_x<=lsdata.get(3).getX())
			{
				pointflag3=true;
				path1.lineTo(move_x, move_x*((float)(lsdata.get(3).getY_high()-lsdata.get(2).getY_high())/(lsdata.get(3).getX()-lsdata.get(2).getX()))+lsdata.get(3).getY_high()-lsdata.get(3).getX()*((float)(lsdata.get(3).getY_high()-lsdata.get(2).getY_high())/(lsdata.get(3).getX()-lsdata.get(2).getX())));
				path2.lineTo(move_x, move_x*((float)(lsdata.get(3).getY_low()-lsdata.get(2).getY_low())/(lsdata.get(3).getX()-lsdata.get(2).getX()))+lsdata.get(3).getY_low()-lsdata.get(3).getX()*((float)(lsdata.get(3).getY_low()-lsdata.get(2).getY_low())/(lsdata.get(3).getX()-lsdata.get(2).getX())));
				
				
			}
			else if(move_x>lsdata.get(3).getX()&&move_x<=lsdata.get(4).getX())
			{
				pointflag4=true;
				path1.lineTo(move_x, move_x*((float)(lsdata.get(4).getY_high()-lsdata.get(3).getY_high())/(lsdata.get(4).getX()-lsdata.get(3).getX()))+lsdata.get(4).getY_high()-lsdata.get(4).getX()*((float)(lsdata.get(4).getY_high()-lsdata.get(3).getY_high())/(lsdata.get(4).getX()-lsdata.get(3).getX())));
				path2.lineTo(move_x, move_x*((float)(lsdata.get(4).getY_low()-lsdata.get(3).getY_low())/(lsdata.get(4).getX()-lsdata.get(3).getX()))+lsdata.get(4).getY_low()-lsdata.get(4).getX()*((float)(lsdata.get(4).getY_low()-lsdata.get(3).getY_low())/(lsdata.get(4).getX()-lsdata.get(3).getX())));
				
				
			}
			else if(move_x>=lsdata.get(4).getX()&&move_x<=lsdata.get(5).getX())
			{
				// Uses >= rather than >, but the else-if order still sends an exact hit on point
				// 4's x to the previous branch.
				pointflag5=true;
				path1.lineTo(move_x, move_x*((float)(lsdata.get(5).getY_high()-lsdata.get(4).getY_high())/(lsdata.get(5).getX()-lsdata.get(4).getX()))+lsdata.get(5).getY_high()-lsdata.get(5).getX()*((float)(lsdata.get(5).getY_high()-lsdata.get(4).getY_high())/(lsdata.get(5).getX()-lsdata.get(4).getX())));
				path2.lineTo(move_x, move_x*((float)(lsdata.get(5).getY_low()-lsdata.get(4).getY_low())/(lsdata.get(5).getX()-lsdata.get(4).getX()))+lsdata.get(5).getY_low()-lsdata.get(5).getX()*((float)(lsdata.get(5).getY_low()-lsdata.get(4).getY_low())/(lsdata.get(5).getX()-lsdata.get(4).getX())));
			}
			else if(move_x>=lsdata.get(5).getX())
			{
				// Clamps the sweep so the curves end exactly on the last point instead of
				// overshooting by part of a step.
				pointflag6=true;
				move_x=lsdata.get(5).getX();
				
				path1.lineTo(lsdata.get(5).getX(), lsdata.get(5).getY_high());
				path2.lineTo(lsdata.get(5).getX(), lsdata.get(5).getY_low());
			}
				
			
			pathPaint.setColor(Color.WHITE);
			pathPaint.setStyle(Paint.Style.STROKE);
			pathPaint.setStrokeWidth(this.getValues_x(3));
			pathPaint.setAntiAlias(true);
				
			// Yesterday's curves are dimmed and today's onward are opaque.
			pathPaint.setAlpha(120);
			canvas.drawPath(yesterdayPath1, pathPaint);//实线
			canvas.drawPath(yesterdayPath2, pathPaint);//实线
			
			pathPaint.setAlpha(255);
			canvas.drawPath(path1, pathPaint);//实线
			canvas.drawPath(path2, pathPaint);//实线
				
			if(pointflag1)
			{
				y1_bHeight=this.getValues_y(30);
				// Draws dashes of 8 units with 2-unit gaps from the top rule (30) down to
				// iBottomLine, 40 units right of the point, as long as a whole dash still fits.
				while((y1_bHeight+y2_bHeight)<=iBottomLine)
				{					
					canvas.drawLine(lsdata.get(0).getX()+this.getValues_x(40), y1_bHeight, lsdata.get(0).getX()+this.getValues_x(40), (y1_bHeight+y2_bHeight), paint2);
					y1_bHeight=y1_bHeight+y2_bHeight+this.getValues_y(2);					
				}
				int mtemp=0;
                // Dims yesterday's text; the today branch sets 255 again, which the later columns
                // reuse without setting it themselves.
                paint1.setAlpha(120);
				this.drawPoint(canvas, lsdata.get(mtemp));
                sMon=lsdata.get(mtemp).getDate();
                if(!TextUtils.isEmpty(sMon))
                {
                    // Keeps the text from the first 周 onward, so a non-empty date is expected to
                    // contain 周.
                    sMon=sMon.substring(sMon.indexOf("周"));
                }
                canvas.drawText(sMon, lsdata.get(mtemp).getX() - this.getValues_x(18), this.getValues_y(60), paint1);
                this.drawWeather(canvas, lsdata.get(mtemp), paint1);
                this.drawWeatherBitmap(canvas, lsdata.get(mtemp),false);
                // getDate(0) is yesterday's date because getDate subtracts one from the index.
                this.drawDate(canvas, lsdata.get(mtemp), getDate(mtemp),paint1);
                this.drawFXFL(canvas, lsdata.get(mtemp),paint1);
			}
			
			if(pointflag2)
			{
				y1_bHeight=this.getValues_y(30);
				while((y1_bHeight+y2_bHeight)<=iBottomLine)
				{					
					canvas.drawLine(lsdata.get(1).getX()+this.getValues_x(40), y1_bHeight, lsdata.get(1).getX()+this.getValues_x(40), (y1_bHeight+y2_bHeight), paint2);
					y1_bHeight=y1_bHeight+y2_bHeight+this.getValues_y(2);					
				}
				int mtemp=1;
                paint1.setAlpha(255);
				this.drawPoint(canvas, lsdata.get(mtemp));
                canvas.drawText("今天", lsdata.get(mtemp).getX() - this.getValues_x(18), this.getValues_y(60), paint1);
                this.drawWeather(canvas, lsdata.get(mtemp), paint1);
                this.drawWeatherBitmap(canvas, lsdata.get(mtemp),true);
                this.drawDate(canvas, lsdata.get(mtemp), getDate(mtemp),paint1);
                this.drawFXFL(canvas, lsdata.get(mtemp),paint1);
			}
			
			if(pointflag3)
			{
				y1_bHeight=this.getValues_y(30);
				while((y1_bHeight+y2_bHeight)<=iBottomLine)
				{					
					canvas.drawLine(lsdata.get(2).getX()+this.getValues_x(40), y1_bHeight, lsdata.get(2).getX()+this.getValues_x(40), (y1_bHeight+y2_bHeight), paint2);
					y1_bHeight=y1_bHeight+y2_bHeight+this.getValues_y(2);					
				}
				int mtemp=2;
				this.drawPoint(canvas, lsdata.get(mtemp));
                sTue=lsdata.get(mtemp).getDate();
                if(!TextUtils.isEmpty(sTue))
                {
                    sTue=sTue.substring(sTue.indexOf("周"));
                }
                canvas.drawText(sTue, lsdata.get(mtemp).getX() - this.getValues_x(18), this.getValues_y(60), paint1);
                this.drawWeather(canvas, lsdata.get(mtemp), paint1);
                this.drawWeatherBitmap(canvas, lsdata.get(mtemp),true);
				this.drawDate(canvas, lsdata.get(mtemp), getDate(mtemp),paint1);
				this.drawFXFL(canvas, lsdata.get(mtemp),paint1);
			}		
			
			if(pointflag4)
			{
				y1_bHeight=this.getValues_y(30);
				while((y1_bHeight+y2_bHeight)<=iBottomLine)
				{					
					canvas.drawLine(lsdata.get(3).getX()+this.getValues_x(40), y1_bHeight, lsdata.get(3).getX()+this.getValues_x(40), (y1_bHeight+y2_bHeight), paint2);
					y1_bHeight=y1_bHeight+y2_bHeight+this.getValues_y(2);					
				}
				int mtemp=3;
				this.drawPoint(canvas, lsdata.get(mtemp));
                sWed=lsdata.get(mtemp).getDate();
                if(!TextUtils.isEmpty(sWed))
                {
                    sWed=sWed.substring(sWed.indexOf("周"));
                }
                canvas.drawText(sWed, lsdata.get(mtemp).getX() - this.getValues_x(18), this.getValues_y(60), paint1);
                this.drawWeather(canvas, lsdata.get(mtemp), paint1);
                this.drawWeatherBitmap(canvas, lsdata.get(mtemp),true);
				this.drawDate(canvas, lsdata.get(mtemp), getDate(mtemp),paint1);
				this.drawFXFL(canvas, lsdata.get(mtemp), paint1);
			}		
			
			if(pointflag5)
			{
				y1_bHeight=this.getValues_y(30);
				while((y1_bHeight+y2_bHeight)<=iBottomLine)
				{					
					canvas.drawLine(lsdata.get(4).getX()+this.getValues_x(40), y1_bHeight, lsdata.get(4).getX()+this.getValues_x(40), (y1_bHeight+y2_bHeight), paint2);
					y1_bHeight=y1_bHeight+y2_bHeight+this.getValues_y(2);					
				}
				int mtemp=4;
				this.drawPoint(canvas, lsdata.get(mtemp));
                sThu=lsdata.get(mtemp).getDate();
                if(!TextUtils.isEmpty(sThu))
                {
                    sThu=sThu.substring(sThu.indexOf("周"));
                }
                canvas.drawText(sThu, lsdata.get(mtemp).getX() - this.getValues_x(18), this.getValues_y(60), paint1);
                this.drawWeather(canvas, lsdata.get(mtemp), paint1);
                this.drawWeatherBitmap(canvas, lsdata.get(mtemp),true);
				this.drawDate(canvas, lsdata.get(mtemp), getDate(mtemp),paint1);
				this.drawFXFL(canvas, lsdata.get(mtemp),paint1);
			}		
			
			// The last column draws no dashed separator.
			if(pointflag6)
			{
				// Stops the loop so no further frames are queued; the null check covers a view
				// that has already been detached.
				flag=false;
				
				if (handlerView != null && handlerView.hasMessages(1)) {
					handlerView.removeMessages(1);
				}
				
				int mtemp=5;
				this.drawPoint(canvas, lsdata.get(mtemp));
                sFri=lsdata.get(mtemp).getDate();
                if(!TextUtils.isEmpty(sFri))
                {
                    sFri=sFri.substring(sFri.indexOf("周"));
                }
                canvas.drawText(sFri, lsdata.get(mtemp).getX() - this.getValues_x(18), this.getValues_y(60), paint1);
                this.drawWeather(canvas, lsdata.get(mtemp), paint1);
                this.drawWeatherBitmap(canvas, lsdata.get(mtemp),true);
				this.drawDate(canvas, lsdata.get(mtemp), getDate(mtemp),paint1);
				this.drawFXFL(canvas, lsdata.get(mtemp),paint1);
			}
		}
		
		// Title size; reset to 20 at the start of the next frame.
		paint1.setTextSize(this.getValues_x(25));
		canvas.drawText("多天预报",this.getValues_x(10),this.getValues_y(20), paint1);
			
		// Top rule at 30 units, bottom rule at iBottomLine; the wind rows are drawn below it.
		canvas.drawLine(0, this.getValues_y(30), this.width, this.getValues_y(30), paint1);
		canvas.drawLine(0, iBottomLine, this.width, iBottomLine, paint1);
	}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // sunBmp is null only after recycleBitmap has run, so the icons are reloaded after a
        // re-attach; the redraw loop is not restarted here.
        if (lsdata != null && sunBmp == null) {
            initBitmap();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending message ends the invalidate loop, so the handler stops reposting to
        // a detached view.
        if (handlerView != null && handlerView.hasMessages(1)) {
            handlerView.removeMessages(1);
        }
        handlerView=null;
        recycleBitmap();
    }

    private void drawDate(Canvas canvas, WeatherInfo linebean, String date, Paint paint)
	{
		// Shifts left by 5 units per character to roughly center the text on the point; the row
		// sits 126 units below the lowest low point.
		canvas.drawText(date, linebean.getX() - this.getValues_x(date.length() * 5), iMaxLow+this.getValues_y(126), paint);
	}
	
	private void drawWeather(Canvas canvas, WeatherInfo wInfo, Paint paint)
	{
		String sType = "";
		int length=wInfo.getHigh().length();
		// The high temperature goes 18 units above its point and the low goes 26 units below its
		// own.
		canvas.drawText(wInfo.getHigh(), wInfo.getX() - this.getValues_x(length*5), wInfo.getY_high() - this.getValues_y(18), paint);
		length=wInfo.getLow().length();
		canvas.drawText(wInfo.getLow(), wInfo.getX() - this.getValues_x(length*5), wInfo.getY_low() + this.getValues_y(26), paint);
			
		String sType1="";
		String sType2="";
		sType=wInfo.getWeatherType();
		// A type with 转 is split: "晴转多云" puts "晴" in the upper row (y 90) and "多云" in the lower
		// row; without 转 both rows show the whole type.
		int iTpoint=sType.indexOf("转");
		if(iTpoint!=-1)
		{
			sType1=sType.substring(iTpoint+1);
			sType2=sType.substring(0, iTpoint);
		}
		else
		{
			sType1=sType;
			sType2=sType;
		}
		canvas.drawText(sType2, wInfo.getX()-this.getValues_x(sType2.length() * 8 + 2), this.getValues_y(90), paint);
		canvas.drawText(sType1, wInfo.getX()-this.getValues_x(sType1.length() * 8 + 2), iMaxLow+this.getValues_y(102), paint);
			
	}

    private void drawWeatherBitmap(Canvas canvas, WeatherInfo wInfo, Boolean isfuture)
    {
        Paint p=null;
        // Yesterday's icons get an alpha-120 paint, while the others pass null and draw fully
        // opaque.
        if(!isfuture)
        {
            p=new Paint();
            p.setAlpha(120);
        }
        String sType1="";
        String sType2="";
        String sType=wInfo.getWeatherType();
        int iTpoint=sType.indexOf("转");
        if(iTpoint!=-1)
        {
            sType1=sType.substring(iTpoint+1);
            sType2=sType.substring(0, iTpoint);
        }
        else
        {
            sType1=sType;
            sType2=sType;
        }
        // Upper icon at 100 units for the first part of the type; lower icon 50 units below the
        // lowest low point for the part after 转.
        this.drawBitmap(canvas,sType2,wInfo.getX(),this.getValues_y(100),p);
        this.drawBitmap(canvas,sType1,wInfo.getX(),iMaxLow+this.getValues_y(50),p);
    }

    private void drawBitmap(Canvas canvas,String sType,int iXValue,int iYValue,Paint p)
    {
        // Default box is 22dp square, starting 12 units left of the point; the sun and cloud icons
        // use a 20dp height.
        RectF rf=new RectF(iXValue-this.getValues_x(12),iYValue,(iXValue-this.getValues_x(12))+DensityUtil.dip2px(context,22),(iYValue+DensityUtil.dip2px(context,22)));
        // Order matters: 雨夹雪 is tested before 雪 so sleet gets its own icon, and any type that
        // matches nothing, e.g. 大雨, falls back to yinBmp.
        if(sType.indexOf("晴")!=-1)
        {
            rf=new RectF(iXValue-this.getValues_x(16),iYValue,(iXValue-this.getValues_x(16))+DensityUtil.dip2px(context,22),(iYValue+DensityUtil.dip2px(context,20)));
            canvas.drawBitmap(sunBmp,null,rf,p);
        }
        else if(sType.indexOf("阴")!=-1)
        {
            canvas.drawBitmap(yinBmp,null,rf,p);
        }
        else if(sType.indexOf("多云")!=-1)
        {
            rf=new RectF(iXValue-this.getValues_x(12),iYValue,(iXValue-this.getValues_x(12))+DensityUtil.dip2px(context,22),(iYValue+DensityUtil.dip2px(context,20)));
            canvas.drawBitmap(cloudBmp,null,rf,p);
        }
        else if(sType.indexOf("小雨")!=-1)
        {
            canvas.drawBitmap(rainBmp,null,rf,p);
        }
        else if(sType.indexOf("雨夹雪")!=-1)
        {
            canvas.drawBitmap(rainandsnowBmp,null,rf,p);
        }
        else if(sType.indexOf("雪")!=-1)
        {
            canvas.drawBitmap(snowBmp,null,rf,p);
        }
        else
        {
            canvas.drawBitmap(yinBmp,null,rf,p);
        }
    }
	
	private void drawFXFL(Canvas canvas, WeatherInfo wInfo,Paint paint)
	{
		if(paint!=null)
		{
			paint.setTextSize(this.getValues_x(18));			
		}
		String sValue="";
		sValue=wInfo.getFengxiang();
		// Only the part before 转 is shown; "北转南" becomes "北", then "北风".
		if(sValue.indexOf("转")!=-1)
		{
			sValue=sValue.substring(0, sValue.indexOf("转"));
		}
		sValue+="风";
		// Up to three characters, e.g. "东北风", use size 18 and shift 9 units per character; longer
		// text drops to size 16 with 8 units per character.
		if(sValue.length()<4)
		{
			canvas.drawText(sValue, wInfo.getX() - this.getValues_x(sValue.length()*9), iMaxLow+this.getValues_y(150), paint);//风向				
		}
		else
		{
			paint.setTextSize(this.getValues_x(16));
			canvas.drawText(sValue, wInfo.getX() - this.getValues_x(sValue.length()*8), iMaxLow+this.getValues_y(150), paint);//风向
			paint.setTextSize(this.getValues_x(18));
		}
		
		sValue=wInfo.getFengli();
		if(sValue.indexOf("转")!=-1)
		{
			sValue=sValue.substring(0, sValue.indexOf("转"));
		}
		if(sValue.length()<4)
		{
			canvas.drawText(sValue, wInfo.getX() - this.getValues_x(sValue.length()*9), iMaxLow+this.getValues_y(170), paint);//风力
		}
		else
		{
			// Long wind-force text gets a fixed 23-unit shift instead of a per-character one.
			canvas.drawText(sValue, wInfo.getX() - this.getValues_x(23), iMaxLow+this.getValues_y(170), paint);//风力
		}
		// Puts paint1 back to the label size onDraw expects for the next column.
		paint.setTextSize(this.getValues_x(20));
	}
	
	private void drawPoint(Canvas canvas,WeatherInfo wInfo)
	{
		Paint paint=new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		// The vertical extent also uses getValues_x, so the 10-unit dot stays round when width and
		// height scale differently.
		LinearGradient mShader = new LinearGradient(wInfo.getX() - this.getValues_x(5),wInfo.getY_high() - this.getValues_x(5),
				wInfo.getX() + this.getValues_x(5), wInfo.getY_high() + this.getValues_x(5),
				Color.WHITE,Color.GRAY,Shader.TileMode.MIRROR);
		paint.setShader(mShader);
		RectF rf = new RectF(wInfo.getX() - this.getValues_x(5),
				wInfo.getY_high() - this.getValues_x(5),
				wInfo.getX() + this.getValues_x(5),
				wInfo.getY_high() + this.getValues_x(5));
		canvas.drawOval(rf, paint);

		LinearGradient mShader2 = new LinearGradient(wInfo.getX() - this.getValues_x(5),wInfo.getY_low() - this.getValues_x(5),
				wInfo.getX() + this.getValues_x(5), wInfo.getY_low() + this.getValues_x(5),
				Color.WHITE,Color.GRAY,Shader.TileMode.MIRROR);
		paint.setShader(mShader2);
		RectF rf2 = new RectF(wInfo.getX() - this.getValues_x(5),
				wInfo.getY_low() - this.getValues_x(5),
				wInfo.getX() + this.getValues_x(5),
				wInfo.getY_low() + this.getValues_x(5));
		canvas.drawOval(rf2, paint);
	}
	
	private ArrayList<WeatherInfo> getLineLocation(ArrayList<WeatherInfo> wInfos)
	{
		ArrayList<WeatherInfo> wList = new ArrayList<WeatherInfo>();
		// Each item is copied rather than modified; only X, the texts and the two computed y
		// values are carried over.
		for (WeatherInfo info : wInfos) {
			WeatherInfo wInfoTemp = new WeatherInfo();
			wInfoTemp.setX(info.getX());
			if (!TextUtils.isEmpty(info.getHigh()) && !TextUtils.isEmpty(info.getLow())) {
				// Expects high and low as an integer followed by one trailing character, e.g.
				// "28℃" gives 28.
				iX = Integer.parseInt(info.getHigh().substring(0, info.getHigh().length()-1)) - minvalue;
				iY = Integer.parseInt(info.getLow().substring(0, info.getLow().length()-1)) - minvalue;
			}
			// Both y values start from the input's y_high as a common baseline and rise by their
			// offsets; e.g. baseline 300 with offset 40 gives 260.
			wInfoTemp.setY_high(info.getY_high() - getRectHeightByDiff(diffvalue, iX));
			wInfoTemp.setY_low(info.getY_high() - getRectHeightByDiff(diffvalue, iY));
			// Seeds the maximum from the first item, then keeps the largest y_low, i.e. the lowest
			// point on screen.
			if (iMaxLow == 0) {
				iMaxLow = wInfoTemp.getY_low();
			}
			if (wInfoTemp.getY_low() > iMaxLow) {
				iMaxLow = wInfoTemp.getY_low();
			}
			wInfoTemp.setDate(info.getDate());
			wInfoTemp.setWeatherType(info.getWeatherType());
			wInfoTemp.setHigh(info.getHigh());
			wInfoTemp.setLow(info.getLow());
			wInfoTemp.setFengxiang(info.getFengxiang());
			wInfoTemp.setFengli(info.getFengli());
			wList.add(wInfoTemp);
		}
		
		return wList;
	}

	private String getDate(int index)
	{
		// Index 0 maps to yesterday and 1 to today.
		index=index-1;
		String strDate = "";
		Calendar a = Calendar.getInstance();
		a.add(Calendar.DATE, index);// 按偏移天数移动日期,正数往后推,负数往前移动
		// Calendar.MONTH counts from 0, hence +1; the result is unpadded, e.g. "3/7".
		String month = (a.get(Calendar.MONTH) +1)+ "";
		String date = a.get(Calendar.DATE) + "";
		strDate = month + "/" + date;
		return strDate;
	}
	
	private int getRectHeightByDiff(int diff, int currdiff)
	{
		int irect = 0;
		// Evaluated left to right with integers: rectHeight 100, diff 10 and currdiff 8 give
		// 10*8/2 = 40, so the full span rises half of rectHeight; 100/15 truncates to 6 first.
		irect = this.rectHeight / diff * currdiff / 2;
		return irect;
	}
	//获得实际的X值
	private int getValues_x(int value_x) {
		int value = 0;
		// Scales from a 480-wide design: width 720 turns 20 into 30.
		value = (int) (((float) width / 480) * value_x);
		return value;
	}
	//获得实际的Y值
	private int getValues_y(int value_y) {
		int value = 0;
		// Scales from an 800-high design: height 1600 turns 30 into 60.
		value = (int) (((float) height / 800) * value_y);
		return value;
	}

    /**
     * 获取view的高度
     */
    public int getViewHeight()
    {
        // Adds 90 units below the bottom rule so the wind rows, drawn 20 and 40 units under it,
        // fit inside.
        return iBottomLine+getValues_y(90);
    }

    private void initBitmap()
    {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decodes every icon with the same options via decodeResource.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        sunBmp=decodeResource(R.drawable.sun,opt);
        cloudBmp=decodeResource(R.drawable.cloud,opt);
        yinBmp=decodeResource(R.drawable.yin,opt);
        rainBmp=decodeResource(R.drawable.rain,opt);
        snowBmp=decodeResource(R.drawable.snow,opt);
        rainandsnowBmp=decodeResource(R.drawable.rain_snow,opt);
    }

    private Bitmap decodeResource(int id, BitmapFactory.Options opt)
    {
        // The stream is closed in finally even if decoding throws; a failed close is only logged.
        InputStream is=getResources().openRawResource(id);
        try
        {
            return BitmapFactory.decodeStream(is,null,opt);
        }
        finally
        {
            try
            {
                is.close();
            }
            catch(IOException e)
            {
                Log.w(TAG, "close failed", e);
            }
        }
    }

    private void recycleBitmap()
    {
        // Each bitmap is set to null after recycling so onAttachedToWindow can detect that
        // reloading is needed and the icons are not recycled twice.
        if(null!=sunBmp&&!sunBmp.isRecycled())
        {
            sunBmp.recycle();
            sunBmp=null;
        }
        if(null!=cloudBmp&&!cloudBmp.isRecycled())
        {
            cloudBmp.recycle();
            cloudBmp=null;
        }
        if(null!=yinBmp&&!yinBmp.isRecycled())
        {
            yinBmp.recycle();
            yinBmp=null;
        }
        if(null!=rainBmp&&!rainBmp.isRecycled())
        {
            rainBmp.recycle();
            rainBmp=null;
        }
        if(null!=snowBmp&&!snowBmp.isRecycled())
        {
            snowBmp.recycle();
            snowBmp=null;
        }
        if(null!=rainandsnowBmp&&!rainandsnowBmp.isRecycled())
        {
            rainandsnowBmp.recycle();
            rainandsnowBmp=null;
        }
    }

}
