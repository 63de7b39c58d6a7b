/*
 * Room management dialog, shown to the room owner or managers from the header. onCreate takes a
 * one-time snapshot of the current user and the room info, and bindViews sets every control from
 * that snapshot. The manager entry and identity button are shown only when the current user owns
 * the room. Clicks either start an activity and close the dialog, request fresh room info, or flip
 * a toggle switch whose change listener receives the result.
 */
package com.valnetec.coco.voice.fragment;

import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.CoCoToggleSwitch;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.coco.voice.activity.RoomAnnouncementActivity;
import com.valnetec.coco.voice.activity.VRIdentitySettingActivity;
import com.valnetec.core.manager.model.VoiceRoomInfo;

import unnamed.SeatModeChangedListener;
import unnamed.HostSpeakOnlyChangedListener;
import unnamed.VisibleChangedListener;
import unnamed.RoomInfoCallback;
import unnamed.UserSession;
import unnamed.RoomSeatService;
import unnamed.ServiceLocator;
import unnamed.UserInfo;

public class RoomManageFragment extends FixedDialogFragment implements View.OnClickListener {

    private TextView resetButton;
    private TextView announcementButton;
    private View seatModeRow;
    private CoCoToggleSwitch seatModeSwitch;
    private View hostSpeakOnlyRow;
    private CoCoToggleSwitch hostSpeakOnlySwitch;
    private TextView editRoomButton;
    private TextView identityButton;
    private View managerEntry;

    private CoCoToggleSwitch visibleSwitch;

    /**
     * Snapshots taken in onCreate; bindViews dereferences both, so both must be non-null before
     * the view is created.
     */
    private UserInfo account;
    private VoiceRoomInfo roomInfo;

    /**
     * Static accessor that lets the switch listener and callback classes read the snapshot.
     */
    public static VoiceRoomInfo getRoomInfo(RoomManageFragment fragment) {
        return fragment.roomInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CocoSimpleDialog);
        account = ServiceLocator.get(UserSession.class).getCurrentUser();
        roomInfo = ServiceLocator.get(RoomSeatService.class).getRoomInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The dialog closes on back press or on a tap outside it.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        View v = inflater.inflate(R.layout.layout_vr_manage, container, false);
        bindViews(v);
        return v;
    }

    private void bindViews(View view) {
        resetButton = (TextView) view.findViewById(R.id.vr_manage_reconfig);
        seatModeSwitch = (CoCoToggleSwitch) view.findViewById(R.id.vr_manage_seat_free_mode_switch);
        seatModeRow = view.findViewById(R.id.vr_manage_seat_free_mode);
        hostSpeakOnlySwitch = (CoCoToggleSwitch) view.findViewById(R.id.vr_manage_host_speak_only_switch);
        hostSpeakOnlyRow = view.findViewById(R.id.vr_manage_host_speak_only);
        editRoomButton = (TextView) view.findViewById(R.id.vr_manage_edit);
        announcementButton = (TextView) view.findViewById(R.id.vr_manage_announce);
        // Hidden here, yet it still gets a click listener below.
        announcementButton.setVisibility(View.GONE);
        identityButton = (TextView) view.findViewById(R.id.vr_manage_identity);
        managerEntry = view.findViewById(R.id.vr_manager_entry);
        // Only the room owner sees the manager entry, and it gets a click listener only in that
        // case.
        if (account.getUid() == roomInfo.getUid()) {
            managerEntry.setVisibility(View.VISIBLE);
            managerEntry.setOnClickListener(this);
        } else {
            managerEntry.setVisibility(View.GONE);
        }
        visibleSwitch = (CoCoToggleSwitch)view.findViewById(R.id.vr_manage_visible_switch);

        resetButton.setOnClickListener(this);
        announcementButton.setOnClickListener(this);
        seatModeRow.setOnClickListener(this);
        hostSpeakOnlyRow.setOnClickListener(this);
        editRoomButton.setOnClickListener(this);

        // Initial states come from the snapshot: seat mode open when 0, host-speak-only open when
        // 1, visible open when 0. The change listeners are attached after this initial setOpen
        // call.
        seatModeSwitch.setOpen(roomInfo.getSeatMode() == 0, false);
        seatModeSwitch.setmChangedListener(new SeatModeChangedListener(this));

        hostSpeakOnlySwitch.setOpen(roomInfo.getHostSpeakOnly() == 1, false);
        hostSpeakOnlySwitch.setmChangedListener(new HostSpeakOnlyChangedListener(this));
        
        visibleSwitch.setOpen(roomInfo.getVisible() == 0, true);
        visibleSwitch.setmChangedListener(new VisibleChangedListener(this));

        // Identity settings are offered only to the room owner.
        if (roomInfo.getUid() != account.getUid()) {
            identityButton.setVisibility(View.GONE);
        } else {
            identityButton.setVisibility(View.VISIBLE);
            identityButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vr_manage_reconfig:
                // Asks the service for room data again; the result goes to RoomInfoCallback.
                ServiceLocator.get(RoomSeatService.class).requestRoom(new RoomInfoCallback(this, this));
                break;
            case R.id.vr_manage_announce:
                RoomAnnouncementActivity.start(getActivity());
                dismiss();
                break;
            case R.id.vr_manage_identity:
                VRIdentitySettingActivity.start(getActivity());
                dismiss();
                break;
            // Opens the room editor in "update_vt" mode with the service's current room info
            // rather than the snapshot, then closes the dialog.
            case R.id.vr_manage_edit:
                CreateVoiceTeamActivity.start(getActivity(), "update_vt",
                        ServiceLocator.get(RoomSeatService.class).getRoomInfo());
                dismiss();
                break;
            // Tapping a whole row flips its switch, passing true, the same flag used when the
            // visible switch is first set.
            case R.id.vr_manage_seat_free_mode:
                seatModeSwitch.setOpen(!seatModeSwitch.isOpen(), true);
                break;
            case R.id.vr_manage_host_speak_only:
                hostSpeakOnlySwitch.setOpen(!hostSpeakOnlySwitch.isOpen(), true);
                break;
            // The manager entry flips the visible switch.
            case R.id.vr_manager_entry:
                visibleSwitch.setOpen(!visibleSwitch.isOpen(), true);
                break;
        }
    }


}
