package com.ixdazo.meat.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import d.n.d0;

import f.p.b.a;
import f.p.c.g_2;
import f.p.c.h_2;

/**
 * Returns the hosting activity's default factory, so the view model is built the same way the
 * activity would build it. requireActivity() throws when the fragment is not attached.
 */
public final class MineFragment$$special$$inlined$activityViewModels$2 extends h_2 implements a<d0.b> {
    public final Fragment $this_activityViewModels;

    public MineFragment$$special$$inlined$activityViewModels$2(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final d0.b invoke() {
        ComponentActivity requireActivity = this.$this_activityViewModels.requireActivity();
        g_2.b(requireActivity, "requireActivity()");
        d0.b defaultViewModelProviderFactory = requireActivity.getDefaultViewModelProviderFactory();
        g_2.b(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
