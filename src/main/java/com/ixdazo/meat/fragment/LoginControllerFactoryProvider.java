package com.ixdazo.meat.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import d.n.d0;

import f.p.b.a;
import f.p.c.g_2;
import f.p.c.h_2;

/**
 * Supplies the activity's default factory, used to create the login controller when the activity
 * store lacks one. Needs attachment.
 */
public final class LoginControllerFactoryProvider extends h_2 implements a<d0.b> {
  public final Fragment fragment;

  public LoginControllerFactoryProvider(Fragment fragment) {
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
