/*
 * Base fragment that inflates the layout id returned by getLayout in onCreateView, then passes the
 * inflated view to bindView from onViewCreated, so subclasses supply only a layout and their
 * binding code.
 */
package com.ixdazo.meat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    //布局id
    public abstract int getLayout();

    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayout(), container, false);
    }

    //绑定界面
    public abstract void bindView(@NonNull View view ,@Nullable Bundle savedInstanceState);

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindView(view, savedInstanceState);
    }

}
