/*
 * Supplies the hosting activity's default view model factory for the login controller view model,
 * used when its lazy handle is first read. Nothing is resolved at construction.
 */
package com.ixdazo.meat.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginControllerFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
  public final Fragment fragment;

  public LoginControllerFactoryProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  public final ViewModelProvider.Factory invoke() {
    // requireActivity throws if the fragment is detached, so invoke must only run while the
    // fragment is attached.
    ComponentActivity activity = this.fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
    Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
    return factory;
  }
}
