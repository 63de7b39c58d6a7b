/*
 * Inflates a share sheet, titles it from the "title" argument and wires four channel views and a
 * cancel view to one click handler. The handler finds the clicked view's index in CHANNELS and
 * passes it as the channel number to ShareStub.share along with all stored arguments. It then
 * finishes the host activity, whatever was clicked.
 */
package com.valnetec.coco.share;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.coco.R;

import stub.ShareStub;
import stub.StubServer;
import unnamed.ToastUtil;

/**
 * Share sheet to outside apps (channel 0 WeChat friends, 1 Moments, 2 QZone, 3 Weibo) for a voice
 * team or plan; the share itself goes to ShareStub, then the sheet closes.
 */
public class ShareToExternalFragment extends Fragment implements View.OnClickListener {
    /**
     * Order matters: index 0 to 3 is the channel number sent to share, so reordering these ids
     * changes which channel each button shares to.
     */
    private static final int[] CHANNELS = { R.id.share_wechat, R.id.share_moments, R.id.share_qzone, R.id.share_weibo };

    public static ShareToExternalFragment newInstance(String title, String imgUrl, String from, int id, String voiceTeamId) {
        ShareToExternalFragment fragment = new ShareToExternalFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("img_url", imgUrl);
        args.putString("from", from);
        args.putInt("id", id);
        args.putString("voice_team_id", voiceTeamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_to_external, container, false);
        ((TextView) view.findViewById(R.id.share_title)).setText(getArguments().getString("title"));
        for (int id : CHANNELS) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        return view;
    }

    public void onClick(View v) {
        // A linear search over the four ids; the cancel view matches none, so a cancel shares
        // nothing and only reaches finish.
        for (int channel = 0; channel < CHANNELS.length; channel++) {
            if (CHANNELS[channel] == v.getId()) {
                Bundle args = getArguments();
                StubServer.get().store(ShareStub.class).share(channel, args.getString("from"), args.getInt("id"),
                        args.getString("voice_team_id"), args.getString("title"), args.getString("img_url"));
                ToastUtil.show("分享成功");
            }
        }
        // Runs for every click, cancel included, so the whole host activity closes, not just this
        // fragment.
        getActivity().finish();
    }
}
