/*
 * Hosts a NetFriendNotesFragment in the fl_content container, with a back button that finishes the
 * activity. startAction opens the screen and passes a ChapterHomeworkResult under the extra key
 * "data". getContentView supplies the layout and initView binds the views and attaches the
 * fragment; both override BaseActivity hooks.
 */
package com.valrelia.tv.topic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.valrelia.tv.R;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.moudule.problem.fragment.NetFriendNotesFragment;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;

public class NetNoteActivity extends BaseActivity implements View.OnClickListener {

    private View backButton;
    private FrameLayout flContent;
    private Fragment mFragment;

    private void findViews() {
        backButton =  findViewById(R.id.backButton);
        flContent = (FrameLayout) findViewById(R.id.fl_content);

        // The activity itself is the click listener. onClick acts only when the view is
        // backButton.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    public static void startAction(Context context, ChapterHomeworkResult model) {
        Intent intent = new Intent(context, NetNoteActivity.class);
        // putExtra accepts this model, so ChapterHomeworkResult is Serializable or Parcelable.
        intent.putExtra("data", model);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_net_note;
    }

    @Override
    protected void initView() {
        findViews();
        initFragment();
    }
    /**
     * 设置fragment
     */
    private void initFragment() {
        // A recreated screen gets its fragment back from the fragment manager; only a new one
        // is added. mFragment holds the only reference to it.
        mFragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (mFragment != null) {
            return;
        }
        mFragment = new NetFriendNotesFragment();
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();
        transaction.add(R.id.fl_content, mFragment);
        transaction.show(mFragment);
        // commit is asynchronous, so the fragment is attached after initView returns, not during
        // it.
        transaction.commit();
    }
}
