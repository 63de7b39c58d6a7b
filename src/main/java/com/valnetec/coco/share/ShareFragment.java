/*
 * Builds a plain list dialog over CHANNELS. On a pick, it sends the share to ShareStub with the
 * arguments that newInstance stored, then toasts success.
 */
package com.valnetec.coco.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;

import stub.ShareStub;
import stub.StubServer;
import unnamed.ToastUtil;

/** The share sheet: one entry per channel; the share goes to ShareStub. */
public class ShareFragment extends FixedDialogFragment {
    /**
     * Array order is the channel number: the picked index goes straight to share as the channel.
     */
    static final String[] CHANNELS = {"微信好友", "朋友圈", "QQ空间", "微博"};

    public static ShareFragment newInstance(String from, int id, String title, String imgUrl) {
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putInt("id", id);
        args.putString("title", title);
        args.putString("imgUrl", imgUrl);
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setItems(CHANNELS, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the list index, 0 to 3; the fourth share argument is passed as
                        // null here, and the toast follows without reading any result.
                        StubServer.get().store(ShareStub.class).share(which, args.getString("from"), args.getInt("id"),
                                null, args.getString("title"), args.getString("imgUrl"));
                        ToastUtil.show("分享成功");
                    }
                })
                .create();
    }
}
