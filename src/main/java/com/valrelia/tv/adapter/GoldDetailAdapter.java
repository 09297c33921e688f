/*
 * Binds rows of a coin-transaction history. Each row shows the type name, the first 11 characters
 * of the creation time and a signed amount. Income entries get a plus sign and orange text, and
 * every other flow gets a minus sign and black text.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.GoldDetailEntity;
import com.valrelia.tv.utlis.LogUtil;
import com.valrelia.tv.utlis.StringUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GoldDetailAdapter extends BaseCommonAdapter<GoldDetailEntity.DataBeanX.DataBean> {
    public GoldDetailAdapter(Context context, int layoutId, List<GoldDetailEntity.DataBeanX.DataBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, GoldDetailEntity.DataBeanX.DataBean bean, int position) {
        holder.setText(R.id.tv_ly,bean.getTypeName());
        String time="";
        try{
            // The time is cut to characters 0 to 10; a null or shorter value throws, which is
            // logged and leaves the time blank.
            time=bean.getCreate_time().substring(0,11);
        }catch (Exception e){
            e.getMessage();
            LogUtil.d(e.getMessage());
        }
        holder.setText(R.id.golddetail_iten_time, time);
        // The flow name is matched against the text 收入 (income). Any other value counts as
        // spending, so both the sign and the colour are set in each branch to overwrite a recycled
        // row.
        if("收入".equals(bean.getFlowName())){
            holder.setText(R.id.golddetail_iten_jb,"+"+StringUtils.Split(bean.getAmount())+"学习币");
            holder.setTextColorRes(R.id.golddetail_iten_jb,R.color.oragren);
        }else{
            holder.setText(R.id.golddetail_iten_jb,"-"+StringUtils.Split(bean.getAmount())+"学习币");
            holder.setTextColorRes(R.id.golddetail_iten_jb,R.color.black);

        }





    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
