/*
 * Shows the signed-in user's clan name, read from UserSession on each refresh call; the view does
 * not update on its own.
 */
package com.valnetec.coco.clan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ServiceLocator;
import unnamed.UserInfo;
import unnamed.UserSession;

/** Clan badge of the signed-in user; hidden when the user is in no clan. */
public class ClanMarkView extends TextView {
    public ClanMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        UserInfo user = ServiceLocator.get(UserSession.class).getCurrentUser();
        // Having no signed-in user, or a clan id of 0, both hide the badge.
        if (user == null || user.getClanId() == 0) {
            setVisibility(View.GONE);
        } else {
            setText(user.getClanName());
            setVisibility(View.VISIBLE);
        }
    }
}
