package unnamed;

import android.view.View;

import com.valnetec.coco.activity.ForwardSearchActivity;
import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;

/** Cancel. Forward search: empties the search box, which clears the results. Server picker: closes the pickers without a choice. */
public class CancelClickListener implements View.OnClickListener {
    private ForwardSearchActivity forwardSearch;
    private ChooseGameServerFragment serverPicker;

    public CancelClickListener(ForwardSearchActivity activity) {
        this.forwardSearch = activity;
    }

    public CancelClickListener(ChooseGameServerFragment fragment) {
        this.serverPicker = fragment;
    }

    public void onClick(View v) {
        if (forwardSearch != null) {
            ForwardSearchActivity.getSearchBox(forwardSearch).setText("");
        } else {
            serverPicker.handleBack();
        }
    }
}
