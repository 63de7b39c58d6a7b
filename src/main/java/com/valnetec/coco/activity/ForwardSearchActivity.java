/*
 * Lets the user search contacts and groups to pick a forward target. onCreate reads the same
 * extras that ForwardActivity sends, wires the views to listener classes from another package, and
 * loads contacts, groups and conversations through ServiceLocator. Searches go through applyQuery
 * into filter, which rebuilds the filtered lists and posts SearchResultRefresh to the UI thread.
 * The listener classes reach private state only through the static accessors; pendingObject and
 * pendingIndex are written and read only through those accessors.
 */
package com.valnetec.coco.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.coco.app.CocoApplication;
import com.valnetec.core.manager.model.ContactInfo;
import com.valnetec.core.manager.model.Conversation;
import com.valnetec.core.manager.model.GroupInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.BackButtonClickListener;
import unnamed.CancelClickListener;
import unnamed.ContactService;
import unnamed.ContactReloadCallback;
import unnamed.ConversationAdapter;
import unnamed.ConversationManager;
import unnamed.DataCallback;
import unnamed.ForwardCallback;
import unnamed.ForwardDialogListener;
import unnamed.GroupManager;
import unnamed.MessageDialog;
import unnamed.SearchResultAdapter;
import unnamed.SearchResultClickListener;
import unnamed.SearchResultRefresh;
import unnamed.SearchTextWatcher;
import unnamed.ServiceLocator;

public class ForwardSearchActivity extends BaseFinishActivity {
    /**
     * Two section titles handed to groupAdapter as the group headers of the expandable list.
     */
    public static final List<String> tabTitles = Arrays.asList("好友", "群");

    private int type;
    private String data;
    private String description;
    /**
     * Defaults to -1, and onCreate also uses -1 as the getIntExtra default, unlike
     * ForwardActivity, which falls back to 0.
     */
    private int forwardType = -1;

    private View emptyView;
    private View backButton;
    private EditText searchBox;

    private ListView conversationList;
    private ConversationAdapter conversationAdapter;
    private List<Conversation> conversations;

    private ExpandableListView expandableList;
    private HashMap<String, List<Object>> groupedResults;
    private SearchResultAdapter groupAdapter;
    private List filteredContacts;
    private List filteredGroups;

    private List contacts;
    private List groups;
    private String query;

    /**
     * Built during construction, before onCreate runs; ForwardCallback gets this activity as both
     * of its arguments.
     */
    private DataCallback<Integer> listener = new ForwardCallback(this, this);

    // Accessors used by the listener classes of this screen
    public static int setPendingIndex(ForwardSearchActivity activity, int index) {
        activity.pendingIndex = index;
        return index;
    }

    public static EditText getSearchBox(ForwardSearchActivity activity) {
        return activity.searchBox;
    }

    public static Object setPendingObject(ForwardSearchActivity activity, Object object) {
        activity.pendingObject = object;
        return object;
    }

    /**
     * Entry point for code outside this class to run a search; it records the query and then runs
     * filter.
     */
    public static void applySearch(ForwardSearchActivity activity, String query) {
        activity.applyQuery(query);
    }

    public static View getBackButton(ForwardSearchActivity activity) {
        return activity.backButton;
    }

    public static List getFilteredContacts(ForwardSearchActivity activity) {
        return activity.filteredContacts;
    }

    public static Object getPendingObject(ForwardSearchActivity activity) {
        return activity.pendingObject;
    }

    public static List getFilteredGroups(ForwardSearchActivity activity) {
        return activity.filteredGroups;
    }

    public static int getPendingIndex(ForwardSearchActivity activity) {
        return activity.pendingIndex;
    }

    public static int getType(ForwardSearchActivity activity) {
        return activity.type;
    }

    public static String getData(ForwardSearchActivity activity) {
        return activity.data;
    }

    public static DataCallback getListener(ForwardSearchActivity activity) {
        return activity.listener;
    }

    public static String getDescription(ForwardSearchActivity activity) {
        return activity.description;
    }

    public static HashMap getGroupedResults(ForwardSearchActivity activity) {
        return activity.groupedResults;
    }

    public static SearchResultAdapter getGroupAdapter(ForwardSearchActivity activity) {
        return activity.groupAdapter;
    }

    public static ExpandableListView getExpandableList(ForwardSearchActivity activity) {
        return activity.expandableList;
    }

    /**
     * Only registers a ContactReloadCallback with the application; it neither changes the lists
     * nor reruns filter itself, while setContacts is the accessor that can swap in new lists.
     */
    public static void startReloadContacts(ForwardSearchActivity activity) {
        activity.reloadContacts();
    }

    public static int getForwardType(ForwardSearchActivity activity) {
        return activity.forwardType;
    }

    private void reloadContacts() {
        CocoApplication.getInstance().addCallback(new ContactReloadCallback(this));
    }

