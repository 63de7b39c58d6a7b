package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** The room's tool grid: item 0 ("相册") opens the image picker, request 1000. */
public class SeatItemClickListener implements AdapterView.OnItemClickListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public SeatItemClickListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            roomActivity.startActivityForResult(intent, 1000);
        }
    }
}
