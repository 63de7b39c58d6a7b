/*
 * Loads a topic from TeamService on every onResume and rebuilds the screen from it: title, author,
 * content, reply rows and which buttons show. Reply, edit and reply-to-reply all go through
 * openEditor to TopicEditActivity, collect toggles through TeamService and reloads, and the manage
 * button opens TopicAdminPopupFragment. DeleteTopicFragment calls onTopicDeleted, which sets
 * result 2 so that a caller that started this screen for result learns the deleted id.
 */
package com.valnetec.coco.team_topic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.team_topic.fragment.TopicAdminPopupFragment;
import com.valnetec.coco.ui.CommonTitleBar;

import unnamed.DataCallback;
import unnamed.MyTopicItem;
import unnamed.ReplyItem;
import unnamed.ServiceLocator;
import unnamed.TeamService;
import unnamed.TextParser;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * A topic with its replies. Reply (to the topic or, by tapping it, to a reply), edit your own
 * topic, collect it, and, for the team's managers, the admin popup. After the topic is deleted it
 * finishes with result 2 and the "topic_id".
 */
public class TopicDetailActivity extends BaseFinishActivity implements View.OnClickListener {
    public static final int REQUEST_TOPIC_DETAIL = 2005;
    public static final int RESULT_TOPIC_DELETED = 2;
    /**
     * Both ids come from the start intent and are -1 when missing.
     */
    private int topicId;
    private int teamId;
    /**
     * Null until the first load succeeds; openEditor and the admin popup read it, so onClick gates
     * on it.
     */
    private MyTopicItem topic;
    private CommonTitleBar titleBar;
    private TextView collectButton;

    /** From an Activity the topic opens for result (request 2005). */
    public static void start(Context context, int topicId, int teamId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("team_id", teamId);
        // Only an Activity can start for result; from any other Context Android requires
        // FLAG_ACTIVITY_NEW_TASK, and no deletion result can come back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_TOPIC_DETAIL);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        topicId = getIntent().getIntExtra("topic_id", -1);
        teamId = getIntent().getIntExtra("team_id", -1);
        titleBar = (CommonTitleBar) findViewById(R.id.topic_detail_title_bar);
        titleBar.setMiddleTitle("话题详情");
        titleBar.setRightTvText("管理");
        titleBar.setLeftImageClickListener(this);
        titleBar.setRightTvClickListener(this);
        findViewById(R.id.topic_detail_reply).setOnClickListener(this);
        findViewById(R.id.topic_detail_edit).setOnClickListener(this);
        collectButton = (TextView) findViewById(R.id.topic_detail_collect);
        collectButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume also picks up changes made in the editor once it returns.
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Drops any load or collect callback still pending for this activity.
        ServiceLocator.cancelRequests(this);
        super.onDestroy();
    }

    public void refresh() {
        ServiceLocator.get(TeamService.class).getTopicDetail(topicId, new DataCallback<MyTopicItem>(this) {
            protected void onSuccess(MyTopicItem data) {
                show(data);
            }

            // Any load failure shows the error text and closes the screen, so the screen never
            // stays open without a topic.
            protected void onFailure(Throwable error) {
                ToastUtil.show(error.getMessage());
                finish();
            }
        });
    }

    private void show(MyTopicItem data) {
        topic = data;
        ((TextView) findViewById(R.id.topic_detail_title)).setText((data.top ? "[置顶] " : "") + data.title);
        ((TextView) findViewById(R.id.topic_detail_author)).setText(data.nickname);
        ((TextView) findViewById(R.id.topic_detail_content)).setText((CharSequence) TextParser.parseWithImages(data.content)[0]);
        // The edit button shows only when the topic's uid equals the current user's uid.
        findViewById(R.id.topic_detail_edit).setVisibility(data.uid == myUid() ? View.VISIBLE : View.GONE);
        collectButton.setText(data.collected ? "取消收藏" : "收藏");
        // The manage text shows only when the loaded topic has canManage set.
        titleBar.setRightTvVisible(data.canManage ? View.VISIBLE : View.GONE);
        LinearLayout replies = (LinearLayout) findViewById(R.id.topic_detail_replies);
        // Rows are removed first because show runs on every refresh; without this step, the
        // replies would repeat.
        replies.removeAllViews();
        // Replies come straight from TeamService.getTopicReplies by topic id, not from the loaded
        // item.
        for (final ReplyItem reply : ServiceLocator.get(TeamService.class).getTopicReplies(topicId)) {
            TextView row = new TextView(this);
            row.setPadding(0, 8, 0, 8);
            row.setText(reply.nickname + "：" + TextParser.parseWithImages(reply.content)[0]);
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openEditor(3, reply.id);
                }
            });
            replies.addView(row);
        }
    }

    private static int myUid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    /** TopicEditActivity in mode 2 (edit this topic) or 3 (reply to it, or to replyId). */
    private void openEditor(int mode, int replyId) {
        Intent intent = new Intent(this, TopicEditActivity.class);
        intent.putExtra("topic_edit", mode);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("team_id", teamId);
        intent.putExtra("reply_id", replyId);
        // Only edit mode carries the current title and content, read from topic, so the topic must
        // already be loaded.
        if (mode == 2) {
            intent.putExtra("topic_title", topic.title);
            intent.putExtra("topic_content", topic.content);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Until the first load sets topic, every button but back is ignored, which keeps
        // openEditor and the popup from reading a null topic.
        if (topic == null && v.getId() != R.id.left_back_button) {
            return;
        }
        switch (v.getId()) {
        case R.id.left_back_button:
            finish();
            break;
        case R.id.topic_detail_reply:
            openEditor(3, -1);
            break;
        case R.id.topic_detail_edit:
            openEditor(2, -1);
            break;
        case R.id.topic_detail_collect:
            // Requests the opposite of the current collected flag; on success it toasts the new
            // state and reloads, so the label follows.
            ServiceLocator.get(TeamService.class).collectTopic(topicId, !topic.collected, new DataCallback<Boolean>(this) {
                protected void onSuccess(Boolean collected) {
                    ToastUtil.show(collected ? "已收藏" : "已取消收藏");
                    refresh();
                }
            });
            break;
        case R.id.title_bar_text_view_right:
            // The last argument is true when the topic's uid differs from the current user's, i.e.
            // the topic is someone else's.
            TopicAdminPopupFragment.newInstance(topic.top, topicId, topic.uid, topic.nickname, true, teamId,
                    topic.uid != myUid()).show(getSupportFragmentManager(), "TopicAdminPopupFragment");
            break;
        default:
            break;
        }
    }

    /** The topic is gone: the screen that opened it is told which one. */
    public void onTopicDeleted() {
        // RESULT_TOPIC_DELETED and "topic_id" only reach a caller that used
        // startActivityForResult, as start does from an Activity.
        setResult(RESULT_TOPIC_DELETED, new Intent().putExtra("topic_id", topicId));
        finish();
    }
}
