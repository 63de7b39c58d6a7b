package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** Items of a wheel: their count and the text of each. notifyDataChanged() redraws the wheels. */
public abstract class WheelViewAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataChanged() {
        observable.notifyChanged();
    }
}
