/*
 * Sets up process-wide state when the app starts. It records itself as a static singleton,
 * configures the Universal Image Loader with RGB_565 decoding and memory and disk caches, and
 * installs the crash handler. It also keeps a static table that turns server error codes into
 * user-facing messages, and the logged-in user, taken from memory or else from the ACache entry
 * "mainUserBean". Package version data is fetched lazily, and small helpers cover screen metrics
 * and toasts. Other code reaches all of this through getInstance(), which returns null until
 * onCreate has run.
 */
package com.taldevia.ui;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.taldevia.constants.GlobalVariable;
import com.taldevia.model.UserBean;
import com.taldevia.utils.ACache;
import com.taldevia.utils.FileHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.HashMap;

public class TaldeViaApplication extends Application {
    private static TaldeViaApplication instance;
    /**
     * Filled on the first call to getVersionCode or getVersionName. It stays null if the package
     * lookup fails, so the next call tries again.
     */
    private static PackageInfo packInfo;
    // 错误码与提示信息的对应表
    public static HashMap<String, String> errorMap = new HashMap<>();

    /**
     * Returns null before onCreate assigns the field, so static callers must not rely on it
     * earlier.
     */
    public static TaldeViaApplication getInstance() {
        return instance;
    }

    /**
     * 是否是APP 登录后的用户信息
     */
    public static UserBean userBean;
    public static boolean isAlreadyGetNew;


