/*
 * One click handler shared by the game choice tabs. The view with id textServer selects page 1,
 * and any other view selects page 0. It updates the tab state first, then moves the pager to the
 * same page.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.fragment.ChooseGameFragment;

/** A tab of the game choice shows its page. */
public class TabClickListener implements View.OnClickListener {
    private final ChooseGameFragment fragment;

    public TabClickListener(ChooseGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        int page = v.getId() == R.id.textServer ? 1 : 0;
        ChooseGameFragment.selectTab(fragment, page);
        ChooseGameFragment.getPager(fragment).setCurrentItem(page);
    }
}
