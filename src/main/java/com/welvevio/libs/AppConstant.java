/*
 * Holds process-wide settings as public static fields. The mutable flags start false or true, and
 * the server addresses and PROJECT_NAME start empty, to be assigned at runtime. APP_ID stays 0
 * until it is set. Alongside these sit final storage keys, broadcast action names, a socket
 * timeout of 10 × 1000 = 10000 ms, and error codes 3100 and 3101.
 */
package com.welvevio.libs;

/**
 * SDK的全局配置
 * IS_DEBUG 配置开发模式
 * IS_ALLOW_BACKGROUND_DOWNLOAD 是否允许后台升级
 * IS_ALLOW_SELF_MOTION_CLEAR_FILE 是否允许自定义清理文件
 */

public class AppConstant {

	/** 开发模式  */
	public static boolean IS_DEBUG = false;
	/** 是否允许后台升级  */
	public static boolean IS_ALLOW_BACKGROUND_DOWNLOAD = true;
	/** 是否允许自定义清理文件 */
	public static boolean IS_ALLOW_SELF_MOTION_CLEAR_FILE = false;
	/** 是否打印log*/
	public static boolean IS_SHOW_LOG = false;
	/** 默认节点 */
	public static String DEFAULT_TAG = "welvevio";

	/** 软件SD卡空间是否足够*/
	public static boolean ISSD_ENOUGH = false;
	/** 版本是否正在下载*/
	public static boolean IS_DOWNLOADING = false;
	/** 版本更新下载*/
	public static boolean IS_DOWNLOADING_VERSION = false;

	/** 签名  */
	public static String PROJECT_NAME = ""; //本地鉴权key

	/** 服务器主root*/
	public static String SERVER_URL_ROOT = "";
	//单点登录服务器地址
	public static String SERVER_LOGIN_CAS_URL_ROOT = "";

	//资源服务器
	public static String SERVER_RESOUCE_URL = "";
	//资源服务器新地址
	public static String SERVER_RESOUCE_NEW_URL = "";

	//远程升级的资源服务器
	public static String SERVER_BUNDLE_URL = "";

	/** 本地鉴权所用appid */
	public static int APP_ID;

	/**
	 * The value equals the constant's own name, so it works as a fixed key for locally saved data.
	 */
	public static final String USER_AUTH_CODE = "USER_AUTH_CODE";   //本地自动保存绑定用户账号还是邮箱信息用

	/**
	 * Like USER_AUTH_CODE, the key string is the constant's own name.
	 */
	public static final String VERSION_CODE_KEY = "VERSION_CODE_KEY";

	/** socket超时时长 */
	public static final int SOCKET_TIMEOUT = 10 * 1000;

	/**
	 * The foreground and background actions share one prefix and differ only in the last segment.
	 */
	public static final String ACTION_FOREGROUND = "com.welvevio.app.foreground";
	public static final String ACTION_BACKGROUND = "com.welvevio.app.background";
	/** 没有网络错误 */
	public static final int NO_CONNECTION_ERROR = 3100;
	/** 解析错误 */
	public static final int PARSE_ERROR = 3101;
}
