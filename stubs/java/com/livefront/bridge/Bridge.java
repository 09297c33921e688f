// Stand-in for livefront Bridge: the app keeps no @State fields, so there is nothing to save or restore.
package com.livefront.bridge;

import android.os.Bundle;

public class Bridge {
    public static void restoreInstanceState(Object target, Bundle state) {
    }

    public static void saveInstanceState(Object target, Bundle state) {
    }
}
