/*
 * Singleton wrapper over three private SharedPreferences files. The welcome file holds
 * welcome-page data, the message file holds the app-update flag and stored apply-date strings, and
 * the banner file holds image hash codes keyed by download URL. Each method looks the file up
 * again through the application instance and writes with commit(), so writes finish before the
 * method returns. All apply-date entries share one key prefix: the plain key holds the base value,
 * and typed keys append a suffix to both the key and the stored value.
 */
package com.taldevia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taldevia.ui.TaldeViaApplication;

public final class PreferenceUtil {
	private static final String WELCONFIGURE = "wel_pref";
	private final static String MSG_PREFERENCE = "message_pref";
    private static final String BANNER_IMG = "banner_img";
    private static final String WELCOME_PIC_URL = "wel_pic_url";
	private static final String APP_UPDATE = "appUpdate";
    /**
     * Key prefix for every apply-date entry in the message file.
     */
    private static final String APPLY_DATE = "applydate";
    
	private static PreferenceUtil ins;

	private PreferenceUtil() {
	}

	/**
	 * synchronized so two threads cannot each build an instance; the class holds no per-instance
	 * state.
	 */
	public synchronized static PreferenceUtil getIns() {
		if (ins == null) {
			ins = new PreferenceUtil();
		}
		return ins;
	}

	/**
	 * 获取启动页面的配置信息
	 * @return SharedPreferences
	 */
	private SharedPreferences getWelcomeShare() {
		return TaldeViaApplication.getInstance().getSharedPreferences(WELCONFIGURE, Context.MODE_PRIVATE);
	}

	/**
	 * 获取消息配置信息
	 * @return SharedPreferences
	 */
	private SharedPreferences getMsgSharePreferences() {
		return TaldeViaApplication.getInstance().getSharedPreferences(MSG_PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * 获取bannerImg
     *
     * @return
     */
    private SharedPreferences getBannerPreferences(){
        return TaldeViaApplication.getInstance().getSharedPreferences(
        		BANNER_IMG, Context.MODE_PRIVATE);
    }
    /**
     * app更新
     *
     * @param value
     */
    public void saveAppUpdate(boolean value) {
        SharedPreferences sp = getMsgSharePreferences();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(APP_UPDATE, value);
            // commit() writes synchronously, and its boolean result is ignored.
            editor.commit();
        }

    }
    /**
     * App更新获取
     *
     * @return
     */
    public boolean getAppUpdate() {
    	boolean value =  false;
    	SharedPreferences sp = getMsgSharePreferences();
        if(sp != null){
        	value = sp.getBoolean(APP_UPDATE, false);
        }
        return value;
    }

    /**
     * 保存应用的最后更新时间
     *
     * @param value
     */
    public void saveApplyDate(String value) {
        // A null value is ignored, so it cannot erase the stored date; only removeApplyDate does
        // that.
        if (value != null) {
            SharedPreferences sp = getMsgSharePreferences();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(APPLY_DATE, value);
                editor.commit();
            }
        }


    }

