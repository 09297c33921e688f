/*
 * Shows exam categories as rows with a name and an icon. A tap announces the chosen category,
 * stores it, and opens the category screen. The click handler posts an EventBus event, writes two
 * SharedPrefUtil entries and then starts NetworkAllActivityT, all with the same id and name.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.moudule.mfkc.activity.NetworkAllActivityT;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TestCategoriesAdapter extends BaseCommonAdapter<TestCategriesEntity.DataBean> {


    public TestCategoriesAdapter(Context context, int layoutId, List<TestCategriesEntity.DataBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Left empty, because this adapter does not react to item selection.
     */
    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    @Override
    protected void convert(ViewHolder holder, final TestCategriesEntity.DataBean testCategries, int position) {
        holder.setText(R.id.testtCategories_iten_tv, testCategries.getName());

        // Appending "" turns a null icon URL into the text "null". That load fails, so the error
        // drawable is shown instead.
        Glide.with(mContext).load(testCategries.getApp_icon() + "")
                .diskCacheStrategy(DiskCacheStrategy.ALL)//让Glide既缓存全尺寸又缓存其他尺寸
                .error(R.drawable.error)
                .into((ImageView) holder.getView(R.id.testtCategories_iten_iv));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String examName = testCategries.getName();
                String examId = testCategries.getId();

                // Subscribers on the default EventBus receive the category name in testCategories,
                // its id in pid and the marker "1" in Tag.
                EventBusValue eventBusValue = new EventBusValue();

                eventBusValue.testCategories = examName;
                eventBusValue.pid = examId;
                eventBusValue.Tag = "1";
                EventBus.getDefault().post(eventBusValue);

                // The same id and name go into the intent extras and, on the next two lines, under
                // two SharedPrefUtil keys, before the activity is started.
                Intent intent = new Intent(mContext, NetworkAllActivityT.class);
                intent.putExtra("examId", examId);
                intent.putExtra("examName", examName);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategoriesid",examId);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategories",examName);
                mContext.startActivity(intent);
            }
        });
    }
}
