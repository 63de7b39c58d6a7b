package com.valnetec.coco.activity;

/** Activity that may be closed when the account is signed in elsewhere. */
public class BaseKickActivity extends BaseActivity {
    protected boolean kickNoticeEnabled = true;
    protected boolean kickEnabled = true;

    public void setKickNoticeEnabled(boolean enabled) {
        kickNoticeEnabled = enabled;
    }

    public void setKickEnabled(boolean enabled) {
        kickEnabled = enabled;
    }
}
