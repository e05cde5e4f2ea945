package com.ixdazo.meat.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import d.n.e0;

import f.p.b.a;
import f.p.c.g_2;
import f.p.c.h_2;

/**
 * Returns the hosting activity's ViewModelStore, so view models kept there live as long as the
 * activity. requireActivity() throws when the fragment is not attached.
 */
public final class MineFragment$$special$$inlined$activityViewModels$1 extends h_2 implements a<e0> {
    public final Fragment $this_activityViewModels;

    public MineFragment$$special$$inlined$activityViewModels$1(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final e0 invoke() {
        ComponentActivity requireActivity = this.$this_activityViewModels.requireActivity();
        g_2.b(requireActivity, "requireActivity()");
        e0 viewModelStore = requireActivity.getViewModelStore();
        g_2.b(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
