/*
 * Rows of contacts whose text is the nickname, followed by the join time as a year-month-day date
 * when one is known for that uid.
 */
package unnamed;

import android.content.Context;
import com.valnetec.core.manager.model.ContactInfo;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** The holders of one identity, each with the day it was given. */
public class MemberListAdapter extends AdminListAdapter {
    /**
     * Join times in epoch milliseconds keyed by uid; while null, rows show nicknames only.
     */
    private Map<Integer, Long> joinTimes;

    public MemberListAdapter(Context context) {
        super(context);
    }

    public void setJoinTimes(Map<Integer, Long> joinTimes) {
        // Does not redraw: only rows formatted after this call show the dates.
        this.joinTimes = joinTimes;
    }

    @Override
    protected String rowText(ContactInfo contact) {
        Long time = joinTimes == null ? null : joinTimes.get(contact.getUid());
        return time == null ? contact.getNickname()
                : contact.getNickname() + "  " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
