package com.valnetec.coco.fragment.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;

/**
 * Base of the app's fragments: the title bar views (looked up in rootView by initTitleBar), the
 * keyboard manager, back (pop the fragment stack, else finish) and a progress dialog.
 */
public class BaseFragment extends Fragment {
    protected View rootView;
    protected View contentView;
    protected TextView titleView;
    protected TextView titleText;
    protected View rightButton;
    protected View submitButton;
    protected View backButton;
    protected View titleActionView;
    protected InputMethodManager inputMethodManager;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public View findView(int id) {
        View root = contentView != null ? contentView : rootView;
        return root == null ? null : root.findViewById(id);
    }

    /** Looks up the shared title bar (layout include_title_bar) in rootView; back goes back. */
    protected void initTitleBar() {
        titleText = (TextView) rootView.findViewById(R.id.title_bar_title);
        titleView = titleText;
        backButton = rootView.findViewById(R.id.title_bar_back);
        rightButton = rootView.findViewById(R.id.title_bar_right);
        submitButton = rightButton;
        titleActionView = rightButton;
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    /** Pops this fragment's stack when it has entries, else closes the activity. */
    public void goBack() {
        if (inputMethodManager != null && getView() != null) {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void showProgress(String message) {
        hideLoading();
        progressDialog = ProgressDialog.show(getActivity(), null, message, true, true);
    }

    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected ImageView headerImage;
    protected TextView titleRightButton;
    protected View backView;

    /** Hook for a screen's own back button; the base has none. */
    protected void bindBackButton() {
    }

    /** Looks up the title bar as initTitleBar does; the right button is a TextView. */
    protected void setupViews() {
        initTitleBar();
        titleRightButton = (TextView) rightButton;
    }

    protected void closePage() {
        goBack();
    }

    /** Opens page over this one in the host's content, on the back stack. */
    protected void showFragment(Fragment page) {
        getFragmentManager().beginTransaction().add(android.R.id.content, page).addToBackStack(null).commit();
    }

    /** Adds page over this one in the host's content, on the back stack. */
    protected void addFragment(Fragment page) {
        showFragment(page);
    }

    protected void popFragment() {
        goBack();
    }

    protected void handleBack() {
        goBack();
    }
}
