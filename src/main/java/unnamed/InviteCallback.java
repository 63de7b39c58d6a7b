package unnamed;

import com.valnetec.core.manager.model.ContactInfo;

import java.util.List;

/** The contacts picked to invite. */
public interface InviteCallback {
    void onContactsSelected(List<ContactInfo> contacts);
}
