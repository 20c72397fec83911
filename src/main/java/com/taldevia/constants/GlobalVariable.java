/*
 * Holds app-wide settings in static fields: the service endpoint, storage paths, preference file
 * and key names, web links grouped in UrlTool, message read-state codes and connection type codes.
 * Paths under internal and external storage are computed once, when the class is first loaded.
 * Fields not marked final, such as SY_SERVICE_URL, UA and SESSION_ID, can be reassigned at run
 * time, and every caller then sees the new value.
 */
package com.taldevia.constants;

import android.os.Environment;

import com.taldevia.ui.TaldeViaApplication;

import java.io.File;

public class GlobalVariable {
	public static String SY_SERVICE_URL = "http://app.cityservice.example/router";

	/**
	 * This is computed when GlobalVariable is first loaded, so TaldeViaApplication.getInstance()
	 * must already return the application object by then; otherwise class initialization fails and
	 * every member of this class becomes unusable.
	 */
	public static final String DATA_ROOT_DIR = TaldeViaApplication
			.getInstance().getFilesDir().getPath() + "/data/com.taldevia"
			+ "/shenyang";
	/**
	 * Concatenating the File returned by getExternalStorageDirectory uses its string path, so this
	 * gives the same prefix as the getPath() forms below; this one ends with a slash while
	 * DOWNLAOD_IMG_CACHE_PATH and ACACHE_PATH_IN_SD do not.
	 */
	public static final String DATA_SD_ROOT_DIR = Environment
			.getExternalStorageDirectory() + "/shenyang/";
	/**
	 * It must stay below DATA_ROOT_DIR, since Java rejects this forward reference in a static
	 * initializer.
	 */
	public static final String UPLOADPHOTOPATH = DATA_ROOT_DIR + "/photo/";
	public static String UA = "Mozilla/5.0 (Windows NT 5.1; rv:5.0)"+
	" Gecko/20100101 Firefox/5.0";
	
	public static final String SDCARD_IMAGE_ROOT_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/taldevia/images/";
    public static final String DWON_WEL_PHOTO_PATH = Environment
        .getExternalStorageDirectory().getPath() + File.separator+"taldevia/files/";
	public static final String DOWNLAOD_IMG_CACHE_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/shenyang/imagecache";
	public static final String ACACHE_PATH_IN_SD = Environment
			.getExternalStorageDirectory().getPath() + "/shenyang/acache";
	
	public static String SESSION_PREFERENCE = "session_pre";
	/**
	 * Has no initializer, so it is null until code elsewhere assigns it; every reader shares this
	 * one value.
	 */
	public static String SESSION_ID;
	public static String SESSIONPREKEY = "sessionIdkey";
	public static final String CURRENT_LOGIN_USER_INFO = "mainUserBean";
	public static final String SERVICE_HALL = "serviceHall_";
	public static final String SERVICE_HALL_GRID="serviceHallMainGrid";
	public static final String SCHOOL_ELITE_PRIMARY="elitePrimarySchool";
	public static final String SCHOOL_ELITE_MIDDLE="eliteMiddleSchool";
	public static final String SCHOOL_HISRORY_LIST="serviceHall_";
	public static final class UrlTool{
		/**
		 * The three payment links differ only in chargeType; their province and city values are
		 * already percent-escaped and are used verbatim.
		 */
		public static final String RANQI_PAY_URL="https://jiaofei.alipay.com/fare/ebppChargeEntering.htm?chargeType=gas&province=%25C1%25C9%25C4%25FE&city=%25C9%25F2%25D1%25F4";
		public static final String SHUIFEI_PAY_URL="https://jiaofei.alipay.com/fare/ebppChargeEntering.htm?chargeType=water&province=%25C1%25C9%25C4%25FE&city=%25C9%25F2%25D1%25F4";
		public static final String DAINFEI_PAY_URL="https://jiaofei.alipay.com/fare/ebppChargeEntering.htm?chargeType=electric&province=%25C1%25C9%25C4%25FE&city=%25C9%25F2%25D1%25F4";
		public static final String CHINA_MOBILE_URL="http://wap.10086.cn/czjf/czjf.jsp";
		public static final String CHINA_UNICOM_URL="http://wap.10010.com/t/siteMap.htm?menuId=pay";
		public static final String CHINA_TELECOM_URL="http://wap.ln.ct10000.com/recharge/recharge!chargeCard.action?menuId=2010092710001269";
		public static final String MAYOR_MSG_URL="http://szmail.shenyang.gov.cn/";
		public static final String HOUSE_URL="http://www.sywxzj.com/tologin.do";
		public static final String YANGLAO_LIGN_URL="http://www.ylbxglzx.cn/phone_app.jsp";
		public static final String YILIAO_LIGN_URL="http://account2.syyb.gov.cn/lign.aspx";
		public static final String CITIZEN_LINE_URL="http://www.sy96123.com.cn";
		public static final String CONTRACT_URL="http://218.25.83.4:7001/newbargain/download/findht/loginHth.jsp";//合同备案查询
		public static final String PRESELL_URL="http://www.syfc.com.cn/work/ysxk/query_xukezheng.jsp";//预售许可证查询
		public static final String HOUSE_DISH_URL="http://www.syfc.com.cn/work/csdj/init_check.jsp";
	}
	
	public  final class MsgContant{
		public static final int MSG_UN_READ_STATUE=0;
		public static final int MSG_READ_STATUE=1;
	}
	 public static final int CONNECT_TYPE_BYTES = 1;
	 public static final int CONNECT_TYPE_BITMAP = 2;
}
