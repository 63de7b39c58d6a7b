package unnamed;

import com.valnetec.core.manager.model.GroupInfo;

/** A group was chosen. */
public interface GroupSelectedListener {
    void onGroupSelected(GroupInfo info);
}
