/*
 * Fragment for the info detail screen. It inflates a fixed layout and hides the title bar each
 * time it starts, through a BarStateViewModel shared with the host activity. The view model comes
 * lazily from barStateViewModel$delegate, which takes the activity's store and factory from the
 * two activityViewModels helper classes. The hide call therefore reaches the same instance that
 * the activity and its other fragments get for that class.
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

import com.ixdazo.meat.R;
import com.ixdazo.meat.viewmodel.BarStateViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 类描述：分类信息详情界面
 */
public final class InfoDetailFragment extends Fragment {
    // Property metadata for the delegated ViewModel
    public static final KProperty[] $$delegatedProperties;

    static {
        // Pairs the name barStateViewModel with its getter's JVM signature, so Kotlin reflection
        // can link the property to getBarStateViewModel.
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InfoDetailFragment.class), "barStateViewModel",
                "getBarStateViewModel()Lcom/ixdazo/meat/viewmodel/BarStateViewModel;");
        Reflection.property1(property);
        $$delegatedProperties = new KProperty[]{property};
    }

    // ViewModel shared with the host activity
    public final Lazy barStateViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BarStateViewModel.class),
            new InfoDetailFragment$$special$$inlined$activityViewModels$1(this),
            new InfoDetailFragment$$special$$inlined$activityViewModels$2(this));

    private final BarStateViewModel getBarStateViewModel(){
        // The first call builds the view model, and later calls return the cached one; because
        // building it needs the host activity, it is reached here only from onStart, after
        // attachment.
        return (BarStateViewModel) barStateViewModel$delegate.getValue();
    }

    public boolean bInit;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bInit is set to true on every view creation and never reset in this class, so it only
        // tells whether a view has been created at least once.
        bInit = true;
        return inflater.inflate(R.layout.fragment_info_detail, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onStart() {
        // onStart runs every time the fragment returns to the started state, so the title bar is
        // hidden again on each return, not only the first time.
        super.onStart();
        //隐藏标题栏
        getBarStateViewModel().hide();
    }
}
