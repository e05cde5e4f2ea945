/*
 * Function0 that returns the ViewModelStore of the activity hosting the wrapped fragment, so view
 * models built with it are scoped to the activity rather than the fragment.
 */
package com.ixdazo.meat.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's ViewModelStore
public final class InfoDetailFragment$$special$$inlined$activityViewModels$1 extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public InfoDetailFragment$$special$$inlined$activityViewModels$1(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @NonNull
    public final ViewModelStore invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        ViewModelStore viewModelStore = this.$this_activityViewModels.requireActivity().getViewModelStore();
        return viewModelStore;
    }

    public final Fragment $this_activityViewModels;
}
