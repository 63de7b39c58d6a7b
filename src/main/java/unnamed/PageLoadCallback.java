/*
 * Receives a page of search keys for SearchVoiceTeamActivity and, on success, passes them to
 * SearchKeyCallback.add for that activity. Failure handling is left to DataCallback.
 */
package unnamed;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

import java.util.List;

/** More keys are appended to the key rows. */
public class PageLoadCallback extends DataCallback<List<String>> {
    private final SearchVoiceTeamActivity activity;

    public PageLoadCallback(SearchVoiceTeamActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<String> keys) {
        SearchKeyCallback.add(activity, keys);
    }
}
