/*
 * Static entry point to Glide that returns request managers typed as GlideRequests, so callers get
 * the typed request builders. Most methods forward straight to Glide. with(View) picks the manager
 * itself: the innermost fragment whose layout holds the view, else its activity, else the
 * application. To do so it fills a static view-to-fragment map, walks up from the view and clears
 * the map again. Every cast assumes Glide hands out GlideRequests objects; if it does not, the
 * cast throws ClassCastException.
 */
package com.ixdazo.meat.repository.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import androidx.collection.ArrayMap;

import com.bumptech.glide.GlideBuilder;
import android.os.Build;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.util.Collection;
import java.util.Map;

public final class GlideApp {

    /**
     * Passes the folder name Glide uses for its default disk cache, so the result matches Glide's
     * one-argument getPhotoCacheDir.
     */
    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
    }

    @SuppressLint("VisibleForTests")
    public static void init(Context context, GlideBuilder builder) {
        // Glide.init finds the app module itself and tears down an earlier instance first.
        Glide.init(context, builder);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    @Deprecated
    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Off the main thread no view lookup is done: the application-context manager is returned, so
     * the request follows the application's lifecycle rather than a screen's.
     */
    public static GlideRequests with(View view) {
        RequestManagerRetriever retriever = Glide.get(view.getContext()).getRequestManagerRetriever();
        if (retriever == null) {
            throw null;
        } else if (Util.isOnBackgroundThread()) {
            return (GlideRequests) retriever.get(view.getContext().getApplicationContext());
        } else {
            Preconditions.checkNotNull(view, "Argument must not be null");
            Preconditions.checkNotNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
            // Unwraps ContextWrappers until an Activity appears; if none is found, the method
            // falls through to the application-context manager at the end.
            Activity activity = findActivity(view.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // Cleared first so entries from an earlier call cannot match views here, and
                    // cleared again afterwards so the static map does not keep fragments and views
                    // alive.
                    tempViewToSupportFragment.clear();
                    findAllSupportFragmentsWithViews(fragmentActivity.getSupportFragmentManager().getFragments(), tempViewToSupportFragment);
                    View findViewById = fragmentActivity.findViewById(android.R.id.content);
                    androidx.fragment.app.Fragment fragment = null;
                    // Walk up the view tree until a view belonging to a fragment is found
                    for (; !view.equals(findViewById); view = (View) view.getParent()) {
                        fragment = tempViewToSupportFragment.get(view);
                        // The climb stops at the first view that is a fragment's root view, or
                        // when the parent is not a View, such as at the window root of a detached
                        // subtree.
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    tempViewToSupportFragment.clear();
                    // Example: a button inside fragment B's layout climbs to B's root view and
                    // gets B's manager; a view placed directly in android.R.id.content never
                    // enters the loop and gets the activity's manager.
                    RequestManager requestManager = fragment != null ? retriever.get(fragment) : retriever.get(fragmentActivity);
                    return (GlideRequests) requestManager;
                }
                // Same walk for a plain Activity, using platform fragments from the framework
                // FragmentManager.
                tempViewToFragment.clear();
                findAllFragmentsWithViews(activity.getFragmentManager(), tempViewToFragment);
                View findViewById2 = activity.findViewById(android.R.id.content);
                Fragment fragment3 = null;
                for (; !view.equals(findViewById2); view = (View) view.getParent()) {
                    fragment3 = tempViewToFragment.get(view);
                    if (fragment3 != null || !(view.getParent() instanceof View)) {
                        break;
                    }
                }
                tempViewToFragment.clear();
                RequestManager requestManager = fragment3 == null ? retriever.get(activity) : retriever.get(fragment3);
                return (GlideRequests) requestManager;
            }

            return (GlideRequests) retriever.get(view.getContext().getApplicationContext());
        }
    }

    public static GlideRequests with(androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static File getPhotoCacheDir(Context context, String str) {

        return Glide.getPhotoCacheDir(context, str);
    }

    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        Glide.tearDown();
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(FragmentActivity fragmentActivity) {
        return (GlideRequests) Glide.with(fragmentActivity);
    }
    // Scratch maps and helpers of with(View), as RequestManagerRetriever keeps them (main thread only).
    private static final ArrayMap<View, androidx.fragment.app.Fragment> tempViewToSupportFragment = new ArrayMap<>();
    private static final ArrayMap<View, Fragment> tempViewToFragment = new ArrayMap<>();
    private static final Bundle tempBundle = new Bundle();

    /**
     * Follows getBaseContext links and returns null when the chain ends in a Context that is
     * neither an Activity nor a ContextWrapper.
     */
    private static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Depth-first: each fragment with a view is mapped from its root view, then its child
     * fragments are added to the same map, so the upward walk reaches the innermost fragment's
     * root view first.
     */
    private static void findAllSupportFragmentsWithViews(
            Collection<androidx.fragment.app.Fragment> fragments, Map<View, androidx.fragment.app.Fragment> result) {
        if (fragments == null) {
            return;
        }
        for (androidx.fragment.app.Fragment fragment : fragments) {
            // A fragment with no view yet cannot contain the target view, so it and its children
            // are skipped.
            if (fragment == null || fragment.getView() == null) {
                continue;
            }
            result.put(fragment.getView(), fragment);
            findAllSupportFragmentsWithViews(fragment.getChildFragmentManager().getFragments(), result);
        }
    }

    @SuppressWarnings("deprecation")
    private static void findAllFragmentsWithViews(
            android.app.FragmentManager fragmentManager, ArrayMap<View, Fragment> result) {
        // From API 26 the platform FragmentManager lists its fragments directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment.getView() != null) {
                    result.put(fragment.getView(), fragment);
                    findAllFragmentsWithViews(fragment.getChildFragmentManager(), result);
                }
            }
            return;
        }
        // Before O the platform manager has no getFragments(), so fragments are looked up by index.
        int index = 0;
        while (true) {
            // getFragment reads an index stored in the bundle under the given key, so counting up
            // from 0 visits the active fragments in turn and stops at the first index that yields
            // none.
            tempBundle.putInt("key", index++);
            Fragment fragment = null;
            try {
                fragment = fragmentManager.getFragment(tempBundle, "key");
            } catch (Exception e) {
                // The index is past the last fragment.
            }
            if (fragment == null) {
                break;
            }
            if (fragment.getView() != null) {
                result.put(fragment.getView(), fragment);
                findAllFragmentsWithViews(fragment.getChildFragmentManager(), result);
            }
        }
    }
}
