// Stand-in for the update-app library (com.vector.update_app), which no registry serves here;
// own code written from the app's calls (WelcomeActivity.updateDiy, UpdateAppHttpUtil).
package com.vector.update_app;

import java.util.Map;

/** The app's network side: UpdateAppManager posts the version check through it. */
public interface HttpManager {
    /** Posts params form-encoded to url; the callback is to run on the main thread. */
    void asyncPost(String url, Map<String, String> params, Callback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }
}
