package com.ixdazo.meat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixdazo.meat.R;
import com.ixdazo.meat.viewmodel.BarStateViewModel;

import f.c_2;
import f.p.c.j;
import f.p.c.m;

/**
 * 类描述：分类信息详情界面
 */
public final class InfoDetailFragment extends Fragment {
    // Property metadata for the delegated ViewModel
    public static final f.r.e_2[] $$delegatedProperties;

    static {
        // Names the delegated barStateViewModel and its getter signature; the array below holds it
        // at index 0.
        j property = new j(m.a(InfoDetailFragment.class), "barStateViewModel",
                "getBarStateViewModel()Lcom/ixdazo/meat/viewmodel/BarStateViewModel;");
        m.b(property);
        $$delegatedProperties = new f.r.e_2[]{property};
    }

    // ViewModel shared with the host activity
    public final c_2 barStateViewModel$delegate = d.a.d_2.y(this, m.a(BarStateViewModel.class),
            new InfoDetailFragment$$special$$inlined$activityViewModels$1(this),
            new InfoDetailFragment$$special$$inlined$activityViewModels$2(this));

    private final BarStateViewModel getBarStateViewModel(){
        // Shared with the host activity, so state changed through this instance is seen by the
        // activity and its other fragments.
        return (BarStateViewModel) barStateViewModel$delegate.getValue();
    }

    public boolean bInit;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        // Hiding in onStart repeats it each time the fragment becomes visible again, such as after
        // returning from another screen.
        super.onStart();
        //隐藏标题栏
        getBarStateViewModel().hide();
    }
}
