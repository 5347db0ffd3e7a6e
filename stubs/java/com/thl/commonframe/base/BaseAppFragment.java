// Stand-in for the com.thl common framework, which is not served: the base fragment. It inflates
// thisLayoutResourceId() into rootView, registers with EventBus when the class has @Subscribe
// methods, then calls initializeView() and initData().
package com.thl.commonframe.base;

import android.os.Bundle;
import android.text.TextUtils;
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
     * Fills the title bar of the layout when it has one (the app's pub_title_* views): the title,
     * the right-hand text (hidden when empty) and the back button, which finishes the screen.
     */
    public void initPubTitleBar(String title, String rightText, boolean showBack) {
        initPubTitleBar(title, rightText, showBack, null);
    }

    public void initPubTitleBar(String title, String rightText, boolean showBack, String backText) {
        TextView titleView = find("pub_title_text");
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView right = find("pub_title_right");
        if (right != null) {
            right.setText(rightText);
            right.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        }
        TextView back = find("pub_title_back");
        if (back != null) {
            if (!TextUtils.isEmpty(backText)) {
                back.setText(backText);
            }
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> requireActivity().finish());
        }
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
