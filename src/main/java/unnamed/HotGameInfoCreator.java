/*
 * Rebuilds a HotGameInfo from a Parcel. readFromParcel fills the base fields, then an int and two
 * strings are read. The writer must put those three after the base fields, in exactly this order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valnetec.core.manager.model.HotGameInfo;

public class HotGameInfoCreator implements Parcelable.Creator<HotGameInfo> {

    @Override
    public HotGameInfo createFromParcel(Parcel in) {
        HotGameInfo info = new HotGameInfo();
        info.readFromParcel(in);
        info.setmPlanTeamPeopleNum(in.readInt());
        info.setmColor(in.readString());
        info.setmBanner(in.readString());
        return info;
    }

    @Override
    public HotGameInfo[] newArray(int size) {
        return new HotGameInfo[size];
    }
}
