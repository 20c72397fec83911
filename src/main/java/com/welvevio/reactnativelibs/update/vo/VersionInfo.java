/*
 * Plain bean for version-check data; every field has a getter and a setter that store and return
 * values unchanged, with no validation or defaults beyond Java's own (0, false, null).
 */
package com.welvevio.reactnativelibs.update.vo;

import com.welvevio.libs.common.base.BaseVO;

import java.util.Date;
import java.util.List;

public class VersionInfo extends BaseVO {
    /**
     * Fixed serial version so serialized instances stay compatible with this class shape.
     */
    private static final long serialVersionUID = 1L;

    private int client;
    private Date versionDate;
    private List<String> versionDesc;
    private String versionName;
    private String versionUrl;
    private boolean forceUpgrade;
    private boolean newVersion;
    private String sszId;



    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public Date getVersionDate() {
        return versionDate;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object.
     */
    public List<String> getVersionDesc() {
        return versionDesc;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public boolean isNewVersion() {
        return newVersion;
    }
    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public void setVersionDate(Date versionDate) {
        this.versionDate = versionDate;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setVersionDesc(List<String> versionDesc) {
        this.versionDesc = versionDesc;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getSszId() {
        return sszId;
    }

    public void setSszId(String sszId) {
        this.sszId = sszId;
    }
}
