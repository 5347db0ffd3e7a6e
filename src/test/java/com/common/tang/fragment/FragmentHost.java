/*
 * Sets up an AppCompatActivity under Robolectric with a fresh FrameLayout as its content. It adds
 * the given fragment there, tagged with its class name, and runs queued main-thread work, so the
 * fragment has its view when the controller is returned.
 */
package com.common.tang.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Hosts a tab fragment the way MainActivity does: added by a transaction into a container. */
final class FragmentHost {

    static ActivityController<AppCompatActivity> host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        FrameLayout container = new FrameLayout(activity);
        // A transaction can only add a fragment into a container that has an id, hence the
        // generated one.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .add(container.getId(), fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
        // The commit is only queued; idling the main looper runs it, so callers can use
        // requireView right after host returns.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
