/*
 * A ListView subclass that adds no behaviour and offers only the XML inflation constructor.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The identity screen's member list. */
public class CustomListView extends ListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
