/*
 * Refills the activity's hot key list in place with the received keys. It then hands that same
 * list to the adapter, which refreshes. Clearing and refilling keeps the list object the adapter
 * already holds.
 */
package unnamed;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

import java.util.List;

public class HotKeyCallback extends DataCallback<List<String>> {
    private final SearchVoiceTeamActivity activity;

    public HotKeyCallback(Object owner, SearchVoiceTeamActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<String> keys) {
        SearchVoiceTeamActivity.getHotKeys(activity).clear();
        SearchVoiceTeamActivity.getHotKeys(activity).addAll(keys);
        SearchVoiceTeamActivity.getHotAdapter(activity).setKeys(SearchVoiceTeamActivity.getHotKeys(activity));
    }
}
