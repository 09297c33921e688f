// Stand-in for azhon appupdate OnDownloadListener (called on the main thread); done() returns true
// when it has handled the APK itself, so no install page is opened.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    boolean done(File apk);

    void error(Exception e);
}
