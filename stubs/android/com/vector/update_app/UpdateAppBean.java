// Stand-in for the update-app library (com.vector.update_app), which no registry serves here;
// own code written from the app's calls (WelcomeActivity.updateDiy).
package com.vector.update_app;

/** What UpdateCallback.parseJson makes of the server's answer. */
public class UpdateAppBean {
    private String update = "No";
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private String targetSize;
    private boolean constraint;

    public UpdateAppBean setUpdate(String update) { this.update = update; return this; }
    public UpdateAppBean setNewVersion(String newVersion) { this.newVersion = newVersion; return this; }
    public UpdateAppBean setApkFileUrl(String apkFileUrl) { this.apkFileUrl = apkFileUrl; return this; }
    public UpdateAppBean setUpdateLog(String updateLog) { this.updateLog = updateLog; return this; }
    public UpdateAppBean setTargetSize(String targetSize) { this.targetSize = targetSize; return this; }
    public UpdateAppBean setConstraint(boolean constraint) { this.constraint = constraint; return this; }

    public String getUpdate() { return update; }
    public String getNewVersion() { return newVersion; }
    public String getApkFileUrl() { return apkFileUrl; }
    public String getUpdateLog() { return updateLog; }
    public String getTargetSize() { return targetSize; }
    public boolean isConstraint() { return constraint; }
}
