package com.ixdazo.meat.fragment;

import com.ixdazo.meat.R;

import d.q.a;
import d.q.j;

import f.p.c.e_2;

/**
 * Navigation actions from the mobile login screen. The action id must be defined from this
 * destination in the nav graph.
 */
public final class MobileLoginFragmentDirections {
  public static final MobileLoginFragmentDirections.Companion Companion = new MobileLoginFragmentDirections.Companion((e_2)null);

  public static final class Companion {
    public final j actionMobileLoginFragmentToWxLoginFragment() {
      return (j)(new a(R.id.action_mobileLoginFragment_to_wxLoginFragment));
    }

    public Companion() {
    }

    /**
     * The marker argument is ignored; the field above builds the companion through it with null.
     */
    public Companion(e_2 marker) {
      this();
    }
  }
}
