package com.ixdazo.meat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixdazo.meat.viewmodel.MainFragmentViewModel;

import f.c_2;
import f.p.c.j;
import f.p.c.m;

public abstract class BaseMainFragment extends Fragment {
    // Property metadata for the delegated ViewModel
    public static final f.r.e_2[] $$delegatedProperties;

    static {
        // Names the delegated mainFragmentViewModel and its getter signature; the array below
        // holds it at index 0.
        j property = new j(m.a(BaseMainFragment.class), "mainFragmentViewModel",
                "getMainFragmentViewModel()Lcom/ixdazo/meat/viewmodel/MainFragmentViewModel;");
        m.b(property);
        $$delegatedProperties = new f.r.e_2[]{property};
    }

    //布局id
    public abstract int getLayout();

    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayout(), container, false);
    }

    //绑定界面
    public abstract void bindView(@NonNull View view ,@Nullable Bundle savedInstanceState);

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindView(view, savedInstanceState);
    }

    // ViewModel shared with the host activity
    public final c_2 mainFragmentViewModel$delegate = d.a.d_2.y(this, m.a(MainFragmentViewModel.class),
            new BaseMainFragment$$special$$inlined$activityViewModels$1(this),
            new BaseMainFragment$$special$$inlined$activityViewModels$2(this));

    public final String key;

    public BaseMainFragment() {
        // Always the base class name, never the subclass's, so every subclass instance gets the
        // same key.
        key = BaseMainFragment.class.getName();
    }

    private final MainFragmentViewModel getMainFragmentViewModel(){
        // Resolved from the host activity's store, so all fragments of one activity share this
        // instance; it needs the fragment attached first.
        return (MainFragmentViewModel) mainFragmentViewModel$delegate.getValue();
    }
}
