/*
 * Turns accelerometer readings into a one-shot shake signal. start() registers this listener for
 * the accelerometer, and onSensorChanged samples at most once per 500 ms, turning the change in x,
 * y and z since the last sample into a speed figure. When the figure passes 300 and the static
 * isShark flag is true, it vibrates, posts message 1 to the handler given through setHandler, and
 * clears the flag. A Timer task sets the flag again five seconds later, so a burst of shaking
 * yields one message. stop() unregisters the listener and cancels any vibration.
 */
package com.taldevia.ui.activity.signin.shark;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.taldevia.utils.MyLog;

import java.util.Timer;
import java.util.TimerTask;

/** 
 * ShakeListener.java 
 * desc 摇一摇
 */  
public class ShakeListener implements SensorEventListener {  
	String TAG = "<<<<<<<<<<ShakeListener>>>>>>>>>>";

	private Vibrator mVibrator = null;  
	private Context mContext = null;  
	private SensorManager sm = null;  
	private Sensor mSensor = null;  
	/**
	 * Static, so every instance shares one cooldown flag; it is written from the sensor callback
	 * and from the Timer thread, hence volatile.
	 */
	public static volatile boolean isShark = true;
	// 更新间隔  
	private final int update_time = 500;  
	private long lastTime;
	private Timer timer;
	private long lastUpdateTime;  
	// 速度达到指定值即触发摇一摇  
	private final int update_speed = 300;  

	/**
	 * Values from the previous accepted sample, kept as the baseline for the next difference; they
	 * start at 0.
	 */
	private float x;  
	private float y;  
	private float z;
	
	//处理完毕后的回调通知  
    private Handler handler;

	public ShakeListener(Context context) {  
		mContext = context;  
		sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);  
		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);  
	}  

	public void start() {  
		if (sm == null) {  
			System.out.println("SensorManager is null");  
		} else {  
			// If the device has no accelerometer, nothing is registered and no shake is ever
			// reported.
			mSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  
			// 获取成功，将相应的监听器注册到系统中  
			if (mSensor != null) {  
				sm.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);  
			}  
		}  
	}  

	public void stop() {  
		if (sm != null) {  
			sm.unregisterListener(this);  
		}  
		if (mVibrator != null) {  
			mVibrator.cancel();  
		}  
	}  

	@Override  
	public void onAccuracyChanged(Sensor sensor, int accuracy) {  
	}  

	@Override  
	public void onSensorChanged(SensorEvent event) {  
		// 获取三个方向值  
		float[] values = event.values;  
		float x = values[0];  
		float y = values[1];  
		float z = values[2];  
		long currentUpdateTime = System.currentTimeMillis();  

		// On the first event lastUpdateTime is 0, so the interval is the whole epoch time; the
		// speed computed below is then near zero, and the sample only seeds the baseline.
		long timeInterval = currentUpdateTime - lastUpdateTime;  
		// 判断是否达到了检测时间间隔  
		if (timeInterval < update_time)  
			return;  
		// 现在的时间变成last时间  
		lastUpdateTime = currentUpdateTime;  
		// 获取x y z 的变化值  
		float deltaX = x - this.x;  
		float deltaY = y - this.y;  
		float deltaZ = z - this.z;  
		// 将现在的坐标变成last坐标  
		this.x = x;  
		this.y = y;  
		this.z = z;  

		// Change magnitude divided by elapsed ms, times 10000: at a 500 ms interval a change of 15
		// gives 15 / 500 * 10000 = 300, so the change must exceed 15 to trigger.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;  
		// 达到速度阀值，发出提示 
		System.out.println(speed);

		if (speed > update_speed) {  
			// Only the first shake inside a cooldown window acts; later ones are ignored until
			// MyTask resets the flag.
			if (isShark) { 
				MyTask myTask = new MyTask();//创建新任务  
				timer = new Timer();
				// The cooldown lasts 5000 ms, after which the flag is set true again.
				timer.schedule(myTask, 5000);
				isShark = false;	
				lastTime = currentUpdateTime;
				mVibrator.vibrate(400); 
				//发送消息给主线程  
				Message msg = handler.obtainMessage();  
				msg.what = 1;  
				handler.sendMessage(msg);
				MyLog.v(TAG, "shark is ok");
			}
		}  
	} 

	/**
	 * Runs once on the Timer thread: it ends the timer that scheduled it and reopens the shake
	 * gate.
	 */
	class MyTask extends TimerTask {
		@Override
		public void run() {
			timer.cancel();
			isShark = true;
		}   

	} 

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
