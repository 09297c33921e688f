/*
 * Lists question-bank notes: each row shows a shortened item title and the time of the item's
 * first note, and tapping opens NotesDetailsActivity with that first note's content, time and id.
 * The pos and string fields are overwritten on every bind, so they only hold the last bound row's
 * values.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.TkNotesLiseEntity;
import com.valrelia.tv.moudule.mine.activity.NotesDetailsActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ClassTKNotesAdaper extends BaseCommonAdapter<TkNotesLiseEntity.DataBeanX.DataBean> {
    private int pos=1;
    private String string;

    public ClassTKNotesAdaper(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, TkNotesLiseEntity.DataBeanX.DataBean dataBeanX, int position) {
         this.pos= position;
        // getTitle() must not be null, since its length is read next.
        this.string=dataBeanX.getTitle();
        // Drops the last four characters; for example, a 10-character title keeps its first 6.
        // Titles shorter than 4 characters are kept whole.
        this.string = string.length() < 4 ? string : string.substring(0,string.length()-4);
        // keep this item's title for its own click handler
        final String title = this.string;
        holder.setText(R.id.classnotes__iten_tvnr,this.string);
        // getNote() must be non-empty for every item; get(0) throws IndexOutOfBoundsException on
        // an empty list.
        holder.setText(R.id.classnotes_ll_tvsj,dataBeanX.getNote().get(0).getCreate_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent= new Intent(mContext, NotesDetailsActivity.class);
                intent.putExtra("title", title);
                // Every detail extra comes from the first note only; further notes of the item are
                // not passed.
                intent.putExtra("content",dataBeanX.getNote().get(0).getContent());
                intent.putExtra("time",dataBeanX.getNote().get(0).getCreate_time());
                intent.putExtra("id",dataBeanX.getNote().get(0).getId());
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }



}
