package com.alverex.alverex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.alverex.alverex.widgets.BusProvider;

/**
 * Registers the fragment on the bus once its views exist, so its @Subscribe methods hear events,
 * and unregisters it when it is destroyed.
 */
public class BaseFragment extends Fragment {
    private boolean registered;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!registered) {
            BusProvider.getInstance().register(this);
            registered = true;
        }
    }

    @Override
    public void onDestroy() {
        if (registered) {
            BusProvider.getInstance().unregister(this);
            registered = false;
        }
        super.onDestroy();
    }
}
