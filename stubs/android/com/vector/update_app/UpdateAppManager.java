// Stand-in for the update-app library (com.vector.update_app), which no registry serves here;
// own code written from the app's calls (WelcomeActivity.updateDiy). The download itself is not
// rebuilt: the dialog's update button opens the apk address.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.vector.update_app.listener.ExceptionHandler;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final ExceptionHandler handler;
    private final Map<String, String> params;

    private UpdateAppManager(Builder b) {
        activity = b.activity;
        httpManager = b.httpManager;
        updateUrl = b.updateUrl;
        handler = b.handler;
        params = b.params;
    }

    /** onBefore, the post, then onAfter and parseJson; hasNewApp when the bean says "Yes", else noNewApp. */
    public void checkNewApp(final UpdateCallback callback) {
        try {
            callback.onBefore();
            httpManager.asyncPost(updateUrl, params, new HttpManager.Callback() {
                @Override
                public void onResponse(String result) {
                    try {
                        callback.onAfter();
                        UpdateAppBean bean = callback.parseJson(result);
                        if (bean != null && "Yes".equals(bean.getUpdate())) callback.hasNewApp(bean, UpdateAppManager.this);
                        else callback.noNewApp("没有新版本");
                    } catch (Exception e) {
                        handle(e);
                    }
                }

                @Override
                public void onError(String error) {
                    callback.onAfter();
                    callback.noNewApp(error);
                }
            });
        } catch (Exception e) {
            handle(e);
        }
    }

    void showUpdateDialog(final UpdateAppBean bean) {
        if (activity.isFinishing()) return;
        String size = bean.getTargetSize() == null ? "" : "\n新版本大小：" + bean.getTargetSize();
        String log = bean.getUpdateLog() == null ? "" : "\n\n" + bean.getUpdateLog();
        AlertDialog.Builder d = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + bean.getNewVersion() + "版本？")
                .setMessage("新版本：" + bean.getNewVersion() + size + log)
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("升级", (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getApkFileUrl())));
                    } catch (ActivityNotFoundException e) {
                        handle(e);
                    }
                });
        if (!bean.isConstraint()) d.setNegativeButton("取消", null);
        d.show();
    }

    private void handle(Exception e) {
        if (handler != null) handler.onException(e);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private ExceptionHandler handler;
        private Map<String, String> params = new HashMap<>();

        public Builder setActivity(Activity activity) { this.activity = activity; return this; }
        public Builder setHttpManager(HttpManager httpManager) { this.httpManager = httpManager; return this; }
        public Builder setUpdateUrl(String updateUrl) { this.updateUrl = updateUrl; return this; }
        public Builder handleException(ExceptionHandler handler) { this.handler = handler; return this; }

        /** The stand-in only posts (HttpManager has no GET). */
        public Builder setPost(boolean post) { return this; }

        public Builder setParams(Map<String, String> params) { this.params = params; return this; }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
