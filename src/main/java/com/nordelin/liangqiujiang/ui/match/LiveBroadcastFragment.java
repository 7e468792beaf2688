/*
 * Shows live messages from a fixed chat room in a read-only list, with a "no live" panel while the
 * list is empty. initView builds the list, registers this fragment for JMessage events and enters
 * the room. onEventMainThread appends each incoming text message and hides the panel. onDestroy
 * unregisters and leaves the same fixed room id that initView entered, so the two numbers must be
 * changed together.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.adapter.ChatAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcastFragment extends Fragment implements View.OnClickListener {
    ChatAdapter chatAdapter;
    List list;
    ListView listview;
    private EditText edt_input;
    private RelativeLayout rel_no_live;
    private TextView tv_test;
    /**
     * League id taken from the arguments; it stays "0" when there are none.
     */
    String id ="0";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_match_live_broadcast,container,false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        Bundle bundle =getArguments();
        if (bundle != null) {
            id = bundle.getString("league_id");
        }

        edt_input = (EditText)v.findViewById(R.id.edt_input);
        tv_test = (TextView)v.findViewById(R.id.tv_test);

        list = new ArrayList();
        rel_no_live =(RelativeLayout)v.findViewById(R.id.rel_no_live);
        listview = (ListView)v.findViewById(R.id.listview);
        chatAdapter = new ChatAdapter(getActivity(),list);
        listview.setAdapter(chatAdapter);
        // The list was just created empty, so at creation the no-live panel is always visible
        // until a message arrives.
        if (list.size() > 0){
            rel_no_live.setVisibility(View.GONE);
        }else{
            rel_no_live.setVisibility(View.VISIBLE);
        }

        // Sends JMessage events to onEventMainThread; onDestroy undoes this by unregistering.
        JMessageClient.registerEventReceiver(this);
        // The room id is fixed and does not depend on the league id argument; onDestroy uses the
        // same value.
        ChatRoomManager.enterChatRoom(12503065, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, Conversation conversation) {
                if (conversation != null){
                    conversation.toString();
                }
                Log.e("responseMessage---->",responseMessage);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
        ChatRoomManager.leaveChatRoom(12503065, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Only text content is shown: each text message updates tv_test, is appended and is scrolled
     * into view.
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        Log.d("tag", "ChatRoomMessageEvent received .");
        List<Message> msgs = event.getMessages();
        for (Message msg : msgs) {
            if (!(msg.getContent() instanceof TextContent)) {
                continue;
            }
            TextContent textContent = (TextContent) msg.getContent();
            Log.e("收到消息--->",textContent.getText());
            tv_test.setText(textContent.getText());
            list.add(msg);
            chatAdapter.notifyDataSetChanged();
            listview.setSelection(list.size());
            // After an append the list is never empty, so this hides the panel once the first text
            // message arrives.
            if (list.size() > 0){
                rel_no_live.setVisibility(View.GONE);
            }else{
                rel_no_live.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Factory that puts the league id in the arguments that initView reads.
     */
    public static LiveBroadcastFragment newInstance( String league_id) {
        LiveBroadcastFragment  liveBroadcastFragment = new LiveBroadcastFragment();
        Bundle bundle = new Bundle();
        bundle.putString("league_id", league_id);
        liveBroadcastFragment.setArguments(bundle);
        return liveBroadcastFragment;
    }
}
