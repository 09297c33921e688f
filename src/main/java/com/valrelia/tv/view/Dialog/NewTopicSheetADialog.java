/*
 * Bottom-anchored, screen-wide dialog showing a seven-column grid of ChapterHomeworkResult items
 * alongside correct and wrong counts, the total topic count and the position passed in. Those
 * numbers are read once in onCreate from static TopicUtil fields and the TopicClient singleton.
 * Tapping a cell posts a TopicEvent on the default EventBus carrying that item's index, then
 * closes the dialog. Acting on the jump is left to whichever subscriber receives the event.
 */
package com.valrelia.tv.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.NewTopicSheetAdapter;
import com.valrelia.tv.topic.TopicUtil;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.topic.model.TopicEvent;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewTopicSheetADialog extends Dialog{
    /**
     * Starts empty and only seeds the adapter; the grid's contents arrive through replaceAll at
     * the end of onCreate.
     */
    private List<ChapterHomeworkResult> data = new ArrayList<>();
    private NewTopicSheetAdapter mAdapter;
    private RecyclerView gvSheet;
    private TextView TvState;
    private TextView tv_zq_number;
    private TextView tv_cw_number;
    private TextView tv_show_size;
    private TextView tv_size;
    private int zq = 1;
    private int cw = 1;
    /**
     * Shown unchanged in tv_show_size; stays 0 when the one-argument constructor is used.
     */
    private int position;
    private Context mContext;

    public NewTopicSheetADialog(@NonNull Context context) {
        super(context);
    }

    public NewTopicSheetADialog(@NonNull Context context,int position) {
        super(context);
        this.position=position;
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before the findViewById calls below, which would otherwise
        // return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_topic_sheet);
        // Order matters here: on Android's Dialog, setCanceledOnTouchOutside(true) also makes the
        // dialog cancelable again, so an outside touch still closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the window background removes the default dialog frame, so only the layout's
        // own background shows.
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is forced to the full display width; with BOTTOM gravity the sheet spans the lower
        // edge of the screen.
        attributes.width= ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        window.setAttributes(attributes);
        TvState = (TextView) findViewById(R.id.tv_state);
        tv_zq_number = (TextView) findViewById(R.id.tv_zq_number);
        tv_cw_number = (TextView) findViewById(R.id.tv_cw_number);
        tv_show_size = (TextView) findViewById(R.id.tv_show_size);
        tv_size = (TextView) findViewById(R.id.tv_size);
        // Concatenating with "" turns the int into text; a bare int passed to setText would be
        // taken as a string resource ID.
        tv_zq_number.setText(""+ TopicUtil.correctCount);
        tv_cw_number.setText(""+ TopicUtil.wrongCount);
        tv_size.setText(String.valueOf(TopicClient.getInstance().getTopic().size()));
        tv_show_size.setText(""+position);
        gvSheet = (RecyclerView) findViewById(R.id.rv_content);
        gvSheet.setLayoutManager(new GridLayoutManager(this.getContext(), 7));
        mAdapter = new NewTopicSheetAdapter(getContext(), data);
        gvSheet.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // This position parameter is the adapter row and hides the dialog's own position
                // field.
                TopicEvent topicEvent = new TopicEvent();
                topicEvent.isjumpPos = true;
                // The event carries the item's own index field rather than the grid row, and the
                // two need not be equal.
                topicEvent.sheet =  mAdapter.get(position).index;
                EventBus.getDefault().post(topicEvent);
                NewTopicSheetADialog.this.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        // Fills the grid only after the click listener is attached, replacing the empty seed list.
        mAdapter.replaceAll(TopicUtil.forTopic(123));
    }

}
