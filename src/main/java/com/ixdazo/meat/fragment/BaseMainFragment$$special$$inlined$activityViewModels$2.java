package com.ixdazo.meat.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import d.n.d0;

import f.p.b.a;
import f.p.c.h_2;

public final class BaseMainFragment$$special$$inlined$activityViewModels$2 extends h_2 implements a<d0.b> {
    public BaseMainFragment$$special$$inlined$activityViewModels$2(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @NonNull
    public final d0.b invoke() {
        // Uses the activity's default factory, so the view model is built the same as if the
        // activity asked.
        return this.$this_activityViewModels.requireActivity().getDefaultViewModelProviderFactory();
    }

    public final Fragment $this_activityViewModels;
}
