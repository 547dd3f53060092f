package com.ObdeLia.photoediting.art.typography;

import android.os.Process;

/**
 * Ends the app's process; called once the home screen has finished.
 */
public class AppExitHandler {
    public static void onAppExit() {
        Process.killProcess(Process.myPid());
    }
}
