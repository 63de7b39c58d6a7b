/*
 * Builds a screen that lists the other users seated in the current voice room so they can be
 * invited to a group chat. onCreateView reads the current user, sets up the title bar, binds the
 * list and then loads contacts. That order matters because loadContacts reads currentUser,
 * confirmButton, contactAdapter and the empty-state views. Contacts are built from seat records
 * and all preselected, and the selected count decides whether the send button is enabled and shows
 * a number. Static accessors let code outside the class reach the private views, the adapter and
 * the confirm-button helpers.
 */
package com.valnetec.coco.voice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.core.manager.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppStateService;
import unnamed.ContactItemClickListener;
import unnamed.ContactSelectAdapter;
import unnamed.InviteCallback;
import unnamed.InviteClickListener;
import unnamed.ServiceLocator;
import unnamed.SeatInfo;
import unnamed.TitleLeftClickListener;
import unnamed.UserInfo;
import unnamed.TeamService;
import unnamed.VoiceManager;

/**
 * 邀请麦友加入群聊
 */
public class InviteToGroupFragment extends BaseFragment {

    public static final String TAG = InviteToGroupFragment.class.getSimpleName();

    private View rootView;

    private ListView contactList;
    private ContactSelectAdapter contactAdapter;
    private boolean showAllContacts = false;

    private View emptyView;
    private ImageView emptyImage;

    private View inviteView;
    private ImageView selectAllIcon;
    protected TextView confirmButton;

    private VoiceManager voiceManager;
    private UserInfo currentUser;

    /**
     * Stays null when the host activity does not implement InviteCallback, so anything reading it
     * through getCallback has to allow for null.
     */
    private InviteCallback callback;

    public static InviteToGroupFragment newInstance(boolean showAllContacts) {
        InviteToGroupFragment fragment = new InviteToGroupFragment();
        fragment.setShowAllContacts(showAllContacts);
        return fragment;
    }

    /**
     * Both listeners are built when the fragment is constructed and hold this fragment, so they
     * are ready before any view exists.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
    private View.OnClickListener clickListener = new InviteClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof InviteCallback) {
            callback = (InviteCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up once per creation; loadContacts fetches VoiceManager again itself rather than
        // using this field.
        voiceManager = ServiceLocator.get(VoiceManager.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invite_group, container, false);
        AppStateService userInfoService = ServiceLocator.get(AppStateService.class);
        // Read on every view creation so the self-exclusion in loadContacts uses the user current
        // at that time.
        currentUser = userInfoService.getCurrentUser();

        setupTitleBar();
        bindViews();
        loadContacts();

        return rootView;
    }

    public void setShowAllContacts(boolean showAllContacts) {
        this.showAllContacts = showAllContacts;
    }

    /**
     * Rebuilds the adapter contents from seat data, selects everything, then syncs the send
     * button, the empty-state views and the select-all icon to the resulting count.
     */
    private void loadContacts() {

        List<ContactInfo> contactInfos = new ArrayList<ContactInfo>();

        // 只取类型为 3 的麦位上的其他用户
        // The old room's seats are held by TeamService, the new room's by VoiceManager.
        TeamService oldRoom = ServiceLocator.get(TeamService.class);
        // TeamService's seats are used while it reports being in a room; otherwise the seat list
        // comes from VoiceManager.
        for (SeatInfo seatInfo : oldRoom.isInRoom() ? oldRoom.getSeats() : ServiceLocator.get(VoiceManager.class).getSeats()) {
            // Only seats in state 3 count, and the current user's own seat is skipped, so a user
            // never appears in their own invite list.
            if (seatInfo.state == 3 && seatInfo.uid != currentUser.getUid()) {
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setUid(seatInfo.uid);
                contactInfo.setNickname(seatInfo.nickname);
                contactInfo.setHeadImgUrl(seatInfo.avatarUrl);
                contactInfos.add(contactInfo);
            }
        }

        contactAdapter.setContacts(contactInfos);
        // Everything starts selected, so selectCount normally equals the number of contacts just
        // added.
        contactAdapter.selectAll();

        // The size of getSelectedContacts() drives both the send count and which views are shown.
        int selectCount = contactAdapter.getSelectedContacts().size();
        // With no qualifying seats the count is 0: send is disabled and hidden, the layout is
        // hidden and the image is shown instead.
        if (selectCount <= 0) {
            disableConfirm();
            emptyView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
        } else {
            // For example, three other seated users give an enabled button labelled with the send
            // text followed by "(3)".
            setTitleCount(selectCount);
            emptyView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        }

        // If the adapter reports zero items, 0 equals 0 and the select-all icon still shows as
        // selected.
        if (selectCount == contactAdapter.getCount()) {
            selectAllIcon.setImageResource(R.drawable.square_button_selected);
        } else {
            selectAllIcon.setImageResource(R.drawable.square_button_not_selected);
        }
    }

