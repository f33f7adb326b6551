/*
 * Base fragment that registers itself with the default EventBus in onCreate and unregisters in
 * onDestroy, but only when its runtime class has the EventBusEnabled annotation. The empty hooks
 * for intents, data loading and keyboard changes are for subclasses to override.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import app.base.EventBusEnabled;

public class EventBusFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() checks the runtime subclass, not this base class.
        if (getClass().isAnnotationPresent(EventBusEnabled.class)) {
            // The isRegistered check stops the same instance from being registered a second time.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(EventBusEnabled.class)) {
            // Unregistering only when registered keeps the call safe for instances that were never
            // added.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void handleIntent(Intent intent) {
    }

    protected void onLoadData() {

    }

    public void onKeyboardHidden() {
    }

    public void onKeyboardShown() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
