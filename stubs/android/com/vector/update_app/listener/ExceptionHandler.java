// Stand-in for the update-app library (com.vector.update_app), which no registry serves here;
// own code written from the app's calls (WelcomeActivity.updateDiy).
package com.vector.update_app.listener;

/** Receives what goes wrong while checking for a new version. */
public interface ExceptionHandler {
    void onException(Exception e);
}