    /**
     * 获取更新时间
     *
     * @return
     */
    public String getApplyDate() {
        String value = null;
        SharedPreferences sp = getMsgSharePreferences();
        if (sp != null) {
            // Null when nothing has been saved.
            value = sp.getString(APPLY_DATE, null);
        }
        return value;
    }
    /**
     * 保存应用的最后更新时间
     *
     * @param value
     */
    public void saveDiffTypeApplyDate(String value,String typeId) {
        if (value != null) {
            SharedPreferences sp = getMsgSharePreferences();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                // Both the key and the value get the suffix. Value "a" with typeId "tour" is
                // stored under "applydatetour" as "atour", and getDiffTypeApplyDate("tour")
                // returns "atour". The tour, people, conv, info and fre methods below write the
                // same keys this method would with those type ids.
                editor.putString(APPLY_DATE+typeId, value+typeId);
                editor.commit();
            }
        }


    }

    /**
     * 获取更新时间
     *
     * @return
     */
    public String getDiffTypeApplyDate(String typeId) {
        String value = null;
        SharedPreferences sp = getMsgSharePreferences();
        if (sp != null) {
            // String concatenation turns a null typeId into the key "applydatenull".
            value = sp.getString(APPLY_DATE+typeId, null);
        }
        return value;
    }


    /**
     * Same as saveDiffTypeApplyDate(value, "tour"), so the stored value ends in "tour".
     */
    public void saveTourApplyDate(String value) {
        if (value != null) {
            SharedPreferences sp = getMsgSharePreferences();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(APPLY_DATE+"tour", value+"tour");
                editor.commit();
            }
        }

    }
    /**
     * Returns the stored value with its "tour" suffix, or null.
     */
    public String getTourApplyDate() {
        String value = null;
        SharedPreferences sp = getMsgSharePreferences();
        if (sp != null) {
            value = sp.getString(APPLY_DATE+"tour", null);
        }
        return value;
    }
    
    public void savePeopleApplyDate(String value) {
        if (value != null) {
            SharedPreferences sp = getMsgSharePreferences();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(APPLY_DATE+"people", value+"people");
                editor.commit();
            }
        }
    }
    public String getPeopleApplyDate() {
        String value = null;
        SharedPreferences sp = getMsgSharePreferences();
        if (sp != null) {
            value = sp.getString(APPLY_DATE+"people", null);
        }
        return value;
    }
    
    
    public void saveConvApplyDate(String value) {
        if (value != null) {
            SharedPreferences sp = getMsgSharePreferences();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(APPLY_DATE+"conv", value+"conv");
                editor.commit();
            }
        }
    }
    
    public String getConvApplyDate() {
        String value = null;
        SharedPreferences sp = getMsgSharePreferences();
        if (sp != null) {
            value = sp.getString(APPLY_DATE+"conv", null);
        }
        return value;
    }
    
    public void saveInfoApplyDate(String value) {
        if (value != null) {
            SharedPreferences sp = getMsgSharePreferences();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(APPLY_DATE+"info", value+"info");
                editor.commit();
            }
        }
    }
    
    public String getInfoApplyDate() {
        String value = null;
        SharedPreferences sp = getMsgSharePreferences();
        if (sp != null) {
            value = sp.getString(APPLY_DATE+"info", null);
        }
        return value;
    }
    
    public void saveFreApplyDate(String value) {
        if (value != null) {
            SharedPreferences sp = getMsgSharePreferences();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(APPLY_DATE+"fre", value+"fre");
                editor.commit();
            }
        }
    }
    
    public String getFreApplyDate() {
        String value = null;
        SharedPreferences sp = getMsgSharePreferences();
        if (sp != null) {
            value = sp.getString(APPLY_DATE+"fre", null);
        }
        return value;
    }
    
    /**
     * 清除更新时间
     */
    public void removeApplyDate() {
        SharedPreferences sp = getMsgSharePreferences();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // Removes only the base key; the suffixed keys stay.
            editor.remove(APPLY_DATE);
            editor.commit();
        }

    }
  @SuppressLint("SimpleDateFormat")
	public String getLastApplyDate() {
		// Never returns null: a missing or empty date becomes "".
		String value = getApplyDate();
		if (TextUtils.isEmpty(value)) {
			value = "";
		}

		return value;
	}
	/**
	 * 保存欢迎页图片的hashCode值
	 */
	public void saveWelPicHasCode(int welpicurl){
		// An int hash code is stored under WELCOME_PIC_URL, while the URL string itself is kept
		// separately under "url".
		getWelcomeShare().edit().putInt(WELCOME_PIC_URL, welpicurl).commit();
	}

	public void saveWelPicUrl(String url){
		getWelcomeShare().edit().putString("url", url).commit();
	}
	public void delWelPicUrl(){
		getWelcomeShare().edit().remove("url").commit();
	}
	public String getWelPicUrl(){
		// Returns "" when no URL is saved.
		return getWelcomeShare().getString("url", "");
	}
	public void delWelPicHasCode(){
		getWelcomeShare().edit().remove(WELCOME_PIC_URL).commit();
	}
	/**
	 * 欢迎页图片的hashCode值
	 * @return int
	 */
	public int getWelPicHasCode(){
		// -1 means no hash code has been saved.
		return getWelcomeShare().getInt(WELCOME_PIC_URL,-1);
	}

    /**
     * 保存首页图片代码
     *
     * @param downURL        图片名
     * @param BannerImgHasCode 图片代码
     */
    public void saveBannerImgHasCode(String downURL, int BannerImgHasCode) {
        // The download URL itself is the key, so each banner image has its own entry.
        getBannerPreferences().edit().putInt(downURL, BannerImgHasCode).commit();
    }

    /**
     * 得到首页图片
     *
     * @param downURL 图片名
     * @return int
     */
    public int getBannerImgHasCode(String downURL) {
        // Returns -1 when the URL has no entry.
        return getBannerPreferences().getInt(downURL,-1);
    }
    /**
     * 清除某内容
     * @param downURL
     */
	public void delBannerImgHasCode(String downURL) {
		getBannerPreferences().edit().remove(downURL).commit();
	}
}
