/*
 * On success, reads the "list" entry of the response map as TeamItem objects through an unchecked
 * cast and passes it to the activity to show.
 */
package unnamed;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

import java.util.List;
import java.util.Map;

public class SearchResultCallback extends DataCallback<Map> {
    private final SearchVoiceTeamActivity activity;

    public SearchResultCallback(Object owner, SearchVoiceTeamActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Map data) {
        SearchVoiceTeamActivity.showResults(activity, (List<TeamItem>) data.get("list"));
    }
}
