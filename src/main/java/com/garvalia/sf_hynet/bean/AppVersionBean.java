/*
 * Read-only record of an app version: version name, download link, update log, a constraint flag
 * and the package size. There are no setters, so each String stays null unless filled from
 * outside.
 */
package com.garvalia.sf_hynet.bean;

public class AppVersionBean {
    private String versionname;
    private String downloadurl;
    private String updatelog;
    private String constraintflag;
    /** 安装包大小，KB */
    private long appsize;

    public String getVersionname() {
        return versionname;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getUpdatelog() {
        return updatelog;
    }

    public String getConstraintflag() {
        return constraintflag;
    }

    public long getAppsize() {
        return appsize;
    }
}
