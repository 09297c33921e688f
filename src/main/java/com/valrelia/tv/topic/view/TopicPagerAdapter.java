/*
 * Supplies a new TopicFragment for each question in a ViewPager and passes it only the page index;
 * the page count follows the list handed in.
 */
package com.valrelia.tv.topic.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrelia.tv.topic.model.ChapterHomeworkResult;

import java.util.List;

/**
 * 试题页：每道题一页 TopicFragment，按下标取题
 */
public class TopicPagerAdapter extends FragmentStatePagerAdapter {
    private List<ChapterHomeworkResult> mData;

    public TopicPagerAdapter(FragmentManager fm, List<ChapterHomeworkResult> data) {
        super(fm);
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the position goes into the arguments, so a page rebuilt from saved state gets the
        // same index and looks its question up again.
        TopicFragment fragment = new TopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TopicFragment.TOPIC_POS, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Read on each call, so changes to the shared list show up after notifyDataSetChanged.
        return mData.size();
    }
}
