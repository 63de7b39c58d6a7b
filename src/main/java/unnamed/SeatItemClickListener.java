/*
 * One listener for two grids, chosen by constructor: the radio header's audience strip or the room
 * activity's tool grid. The header is checked first, so the tool-grid path runs only when the
 * listener was built from the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** The room's tool grid: item 0 ("相册") opens the image picker, request 1000. */
public class SeatItemClickListener implements AdapterView.OnItemClickListener {
    private VoiceTeamRoomActivityNew roomActivity;

    private com.valnetec.coco.voice.fragment.RoomRadioHeadFragment header;

    public SeatItemClickListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    /** For the radio room's audience strip: a tap on another member opens the skill panel at them. */
    public SeatItemClickListener(com.valnetec.coco.voice.fragment.RoomRadioHeadFragment fragment) {
        this.header = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (header != null) {
            UserInfo user = com.valnetec.coco.voice.fragment.RoomRadioHeadFragment.getSeatAdapter(header).getItem(position);
            // Tapping your own entry does nothing, because its uid matches the session user.
            if (user.getUid() != ServiceLocator.get(UserSession.class).getUid()) {
                // The panel gets the member's uid, nickname and avatar and is shown on the
                // header's host activity.
                com.valnetec.coco.skill.SkillLaunchPanelFragment.newInstance(user.getUid(), user.getNickname(), user.getAvatarUrl())
                        .show(header.getActivity().getSupportFragmentManager(), "SkillLaunchPanelFragment");
            }
            return;
        }
        // Positions other than 0 do nothing.
        if (position == 0) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            roomActivity.startActivityForResult(intent, 1000);
        }
    }
}
