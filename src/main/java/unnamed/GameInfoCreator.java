/*
 * Rebuilds GameInfo objects from a Parcel for Android's Parcelable mechanism, letting an empty
 * instance read its own fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valnetec.core.manager.model.GameInfo;

public class GameInfoCreator implements Parcelable.Creator<GameInfo> {

    @Override
    public GameInfo createFromParcel(Parcel in) {
        GameInfo info = new GameInfo();
        info.readFromParcel(in);
        return info;
    }

    @Override
    public GameInfo[] newArray(int size) {
        // Returns a sized array of nulls, as Parcelable.Creator requires.
        return new GameInfo[size];
    }
}
