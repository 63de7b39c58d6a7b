/*
 * Rebuilds an InstalledGameInfo from a Parcel by reading an int, two strings and an int, in that
 * order. The writer must put the same fields in the same order, or values land in the wrong
 * setters.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valnetec.core.manager.model.InstalledGameInfo;

public class InstalledGameInfoCreator implements Parcelable.Creator<InstalledGameInfo> {

    @Override
    public InstalledGameInfo createFromParcel(Parcel in) {
        InstalledGameInfo info = new InstalledGameInfo();
        info.setmGameID(in.readInt());
        info.setmGameName(in.readString());
        info.setmGameLogoURL(in.readString());
        info.setmDisableVovoiceBall(in.readInt());
        return info;
    }

    @Override
    public InstalledGameInfo[] newArray(int size) {
        // Only allocates the array; every slot starts null.
        return new InstalledGameInfo[size];
    }
}
