package com.ixdazo.meat.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import d.n.e0;

import f.p.b.a;
import f.p.c.h_2;

// Supplies the activity's ViewModelStore
public final class BaseMainFragment$$special$$inlined$activityViewModels$1 extends h_2 implements a<e0> {
    public BaseMainFragment$$special$$inlined$activityViewModels$1(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @NonNull
    public final e0 invoke() {
        // Looked up on every invoke, so the fragment must be attached by then; requireActivity
        // throws IllegalStateException otherwise.
        e0 viewModelStore = this.$this_activityViewModels.requireActivity().getViewModelStore();
        return viewModelStore;
    }

    public final Fragment $this_activityViewModels;
}
