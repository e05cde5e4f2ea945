/*
 * Supplies the default view model factory of the hosting activity for the countdown view model, as
 * the factory half of its lazy creation. The lookup happens only when invoke runs.
 */
package com.ixdazo.meat.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CountDownFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
  public final Fragment fragment;

  public CountDownFactoryProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  public final ViewModelProvider.Factory invoke() {
    // requireActivity throws when the fragment is not attached, so the first use of the lazy view
    // model must come after attachment.
    ComponentActivity activity = this.fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
    Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
    return factory;
  }
}
