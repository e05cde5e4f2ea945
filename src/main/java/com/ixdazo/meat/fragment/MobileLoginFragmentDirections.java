/*
 * Holds the navigation actions that leave the mobile login screen. Callers reach them through the
 * static Companion instance, which carries no state.
 */
package com.ixdazo.meat.fragment;

import com.ixdazo.meat.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MobileLoginFragmentDirections {
  public static final MobileLoginFragmentDirections.Companion Companion = new MobileLoginFragmentDirections.Companion((DefaultConstructorMarker)null);

  public static final class Companion {
    public final NavDirections actionMobileLoginFragmentToWxLoginFragment() {
      // An action with no arguments, so only the action id is passed to the NavController.
      return new ActionOnlyNavDirections(R.id.action_mobileLoginFragment_to_wxLoginFragment);
    }

    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
