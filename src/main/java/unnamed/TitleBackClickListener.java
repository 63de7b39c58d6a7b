/*
 * Click handler that finishes the given skill activity, which closes the screen directly instead
 * of going through back handling.
 */
package unnamed;

import android.view.View;
import com.valnetec.coco.skill.MySkillActivity;

/** The title's back image closes the screen. */
public class TitleBackClickListener implements View.OnClickListener {
    private MySkillActivity activity;

    public TitleBackClickListener(MySkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
