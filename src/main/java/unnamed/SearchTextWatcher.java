package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnetec.coco.activity.ForwardSearchActivity;
import com.valnetec.coco.team_topic.activity.SearchTeamAndTopicActivity;
import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

/**
 * Search box watcher. Forward search: runs the search again on each change. Voice team search:
 * the clear icon shows for any text and the keys for the text are asked for. Team and topic
 * search: the clear button shows while there is text.
 */
public class SearchTextWatcher implements TextWatcher {
    private ForwardSearchActivity forwardSearch;
    private SearchVoiceTeamActivity voiceTeamSearch;
    private SearchTeamAndTopicActivity teamAndTopicSearch;

    public SearchTextWatcher(ForwardSearchActivity activity) {
        this.forwardSearch = activity;
    }

    public SearchTextWatcher(SearchVoiceTeamActivity activity) {
        this.voiceTeamSearch = activity;
    }

    public SearchTextWatcher(SearchTeamAndTopicActivity activity) {
        this.teamAndTopicSearch = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (forwardSearch != null) {
            ForwardSearchActivity.applySearch(forwardSearch, s.toString());
        }
        if (voiceTeamSearch != null) {
            String key = s.toString().trim();
            SearchVoiceTeamActivity.getClearIcon(voiceTeamSearch).setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
            SearchVoiceTeamActivity.showResults(voiceTeamSearch, null);
            SearchVoiceTeamActivity.searchKey(voiceTeamSearch, key.isEmpty() ? null : key);
        }
        if (teamAndTopicSearch != null) {
            SearchTeamAndTopicActivity.getClearButton(teamAndTopicSearch).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
