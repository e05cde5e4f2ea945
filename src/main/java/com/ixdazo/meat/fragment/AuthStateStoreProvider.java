package com.ixdazo.meat.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import d.n.e0;

import f.p.b.a;
import f.p.c.g_2;
import f.p.c.h_2;

/**
 * Supplies the activity's store, so auth data set here is visible to other screens in the
 * activity. Needs attachment.
 */
public final class AuthStateStoreProvider extends h_2 implements a<e0> {
  public final Fragment fragment;

  public AuthStateStoreProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  public final e0 invoke() {
    ComponentActivity activity = this.fragment.requireActivity();
    g_2.b(activity, "requireActivity()");
    e0 viewModelStore = activity.getViewModelStore();
    g_2.b(viewModelStore, "requireActivity().viewModelStore");
    return viewModelStore;
  }
}