    private void bindViews() {
        emptyView = rootView.findViewById(R.id.layout_empty);
        emptyImage = (ImageView) rootView.findViewById(R.id.icon_empty);
        contactList = (ListView) rootView.findViewById(R.id.list_contact);
        contactAdapter = new ContactSelectAdapter(getActivity(), false);
        contactList.setAdapter(contactAdapter);
        contactList.setOnItemClickListener(itemClickListener);

        inviteView = rootView.findViewById(R.id.layout_select_all);
        selectAllIcon = (ImageView) rootView.findViewById(R.id.icon_select_all);
        // The same clickListener is also set on the confirm button in setupTitleBar, so one
        // listener receives clicks from both views.
        inviteView.setOnClickListener(clickListener);
    }

    protected void setupTitleBar(){
        CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setMiddleTitle(R.string.invite_to_group);
        titleBar.setLeftImageClickListener(new TitleLeftClickListener(this));
        titleBar.setRightTvColor(getResources().getColor(R.color.common_orange));

        confirmButton = (TextView) titleBar.findViewById(R.id.title_bar_text_view_right);
        confirmButton.setText(R.string.title_send);
        // Made visible here and possibly hidden again by loadContacts when there is nobody to
        // invite.
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(clickListener);
        // The button starts disabled until loadContacts finds at least one selected contact.
        disableConfirm();
    }

    /**
     * Enables the send button at full opacity and appends the count in parentheses to its label.
     */
    private void setTitleCount(int titleCount) {
        confirmButton.setEnabled(true);
        confirmButton.setAlpha(1f);
        confirmButton.setText(getText(R.string.title_send) + "(" + titleCount + ")");
    }

    /**
     * Disables the button, dims it to 0.45 alpha and resets the label to the plain send text
     * without a count.
     */
    private void disableConfirm() {
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.45F);
        confirmButton.setText(R.string.title_send);
    }

    @Override
    public void onDestroy() {
        // Requests registered against this fragment are cancelled before super.onDestroy.
        ServiceLocator.cancelRequests(this);
        super.onDestroy();
    }

    /**
     * Static accessors like this one return private fields, and doSetTitleCount and
     * doDisableConfirm forward to the private helpers.
     */
    public static ContactSelectAdapter getContactAdapter(InviteToGroupFragment f) {
        return f.contactAdapter;
    }

    public static ImageView getSelectAllIcon(InviteToGroupFragment f) {
        return f.selectAllIcon;
    }

    public static InviteCallback getCallback(InviteToGroupFragment f) {
        return f.callback;
    }

    public static TextView getConfirmButton(InviteToGroupFragment f) {
        return f.confirmButton;
    }

    public static void doSetTitleCount(InviteToGroupFragment f, int count) {
        f.setTitleCount(count);
    }

    public static void doDisableConfirm(InviteToGroupFragment f) {
        f.disableConfirm();
    }
}
