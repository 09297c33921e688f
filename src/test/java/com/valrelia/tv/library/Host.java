/*
 * Test host for one fragment that shows the spinner_item layout and sets up no views of its own.
 */
package com.valrelia.tv.library;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrelia.tv.R;
import com.valrelia.tv.app.BaseActivity;

import org.robolectric.Robolectric;

/** A screen that hosts one tab fragment, as the app's home would. */
public class Host extends BaseActivity {

    /**
     * setup runs the activity lifecycle first, and commitNow attaches the fragment at once, so its
     * views exist when this returns.
     */
    static Host with(Fragment fragment, Intent intent) {
        Host host = Robolectric.buildActivity(Host.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Override
    protected int getContentView() {
        return R.layout.spinner_item;
    }

    @Override
    protected void initView() {
    }
}
