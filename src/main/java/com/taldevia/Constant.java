/*
 * Holds shared values: photo directory paths, fixed from AppConstant.PROJECT_NAME when the class
 * first loads, and the latest location fix, which App writes and reads.
 */
package com.taldevia;

import com.welvevio.libs.AppConstant;
import com.baidu.location.BDLocation;

public class Constant {
    public static final String IS_DEBUG_KEY = "IS_DEBUG_KEY";
    //图片路径
    public static final String PHOTO_MENU = "/welvevio/"+AppConstant.PROJECT_NAME+"/photo/";
    //小图路径
    public static final String PHOTO_SMALL = "/welvevio/"+AppConstant.PROJECT_NAME+"/photoSmall/";
    //头像路径
    public static final String PHOTO_HEAD = "/welvevio/"+AppConstant.PROJECT_NAME+"/photoHead/";
    //当前定位
    public static BDLocation bdLocation;
}
