package com.ixdazo.meat.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import d.n.d0;

import f.p.b.a;
import f.p.c.g_2;
import f.p.c.h_2;

/**
 * Supplies the activity's default factory for creating the countdown view model on first use.
 * requireActivity throws if detached.
 */
public final class CountDownFactoryProvider extends h_2 implements a<d0.b> {
  public final Fragment fragment;

  public CountDownFactoryProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  public final d0.b invoke() {
    ComponentActivity activity = this.fragment.requireActivity();
    g_2.b(activity, "requireActivity()");
    d0.b factory = activity.getDefaultViewModelProviderFactory();
    g_2.b(factory, "requireActivity().defaultViewModelProviderFactory");
    return factory;
  }
}
