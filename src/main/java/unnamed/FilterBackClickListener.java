/*
 * Click handler that performs a back press on the fragment's host activity, so the tap acts like
 * the system back key.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.FilterVoiceTeamFragment;

public class FilterBackClickListener implements View.OnClickListener {
    private final FilterVoiceTeamFragment fragment;

    public FilterBackClickListener(FilterVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
