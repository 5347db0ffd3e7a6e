// Stand-in for the com.thl common framework, which is not served: the base fragment. It inflates
// thisLayoutResourceId() into rootView, registers with EventBus when the class has @Subscribe
// methods, then calls initializeView() and initData().
package com.thl.commonframe.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class BaseAppFragment extends Fragment implements View.OnClickListener {

    protected View rootView;

    public int thisLayoutResourceId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(thisLayoutResourceId(), container, false);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // only fragments with @Subscribe methods receive events
        }
        initializeView();
        initData();
        return rootView;
    }

    public void initializeView() {
    }

    public void initData() {
    }

    /**
     * Fills the title bar of the layout when it has one (the app's pub_title_* views): the title and
     * the back button, which finishes the screen. The app's title bar has no right-hand text.
     */
    public void initPubTitleBar(String title, String rightText, boolean showBack) {
        TextView titleView = find("pub_title_text");
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = find("pub_title_back");
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> requireActivity().finish());
        }
    }

    /** The app gives the back button no text of its own. */
    public void initPubTitleBar(String title, String rightText, boolean showBack, String backText) {
        initPubTitleBar(title, rightText, showBack);
    }

    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", requireContext().getPackageName());
        return id == 0 ? null : rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
