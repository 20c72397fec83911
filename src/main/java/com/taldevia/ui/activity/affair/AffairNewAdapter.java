/*
 * Binds MsgDetail messages to list rows showing a title and a received time, coloring both by the
 * message status. setDataSoure keeps the caller's list by reference and triggers a redraw, so
 * later changes the caller makes to that list appear after another notifyDataSetChanged. Rows are
 * recycled through a ViewHolder stored as each view's tag.
 */
package com.taldevia.ui.activity.affair;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.model.MsgDetail;

import java.util.List;

/**
 * 事务提醒消息适配器
 */
public class AffairNewAdapter extends BaseAdapter {
    private Context mContext;
    private List<MsgDetail> newsList;

    public AffairNewAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list keeps the previous data but still notifies, so passing null only redraws.
     */
    public void setDataSoure(List<MsgDetail> list) {
        if (list != null) {
            newsList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero rows until a list has been supplied.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public MsgDetail getItem(int position) {
        // The position must lie within the list, since List.get throws for an index outside its
        // size.
        return newsList == null ? null : newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with parent but not attached, so the list view can add the row itself with
            // the parent's layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.affair_list_item, parent, false);
            viewHolder.newTitleTv = (TextView) convertView.findViewById(R.id.new_title_tv);
            viewHolder.newTimeTv = (TextView) convertView.findViewById(R.id.new_time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (newsList != null && !newsList.isEmpty()) {
            MsgDetail news = newsList.get(position);
            if (news != null) {
                String title = news.getTitle();
                // Missing text is cleared explicitly because a recycled row would otherwise keep
                // the previous row's title and time.
                if (!TextUtils.isEmpty(title)) {
                    viewHolder.newTitleTv.setText(title);
                } else {
                    viewHolder.newTitleTv.setText("");
                }
                String time = news.getReceiveTime();
                if (!TextUtils.isEmpty(time)) {
                    viewHolder.newTimeTv.setText(time);
                } else {
                    viewHolder.newTimeTv.setText("");
                }
                int status = news.getStatus();
                // Status 0 gets the darker gray and status 1, which the list screen sets when a
                // message is opened, the lighter gray; other values keep whatever color the
                // recycled row had.
                if (status == 0) {
                    viewHolder.newTitleTv.setTextColor(Color.parseColor("#666666"));
                    viewHolder.newTimeTv.setTextColor(Color.parseColor("#666666"));
                } else if (status == 1) {
                    viewHolder.newTitleTv.setTextColor(Color.parseColor("#999999"));
                    viewHolder.newTimeTv.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView newTitleTv;
        private TextView newTimeTv;
    }
}
