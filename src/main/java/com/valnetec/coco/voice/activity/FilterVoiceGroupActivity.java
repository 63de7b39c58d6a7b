/*
 * Shows the filter screen for voice teams and returns the choice to the caller's onActivityResult.
 * start copies any current filter map into the Intent, and onCreate ticks the checkbox if that map
 * holds the free-seat key. The confirm button builds a new map from the checkbox alone and returns
 * it with RESULT_OK.
 */
package com.valnetec.coco.voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.VoiceManager;

/**
 * Filter of the voice teams related to a team: "只看有空位". "确定" hands the chosen filter back as
 * the HashMap extra EXTRA_FILTER_PARAMS (request REQUEST_FILTER).
 */
public class FilterVoiceGroupActivity extends BaseFinishActivity {
    public static final int REQUEST_FILTER = 3001;
    public static final String EXTRA_FILTER_PARAMS = "filter_params";

    public static void start(Activity activity, int relativeKind, int gameId, String gameName, Map filterParams) {
        Intent intent = new Intent(activity, FilterVoiceGroupActivity.class);
        intent.putExtra("kind", relativeKind);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_name", gameName);
        if (filterParams != null) {
            // The map is copied into a HashMap so the extra is Serializable whatever Map type the
            // caller passes. Later changes to the caller's map do not reach the Intent.
            intent.putExtra(EXTRA_FILTER_PARAMS, new HashMap(filterParams));
        }
        activity.startActivityForResult(intent, REQUEST_FILTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_voice_group);
        ((TextView) findViewById(R.id.filter_game_name)).setText(getIntent().getStringExtra("game_name"));
        Map current = (Map) getIntent().getSerializableExtra(EXTRA_FILTER_PARAMS);
        final CheckBox freeSeat = (CheckBox) findViewById(R.id.filter_free_seat);
        // Only the presence of the key counts, not its value. A null map, or a map without the
        // key, leaves the box unchecked.
        freeSeat.setChecked(current != null && current.containsKey(VoiceManager.FILTER_FREE_SEAT));
        findViewById(R.id.filter_confirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A fresh map replaces the old filter entirely. With the box unchecked the result
                // is an empty map, not the map that came in.
                HashMap<String, String> params = new HashMap<String, String>();
                if (freeSeat.isChecked()) {
                    params.put(VoiceManager.FILTER_FREE_SEAT, "1");
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_FILTER_PARAMS, params);
                // Back finishes without calling setResult, so the caller then gets RESULT_CANCELED
                // and no data.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
