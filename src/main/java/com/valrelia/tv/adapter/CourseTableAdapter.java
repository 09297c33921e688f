/*
 * Shows a course timetable: one row per lesson with its name and formatted duration. Three
 * constructors let callers also set a starting index and a bought flag, and setNumber updates the
 * index with a bounds check.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.LessonsBean;
import com.valrelia.tv.utlis.TimeUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//课程表适配器
public class CourseTableAdapter  extends BaseCommonAdapter<LessonsBean> {

   private int number = -1;
   private boolean isBuy = false;

   public CourseTableAdapter(Context context, int layoutId, List<LessonsBean> datas) {
      super(context, layoutId, datas);

   }

   public CourseTableAdapter(Context context, int layoutId,int number, List<LessonsBean> datas) {
      super(context, layoutId, datas);
      this.number = number;
   }
   public CourseTableAdapter(Context context, int layoutId,int number,boolean isBuy, List<LessonsBean> datas) {
      super(context, layoutId, datas);
      this.number = number;
      this.isBuy = isBuy;
   }

   @Override
   protected void convert(ViewHolder holder, LessonsBean datasBean, int position) {

      holder.setText(R.id.tv_title,datasBean.getName());
      // An empty or null duration counts as 0; any other value must parse as a long or
      // Long.valueOf throws NumberFormatException.
      holder.setText(R.id.tv_hour, TimeUtils.getLeftTime(TextUtils.isEmpty(datasBean.getDuration())?  0:Long.valueOf(datasBean.getDuration())));
   }

   @Override
   public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

   }

   public void setNumber(int number) {
      // Values outside 0..size-1 are dropped; with 3 lessons, setNumber(3) keeps the old index and
      // skips the redraw.
      if (number >= 0 && number < mDatas.size()) {
         this.number = number;
         notifyDataSetChanged();
      }
   }

}
