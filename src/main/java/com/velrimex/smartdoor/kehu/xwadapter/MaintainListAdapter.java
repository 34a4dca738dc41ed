/*
 * Shows repair records as rows of four text labels: the repair item, its state, whether it is a
 * public area and its time. getView reuses a row through the ViewHolder in its tag, reads the four
 * values from the inherited list at that position and writes each label on every call, so no text
 * from an earlier row survives.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.MaintainListInfo;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;

import java.util.List;

public class MaintainListAdapter extends MyBaseAdapter<MaintainListInfo> {

    public MaintainListAdapter(Context context) {
        super(context);
    }
    public MaintainListAdapter(Context context, List<MaintainListInfo> lists) {
        super(context,lists);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;

        // Only a fresh row is inflated and has its four TextViews looked up. The holder is kept as
        // the tag for reuse.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_maintainlist, null);
            mViewHolder.content_particular = (TextView) convertView.findViewById(R.id.content_particular);
            mViewHolder.content_status=(TextView)convertView.findViewById(R.id.content_status);
            mViewHolder.ispublic=(TextView)convertView.findViewById(R.id.ispublic);
            mViewHolder.mes_time=(TextView)convertView.findViewById(R.id.mes_time);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        String content_particular=lists.get(position).getRepairItem();
        boolean ispublic=lists.get(position).isPublic();
        String mes_time=lists.get(position).getRepairTime();
        String status=lists.get(position).getRepairState();
        // An empty item still writes the bare label prefix, overwriting text left by a recycled
        // row.
        if (StringUtils.notEmpty(content_particular)) {
            mViewHolder.content_particular.setText("报修事项："+content_particular+"");
        }else{
            mViewHolder.content_particular.setText("报修事项："+"");
        }
        // State codes "0", "1" and "2" map to the unhandled, in-progress and handled texts. Any
        // other non-empty code shows unknown, and an empty one shows only the prefix.
        if(StringUtils.notEmpty(status)){
            if("0".equals(status)){
                mViewHolder.content_status.setText("报修状态："+"未处理");
            }else if("1".equals(status)){
                mViewHolder.content_status.setText("报修状态："+"处理中");
            }else if("2".equals(status)){
                mViewHolder.content_status.setText("报修状态："+"已处理");
            }else{
                mViewHolder.content_status.setText("报修状态："+"未知");
            }
        }else{
            mViewHolder.content_status.setText("报修状态："+"");
        }
        if(ispublic){
            mViewHolder.ispublic.setText("是否是公共区域："+"是");
        }else{
            mViewHolder.ispublic.setText("是否是公共区域："+"否");
        }
        // The time is shortened through StringUtils.substringByLengh with the bounds 0 and 19
        // before it is shown.
        if(StringUtils.notEmpty(mes_time)){
            mViewHolder.mes_time.setText("报修时间："+ StringUtils.substringByLengh(mes_time,0,19)+"");
        }else{
            mViewHolder.mes_time.setText("报修时间："+"");
        }

        return convertView;
    }

    class ViewHolder {

        public TextView content_particular;
        public TextView content_status;
        public TextView ispublic;
        public TextView mes_time;


    }
}
