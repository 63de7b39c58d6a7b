package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnetec.coco.activity.ForwardSearchActivity;

/** Runs the search again on each change of the search box. */
public class SearchTextWatcher implements TextWatcher {
    private ForwardSearchActivity forwardSearch;

    public SearchTextWatcher(ForwardSearchActivity activity) {
        this.forwardSearch = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (forwardSearch != null) {
            ForwardSearchActivity.applySearch(forwardSearch, s.toString());
        }
    }
}
