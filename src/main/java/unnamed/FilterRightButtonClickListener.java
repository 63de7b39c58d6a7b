/*
 * Click handler that submits the filter screen through the fragment's submit filter routine; the
 * tapped view itself is never read.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.FilterVoiceTeamFragment;

public class FilterRightButtonClickListener implements View.OnClickListener {
    private final FilterVoiceTeamFragment fragment;

    public FilterRightButtonClickListener(FilterVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        FilterVoiceTeamFragment.callSubmitFilter(fragment);
    }
}
