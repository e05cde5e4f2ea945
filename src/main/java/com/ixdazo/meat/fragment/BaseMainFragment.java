/*
 * Base fragment with the same inflate-then-bindView flow as BaseFragment, plus a
 * MainFragmentViewModel shared with the host activity. The view model is created lazily:
 * mainFragmentViewModel$delegate is built by createViewModelLazy from the activity store and
 * factory supplied by the two activityViewModels helper classes. As a result, fragments of one
 * activity that ask for this class get the same instance. The $$delegatedProperties array
 * describes that lazy property for Kotlin reflection.
 */
package com.ixdazo.meat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.ixdazo.meat.viewmodel.MainFragmentViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class BaseMainFragment extends Fragment {
    // Property metadata for the delegated ViewModel
    public static final KProperty[] $$delegatedProperties;

    static {
        // Pairs the name mainFragmentViewModel with the getter's JVM signature, so reflection can
        // link the property to getMainFragmentViewModel.
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseMainFragment.class), "mainFragmentViewModel",
                "getMainFragmentViewModel()Lcom/ixdazo/meat/viewmodel/MainFragmentViewModel;");
        Reflection.property1(property);
        $$delegatedProperties = new KProperty[]{property};
    }

    //布局id
    public abstract int getLayout();

    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    //绑定界面
    public abstract void bindView(@NonNull View view ,@Nullable Bundle savedInstanceState);

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindView(view, savedInstanceState);
    }

    // ViewModel shared with the host activity
    public final Lazy mainFragmentViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainFragmentViewModel.class),
            new BaseMainFragment$$special$$inlined$activityViewModels$1(this),
            new BaseMainFragment$$special$$inlined$activityViewModels$2(this));

    public final String key;

    public BaseMainFragment() {
        // key always holds the base class's name rather than the subclass's, because it uses
        // BaseMainFragment.class instead of getClass(); every subclass instance gets the same
        // string.
        key = BaseMainFragment.class.getName();
    }

    private final MainFragmentViewModel getMainFragmentViewModel(){
        // getValue builds the view model on first access and returns the cached one afterwards;
        // the cast is needed because the Lazy field is untyped. The first access needs an attached
        // fragment, since the suppliers call requireActivity.
        return (MainFragmentViewModel) mainFragmentViewModel$delegate.getValue();
    }
}
