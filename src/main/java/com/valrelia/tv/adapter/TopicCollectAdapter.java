/*
 * Lists favourited questions, opens a tapped one in TopicActivity, and removes one from favourites
 * after a confirmed long press. Each row's itemcontent is a JSON string that Gson parses into
 * ItemContent, once for the label and again at delete time for the subject id and type. Opening
 * goes through the TopicClient singleton: the manager flags, request URL, parameters and a clear()
 * call are set before the activity starts. Deleting posts to the favourites endpoint and, when the
 * reply has a data field, drops the row locally.
 */
package com.valrelia.tv.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.valrelia.tv.R;
import com.valrelia.tv.aliplayer.OnClickListener;
import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.FavlistBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.TopicActivity;
import com.valrelia.tv.utlis.AppToast;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class TopicCollectAdapter extends BaseCommonAdapter<FavlistBean.DataBean.ListBean.ItemBean> {

    /**
     * Set from the tapped or deleted item each time. It is shared by all rows, and only the latest
     * value is kept.
     */
    public String item_id;
    /**
     * Overwritten on every bind, so after scrolling it describes the last row bound rather than
     * any particular row.
     */
    public FavlistBean.DataBean.ListBean.ItemBean.ItemContent obj;

    public TopicCollectAdapter(Context context, int layoutId, List<FavlistBean.DataBean.ListBean.ItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    @Override
    protected void convert(ViewHolder holder, final FavlistBean.DataBean.ListBean.ItemBean itemBean, final int position) {
        try {
            JSONObject jsonObject = new JSONObject(itemBean.getItemcontent());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        // itemcontent is JSON that Gson maps to ItemContent. The label drops the last four
        // characters of the content; content shorter than four characters is shown whole.
        obj = gson.fromJson(itemBean.getItemcontent(), FavlistBean.DataBean.ListBean.ItemBean.ItemContent.class);

        holder.setText(R.id.tv_type, obj.getContent().length() < 4 ? obj.getContent() : obj.getContent().substring(0,obj.getContent().length()-4) + "");

        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                item_id = itemBean.getItem_id();

                // Before the request is described, the topic manager is switched to continue mode
                // with old answers hidden.
                TopicClient.getInstance().getTopicManager().setContinue(true).setOldShowAnswer(false);
                Map<String, Object> pam = new HashMap<>();
                // The request carries the session token and the favourite's item id.
                pam.put("token", App.getToken());
                pam.put("item_id", item_id);
                TopicClient.getInstance().setUrl("https://api.edu-app.example/api/Items/favoritesItemsInfo");
                // The submit URL is set to null alongside the new fetch URL and parameters.
                // clear() is called last, just before TopicActivity is started.
                TopicClient.getInstance().setSubmit_url(null);
                TopicClient.getInstance().setPam(pam);
                TopicClient.getInstance().clear();
                mContext.startActivity(new Intent(mContext, TopicActivity.class));
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Deletion happens only when the positive button is pressed; the negative button
                // just logs and dismisses.
                new AlertDialog.Builder(mContext).setTitle("删除").setMessage("是否确定试题")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtil.d("取消删除");
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        item_id = itemBean.getItem_id();
                        // obj holds the last bound item, so take the content of this item
                        obj = new Gson().fromJson(itemBean.getItemcontent(), FavlistBean.DataBean.ListBean.ItemBean.ItemContent.class);
                        Map<String, Object> pam = new HashMap<>();
                        pam.put("token", App.getToken());
                        pam.put("subjectId", obj.getSubject_id());
                        pam.put("itemId", item_id);
                        // pid is always "0". subjectId and type come from the freshly parsed
                        // content of this item.
                        pam.put("pid", "0");
                        pam.put("type", obj.getType());

                        HttpClient.getInstance().post(mContext, "https://api.edu-app.example/api/Items/favorites", pam, new BaseCallback<String>(String.class) {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // Both values of data lead to the same result: a toast,
                                    // is_favorites set to "0", and the row at the bound position
                                    // removed. A reply without data changes nothing, and
                                    // unparsable JSON is only printed.
                                    if (jsonObject.has("data")) {
                                        int data = jsonObject.getInt("data");
                                        if (data == 0) {
                                            AppToast.showToast("取消收藏成功！");
                                            itemBean.setIs_favorites("0");

                                            removeAt(position);
                                        } else {
                                            AppToast.showToast("取消收藏成功！");
                                            itemBean.setIs_favorites("0");

                                            removeAt(position);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String message) {
                                // Error text is shown as a toast and the row stays in the list.
                                AppToast.showToast(message);
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException e) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                }).show();
                // Returning true consumes the long press, so the row's click handler does not also
                // run.
                return true;
            }
        });
    }
}
