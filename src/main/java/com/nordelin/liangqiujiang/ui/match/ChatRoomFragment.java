/*
 * Shows a chat room for one room id and lets a logged-in user send text into it through the
 * JMessage client. newInstance stores the id as a string argument, and initView parses it,
 * switches between a "no live" panel and the send bar, registers for events and enters the room. A
 * sent message joins the list only after the send callback reports success. Incoming messages
 * arrive through the onEventMainThread overloads, which append to the same list and scroll to the
 * end. onDestroy unregisters the receiver and leaves the room that initView entered, so roomId
 * must not change in between.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.content.Intent;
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
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.ui.match.adapter.ChatAdapter;
import com.nordelin.liangqiujiang.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomFragment extends Fragment implements View.OnClickListener {
    ChatAdapter chatAdapter;
    List list;
    ListView listview;
    private EditText edt_input;
    private TextView tv_test;
    /**
     * Room id used to enter, send and leave; it stays 0 when there are no arguments, which selects
     * the "no live" layout.
     */
    int roomId =0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_match_chat_room,container,false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        Bundle bundle =getArguments();
        if (bundle != null) {
            // The argument must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException on anything else, including null.
            roomId = Integer.parseInt(bundle.getString("roomId"));
        }
        RelativeLayout rel_no_live =(RelativeLayout)v.findViewById(R.id.rel_no_live);
        RelativeLayout rel_send =(RelativeLayout)v.findViewById(R.id.rel_send);
        Log.e("roomId--->",roomId+"");
        // A room id of 0 shows the no-live panel and hides the send bar; any other id does the
        // reverse.
        if (roomId == 0){
            rel_no_live.setVisibility(View.VISIBLE);
            rel_send.setVisibility(View.GONE);
        }else{
            rel_no_live.setVisibility(View.GONE);
            rel_send.setVisibility(View.VISIBLE);
        }
        edt_input = (EditText)v.findViewById(R.id.edt_input);
        tv_test = (TextView)v.findViewById(R.id.tv_test);
        list = new ArrayList();
        listview = (ListView)v.findViewById(R.id.listview);
        chatAdapter = new ChatAdapter(getActivity(),list);
        listview.setAdapter(chatAdapter);
        v.findViewById(R.id.btn_send).setOnClickListener(this);
        // Registers this fragment to receive JMessage events through its onEventMainThread
        // methods. This is paired with the unregister call in onDestroy.
        JMessageClient.registerEventReceiver(this);
        // Joining runs asynchronously and its result is only logged; the view is returned without
        // waiting for it.
        ChatRoomManager.enterChatRoom(roomId, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, Conversation conversation) {
                if (conversation != null){
                    conversation.toString();
                }
                Log.e("进入聊天室Message---->",responseMessage);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // JPush is told about resume and pause through the host activity, matching the time the
        // fragment is in the foreground.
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
        // Unregisters before leaving, so no further events reach onEventMainThread after this
        // point.
        JMessageClient.unRegisterEventReceiver(this);
        ChatRoomManager.leaveChatRoom(roomId, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send:
                // Login state is read from Preferences on each click; a user who is not logged in
                // is sent to the Login screen and nothing is sent.
                Preferences p =new Preferences(getActivity());
                if (!p.getIsLogin()){
                    startActivity(new Intent(getActivity(), Login.class));
                }else{
                    // Only a fully empty field is rejected; text made only of whitespace is sent
                    // as it is.
                    if (edt_input.getText().toString().equals("")){

                        Toast.makeText(getActivity(),"请先输入发送内容",Toast.LENGTH_SHORT).show();
                    }else{
                        sendMessage();
                    }
                }
                break;
        }
    }

    private void sendMessage() {
        // Reuses the local conversation for this room, or creates one if none exists, because the
        // message must be built from a conversation.
        Conversation conv = JMessageClient.getChatRoomConversation(roomId);
        if(conv == null){
            conv = Conversation.createChatRoomConversation(roomId);
        }

        String text = edt_input.getText().toString();
        final Message msg = conv.createSendTextMessage(text);
        // A responseCode of 0 means success. Only then is the field cleared and the message added,
        // so a failed send keeps the typed text for another try.
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    Toast.makeText(getActivity(),"发送成功",Toast.LENGTH_SHORT).show();
                    edt_input.setText("");
                    list.add(msg);
                    chatAdapter.notifyDataSetChanged();
                    // Selecting position list.size() moves the list to its end, so the newest
                    // message is in view.
                    listview.setSelection(list.size());
                    Log.i("消息发送成功--->",responseMessage);
                }else{
                    Log.i("消息发送失败--->",responseMessage);
                }
            }
        });
        JMessageClient.sendMessage(msg);
    }

    /**
     * Handles batches of chat-room messages. Each text message is shown in tv_test and appended,
     * while other content types are skipped, so after a batch tv_test holds the last text.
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
        }
    }

    /**
     * Handles single-message events by content type; only the text branch changes the list, adding
     * the message and scrolling to the end.
     */
    public void onEventMainThread(MessageEvent event){//主线程回调：要改列表和控件
        final Message msg = event.getMessage();
        switch (msg.getContentType()){
            case text:
                TextContent textContent = (TextContent) msg.getContent();
                textContent.getText();
                list.add(msg);
                chatAdapter.notifyDataSetChanged();
                listview.setSelection(list.size());
                break;
            case image:
                ImageContent imageContent = (ImageContent) msg.getContent();
                imageContent.getLocalPath();
                imageContent.getLocalThumbnailPath();
                break;
            case voice:
                VoiceContent voiceContent = (VoiceContent) msg.getContent();
                voiceContent.getLocalPath();
                voiceContent.getDuration();
                break;
            case custom:
                CustomContent customContent = (CustomContent) msg.getContent();
                customContent.getNumberValue("custom_num");
                customContent.getBooleanValue("custom_boolean");
                customContent.getStringValue("custom_string");
                break;
            case eventNotification:
                EventNotificationContent eventNotificationContent = (EventNotificationContent) msg.getContent();
                switch (eventNotificationContent.getEventNotificationType()) {
                }
                break;
        }
    }

    /**
     * Factory that stores the room id as a string; initView parses it back to an int.
     */
    public static ChatRoomFragment newInstance( String roomId) {
        ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        chatRoomFragment.setArguments(bundle);
        return chatRoomFragment;
    }
}
