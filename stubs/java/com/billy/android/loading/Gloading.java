// Stand-in for Gloading (com.billy.android.loading, not served): shows a status view (loading,
// failed, empty) over an activity's content; the app's Adapter makes the views. A tap on the
// failed view runs the retry task.
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Gloading {

    public static final int STATUS_LOADING = 1;
    /**
     * Here failed is 2 and empty is 3. In Gloading 2 means load success, 3 failed and 4 empty.
     */
    public static final int STATUS_LOAD_FAILED = 2;
    public static final int STATUS_EMPTY_DATA = 3;

    private static Gloading defaultGloading;
    private final Adapter adapter;

    private Gloading(Adapter adapter) {
        this.adapter = adapter;
    }

    public static void initDefault(Adapter adapter) {
        defaultGloading = new Gloading(adapter);
    }

    /**
     * Before initDefault runs, this stub returns null, while Gloading itself creates a default
     * instance on the first call.
     */
    public static Gloading getDefault() {
        return defaultGloading;
    }

    public Holder wrap(Activity activity) {
        return new Holder(activity.findViewById(android.R.id.content));
    }

    public interface Adapter {
        /** The view for a status (STATUS_*) of this app. */
        View getView(Context context, int status);
    }

    public class Holder {

        private final ViewGroup container;
        private Runnable retryTask;
        private View statusView;

        Holder(ViewGroup container) {
            this.container = container;
        }

        public Holder withRetry(Runnable task) {
            retryTask = task;
            return this;
        }

        public void showLoading() {
            show(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            show(0);
        }

        public void showLoadFailed() {
            show(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            show(STATUS_EMPTY_DATA);
        }

        private void show(int status) {
            if (statusView != null) {
                container.removeView(statusView);
            }
            statusView = status == 0 ? null : adapter.getView(container.getContext(), status);
            if (statusView == null) {
                return;
            }
            if (status == STATUS_LOAD_FAILED && retryTask != null) {
                statusView.setOnClickListener(v -> retryTask.run());
            }
            container.addView(statusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
