/*
 * Lets the user forward a topic inside the app or share it to one of four external targets from a
 * bottom-style dialog. newInstance stores the title, topic id and first image URL in arguments,
 * and onCreate reads them back. ShareHelper is initialised with the "FROM_TOPIC_DETAIL" source in
 * onCreate and released in onDestroy, so every share call falls between the two. onStart sets the
 * window width, and every click acts and then dismisses the dialog.
 */
package com.valnetec.coco.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.ForwardActivity;

import unnamed.DimenUtil;
import unnamed.ServiceLocator;
import unnamed.ShareHelper;
import unnamed.TopicManager;

public class TopicShareChooseDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private View forwardButton;
    private View wechatButton;
    private View momentsButton;
    private View qzoneButton;
    private View weiboButton;
    private String title;
    private String firstImgUrl;
    private int topicId;

    /**
     * These Bundle keys must match the ones read in onCreate.
     */
    public static TopicShareChooseDialog newInstance(String title, int topicId, String imgUrl) {
        TopicShareChooseDialog dialog = new TopicShareChooseDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("topicId", topicId);
        args.putString("firstImgUrl", imgUrl);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);

        Bundle args = getArguments();
        title = args.getString("title");
        topicId = args.getInt("topicId");
        firstImgUrl = args.getString("firstImgUrl");

        // Opened once per fragment creation, while the activity is attached.
        ShareHelper.init(getActivity(), "FROM_TOPIC_DETAIL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters have no container to
        // resolve against, so the dialog width is set separately in onStart.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_topic_share, null);
        forwardButton = rootView.findViewById(R.id.forward);
        wechatButton = rootView.findViewById(R.id.weixin);
        momentsButton = rootView.findViewById(R.id.moments);
        qzoneButton = rootView.findViewById(R.id.qq_zone);
        weiboButton = rootView.findViewById(R.id.sina_weibo);
        forwardButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        float marginHorizontal = 28.0F;
        // The width is the screen width minus 28dp in total. If dpToPx scales by density 3, a
        // 1080px screen gives 1080 − 84 = 996px.
        int width = DimenUtil.getScreenWidth() - DimenUtil.dpToPx(marginHorizontal);
        // Only the width changes; the height is read back from the window's current attributes so
        // it keeps its value.
        getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onClick(View v) {
        // Each share target passes its index (0–3, in button order) to share. Forward takes
        // a separate path.
        switch (v.getId()) {
            case R.id.forward:
                //转发有特殊处理
                String forwardTitle = ServiceLocator.get(TopicManager.class).getForwardContent(Integer.valueOf(topicId));
                // Forwarding opens ForwardActivity directly and does not use ShareHelper.
                ForwardActivity.startForwardWithType(getActivity(), 7, forwardTitle, null, 0);
                break;
            case R.id.weixin:
                ShareHelper.share(getActivity(), "FROM_TOPIC_DETAIL", 0, topicId, title, firstImgUrl, "");
                break;
            case R.id.moments:
                ShareHelper.share(getActivity(), "FROM_TOPIC_DETAIL", 1, topicId, title, firstImgUrl, "");
                break;
            case R.id.qq_zone:
                ShareHelper.share(getActivity(), "FROM_TOPIC_DETAIL", 2, topicId, title, firstImgUrl, "");
                break;
            case R.id.sina_weibo:
                ShareHelper.share(getActivity(), "FROM_TOPIC_DETAIL", 3, topicId, title, firstImgUrl, "");
                break;
        }
        // The dialog closes after any click, even if the view id matches none of the cases.
        dismiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with ShareHelper.init in onCreate, so each creation of this fragment is matched
        // by one release.
        ShareHelper.release(getActivity());
    }
}
