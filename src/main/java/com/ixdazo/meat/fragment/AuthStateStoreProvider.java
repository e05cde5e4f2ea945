/*
 * Supplies the ViewModelStore of the activity hosting a given fragment, so view models created
 * through it live as long as the activity and are shared by its fragments that ask for the same
 * class.
 */
package com.ixdazo.meat.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AuthStateStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
  public final Fragment fragment;

  public AuthStateStoreProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  public final ViewModelStore invoke() {
    // Throws if the fragment is detached when invoke runs.
    ComponentActivity activity = this.fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    ViewModelStore viewModelStore = activity.getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
    return viewModelStore;
  }
}
