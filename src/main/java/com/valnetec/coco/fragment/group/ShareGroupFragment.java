/*
 * Shows a dialog of share targets for one group and hands the choice to ShareHelper or to the
 * forward screen. newInstance puts the title, image URL and group uid into the arguments, and
 * onCreate reads them back into fields. onCreate calls ShareHelper.init with "FROM_GROUP", and
 * onDestroy calls ShareHelper.release. onCreateView wires all five buttons to this fragment.
 * onClick picks the action by view id and always closes the dialog afterwards.
 */
package com.valnetec.coco.fragment.group;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FixedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.ForwardActivity;

import unnamed.AppLogger;
import unnamed.GroupManager;
import unnamed.ServiceLocator;
import unnamed.ShareHelper;

public class ShareGroupFragment extends FixedDialogFragment implements View.OnClickListener {
    /**
     * These three are copied from the arguments in onCreate and read only by onClick.
     */
    private String shareTitle;
    private String shareImgUrl;
    private int shareGroupUid;

    /**
     * The view the dialog was opened from, held by this instance alone so it goes with the dialog.
     */
    private View sourceView;

    /**
     * Each button gets this fragment as its click listener in onCreateView, and onClick tells the
     * buttons apart by view id.
     */
    private View wechatButton;
    private View momentsButton;
    private View qzoneButton;
    private View weiboButton;
    private View forwardButton;

    /**
     * Builds the fragment with its share data in the arguments bundle, which is the only place
     * onCreate reads that data from.
     */
    public static ShareGroupFragment newInstance(View view, String shareTitle, int shareGroupUid, String imgUrl) {

        ShareGroupFragment shareGroupFragment = new ShareGroupFragment();

        Bundle args = new Bundle();
        args.putString("share_title", shareTitle);
        args.putString("share_img_url", imgUrl);
        args.putInt("share_guid", shareGroupUid);
        shareGroupFragment.setArguments(args);


        // This is set as a plain field and is not in the arguments, so it is not part of the
        // bundle that onCreate reads.
        shareGroupFragment.sourceView = view;
        return shareGroupFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_NORMAL);

        Bundle args = getArguments();
        this.shareTitle = args.getString("share_title");
        this.shareImgUrl = args.getString("share_img_url");
        // If the uid key is missing, the uid defaults to -1.
        this.shareGroupUid = args.getInt("share_guid", -1);

        // This is paired with ShareHelper.release in onDestroy, so the helper stays set up for as
        // long as the fragment exists.
        ShareHelper.init(getActivity(), "FROM_GROUP");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_share_group, container, false);
        forwardButton = rootView.findViewById(R.id.fragment_share_forward_to_channel_id_button_id);
        forwardButton.setOnClickListener(this);

        wechatButton = rootView.findViewById(R.id.fragment_share_topic_to_wc_chan_button_id);
        wechatButton.setOnClickListener(this);

        momentsButton = rootView.findViewById(R.id.fragment_share_topic_to_pyq_chan_button_id);
        momentsButton.setOnClickListener(this);

        qzoneButton = rootView.findViewById(R.id.fragment_share_topic_to_qzone_chan_button_id);
        qzoneButton.setOnClickListener(this);

        weiboButton = rootView.findViewById(R.id.fragment_share_topic_to_wb_chan_button_id);
        weiboButton.setOnClickListener(this);



        return rootView;
    }

    @Override
    public void onClick(View v) {

        AppLogger.debug("ShareGroupFragment", "mShareTitle=" + shareTitle + ",mShareGroupUID=" + shareGroupUid);

        // Each of the four share buttons passes a different fixed code, 0 to 3, with the same uid,
        // title and image URL. The fifth button forwards a text message instead.
        switch (v.getId()){
            case R.id.fragment_share_topic_to_wc_chan_button_id: //微信好友
                ShareHelper.share(getActivity(), "FROM_GROUP", 0, shareGroupUid, shareTitle, shareImgUrl, "");
                break;
            case R.id.fragment_share_topic_to_pyq_chan_button_id://微信朋友圈
                ShareHelper.share(getActivity(), "FROM_GROUP", 1, shareGroupUid, shareTitle, shareImgUrl, "");
                break;
            case R.id.fragment_share_topic_to_qzone_chan_button_id://qq空间
                ShareHelper.share(getActivity(), "FROM_GROUP", 2, shareGroupUid, shareTitle, shareImgUrl, "");
                break;
            case R.id.fragment_share_topic_to_wb_chan_button_id://新浪微博
                ShareHelper.share(getActivity(), "FROM_GROUP", 3, shareGroupUid, shareTitle, shareImgUrl, "");
                break;
            case R.id.fragment_share_forward_to_channel_id_button_id: { //转发到频道
                // GroupManager builds the forward text from the boxed group uid, and
                // ForwardActivity is started with it under code 5.
                String strShareMessage = ServiceLocator.get(GroupManager.class).buildShareMessage(Integer.valueOf(shareGroupUid));
                ForwardActivity.startForward(getActivity(), 5, strShareMessage);
                break;
            }
            default:
                break;
        }

        // The dialog is dismissed on every click, including ids that fall to the default branch.
        dismiss();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // This releases what ShareHelper.init set up in onCreate.
        ShareHelper.release(getActivity());
    }
}
