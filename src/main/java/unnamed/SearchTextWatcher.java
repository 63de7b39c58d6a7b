package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;

/** While typing: the clear icon shows for any text and the keys for the text are asked for. */
public class SearchTextWatcher implements TextWatcher {
    private final SearchVoiceTeamActivity activity;

    public SearchTextWatcher(SearchVoiceTeamActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String key = s.toString().trim();
        SearchVoiceTeamActivity.getClearIcon(activity).setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
        SearchVoiceTeamActivity.showResults(activity, null);
        SearchVoiceTeamActivity.searchKey(activity, key.isEmpty() ? null : key);
    }
}
