/*
 * Holds one version-check answer as three strings and is Serializable, so it can be passed between
 * components whole; the force flag stays text and is not turned into a boolean here.
 */
package com.taldevia.model;

import java.io.Serializable;

/**
 * 版本检查结果：新版本下载地址、是否强制更新（"0" 强制, "1" 可选）、更新说明
 */
public class VersionUpdate implements Serializable {

	/**
	 * A fixed stream version that stays the same across compatible field changes.
	 */
	private static final long serialVersionUID = 5121990413762108122L;

	private String versionUrl;
	private String forceUpdate;
	private String updateContent;

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

}
