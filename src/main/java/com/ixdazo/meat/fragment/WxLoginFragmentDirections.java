/*
 * Exposes one static Companion whose method wraps the action id
 * R.id.action_wxLoginFragment_to_mobileLoginFragment in NavDirections for a NavController to
 * follow.
 */
package com.ixdazo.meat.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixdazo.meat.R;

import org.jetbrains.annotations.NotNull;

public final class WxLoginFragmentDirections {
  @NotNull
  public static final Companion Companion = new Companion();

  public static final class Companion {
    public Companion() {
    }

    @NotNull
    public final NavDirections actionWxLoginFragmentToMobileLoginFragment() {
      // ActionOnlyNavDirections carries no arguments, so the destination receives an empty bundle.
      return new ActionOnlyNavDirections(R.id.action_wxLoginFragment_to_mobileLoginFragment);
    }
  }
}
