/*
 * Shows a dialog for private chat with one user, whose PrivateTalkInfo newInstance stores in a
 * static field before the fragment is created. onCreate applies the dialog theme and registers
 * messageListener for VoiceManager room refresh events, and onDestroy unregisters it. onCreateView
 * adjusts the window for the soft keyboard and binds the views, showing the add-friend button
 * unless the contact's friend type is 1. Clicks add a friend, send a message or close the dialog,
 * with results going to the callback objects built with this fragment.
 */
package com.valnetec.coco.voice.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.core.manager.model.ContactInfo;

import java.text.SimpleDateFormat;

import unnamed.AddFriendCallback;
import unnamed.AppStateService;
import unnamed.DataCallback;
import unnamed.ChatMessage;
import unnamed.DimenUtil;
import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.PrivateMessageListener;
import unnamed.ToastUtil;
import unnamed.ContactService;
import unnamed.ServiceLocator;
import unnamed.MessageAdapter;
import unnamed.TalkCallback;
import unnamed.TalkDialog;
import unnamed.PrivateTalkInfo;
import unnamed.VoiceManager;
import unnamed.UserInfo;

/**
 * 聊天窗口
 */
public class PrivateTalkFragment extends FixedDialogFragment implements View.OnClickListener {

    private static final String TAG = PrivateTalkFragment.class.getSimpleName();

    private RelativeLayout rootLayout;

    private View closeView;

    private TextView nameText;

    private Button addFriendButton;
    private Button sendButton;
    private EditText inputEdit;

    private ListView messageList;
    private MessageAdapter messageAdapter;

    /**
     * Static, so every instance shares it and the latest newInstance call decides who bindViews
     * and sendMessage address.
     */
    private static PrivateTalkInfo talkInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(FixedDialogFragment.STYLE_NORMAL, R.style.CommonDialogTheme);
        // messageListener is declared further down, but field initializers run at construction, so
        // it is already set here.
        EventCenter.getInstance().register(VoiceManager.EVENT_REFRESH_ROOM, messageListener);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the same listener instance registered in onCreate, so the pair must keep
		// using this one field.
		EventCenter.getInstance().unregister(VoiceManager.EVENT_REFRESH_ROOM, messageListener);
	}

	private final EventListener messageListener = new PrivateMessageListener(this);

	/**
	 * Passed to sendPrivateMessage, so send results come back through this object.
	 */
	DataCallback callback = new TalkCallback(this, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window win = getDialog().getWindow();
        // softInputMode属性用于指定此window使用的软键盘。
        // SOFT_INPUT_ADJUST_RESIZE: activity的主window使用此模式；表示屏幕会作为resize参与到软键盘的显示中
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = win.getAttributes();
        // Moves the dialog window 30dp along y, converted to pixels for the device density.
        params.y = DimenUtil.dpToPx(30F);
        // 背景不变暗
        params.dimAmount = 0F;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        win.setAttributes(params);

        View view = inflater.inflate(R.layout.fragment_private_talk, container, false);

        bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.layout_root);
        closeView = view.findViewById(R.id.icon_close);
        nameText = (TextView) view.findViewById(R.id.text_name);
        addFriendButton = (Button) view.findViewById(R.id.btn_add_friend);

        closeView.setOnClickListener(this);

        // Needs talkInfo from newInstance; building the view without it would fail when reading
        // nickname.
        nameText.setText(talkInfo.nickname);

        ContactService friendService = ServiceLocator.get(ContactService.class);
        ContactInfo contactInfo = friendService.getContact(talkInfo.uid);
        // The add-friend button is hidden only for a known contact of friend type 1; unknown
        // contacts and other types see it with a click handler.
        if (contactInfo != null && contactInfo.getFriendType() == 1) {
            addFriendButton.setVisibility(View.GONE);
        } else {
            addFriendButton.setVisibility(View.VISIBLE);
            addFriendButton.setOnClickListener(this);
        }

        sendButton = (Button) view.findViewById(R.id.send_msg);
        inputEdit = (EditText) view.findViewById(R.id.edit_log);
        sendButton.setOnClickListener(this);

        messageList = (ListView) view.findViewById(R.id.list_msg);
        messageAdapter = new MessageAdapter(getActivity());
        messageList.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();
        // Selecting the position equal to the item count scrolls the list to its end.
        messageList.setSelection(messageAdapter.getCount());

    }

    public static PrivateTalkInfo getTalkInfo() {
        return talkInfo;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TalkDialog(this, getActivity(), getTheme());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_friend:
                // Progress is shown before the request, and AddFriendCallback receives the
                // outcome.
                ToastUtil.showProgress("\u6b63\u5728\u6dfb\u52a0\uff0c\u8bf7\u7a0d\u5019\u2026", getActivity());
                ContactService friendService = ServiceLocator.get(ContactService.class);
                // The uid is marked as requested before addFriend is called.
                friendService.markRequested(talkInfo.uid);
                friendService.addFriend(talkInfo.uid, 5, 0, new AddFriendCallback(this, this));
                break;
            case R.id.send_msg:
                sendMessage();
                break;
            case R.id.icon_close:
                dismiss();
                break;
        }
    }

    private void sendMessage() {
        String log = inputEdit.getText().toString();
        // Empty input is ignored, so no message is built or sent.
        if (!TextUtils.isEmpty(log)) {
            AppStateService userInfoService = ServiceLocator
                    .get(AppStateService.class);
            UserInfo userInfo = userInfoService.getCurrentUser();
            ChatMessage msg = new ChatMessage();
            msg.uid = userInfo.uid;
            msg.nickname = userInfo.nickname;
            msg.content = log;
            // The timestamp is local time formatted as year-month-day hour:minute:second.
            msg.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(System.currentTimeMillis());
            msg.failed = false;
            ServiceLocator.get(VoiceManager.class).sendPrivateMessage(talkInfo.uid, msg, callback);

            // The input is cleared right after the send call, without waiting for the callback's
            // result.
            inputEdit.setText("");
        }
    }

    public static PrivateTalkFragment newInstance(PrivateTalkInfo info) {
        // Stores the info in the shared static field, then returns a fresh fragment that reads it.
        talkInfo = info;
        return new PrivateTalkFragment();
    }

    public static MessageAdapter getMessageAdapter(PrivateTalkFragment f) {
        return f.messageAdapter;
    }

    public static ListView getMessageList(PrivateTalkFragment f) {
        return f.messageList;
    }

    public static Button getAddFriendButton(PrivateTalkFragment f) {
        return f.addFriendButton;
    }
}
