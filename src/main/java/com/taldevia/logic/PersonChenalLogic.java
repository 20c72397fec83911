/*
 * A lazily created singleton holds shared state for screens: several boolean flags, two Handlers,
 * a camera image path and an image URL list. One part sets a value and another reads it back
 * later. The accessors are plain getters and setters with no checks. Defaults are true for
 * isFromFind, false for the other booleans and null for the references.
 */
package com.taldevia.logic;

import android.os.Handler;

import java.util.ArrayList;

public class PersonChenalLogic {
	/**
	 * Held in a static field, so the state lasts as long as the loaded class.
	 */
	private static PersonChenalLogic instance;
	private PersonChenalLogic(){
	}
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized PersonChenalLogic getInstance(){
		if(instance == null){
			instance = new PersonChenalLogic();
		}
		return instance;
	}
	
	private boolean isNumChange;
	public boolean isNumChange() {
		return isNumChange;
	}
	public void setNumChange(boolean isNumChange) {
		this.isNumChange = isNumChange;
	}

	public static final int DYNAMIC_LENGTH = 10;
	
	private boolean isFromJSMCCNews;
	
	/**
	 * 是否从个人中心跳转到下载界面
	 */
	private boolean isDownloadApp;
	
	public boolean isFromJSMCCNews() {
		return isFromJSMCCNews;
	}
	public void setFromJSMCCNews(boolean isFromJSMCCNews) {
		this.isFromJSMCCNews = isFromJSMCCNews;
	}

	public boolean isDownloadApp() {
		return isDownloadApp;
	}
	public void setDownloadApp(boolean isDownload) {
		this.isDownloadApp = isDownload;
	}
	/**
	 * 个人中心 赞回传顶部条目
	 */
	private Handler downHandler;
	
	/**
	 * 个人中心查询最新的动态数目
	 */
	private Handler serviceHandler;
	
	/**
	 * 默认是从服务大厅的
	 */
	private boolean isFromFind = true;
	
	
	
	/**
	 * A Handler stored here stays referenced by the singleton until its setter is called again.
	 */
	public Handler getDownHandler() {
		return downHandler;
	}
	public void setDownHandler(Handler downHandler) {
		this.downHandler = downHandler;
	}
	public Handler getServiceHandler() {
		return serviceHandler;
	}
	public void setServiceHandler(Handler serviceHandler) {
		this.serviceHandler = serviceHandler;
	}
	public boolean isFromFind() {
		return isFromFind;
	}
	public void setFromFind(boolean isFromFind) {
		this.isFromFind = isFromFind;
	}

	public boolean isExitApp() {
		return isExitApp;
	}
	public void setExitApp(boolean isExitApp) {
		this.isExitApp = isExitApp;
	}
	/**
	 * Declared after its accessors; defaults to false.
	 */
	private boolean isExitApp;
	public boolean isShareWap() {
		return isShareWap;
	}
	public void setShareWap(boolean isShareWap) {
		this.isShareWap = isShareWap;
	}
	/**
	 * 是否分享网页，默认否
	 */
	private boolean isShareWap;
	public boolean isUpFlag() {
		return isUpFlag;
	}
	public void setUpFlag(boolean isUpFlag) {
		this.isUpFlag = isUpFlag;
	}
	public boolean isDownflag() {
		return isDownflag;
	}
	public void setDownflag(boolean isDownflag) {
		this.isDownflag = isDownflag;
	}
	private boolean isUpFlag;
	private boolean isDownflag;
	/**
	 * 相机存储地址
	 */
	private String camoraIMGPath;
	
	public String getCamoraIMGPath() {
		return camoraIMGPath;
	}
	public void setCamoraIMGPath(String camoraIMGPath) {
		this.camoraIMGPath = camoraIMGPath;
	}

	private ArrayList<String> imgUrlList;
	
	public ArrayList<String> getImgUrlList() {
		return imgUrlList;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show through getImgUrlList.
	 */
	public void setImgUrlList(ArrayList<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}
	
	/**
	 * The explicit false matches the default for a boolean field.
	 */
	private boolean isUpdateJsmccNum = false;
	public boolean isUpdateJsmccNum() {
		return isUpdateJsmccNum;
	}
	public void setUpdateJsmccNum(boolean isUpdateJsmccNum) {
		this.isUpdateJsmccNum = isUpdateJsmccNum;
	}

}
