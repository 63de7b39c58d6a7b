/*
 * Shows voice team plans as plain text rows of title, signed-up count and total. The adapter has
 * no setter, so callers change the rows by editing the list that getPlans returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.ArrayList;
import java.util.List;

/** Rows of a game's reserved teams (plans): title and signed-up / total. */
public class GameAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is created once and never replaced, so a list taken from getPlans stays the one the
     * adapter reads.
     */
    private final List<VoiceTeamPlan> plans = new ArrayList<VoiceTeamPlan>();

    public GameAdapter(Context context, Activity activity) {
        this.context = context;
    }

    public List<VoiceTeamPlan> getPlans() {
        return plans;
    }

    public int getCount() {
        return plans.size();
    }

    public VoiceTeamPlan getItem(int position) {
        return plans.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView. Otherwise a new TextView is built
        // from the stored context.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        VoiceTeamPlan plan = plans.get(position);
        // Padding given this way is in pixels, not dp.
        row.setPadding(24, 24, 24, 24);
        // For example, title "Raid" with 3 signed up out of 5 gives the text "Raid 3/5".
        row.setText(plan.getmTitleName() + " " + plan.getmOnlineNum() + "/" + plan.getmTotalNum());
        return row;
    }
}
