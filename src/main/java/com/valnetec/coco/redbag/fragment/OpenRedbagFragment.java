/*
 * Shows a centered dialog for one red packet, built from arguments that newInstance packs and
 * onCreate reads back. initViews fills in the sender's avatar and nickname, then uses the packet's
 * type and state to pick the title, the message and which buttons appear; a src of 1 then hides
 * the detail button in every case. A tap closes the dialog, opens the result screen, or asks
 * RedPacketService to open the packet, passing an OpenRedbagCallback that holds this fragment and
 * the current user. Static accessors expose the private fields and views to other classes.
 */
package com.valnetec.coco.redbag.fragment;

import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.redbag.activity.OpenRedbagResultActivity;
import com.valnetec.coco.voice.ui.RoundImageView;
import com.valnetec.core.manager.model.RedPacket;

import unnamed.OpenRedbagCallback;
import unnamed.ImageLoader;
import unnamed.UserSession;
import unnamed.RedPacketService;
import unnamed.ServiceLocator;
import unnamed.UserInfo;

/**
 * 打开红包界面
 */
public class OpenRedbagFragment extends FixedDialogFragment implements View.OnClickListener {

    /**
     * Read from the "red_packet" argument; when it is null, initViews only hides the open and
     * detail buttons and leaves the texts at their layout defaults.
     */
    private RedPacket redPacket;
    /**
     * Passed on to openRedPacket and to the result screen; the value 1 hides the detail button.
     */
    private int src;//红包来源

    private RoundImageView avatarView;
    private TextView nicknameView, titleView, messageView;
    private ImageView closeButton, openButton;
    private TextView detailButton;

    /**
     * Set before the open request is sent, so repeated taps send only one request; setOpened lets
     * other code change it.
     */
    private boolean opened = false;
    private String srcId;

    public static int getSrc(OpenRedbagFragment fragment) {
        return fragment.src;
    }

    /**
     * Returns the value it stored, so a caller can assign and test it in one expression.
     */
    public static boolean setOpened(OpenRedbagFragment fragment, boolean opened) {
        fragment.opened = opened;
        return opened;
    }

    public static String getSrcId(OpenRedbagFragment fragment) {
        return fragment.srcId;
    }

    public static RedPacket getRedPacket(OpenRedbagFragment fragment) {
        return fragment.redPacket;
    }

    public static void setRedPacket(OpenRedbagFragment fragment, RedPacket redPacket) {
        fragment.redPacket = redPacket;
    }

    public static TextView getTitleView(OpenRedbagFragment fragment) {
        return fragment.titleView;
    }

    public static TextView getMessageView(OpenRedbagFragment fragment) {
        return fragment.messageView;
    }

    public static TextView getDetailButton(OpenRedbagFragment fragment) {
        return fragment.detailButton;
    }

    public static ImageView getOpenButton(OpenRedbagFragment fragment) {
        return fragment.openButton;
    }

    /**
     * Values go into the argument bundle rather than fields, so the framework can restore them if
     * it recreates the fragment.
     */
    public static OpenRedbagFragment newInstance(RedPacket redPacket, int src, String srcId) {
        OpenRedbagFragment fragment = new OpenRedbagFragment();
        Bundle args = new Bundle();
        args.putParcelable("red_packet", redPacket);
        args.putInt("src", src);
        args.putString("srcId", srcId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CenterDialog);
        Bundle args = getArguments();
        if (args != null) {
            redPacket = args.getParcelable("red_packet");
            // getInt gives 0 when "src" is absent.
            src = args.getInt("src");
            // A missing "srcId" becomes "-1".
            srcId = args.getString("srcId", "-1");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_open_redbag, container, false);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        closeButton = (ImageView) contentView.findViewById(R.id.image_close);
        closeButton.setOnClickListener(this);
        avatarView = (RoundImageView) contentView.findViewById(R.id.round_avatar);
        nicknameView = (TextView) contentView.findViewById(R.id.text_nickname);
        titleView = (TextView) contentView.findViewById(R.id.text_title);
        messageView = (TextView) contentView.findViewById(R.id.text_message);
        openButton = (ImageView) contentView.findViewById(R.id.image_open_redbag);
        detailButton = (TextView) contentView.findViewById(R.id.text_detail);
        detailButton.setOnClickListener(this);
        // Both buttons start hidden, and only the state branches below can reveal them.
        detailButton.setVisibility(View.INVISIBLE);
        openButton.setVisibility(View.INVISIBLE);
        openButton.setOnClickListener(this);

        // The current user is needed only in state 3, to decide whether the packet is the viewer's
        // own.
        UserInfo self = ServiceLocator.get(UserSession.class).getCurrentUser();
        if (redPacket != null) {
            ImageLoader.displayImageWithDefault(redPacket.getOwnerheadimgurl(), avatarView, R.drawable.default_user_avatar);
            if (!TextUtils.isEmpty(redPacket.getOwnerNickname())) {
                nicknameView.setText(redPacket.getOwnerNickname());
            }

            // Type 0 gets the fixed-amount title; any other type gets the random-amount title.
            if (redPacket.getType() == 0) {
                titleView.setText("给你发了一个红包");
            } else {
                titleView.setText("发了一个红包,金额随机");
            }

            // Only states 6, 4 and 3 change the view; for any other state the title stays visible
            // and both buttons stay hidden.
            if (redPacket.getState() == 6) {
                titleView.setVisibility(View.GONE);
                messageView.setText(getResources().getString(2131100283));
            } else if (redPacket.getState() == 4) {
                if (redPacket.getType() == 0) {
                    messageView.setText(getResources().getString(2131100285));
                } else {
                    messageView.setText(getResources().getString(2131100284));
                }
                titleView.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
            } else if (redPacket.getState() == 3) {
                // The sender sees the detail button as well as the open button; other users see
                // only the open button.
                if (redPacket.getOwner() == self.getUid()) {//自己的红包
                    detailButton.setVisibility(View.VISIBLE);
                }

                openButton.setVisibility(View.VISIBLE);

                // An empty sender message leaves the layout's default text in place.
                if (!TextUtils.isEmpty(redPacket.getMsg())) {
                    messageView.setText(redPacket.getMsg());
                }
            }
        }

        // This runs after the state checks, so it hides a detail button that state 4 or state 3
        // made visible.
        if (src == 1) {
            detailButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close:
                dismiss();
                break;
            case R.id.text_detail:
                // The dialog is dismissed before the result screen starts, so it is not left on
                // top.
                dismiss();
                OpenRedbagResultActivity.start(getActivity(), redPacket, src, srcId);
                break;
            case R.id.image_open_redbag:
                // A second tap while opened is true does nothing.
                if (!opened) {
                    opened = true;
                    UserInfo self = ServiceLocator.get(UserSession.class).getCurrentUser();
                    ServiceLocator.get(RedPacketService.class)
                            .openRedPacket(redPacket.getId(), src, srcId, new OpenRedbagCallback(this, this, self));

                }
                break;
        }
    }

}