    static {
        // Keys are code strings, so callers look up "34", not the number 34. Codes with no entry,
        // such as "9", "54" or "94", make get return null.
        errorMap.put("1", "服务器开小差了，请稍后再试~");
        errorMap.put("2", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("3", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("4", "图片上传失败 ，请重试哦～");
        errorMap.put("5", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("6", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("7", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("8", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("20", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("21", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("22", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("23", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("24", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("25", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("26", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("27", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("28", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("29", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("30", "该功能请更新最新的客户端版本哦～");
        errorMap.put("31", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("32", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("33", "程序貌似出了一点问题，重启客户端可能会解决哦～");
        errorMap.put("34", "您操作的次数太多了，请稍后再试哦~");
        errorMap.put("35", "您操作的次数太多了，请稍后再试哦~");
        errorMap.put("36", "您操作的次数太多了，请稍后再试哦~");
        errorMap.put("37", "您操作的次数太多了，请稍后再试哦~");
        errorMap.put("38", "程序貌似出了一点问题，请稍后再试～");
        errorMap.put("39", "验证码时间大于5分钟");
        errorMap.put("40", "验证码不正确");

        errorMap.put("41", "验证码获取失败");
        errorMap.put("42", "用户不存在，请确认当前登录的用户哦~");
        errorMap.put("43", "密码不正确");
        errorMap.put("44", "用户已经存在，请尝试用其他手机号注册哦~");
        errorMap.put("45", "原密码不正确");

        errorMap.put("51", "签到失败，请重试！");
        errorMap.put("52", "签到异常，请重试！");
        errorMap.put("53", "验证码错误，请重新获取！");
        errorMap.put("55", "服务器开小差了，请稍后再试~");
        errorMap.put("56", "服务器开小差了，请稍后再试~");

        errorMap.put("57", "没有找到个人编号，请确认输入信息是否正确");
        errorMap.put("58", "身份证号码不正确");
        errorMap.put("59", "请填写密码");
        errorMap.put("60", "服务器开小差了，请稍后再试~");
        errorMap.put("61", "服务器开小差了，请稍后再试~");
        errorMap.put("62", "未获取到新闻");
        errorMap.put("63", "服务器暂时不可用");
        errorMap.put("64", "当月无消费明细");
        errorMap.put("65", "线路或站点名称为空");
        errorMap.put("66", "未查询到对应的站点");
        errorMap.put("67", "用户未注册");
        errorMap.put("68", "当年无进账信息");
        errorMap.put("69", "服务器开小差了，请稍后再试~");
        errorMap.put("70", "服务器开小差了，请稍后再试~");
        errorMap.put("71", "社保号或银行卡号错误");
        errorMap.put("72", "手势密码错误,请重新输入");
        errorMap.put("73", "身份证号与社保卡号不符");
        errorMap.put("74", "身份证信息和职工编号不符");
        errorMap.put("75", "身份证信息和银行代扣账号不符");
        errorMap.put("76", "社保帐号错误");
        errorMap.put("77", "您还未填写社保账号");
        errorMap.put("78", "服务器开小差了，请稍后再试~");
        errorMap.put("79", "您还未填写用户名");
        errorMap.put("80", "用户名格式错误");
        errorMap.put("81", "您还未填写密码");
        errorMap.put("82", "请先设置手势密码");
        errorMap.put("83", "尚未设置手势密码");
        errorMap.put("84", "请重新登录");
        errorMap.put("85", "请先登录");
        errorMap.put("86", "原手势密码错误");
        errorMap.put("87", "新手势密码与原手势密码错误相同");
        errorMap.put("88", "职工编号错误");
        errorMap.put("89", "用户已锁定");
        errorMap.put("90", "密码错误三次,还有两次机会");
        errorMap.put("91", "密码错误五次,锁定用户24小时");
        errorMap.put("92", "该用户名已存在，请尝试其他用户名");
        errorMap.put("93", "请设置医保密码（调至医保中心）");
        errorMap.put("95", "用户绑定社保账号失败");


    }

    public static boolean isAppUpdate = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before image loader and crash handler setup, so anything that calls
        // getInstance() or tip() from here on gets this object.
        instance = this;

        // 初始化ImageLoader
        initImageLoader();
        // 注册全局异常处理
        TaldeViaAppHandler crashHandler = TaldeViaAppHandler.getInstance();
        // Gets the application context, which lives as long as the process rather than any single
        // screen.
        crashHandler.init(getApplicationContext());
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Scale factor from dp to pixels; for example, 2.0 means a 48 dp view is 96 px wide.
     */
    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }
    // 获取APP 登录信息

    /**
     * APP登陆后的主页用户信息，内存中没有时从缓存读取
     */
    public UserBean getMainAppUserBean() {
        UserBean userBean = null;
        // 获取 用户 user
        if (this.userBean != null) {
            // The static field takes priority over the cache.
            userBean = this.userBean;
        } else {
            // Falls back to the cached entry; a missing entry or an object of another type yields
            // null. The value read here is not stored in the static field, so each call while that
            // field is null reads ACache again.
            Object objectAsObject = ACache.get(this).getAsObject("mainUserBean");
            if (objectAsObject != null && objectAsObject instanceof UserBean) {
                userBean = (UserBean) objectAsObject;
            }
        }
        return userBean;
    }

    public String getMainAppMobile() {
        String result = null;
        // Null when no user is found in memory or in the cache.
        if (getMainAppUserBean() != null) {
            result = getMainAppUserBean().getMobile();
        }
        return result;
    }


    /**
     * 判断是否登录
     *
     * @return 已登录返回true;未登录返回false
     */
    public boolean isLogin() {

        // Logged in only means a UserBean exists in memory or in the cache. This method checks
        // nothing else, such as whether a session is still valid.
        return getMainAppUserBean() != null;
    }

    /**
     * 消息提示
     */
    public void tip(String text) {
        // Uses the application context, so it works without an Activity. Like any Toast, it must
        // be called from a thread with a Looper, normally the main thread.
        Toast.makeText(TaldeViaApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }


    private void getAppInfo() {
        PackageManager pm = getPackageManager();
        try {
            // Flags 0 request basic package data, which is enough for versionCode and versionName.
            packInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed. packInfo stays null and the getters return their
            // fallback values.
            e.printStackTrace();
        }
    }

    public int getVersionCode() {
        if (packInfo == null) getAppInfo();
        // -1 means the package info could not be read.
        return packInfo != null ? packInfo.versionCode : -1;
    }


    public String getVersionName() {
        if (packInfo == null) getAppInfo();
        // An empty name is returned when the package info could not be read.
        return packInfo != null ? packInfo.versionName : "";
    }

    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        // These decode options are passed into the display options below. Those options also
        // shrink images by powers of two, for example halving or quartering each side, to fit the
        // target view.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 drops alpha and uses 2 bytes per pixel instead of 4, so a 1000×1000 bitmap takes
        // about 2 MB rather than 4 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        // 使用DisplayImageOption.Builder()创建DisplayImageOptions 在loadImage阶段调用
        DisplayImageOptions displayImageOption = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .decodingOptions(options).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                // 设置图片以如何的编码方式显示
                .build();//

        // 使用ImageLoaderConfiguration.Builder 创建configuration 在init阶段调用
        File cacheFile = FileHelper.createDirectory(GlobalVariable.DOWNLAOD_IMG_CACHE_PATH);

        // Three loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), so decoding yields to
        // the UI thread. LIFO serves the newest request first, so images just scrolled into view
        // load before older ones. The LRU memory cache is capped at 2,097,152 bytes and keeps one
        // size per image URI. Disk files are named by the MD5 of the image URI and kept in the
        // created cache directory, which UnlimitedDiscCache does not trim. The global init call at
        // the end must run before any image is displayed.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPoolSize(3)
                        // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                        // 加载图片基本的优先级
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                        // 加载图片的方式
                .memoryCache(new LRULimitedMemoryCache(2 * 1024 * 1024))
                // 缓存到内存的设置，图片缓存
                .memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
                // 缓存图片的名称生成方式
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(20 * 1024 * 1024)
                        // 保存的磁盘等级的设置，缓存文件
                .discCache(new UnlimitedDiscCache(cacheFile))
                .defaultDisplayImageOptions(displayImageOption)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .build();

        // 全局初始化此配置
        ImageLoader.getInstance().init(configuration);
    }
}
