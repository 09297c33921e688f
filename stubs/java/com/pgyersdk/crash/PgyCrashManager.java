// Stand-in for the Pgyer crash SDK PgyCrashManager: caught exceptions go to the log, not to a service.
package com.pgyersdk.crash;

import android.util.Log;

public class PgyCrashManager {
    public static void reportCaughtException(Exception e) {
        Log.e("PgyCrashManager", "caught exception", e);
    }
}
