/*
 * A confirmation dialog whose wording depends on restorable; confirming shows a loading indicator
 * and asks TeamService to delete the topic with that flag. On success it hides the indicator and
 * toasts. When the host is TopicDetailActivity, it also calls onTopicDeleted so that screen
 * finishes with the deleted result. On failure it hides the indicator and shows the error message.
 */
package com.valnetec.coco.team_topic.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.valnetec.coco.team_topic.activity.TopicDetailActivity;

import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.TeamService;
import unnamed.ToastUtil;

/** Confirms and deletes a topic; a restorable one goes onto the team's "删除恢复" list. */
public class DeleteTopicFragment extends DialogFragment {

    public static DeleteTopicFragment newInstance(int topicId, boolean restorable) {
        DeleteTopicFragment fragment = new DeleteTopicFragment();
        Bundle args = new Bundle();
        args.putInt("topic_id", topicId);
        args.putBoolean("restorable", restorable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int topicId = getArguments().getInt("topic_id");
        final boolean restorable = getArguments().getBoolean("restorable");
        // Captured once when the dialog is built, so both callbacks and the instanceof check use
        // the same host.
        final FragmentActivity activity = getActivity();
        return new AlertDialog.Builder(activity).setTitle("删除话题")
                .setMessage(restorable ? "删除后可在删除恢复中找回" : "删除后将无法恢复")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading indicator must be hidden on both paths below, otherwise it
                        // stays on screen.
                        ToastUtil.showLoading(activity);
                        ServiceLocator.get(TeamService.class).deleteTopic(topicId, restorable, new DataCallback<Boolean>(activity) {
                            protected void onSuccess(Boolean deleted) {
                                ToastUtil.hideProgress();
                                ToastUtil.show("话题已删除");
                                // From any other host the topic is deleted and toasted, but
                                // nothing else on screen changes here.
                                if (activity instanceof TopicDetailActivity) {
                                    ((TopicDetailActivity) activity).onTopicDeleted();
                                }
                            }

                            protected void onFailure(Throwable error) {
                                ToastUtil.hideProgress();
                                ToastUtil.show(error.getMessage());
                            }
                        });
                    }
                }).setNegativeButton("取消", null).create();
    }
}
