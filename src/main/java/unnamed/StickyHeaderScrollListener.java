package unnamed;

import android.widget.ImageView;

import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.CustomStickyView;
import com.valnetec.coco.voice.fragment.GameVoiceTeamListFragment;

/**
 * As the header scrolls away the title bar fades in (from transparent, its back image and the
 * status and search views from 76), and the title's create button shows once less than half of
 * the header is seen.
 */
public class StickyHeaderScrollListener implements CustomStickyView.OnViewVisibleHeightPerListener {
    private final GameVoiceTeamListFragment fragment;
    private final CommonTitleBar titleBar;
    private final ImageView fakeStatusView;
    private final ImageView searchButton;

    public StickyHeaderScrollListener(GameVoiceTeamListFragment fragment, CommonTitleBar titleBar,
                                      ImageView fakeStatusView, ImageView searchButton) {
        this.fragment = fragment;
        this.titleBar = titleBar;
        this.fakeStatusView = fakeStatusView;
        this.searchButton = searchButton;
    }

    public void onVisibleHeightPer(float per) {
        int hidden = (int) ((1 - per) * 255);
        int partly = 76 + (int) ((1 - per) * (255 - 76));
        titleBar.setTitleAlpha(hidden);
        titleBar.setLeftImageAlpha(partly);
        titleBar.setLeftDividerImageAlpha(partly);
        fakeStatusView.getBackground().setAlpha(partly);
        searchButton.getBackground().setAlpha(partly);
        boolean shown = GameVoiceTeamListFragment.isCreateButtonShown(fragment);
        if (per < 0.5f && !shown) {
            GameVoiceTeamListFragment.setCreateButtonShown(fragment, true);
            GameVoiceTeamListFragment.getCreateButton(fragment).setVisibility(android.view.View.VISIBLE);
            GameVoiceTeamListFragment.doShowCreateButtonAnim(fragment);
        } else if (per >= 0.5f && shown) {
            GameVoiceTeamListFragment.setCreateButtonShown(fragment, false);
            GameVoiceTeamListFragment.doHideCreateButtonAnim(fragment);
        }
    }
}
