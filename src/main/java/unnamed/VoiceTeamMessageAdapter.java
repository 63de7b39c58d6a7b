/*
 * Binds a voice team room's chat messages to list rows and plays voice messages. setMessages
 * replaces the rows, then tells the optional callback. getView refills each recycled row as text,
 * voice or image. A tap on a voice row goes through togglePlay, which stores the playing message
 * in a shared field and starts MediaManager. That field decides the play or stop marker on every
 * redraw, and pause, completion or error clear it. The owner forwards its pause through onPause so
 * playback stops with the screen.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.manager.logic.player.MediaManager;
import com.valnetec.coco.manager.logic.player.MediaPlayerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a voice team chat: sender, then the text, the voice length (a tap plays it, a second tap
 * stops it) or the image. Playback stops when the screen pauses.
 */
public class VoiceTeamMessageAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * The adapter's own list: setMessages clears and refills it instead of keeping the caller's
     * list.
     */
    private final List<VoiceTeamMessage> messages = new ArrayList<VoiceTeamMessage>();
    private String voiceTeamId;
    private VoiceTeamChatCallback callback;
    /**
     * The voice message now playing, or null. It is compared by identity, so an equal but
     * different object does not count as playing.
     */
    private VoiceTeamMessage playing;

    public VoiceTeamMessageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setVoiceTeamId(String voiceTeamId) {
        this.voiceTeamId = voiceTeamId;
    }

    public void setCallback(VoiceTeamChatCallback callback) {
        this.callback = callback;
    }

    /**
     * A null list leaves the chat empty. The callback runs after notifyDataSetChanged, so it sees
     * the new rows.
     */
    public void setMessages(List<VoiceTeamMessage> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
        if (callback != null) {
            callback.onCallback();
        }
    }

    public void resume() {
    }

    /**
     * Does nothing when nothing plays. Otherwise it clears the marker, stops the audio and
     * redraws, so the row shows "> " again.
     */
    public void pause() {
        if (playing != null) {
            playing = null;
            MediaManager.stopAudio();
            notifyDataSetChanged();
        }
    }

    public void onResume() {
        resume();
    }

    /**
     * Lifecycle hooks that only forward to resume and pause.
     */
    public void onPause() {
        pause();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public VoiceTeamMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflates only when no recycled row is given. A recycled row keeps its old state,
            // which is why each branch below resets visibility, text and the click listener.
            view = activity.getLayoutInflater().inflate(R.layout.item_voice_team_message, parent, false);
        }
        final VoiceTeamMessage message = messages.get(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.vt_msg_avatar);
        TextView name = (TextView) view.findViewById(R.id.vt_msg_name);
        TextView content = (TextView) view.findViewById(R.id.vt_msg_content);
        ImageView image = (ImageView) view.findViewById(R.id.vt_msg_image);
        ImageLoader.displayImageWithDefault(message.avatarUrl, avatar, R.drawable.default_user_avatar);
        name.setText(message.nickname);
        // Removes a tap handler left by a recycled voice row, so text and image rows cannot start
        // playback.
        content.setOnClickListener(null);
        if (message.type == VoiceTeamMessage.TYPE_IMAGE) {
            content.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            ImageLoader.displayImageWithDefault(message.url, image, R.drawable.default_game_logo);
        } else {
            image.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            if (message.type == VoiceTeamMessage.TYPE_VOICE) {
                // "|| " marks the playing message and "> " marks the others; with label "12s", the
                // row reads "> 12s" until tapped.
                content.setText((playing == message ? "|| " : "> ") + message.durationLabel);
                content.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        togglePlay(message);
                    }
                });
            } else {
                content.setText(TextUtils.isEmpty(message.content) ? "" : message.content);
            }
        }
        return view;
    }

    /**
     * A second tap on the playing message stops it. A tap on another message moves the marker to
     * that message and plays its url.
     */
    private void togglePlay(final VoiceTeamMessage message) {
        if (playing == message) {
            pause();
            return;
        }
        // The marker is set and redrawn before playback starts, so the row changes at once.
        playing = message;
        notifyDataSetChanged();
        MediaManager.playSound(message.url, new MediaPlayerListener() {
            public void onCompletion() {
                // Clears the marker only if this message still plays, so a late completion from an
                // earlier message leaves a newer one marked.
                if (playing == message) {
                    playing = null;
                    notifyDataSetChanged();
                }
            }

            // An error is handled like completion: the row goes back to "> ".
            public void onError() {
                onCompletion();
            }

            public void onPrepared() {
            }
        });
    }
}
