// Stand-in for the update-app library (com.vector.update_app), which no registry serves here;
// own code written from the app's calls (WelcomeActivity.updateDiy).
package com.vector.update_app;

/** Steps of UpdateAppManager.checkNewApp; the app overrides parseJson and may override the rest. */
public abstract class UpdateCallback {
    protected abstract UpdateAppBean parseJson(String json);

    /** Default: a plain dialog offering the update. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showUpdateDialog(updateApp);
    }

    protected void onBefore() { }

    protected void onAfter() { }

    protected void noNewApp(String error) { }
}
