package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwentityinfo.IntellTurnOnOffInfo;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for switchable device items. Besides the item list, it keeps one holder per
 * bound position so finishEdit can read the typed names back.
 */
public class IntelligentTurnOnOffAdapter extends RecyclerView.Adapter<TurnHolde>{

    public List<IntellTurnOnOffInfo> infoList;
    public Context context;
    public Handler handler;
    public TurnHolde turnHolde;
    /**
     * Index i holds the holder last bound at position i (it may since show another position), and
     * finishEdit relies on that index matching infoList index i.
     */
    public List<TurnHolde> turnHoldeList=new ArrayList<TurnHolde>();
    public IntelligentTurnOnOffAdapter(Context context,Handler handler) {
        this.context = context;
        this.handler=handler;
        infoList=new ArrayList<>();
    }
    public IntelligentTurnOnOffAdapter(Context context, List<IntellTurnOnOffInfo> infoList,Handler handler) {
        this.context = context;
        this.infoList = infoList;
        this.handler=handler;
    }
    /**
     * Copies each holder's edited text into the tag (the shown name) of the item at the same index.
     * The old name stays when notEmpty rejects the trimmed text. Holders left over from a longer
     * list (before a room switch) are skipped, and so is a holder since bound to another position.
     */
    public void finishEdit(){
        for(int i=0;i<turnHoldeList.size()&&i<infoList.size();i++){
            String namestr=turnHoldeList.get(i).textName.getText().toString().trim();
            if(StringUtils.notEmpty(namestr)&&turnHoldeList.get(i).position==i){
                infoList.get(i).setTag(namestr);
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Flags every item, then rebinds so onBindViewHolder enables or disables each name field.
     */
    public void setEdit(boolean edit){
        for(int i=0;i<infoList.size();i++){
            if(edit) {
                infoList.get(i).setEdit(true);
            }else{
                infoList.get(i).setEdit(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnOff(boolean onOff){
        for(int i=0;i<infoList.size();i++){
            if(onOff) {
                infoList.get(i).setLight_on(true);
            }else{
                infoList.get(i).setLight_on(false);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public TurnHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the layout params of the item's root view.
        View v = View.inflate(parent.getContext(), R.layout.item_turnonoff, null);
        // turnHolde keeps only the most recently created holder. Each bind hands the holder the
        // current list object, so a later setList reaches it.
        turnHolde = new TurnHolde(context,v,infoList,handler);
        return turnHolde;
    }

    @Override
    public void onBindViewHolder(TurnHolde holder, int position) {
        IntellTurnOnOffInfo item = infoList.get(position);
        setImgBackgroud(item,holder.imgs);


        // Both branches set the enabled state and background, because holders are reused for other
        // rows.
        if(item.isEdit()){
            holder.textName.setEnabled(true);
            holder.textName.setBackgroundResource(R.drawable.have_kuang);
        }else{
            holder.textName.setEnabled(false);
            holder.textName.setBackgroundResource(R.drawable.no_kuang);
        }
        holder.id=item.getFunctionId();
        holder.infoList=infoList;
        holder.textName.setText(item.getTag());
        // The position is stored before setInfoList records the holder under the same index.
        holder.setPosition(position);
        setInfoList(holder,position);
    }

    public void setImgBackgroud(IntellTurnOnOffInfo item,ImageView imgs){
        // Switching on a String throws NullPointerException when the function id is null. Ids
        // other than "1" to "8" leave the image untouched.
        switch (item.getFunctionId()){
            case "1":
                setLightFormate(item,imgs);
                break;
            case "2":
                if(item.isLight_on()){
                    imgs.setImageResource(R.drawable.cazuo_have);
                }else{
                    imgs.setImageResource(R.drawable.cazuo_nom);
                }
                break;
            case "3":
                if(item.isLight_on()){
                    imgs.setImageResource(R.drawable.chuanglian_have);
                }else{
                    imgs.setImageResource(R.drawable.chuanglian_have);
                }
                break;
            case "4":
                if(item.isLight_on()){
                    imgs.setImageResource(R.drawable.wenshidu_have);
                }else{
                    imgs.setImageResource(R.drawable.wenshidu_have);
                }
                break;
            case "5":
                if(item.isLight_on()){
                    imgs.setImageResource(R.drawable.hongwai_have);
                }else{
                    imgs.setImageResource(R.drawable.hongwai_have);
                }
                break;
            case "6":
                if(item.isLight_on()){
                    imgs.setImageResource(R.drawable.yangan_have);
                }else{
                    imgs.setImageResource(R.drawable.yangan_have);
                }
                break;
            case "7":
                if(item.isLight_on()){
                    imgs.setImageResource(R.drawable.shuiqing_have);
                }else{
                    imgs.setImageResource(R.drawable.shuiqing_have);
                }
                break;
            case "8":
                if(item.isLight_on()){
                    imgs.setImageResource(R.drawable.annin_have);
                }else{
                    imgs.setImageResource(R.drawable.annin_have);
                }
                break;
        }
    }

    public void setLightFormate(IntellTurnOnOffInfo item,ImageView imgs){

        String tag=item.getTag();
        // The fan check runs first, so a tag matching both keywords gets the paiqisha images. Tags
        // matching neither get the kaiguan images.
        if(StringUtils.vagueInquiry(tag,"扇")){
            if(item.isLight_on()){
                imgs.setImageResource(R.drawable.paiqisha_have);
            }else{
                imgs.setImageResource(R.drawable.paiqisha_nom);
            }
        }else if(StringUtils.vagueInquiry(tag,"灯")){
            if(item.isLight_on()){
                imgs.setImageResource(R.drawable.light_have);
            }else{
                imgs.setImageResource(R.drawable.light_nom);
            }
        }else{
            if(item.isLight_on()){
                imgs.setImageResource(R.drawable.kaiguan_have);
            }else{
                imgs.setImageResource(R.drawable.kaiguan_nom);
            }
        }
    }

    //每个位置只保留最新绑定的holder
    private void setInfoList(TurnHolde holder,int position){
        // The loop leaves temp true exactly when position is below the list size, and then that
        // slot is replaced. Otherwise the holder is inserted at position, which List.add accepts
        // only up to the current size, so slots not bound yet are filled with this holder first
        // (finishEdit skips them, as its position differs).
        while(turnHoldeList.size()<position){
            turnHoldeList.add(holder);
        }
        if(turnHoldeList.size()>0) {
            boolean temp = false;
            for (int i = 0; i < turnHoldeList.size(); i++) {
                if (position == i) {
                    temp = true;
                    break;
                }else{
                    temp=false;
                }
            }
            if(temp){
                turnHoldeList.remove(position);
                turnHoldeList.add(position,holder);
            }else{
                turnHoldeList.add(position,holder);
            }
        }else{
            turnHoldeList.add(position,holder);
        }
    }

    @Override
    public int getItemCount() {
        // setList may store null, so the count falls back to zero. The other list methods do not
        // check for null.
        return infoList == null ? 0 : infoList.size();
    }

    //更新数据
    public void setList(List<IntellTurnOnOffInfo> infoList) {
        // Does not notify, so the caller must call notifyDataSetChanged. Existing holders keep the
        // previous list object until they are bound again.
        this.infoList = infoList;
    }

    //获取数据
    public List<IntellTurnOnOffInfo> getList() {
        return infoList;
    }

    /**
     * With refresh false, the caller must notify before the next layout.
     */
    public void addData(IntellTurnOnOffInfo t, boolean refresh) {
        infoList.add(t);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    //移除数据
    public void removeData(IntellTurnOnOffInfo t, boolean refresh) {
        // Removes only the first element equal to t. An absent item is ignored.
        infoList.remove(t);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    //添加列表
    public void addList(List<IntellTurnOnOffInfo> list, boolean refresh) {
        infoList.addAll(list);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    //更新列表
    public void updataLists(List<IntellTurnOnOffInfo> list, boolean refresh) {
        // Refills the same list object, so holders keep seeing current data. Passing the list
        // returned by getList empties it, because clear runs before addAll.
        infoList.clear();
        infoList.addAll(list);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void clear(boolean refresh) {
        infoList.clear();
        if (refresh) {
            notifyDataSetChanged();
        }
    }
}
