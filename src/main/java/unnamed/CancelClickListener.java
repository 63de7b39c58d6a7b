package unnamed;

import android.view.View;

import com.valnetec.coco.activity.ForwardSearchActivity;

/** Cancel: empties the search box, which clears the results. */
public class CancelClickListener implements View.OnClickListener {
    private ForwardSearchActivity forwardSearch;

    public CancelClickListener(ForwardSearchActivity activity) {
        this.forwardSearch = activity;
    }

    public void onClick(View v) {
        if (forwardSearch != null) {
            ForwardSearchActivity.getSearchBox(forwardSearch).setText("");
        }
    }
}
