/*
 * Opens the full game picker on a click of the hint row. The fragment's from-where value is passed
 * on unchanged.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.ChooseLocalGameFragment;
import com.valnetec.coco.voice.fragment.ChooseRecommendGFragment;

/** The hint row opens every game. */
public class RecommendHintClickListener implements View.OnClickListener {
    private final ChooseRecommendGFragment fragment;

    public RecommendHintClickListener(ChooseRecommendGFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.addFragment(ChooseLocalGameFragment.newInstance(ChooseRecommendGFragment.getFromWhere(fragment)));
    }
}
