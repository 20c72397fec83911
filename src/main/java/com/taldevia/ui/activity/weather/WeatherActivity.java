/*
 * Shows a city's weather screen. Cached current conditions from the "weather_info" preferences
 * fill the text views and pick an icon and a day or night background. The forecast list held in
 * MainActivity.weatherList then gets screen coordinates and is drawn as a WeatherLineView chart.
 * initData must run after initView, and inside it initDisplayMetrics must run before any
 * getValues_x or getValues_y call, because those scale against the stored width and height. When
 * no usable forecast exists, the chart is hidden and a default background is used, which onResume
 * then leaves alone.
 */
package com.taldevia.ui.activity.weather;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.model.WeatherInfo;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.home.MainActivity;
import com.taldevia.utils.DensityUtil;
import com.taldevia.widget.WeatherLineView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WeatherActivity extends BaseActivity{
    private TextView cityTextView;
    private TextView timeTextView;
    private TextView weatherType;
    private TextView weatherTemp;
    private TextView weatherPM25;
    private TextView curWenduTextView;
    private TextView pm25TextView;
    private ImageView iv_weather;
    private ImageView iv_icon;
    private RelativeLayout mainLayout;
    String weatherId;
    String pm25Id;
    String customAddress = "";
    /**
     * Filled by initDisplayMetrics; until it runs both are 0, and every scaled coordinate would
     * also be 0.
     */
    private int width,height;//屏幕高宽
    private long btime, ntime;//标记时间
    private SharedPreferences sharedPreferences;
    /**
     * Holds only the "time" long read and written by initReleaseTime, kept apart from the cached
     * weather values.
     */
    private SharedPreferences timeSharedPreferences;
    private SharedPreferences.Editor timeEditor;

    private Animation cloudAnim;//云的移动效果
    private AnimationDrawable animationDrawable;// GIF动画效果

    private RelativeLayout layrect;
    private ScrollView scrollView;
    private FrameLayout titleLy;
    private Date date;
    private static final byte GET_WEATHER=0x00;
    private static final byte GET_PM25=0x01;
    /**
     * Set by getMaxWeather and getMinWeather; getDiffWeather reads both, so both must run before
     * it.
     */
    private int iMaxValue=0;//最高温度值
    private int iMinValue=0;//最低温度值
    private int iDiffValue=0;//温度差值，用于绘制图形
    private int viewHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather);
        initView();
        initData();
    }

    private void initView() {
        mainLayout = (RelativeLayout) findViewById(R.id.main);
        scrollView = (ScrollView) findViewById(R.id.mysv);
        setTitle("沈阳天气");
        titleLy = (FrameLayout)findViewById(R.id.topLayout);
        layrect = (RelativeLayout)findViewById(R.id.myrect);
        iv_weather = (ImageView) findViewById(R.id.iv_weather);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        cityTextView = (TextView) findViewById(R.id.city);//城市
        curWenduTextView = (TextView) findViewById(R.id.curWendu);
        timeTextView = (TextView) findViewById(R.id.time);//发布时间
        weatherType = (TextView) findViewById(R.id.weather_type);//天气类型
        weatherTemp = (TextView) findViewById(R.id.weather_temp);//天气温度
        weatherPM25 = (TextView) findViewById(R.id.weather_pm25);
        pm25TextView = (TextView) findViewById(R.id.pm25_text);
    }
    private void initData() {
        timeSharedPreferences = getSharedPreferences("WEALTH_TIME", 0);
        timeEditor = timeSharedPreferences.edit();

        initDisplayMetrics();
        viewHeight = getValues_y(470);

        customAddress = "沈阳";//自定义城市
        sharedPreferences = getSharedPreferences("weather_info", 0);
        // Fills the header from cached values and sets a time-of-day background; the default
        // branch below may replace that background.
        initWeatherData();
        // The returned list holds the same WeatherInfo objects, so the coordinates are written
        // into MainActivity.weatherList itself; that list must be non-null or size() throws.
        ArrayList<WeatherInfo> newWeatherList = getWeatherList(MainActivity.weatherList);
        // Only the first entry's high is checked here; empty values in later entries are parsed as
        // 0 by getMaxWeather and getMinWeather.
        if(newWeatherList.isEmpty() || TextUtils.isEmpty(newWeatherList.get(0).getHigh())) {//默认图
            // As ARGB, alpha 0x33 makes this grey title background about 20% opaque.
            titleLy.setBackgroundColor(0x33888888);
            mainLayout.setBackgroundResource(R.drawable.one_default);
            scrollView.setVisibility(View.GONE);
        } else {
            getMaxWeather(newWeatherList);
            getMinWeather(newWeatherList);
            iDiffValue = getDiffWeather();//高低温差值
            titleLy.setBackgroundColor(this.getResources().getColor(R.color.title_back));
            scrollView.setVisibility(View.VISIBLE);
            layrect.setVisibility(View.VISIBLE);
            // Clearing first keeps a repeated call from stacking a second chart in the container.
            layrect.removeAllViews();
            WeatherLineView lineView = new WeatherLineView(this,width,height,newWeatherList,iDiffValue,iMinValue);
            layrect.addView(lineView, new RelativeLayout.LayoutParams(width,lineView.getViewHeight()));
        }
    }

    //为每天的天气数据设置坐标
    private ArrayList<WeatherInfo> getWeatherList(ArrayList<WeatherInfo> weatherList){
        ArrayList<WeatherInfo> wInfos = new ArrayList<>();
        int one_x=0;
        int distanceIncrease=0;
        for(int i=0;i<weatherList.size();i++)
        {
            WeatherInfo weatherInfo = weatherList.get(i);
            // Entries start at 40 design units and step by 80, so on a 1080-pixel-wide screen
            // (scale 2.25) the x values are 90, 270, 450 and so on; every entry gets the same
            // high-line y.
            one_x = getValues_x(40);
            int x = one_x+distanceIncrease;
            weatherInfo.setX(x);
            weatherInfo.setY_high(getValues_y(240));
            wInfos.add(weatherInfo);
            distanceIncrease+=getValues_x(80);
        }
        return wInfos;
    }
    private void initDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }
    private int getValues_x(int value_x)
    {
        // Maps a coordinate from a 480-pixel-wide design to this screen and truncates it; 40 on a
        // 720-pixel screen gives (720/480)*40 = 60.
        return ((int)((width /480f)*value_x));
    }

    private int getValues_y(int value_y)
    {
        // Same scaling against an 800-pixel-high design; on a 1920-pixel screen 240 becomes 576
        // and 470 becomes 1128.
        return ((int)((height /800f)*value_y));
    }
    private void setWeatherBg(String weather){
        // Substrings are tested in this order and the first hit wins, so text containing both 雨
        // and 雪 gets the rain icon; unmatched text falls back to the 晴 icon.
        if(weather.indexOf("晴")!=-1){
            iv_icon.setBackgroundResource(R.drawable.weather_qing);

        }else if(weather.indexOf("阴")!=-1){
            iv_icon.setBackgroundResource(R.drawable.weather_yin);
        }else if(weather.indexOf("雨")!=-1){
            iv_icon.setBackgroundResource(R.drawable.weather_yu);
        }else if(weather.indexOf("雪")!=-1){
            iv_icon.setBackgroundResource(R.drawable.weather_xue);
        }else if(weather.indexOf("多云")!=-1){
            iv_icon.setBackgroundResource(R.drawable.weather_duoyun);
        }else{
            iv_icon.setBackgroundResource(R.drawable.weather_qing);
        }

        setNightBg();
    }
    private void setNightBg(){
        Calendar cal=Calendar.getInstance();//使用日历类
        cal.setTimeInMillis(System.currentTimeMillis());
        int hour=cal.get(Calendar.HOUR_OF_DAY);//取出系统当前时间的小时数
        // Hours 5 through 17 get the day background: 17:59 is day, while 18:00 and 04:59 are
        // night, in the device's default time zone.
        if(hour>=5&&hour<18){
            mainLayout.setBackgroundResource(R.drawable.yl_weather_bg_sun);
        }else {
            mainLayout.setBackgroundResource(R.drawable.weather_night);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground. A pause that crosses 05:00 or 18:00 then gets
        // the matching background. The default background is kept while the chart is hidden.
        if (scrollView.getVisibility() == View.VISIBLE) {
            setNightBg();
        }
    }

    private void loadSnowOrRain(String weatherType) {
        // Only the exact strings "snow" and "rain" act; any other value leaves iv_weather
        // unchanged. The image is cleared so that the frame animation set as background is what
        // shows.
        if (weatherType.equals("snow")) {//下雪
            iv_weather.setImageDrawable(null);
            iv_weather.setVisibility(View.VISIBLE);
            iv_weather.setBackgroundResource(R.anim.snowloading);
            animationDrawable = (AnimationDrawable) iv_weather.getBackground();
            // The drawable is started from the pre-draw callback, once the view is about to draw,
            // rather than here. animationDrawable must be assigned before this registration
            // because the listener reads it.
            iv_weather.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        } else if (weatherType.equals("rain")) {//下雨
            iv_weather.setImageDrawable(null);
            iv_weather.setVisibility(View.VISIBLE);
            iv_weather.setBackgroundResource(R.anim.rainloading);
            animationDrawable = (AnimationDrawable) iv_weather.getBackground();
            iv_weather.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }
    private void initWeatherData(){
        // Every key has a fallback, so with nothing cached the screen shows the defaults, for
        // example "18/26" in the temperature line.
        String curwendu = sharedPreferences.getString("curTemp", "26");
        String weather = sharedPreferences.getString("weatherType", "多云");
        String publishTime = sharedPreferences.getString("publishTime", "06-04");
        String high = sharedPreferences.getString("daytemp", "26");
        String low = sharedPreferences.getString("nighttemp", "18");
        String airIndex = sharedPreferences.getString("airindex", "47");
        String airQul = sharedPreferences.getString("airqul", "优");
        setWeatherBg(weather);
        weatherType.setText(weather);
        weatherTemp.setText(low + "/" + high);
        curWenduTextView.setText(curwendu + "℃");
        timeTextView.setText(publishTime + "发布");
        weatherPM25.setText(airQul);
        pm25TextView.setText(airIndex);
    }
    private void loadClound(String weatherType) {
        Log.i("weatherType", weatherType);
        // Any type other than "sun" starts the drift. Only "clound" swaps in the cloud image;
        // other types animate whatever image iv_weather already holds.
        if (!weatherType.equals("sun")) {
            if (weatherType.equals("clound")) {//多云
                iv_weather.setImageResource(R.drawable.yl_clound_clound);
            }
            iv_weather.setVisibility(View.VISIBLE);
            // Deltas are relative to the view's own position: the image starts 750dp to its left
            // and ends one screen width to its right. It takes 180 s per pass at constant speed
            // and restarts without end.
            cloudAnim = new TranslateAnimation (-DensityUtil.dip2px(this, 750), DensityUtil.getScreenWidth(this),
                    0, 0);
            cloudAnim.setFillAfter(true);
            cloudAnim.setDuration(180000);//180s
            cloudAnim.setInterpolator(new LinearInterpolator());
            cloudAnim.setRepeatMode(Animation.RESTART);
            cloudAnim.setRepeatCount(Animation.INFINITE);
            iv_weather.startAnimation(cloudAnim);
        }
    }
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The listener stays registered, so start is called before each frame; returning true
            // lets the frame still draw.
            animationDrawable.start();
            return true;
        }
    };
    @SuppressLint("SimpleDateFormat")
    private void initReleaseTime() {
        btime = timeSharedPreferences.getLong("time", 0);
        ntime = System.currentTimeMillis();
        String dayName = "";
        // A missing stored time reads as 0, so the first call takes this branch. The stored value
        // becomes now, while the shown time lies up to 999*3600 = 3,596,400 ms (just under an
        // hour) earlier; t = 500 shows 30 minutes ago.
        if(ntime-btime>3600000) { // 一个小时
            timeEditor.putLong("time", ntime);
            timeEditor.commit();
            long t = (long)(Math.random() * 1000);
            date = new Date(ntime-(3600*t));
        } else {
            // Within the hour the stored time, the moment of the last refresh, is shown instead.
            date = new Date(btime);
        }
        SimpleDateFormat sdf= new SimpleDateFormat("HH:mm");
        // In SimpleDateFormat "DD" is day of year, so the label compares day-of-year numbers: a
        // time of 23:40 on day 154 viewed on day 155 is labelled yesterday.
        SimpleDateFormat sdfDay = new SimpleDateFormat("DD");
        String bDay = sdfDay.format(date);
        String nDay = sdfDay.format(new Date());
        if(!nDay.equals(bDay)) {
            dayName = "昨天";
        } else {
            dayName = "今天";
        }
        timeTextView.setText(dayName + sdf.format(date) + "发布");
    }
    private int getDiffWeather(){
        // With highs peaking at 31 and lows bottoming at 18, this returns 13.
        return iMaxValue - iMinValue;
    }//获取温度高低差值

    private void getMaxWeather(ArrayList<WeatherInfo> weatherList){
        int iCount = 0;
        String sHigh = weatherList.get(0).getHigh();
        int temp = 0;
        iMaxValue = 0;
        if(!TextUtils.isEmpty(sHigh))
        {
            // The last character is dropped before parsing, so "28℃" gives 28; a remainder that is
            // not an integer throws NumberFormatException out of initData.
            iMaxValue = Integer.parseInt(sHigh.substring(0, sHigh.length()-1));
        }
        iCount = weatherList.size();
        for(int i = 1;i<iCount;i++){
            sHigh = weatherList.get(i).getHigh();
            // An empty high counts as 0, so when every high is below zero the maximum still ends
            // up 0.
            temp = 0;
            if(!TextUtils.isEmpty(sHigh))
            {
                temp = Integer.parseInt(sHigh.substring(0, sHigh.length()-1));
            }
            if(iMaxValue<temp)
                iMaxValue=temp;
        }
    }//获取最高温度

    private void getMinWeather(ArrayList<WeatherInfo> weatherList){
        int iCount = 0;
        // sHigh holds low strings here. Unlike getMaxWeather, iMinValue is not reset first, so an
        // empty first low keeps the earlier value, which is 0 on the first run.
        String sHigh = weatherList.get(0).getLow();
        int temp = 0;
        if(!TextUtils.isEmpty(sHigh))
        {
            iMinValue = Integer.parseInt(sHigh.substring(0,sHigh.length()-1));
        }

        iCount = weatherList.size();
        for(int i = 1;i<iCount;i++){
            sHigh = weatherList.get(i).getLow();
            // An empty low counts as 0 and can pull the minimum down: lows 18, empty and 20 give
            // 0.
            temp = 0;
            if(!TextUtils.isEmpty(sHigh)) {
                temp = Integer.parseInt(sHigh.substring(0, sHigh.length() - 1));
            }
            if(iMinValue>temp)
                iMinValue=temp;
        }
    }

}
