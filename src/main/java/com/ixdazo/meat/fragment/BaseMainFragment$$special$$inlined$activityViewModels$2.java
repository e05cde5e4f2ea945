/*
 * Function0 that returns the host activity's default ViewModelProvider.Factory for the wrapped
 * fragment; it is paired with the store from the matching activityViewModels$1 class.
 */
package com.ixdazo.meat.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BaseMainFragment$$special$$inlined$activityViewModels$2 extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public BaseMainFragment$$special$$inlined$activityViewModels$2(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @NonNull
    public final ViewModelProvider.Factory invoke() {
        // Like the store supplier, this calls requireActivity and so throws when the fragment is
        // not attached.
        return this.$this_activityViewModels.requireActivity().getDefaultViewModelProviderFactory();
    }

    public final Fragment $this_activityViewModels;
}
