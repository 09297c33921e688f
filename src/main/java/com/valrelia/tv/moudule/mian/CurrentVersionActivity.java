/*
 * Shows the current-version layout, with a navigation bar whose back control is handed this
 * activity.
 */
package com.valrelia.tv.moudule.mian;

import android.os.Bundle;

import com.valrelia.tv.R;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.view.NavigationBar;

public class CurrentVersionActivity extends BaseActivity{
    private NavigationBar nbAgre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);


    }

    @Override
    public void onBackPressed() {
        // Delegates straight to the default back handling, which finishes the activity.
        super.onBackPressed();
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_current_version;
    }
}
