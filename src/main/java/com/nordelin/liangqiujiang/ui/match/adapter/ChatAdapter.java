/*
 * Backs a ListView of JPush IM chat messages. Rows are reused through a ViewHolder kept in each
 * row's tag, and each row shows only the text of a text message.
 */
package com.nordelin.liangqiujiang.ui.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;

import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;

/**
 * 聊天室消息适配器,只显示文字消息
 */
public class ChatAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Raw list; getView casts every element to Message, so it must hold only Message objects.
     */
    protected List list;

    public ChatAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // in its tag avoids repeating the findViewById lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_chat, null);
            holder = new ViewHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message msg = (Message) list.get(position);
        // Non-text content gets an empty string, so a recycled row never keeps showing an earlier
        // message's text.
        if (msg.getContent() instanceof TextContent) {
            holder.tv_content.setText(((TextContent) msg.getContent()).getText());
        } else {
            holder.tv_content.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_content;
    }
}
