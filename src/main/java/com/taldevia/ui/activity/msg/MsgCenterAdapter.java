/*
 * Binds MsgDetail items to rows of a message-center list, each row showing a read marker, receive
 * time, title, content and, in selection mode, a select icon. getView reuses rows through a
 * ViewHolder and fills them in initMsgData. It also attaches an ItemClickEvent to the select icon,
 * which flips that item's selection and swaps the icon in place. The selection-mode flag is shared
 * adapter state read on every bind, so changing it affects only rows bound afterwards.
 */
package com.taldevia.ui.activity.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.model.MsgDetail;
import com.taldevia.ui.TaldeViaApplication;

import java.util.List;

public class MsgCenterAdapter extends ArrayAdapter<MsgDetail> {

    private Context mContext;
    /**
     * Selection mode; false hides the select icon on every row. Setting it does not refresh the
     * list, so callers must trigger a redraw afterwards, for example through setDataSource.
     */
    private boolean mIsShowFlag = false;
    private List<MsgDetail> msgData;

    public MsgCenterAdapter(Context context, int resource, List<MsgDetail> objects){
        super(context, resource, objects);
        mContext = context;
        msgData = objects;
    }
    /**
     * A null list keeps the current data, but the list is still refreshed, so setDataSource(null)
     * acts as a plain redraw.
     */
    public void setDataSource(List<MsgDetail> objects){
        if(objects!=null){
            msgData = objects;
        }
        this.notifyDataSetChanged();
    }

    public List<MsgDetail> getMsgDetailMsg(){
        return msgData;
    }
    public void setIsShowFlag(boolean isShowFlag){
        mIsShowFlag = isShowFlag;
    }
    public boolean getIsShowFlag(){
        return mIsShowFlag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only when a row is first inflated; recycled rows take their
        // holder back from the tag set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.msg_center_detail_item, parent, false);
            viewHolder.sel_Img = (ImageView) convertView.findViewById(R.id.id_msg_center_detail_item_select);
            viewHolder.readflag = (ImageView) convertView.findViewById(R.id.id_msg_center_detail_item_read_flag);
            viewHolder.reciveTime = (TextView) convertView.findViewById(R.id.id_msg_center_detail_item_rev_time);
            viewHolder.msgTitle = (TextView) convertView.findViewById(R.id.id_msg_center_detail_item_title);
            viewHolder.msgContent = (TextView) convertView.findViewById(R.id.id_msg_center_detail_item_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
            if(getCount() >0) {
                // A fresh listener is bound on every bind, so a recycled row's select icon always
                // acts on the item now at this position.
                viewHolder.sel_Img.setOnClickListener(new ItemClickEvent(getItem(position), position));
                initMsgData(viewHolder, getItem(position), position);
            }

        return convertView;
    }
    private void initMsgData(ViewHolder viewHolder, MsgDetail msg, int positon){
        if(msg!=null){

            // GONE rather than INVISIBLE means the icon takes no space outside selection mode, and
            // the icon image is chosen only while the mode is on.
            viewHolder.sel_Img.setVisibility(getIsShowFlag()?View.VISIBLE:View.GONE);
            if(getIsShowFlag()){
                if(msg.getMsgIsSelect()){
                    viewHolder.sel_Img.setImageDrawable(TaldeViaApplication.getInstance().getResources().getDrawable(R.drawable.msg_center_all_select_press));
                }else{
                    viewHolder.sel_Img.setImageDrawable(TaldeViaApplication.getInstance().getResources().getDrawable(R.drawable.msg_center_all_select_normal));
                }
            }
            // Status 0 gets the top_msg background and any other status gets the pressed variant.
            viewHolder.readflag.setBackgroundResource((msg.getStatus().intValue() == 0?R.drawable.top_msg:R.drawable.top_msg_pressed));
            // Concatenating with an empty string turns a null field into the text "null" instead
            // of throwing.
            viewHolder.reciveTime.setText(""+msg.getReceiveTime());
            viewHolder.msgContent.setText(""+msg.getContent());
            viewHolder.msgTitle.setText(""+msg.getTitle());
        }
    }
    private static class ViewHolder {
        ImageView sel_Img;
        ImageView readflag;
        TextView reciveTime;
        TextView msgTitle;
        TextView msgContent;
    }
    /**
     * Toggles one message's selection when its select icon is tapped, without refreshing the list.
     */
    class ItemClickEvent implements View.OnClickListener{

        private MsgDetail message;
        private int position;
        public ItemClickEvent(MsgDetail msg, int position){
            message  = msg;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Only an ImageView click is handled, because the icon is swapped by casting the
            // clicked view.
            if(message!=null&& v instanceof ImageView){
                boolean isSelect = message.getMsgIsSelect();
                message.setmMsgIsSelect(!isSelect);
                // Writes the same new value onto the entry at this position in msgData, so
                // getMsgDetailMsg callers see it. For example, an unselected item becomes selected
                // in both places and the icon switches to the pressed image.
                msgData.get(position).setmMsgIsSelect(isSelect? false:true);
                if(isSelect){
                    ((ImageView)v).setImageDrawable(TaldeViaApplication.getInstance().getResources().getDrawable(R.drawable.msg_center_all_select_normal));
                }else{
                    ((ImageView)v).setImageDrawable(TaldeViaApplication.getInstance().getResources().getDrawable(R.drawable.msg_center_all_select_press));
                }
            }
        }
    }

}