    /**
     * The choice made in the dialog is handled by ForwardDialogListener, which receives this
     * activity.
     */
    public void confirmSend(String name, String content) {
        MessageDialog mdg = new MessageDialog(this,
                name,content);

        mdg.setCallback(new ForwardDialogListener(this));
        mdg.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_search);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        data = intent.getStringExtra("data");
        description = intent.getStringExtra("description");
        forwardType = intent.getIntExtra("forwardtype", -1);

        emptyView = findViewById(R.id.empty);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackButtonClickListener(this));

        findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));

        searchBox = (EditText) findViewById(R.id.search);
        conversationList = (ListView) findViewById(R.id.conversation_list);
        // Starts with a null list; loadConversations supplies the real list at the end of
        // onCreate.
        conversationAdapter = new ConversationAdapter(this, null);
        conversationList.setAdapter(conversationAdapter);
        conversations = new ArrayList<Conversation>();

        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        // filter clears and refills these same list objects instead of replacing them, so
        // references taken through getFilteredContacts and getFilteredGroups stay current.
        filteredContacts = new ArrayList();
        filteredGroups = new ArrayList();

        expandableList = (ExpandableListView) findViewById(R.id.group_list);
        expandableList.setGroupIndicator(null);
        groupAdapter = new SearchResultAdapter(this);
        groupAdapter.setGroupTitles(tabTitles);
        expandableList.setAdapter(groupAdapter);
        expandableList
                .setOnChildClickListener(new SearchResultClickListener(this));
        // Left empty by this class, which only exposes it through getGroupedResults.
        groupedResults = new HashMap<String, List<Object>>();
        // Runs last so the adapter and the conversations list it appends to already exist.
        loadConversations();
    }

    private void loadConversations() {
        ContactService contactService = ServiceLocator.get(ContactService.class);
        // Kept as raw lists; filter casts each element to ContactInfo or GroupInfo.
        contacts = contactService.getContacts();
        GroupManager gm = ServiceLocator.get(GroupManager.class);
        groups = gm.getGroups();

        ConversationManager cm = ServiceLocator
                .get(ConversationManager.class);
        List<Conversation> temp =  cm.getConversations();
        for (Conversation tc : temp) {
            // Conversations whose type is 3 are left out; all others keep the order the manager
            // returned.
            if (tc.getmConversationType() != 3) {
                conversations.add(tc);
            }
        }

        conversationAdapter.setConversations(conversations);
        conversationAdapter.notifyDataSetChanged();
    }

    private void applyQuery(String query) {
        this.query = query;
        filter(query);
    }

    /**
     * Synchronized on the activity so two calls cannot interleave clearing and refilling the
     * shared lists. A null or empty query takes the second branch, which clears both lists and
     * hides the empty view instead of showing a no-results state.
     */
    private synchronized void filter(String query) {
        if (query != null && !"".equals(query)) {
            filteredContacts.clear();
            filteredGroups.clear();
            String _query = "";
            if (TextUtils.isEmpty(query)) {
                _query = "";
            } else {
                // Uppercasing both sides makes the match case-insensitive: query "ab" becomes
                // "AB", a nickname "Abc" becomes "ABC", which contains it, so that contact is
                // kept.
                _query = query.toUpperCase();
            }
            if (contacts != null)
                for (int i = 0; i < contacts.size(); i++) {
                    ContactInfo ci = (ContactInfo) contacts.get(i);
                    // A null nickname or remark becomes the empty string, and since the query here
                    // is never empty, such a field can never match.
                    String nickname = ci.getNickname() == null ? ""
                            : ci.getNickname().toUpperCase();
                    String remark = ci.getRemark() == null ? "" : ci
                            .getRemark().toUpperCase();
                    // A contact is kept when its nickname or its remark contains the query, and it
                    // is added at most once.
                    if (nickname.contains(_query)
                            || remark.contains(_query)) {
                        filteredContacts.add(ci);
                    }

                }
            if (groups != null)
                for (int i = 0; i < groups.size(); i++) {
                    GroupInfo gi = (GroupInfo) groups.get(i);
                    // Groups are matched on their name only.
                    if (gi.getGroup_name().toUpperCase().contains(_query)) {
                        filteredGroups.add(gi);
                    }
                }
            // The empty view shows only when neither list has any match.
            if (filteredContacts.size() == 0 && filteredGroups.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // The list refresh is posted through runOnUiThread, so it runs on the UI thread
            // whichever thread called filter.
            runOnUiThread(new SearchResultRefresh(this));
        } else {
            filteredContacts.clear();
            filteredGroups.clear();
            emptyView.setVisibility(View.GONE);
            runOnUiThread(new SearchResultRefresh(this));
        }
    }

    private Object pendingObject;

    private int pendingIndex;

    /**
     * Replaces both source lists without rerunning filter, so the filtered lists keep their
     * earlier matches until the next query.
     */
    public static void setContacts(ForwardSearchActivity activity, List contacts, List groups) {
        activity.contacts = contacts;
        activity.groups = groups;
    }
}
