package com.ixdazo.meat.repository.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.GeneratedAppGlideModule;

import d.x.s;

import e.b.a.c_2;
import e.b.a.d_2;
import e.b.a.i_2;
import e.b.a.o.l;
import e.b.a.t.j;

import java.io.File;

/**
 * Static entry points that forward to c_2 and cast the result to GlideRequests.
 */
public final class GlideApp {

    public static File getPhotoCacheDir(Context context) {
        return c_2.d(context, "image_manager_disk_cache");
    }

    @SuppressLint("VisibleForTests")
    public static void init(Context context, d_2 builder) {
        GeneratedAppGlideModule module = c_2.b(context);
        synchronized (c_2.class) {
            if (c_2.n != null) {
                c_2.g();
            }
            c_2.f(context, builder, module);
        }
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) c_2.e(activity).e(activity);
    }

    /**
     * Same locking as the other init, but the given instance is stored directly in c_2.n.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    public static void init(c_2 glide) {
        synchronized (c_2.class) {
            if (c_2.n != null) {
                c_2.g();
            }
            c_2.n = glide;
        }
    }

    @Deprecated
    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) c_2.e(fragment.getActivity()).f(fragment);
    }

    public static GlideRequests with(View view) {
        l retriever = c_2.e(view.getContext());
        if (retriever == null) {
            throw null;
        } else if (j.k()) {
            return (GlideRequests) retriever.g(view.getContext().getApplicationContext());
        } else {
            s.h(view, "Argument must not be null");
            s.h(view.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = l.a(view.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // The map is cleared before it is filled and again after the walk. No entries
                    // from one call survive into the next, and no views stay referenced.
                    retriever.f.clear();
                    l.c(fragmentActivity.getSupportFragmentManager().N(), retriever.f);
                    View findViewById = fragmentActivity.findViewById(android.R.id.content);
                    androidx.fragment.app.Fragment fragment = null;
                    // Walk up the view tree until a view belonging to a fragment is found
                    for (; !view.equals(findViewById); view = (View) view.getParent()) {
                        fragment = retriever.f.getOrDefault(view, null);
                        // The walk stops at the first view that maps to a fragment, or when the
                        // parent is not a View. The loop condition stops it at the content view.
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.f.clear();
                    // If no fragment owns the view, the activity-level result is used.
                    i_2 requestManager = fragment != null ? retriever.h(fragment) : retriever.i(fragmentActivity);
                    return (GlideRequests) requestManager;
                }
                // Same lookup for an activity that is not a FragmentActivity, using platform
                // fragments and map g.
                retriever.g.clear();
                retriever.b(activity.getFragmentManager(), retriever.g);
                View findViewById2 = activity.findViewById(android.R.id.content);
                Fragment fragment3 = null;
                for (; !view.equals(findViewById2); view = (View) view.getParent()) {
                    fragment3 = retriever.g.getOrDefault(view, null);
                    if (fragment3 != null || !(view.getParent() instanceof View)) {
                        break;
                    }
                }
                retriever.g.clear();
                i_2 requestManager = fragment3 == null ? retriever.e(activity) : retriever.f(fragment3);
                return (GlideRequests) requestManager;
            }

            // Reached when l.a finds no Activity for the view's context.
            return (GlideRequests) retriever.g(view.getContext().getApplicationContext());
        }
    }

    public static GlideRequests with(androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) c_2.e(fragment.getContext()).h(fragment);
    }

    public static c_2 get(Context context) {
        return c_2.a(context);
    }

    public static File getPhotoCacheDir(Context context, String str) {

        return c_2.d(context, str);
    }

    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        c_2.g();
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) c_2.i(context);
    }

    public static GlideRequests with(FragmentActivity fragmentActivity) {
        return (GlideRequests) c_2.j(fragmentActivity);
    }
}
