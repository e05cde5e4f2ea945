package com.ixdazo.meat.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.ixdazo.meat.R;
import com.ixdazo.meat.model.LoginReqModel;
import com.ixdazo.meat.model.LoginRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.UserRequest;
import com.ixdazo.meat.viewmodel.AuthStateViewModel;
import com.ixdazo.meat.viewmodel.LoginControllerViewModel;
import com.ixdazo.meat.viewmodel.SendIdentifyingCodeCountDownViewModel;

import d.n.s;
import d.n.t;

import e.a.a.a.a;

import f.c_2;
import f.l;
import f.p.c.g_2;
import f.p.c.h_2;
import f.p.c.j;
import f.p.c.m;

import i.b;
import i.d_2;
import i.n;

/**
 * Phone-number login screen. It sends a verification code, shows a countdown on the send button,
 * and submits the mobile number and code. It does not navigate away on its own: it reports the
 * outcome by setting the login controller state to RESULT_OK or RESULT_CANCLE, and whoever
 * observes that state acts on it.
 */
public final class MobileLoginFragment extends Fragment {

    /**
     * All three view models come from the activity's store and factory, so they are shared with
     * the hosting activity and its other fragments, not scoped to this fragment.
     */
    public final c_2 loginControllerViewModel$delegate;
    public final c_2 sendIdentifyingCodeCountDownViewModel$delegate;
    public final c_2 authStateViewModel$delegate;

    /**
     * Indexed in the same order the getters read it: 0 login controller, 1 countdown, 2 auth
     * state.
     */
    public static final f.r.e_2[] $$delegatedProperties;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        if (inflater == null) {
            g_2.f("inflater");
            throw null;
        }

        return inflater.inflate(R.layout.fragment_login_mobile, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            g_2.f("view");
            throw null;
        }

        super.onViewCreated(view, savedInstanceState);

        // Back press cancels the login flow
        final class BackPressedCallback extends h_2 implements f.p.b.b<d.a.b, l> {
            BackPressedCallback() {
                super(1);
            }

            /**
             * Posts the same RESULT_CANCLE as the close icon, so an observer of the controller
             * state treats both exits alike.
             */
            @Override
            public l invoke(d.a.b callback) {
                MobileLoginFragment.this.getLoginControllerViewModel().getState()
                    .j(LoginControllerViewModel.State.RESULT_CANCLE);
                return l.a;
            }
        }
        d.a.d_2.a(requireActivity().getOnBackPressedDispatcher(), null, false,
            new BackPressedCallback(), 3);

        ((ImageView) getView().findViewById(R.id.ivActivityLoginClose)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MobileLoginFragment.this.getLoginControllerViewModel().getState()
                        .j(LoginControllerViewModel.State.RESULT_CANCLE);
                }
            });

        ((TextView) getView().findViewById(R.id.tvActivityLoginSendIdentifyingCode))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A send request goes out only when the countdown's start flag is checked
                    // against FALSE, so repeated taps during a running countdown request nothing.
                    Boolean started = (Boolean) MobileLoginFragment.this.getSendIdentifyingCodeCountDownViewModel().getBStart().d();
                    if (g_2.a(started, Boolean.FALSE)) {
                        String mobile = a.b(
                                (EditText) MobileLoginFragment.this.getView().findViewById(R.id.etActivityLoginMobile),
                                "etActivityLoginMobile");
                        UserRequest userRequest = ApiClient.ApiClientInstance_2.getInstance().b(UserRequest.class);
                        userRequest.sendIdentifyingCode(mobile).A(new d_2<ResultModel<String>>() {
                            @Override
                            public void onResponse(b<ResultModel<String>> call,
                                    n<ResultModel<String>> response) {
                                // The countdown starts only when the server answers with status 0.
                                // Any other status, an unsuccessful response or a network failure
                                // shows the same toast and never calls start, so the user can tap
                                // again.
                                if (response != null && response.b() && response.b.getStatus() == 0) {
                                    MobileLoginFragment.this.getSendIdentifyingCodeCountDownViewModel().start();
                                } else {
                                    Toast.makeText(MobileLoginFragment.this.getContext(), "验证码发送失败，请稍后再试",
                                            Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(b<ResultModel<String>> call, Throwable throwable) {
                                Toast.makeText(MobileLoginFragment.this.getContext(), "验证码发送失败，请稍后再试",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

        // The button label has two sources. The start flag switches between the idle label and the
        // seconds left, and the timer observer below refreshes the seconds while started. Both
        // observers are bound to the view's lifecycle owner rather than the fragment itself.
        getSendIdentifyingCodeCountDownViewModel().getBStart().e(getViewLifecycleOwner(),
            new t<Boolean>() {
                @Override
                public final void onChanged(Boolean started) {
                    if (g_2.a(started, Boolean.FALSE)) {
                        TextView tvActivityLoginSendIdentifyingCode =
                                (TextView) MobileLoginFragment.this.getView().findViewById(R.id.tvActivityLoginSendIdentifyingCode);
                        g_2.b(tvActivityLoginSendIdentifyingCode, "tvActivityLoginSendIdentifyingCode");
                        tvActivityLoginSendIdentifyingCode.setText("获取验证码");
                    } else {
                        TextView tvActivityLoginSendIdentifyingCode =
                                (TextView) MobileLoginFragment.this.getView().findViewById(R.id.tvActivityLoginSendIdentifyingCode);
                        g_2.b(tvActivityLoginSendIdentifyingCode, "tvActivityLoginSendIdentifyingCode");
                        StringBuilder sb = new StringBuilder();
                        // Reads the timer's current value when the flag turns on, so the label is
                        // right before the next tick arrives, e.g. a value of 60 shows "60s".
                        sb.append(MobileLoginFragment.this.getSendIdentifyingCodeCountDownViewModel().getTimer().d());
                        sb.append("s");
                        String text = sb.toString();
                        tvActivityLoginSendIdentifyingCode.setText(text);
                    }
                }
            });

        getSendIdentifyingCodeCountDownViewModel().getTimer().e(getViewLifecycleOwner(),
            new t<Integer>() {
                @Override
                public final void onChanged(Integer seconds) {
                    Boolean started = (Boolean) MobileLoginFragment.this.getSendIdentifyingCodeCountDownViewModel().getBStart().d();
                    // Ticks are ignored unless the flag is TRUE, so a tick arriving after the
                    // countdown ends cannot overwrite the idle label.
                    if (g_2.a(started, Boolean.TRUE)) {
                        TextView tvActivityLoginSendIdentifyingCode =
                                (TextView) MobileLoginFragment.this.getView().findViewById(R.id.tvActivityLoginSendIdentifyingCode);
                        g_2.b(tvActivityLoginSendIdentifyingCode, "tvActivityLoginSendIdentifyingCode");
                        tvActivityLoginSendIdentifyingCode.setText(seconds.intValue() + "s");
                    }
                }
            });

        ((ImageView) getView().findViewById(R.id.ivActivityLoginWxLogin)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Moves to the Wx login screen through the nav graph action, leaving the
                    // controller state untouched.
                    NavController findNavController = NavHostFragment.g(MobileLoginFragment.this);
                    MobileLoginFragmentDirections.Companion companion = MobileLoginFragmentDirections.Companion;
                    d.q.j actionMobileLoginFragmentToWxLoginFragment = companion.actionMobileLoginFragmentToWxLoginFragment();
                    findNavController.d(actionMobileLoginFragmentToWxLoginFragment);
                }
            });

        ((TextView) getView().findViewById(R.id.tvActivityLoginMobileAgreement))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Opens the agreement page in whichever app handles VIEW for this URI; this
                    // fragment stays where it is.
                    Uri uri = Uri.parse("http://app.login-portal.example/static/html/agreement.html");
                    g_2.b(uri, "Uri.parse(\"http://app.lo…tic/html/agreement.html\")");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    MobileLoginFragment.this.startActivity(intent);
                }
            });

        ((TextView) getView().findViewById(R.id.tvActivityLoginMobilePrivacy))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Same as the agreement link, for the privacy page.
                    Uri uri = Uri.parse("http://app.login-portal.example/static/html/privacy.html");
                    g_2.b(uri, "Uri.parse(\"http://app.lo…tatic/html/privacy.html\")");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    MobileLoginFragment.this.startActivity(intent);
                }
            });

        ((TextView) getView().findViewById(R.id.btnActivityLoginMobileLogin)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Mobile number and code go into the request exactly as typed; nothing here
                    // checks their format or emptiness.
                    String mobile = a.b((EditText)
                            MobileLoginFragment.this.getView().findViewById(R.id.etActivityLoginMobile),
                            "etActivityLoginMobile");
                    String identifyingCode = a.b((EditText)
                            MobileLoginFragment.this.getView().findViewById(R.id.etActivityLoginIdentifyingCode),
                            "etActivityLoginIdentifyingCode");
                    UserRequest userRequest = ApiClient.ApiClientInstance_2.getInstance().b(UserRequest.class);
                    LoginReqModel loginReqModel = new LoginReqModel(mobile, identifyingCode);
                    userRequest.login(loginReqModel).A(new d_2<ResultModel<LoginRespModel>>() {

                        @Override
                        public void onResponse(b<ResultModel<LoginRespModel>> call,
                                n<ResultModel<LoginRespModel>> response) {
                            // A missing or unsuccessful HTTP response and a non-zero status end in
                            // the same toast; only status 0 counts as logged in.
                            if (response == null || !response.b()) {
                                Toast.makeText(MobileLoginFragment.this.getContext(), "登录失败，请稍后再试",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                ResultModel<LoginRespModel> result = response.b;
                                if (result.getStatus() == 0) {
                                    ((s) MobileLoginFragment.this.getAuthStateViewModel().getAuth())
                                        .j(result.getData());
                                    MobileLoginFragment.this.getLoginControllerViewModel().getState()
                                        .j(LoginControllerViewModel.State.RESULT_OK);
                                } else {
                                    Toast.makeText(MobileLoginFragment.this.getContext(), "登录失败，请稍后再试",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(b<ResultModel<LoginRespModel>> call, Throwable throwable) {
                            Toast.makeText(MobileLoginFragment.this.getContext(), "登录失败，请稍后再试",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
    }

    /**
     * The first call needs the fragment attached, because the providers call requireActivity.
     */
    final LoginControllerViewModel getLoginControllerViewModel() {
        c_2 delegate = loginControllerViewModel$delegate;
        f.r.e_2 property = $$delegatedProperties[0];
        LoginControllerViewModel value = (LoginControllerViewModel) delegate.getValue();
        return value;
    }

    final SendIdentifyingCodeCountDownViewModel getSendIdentifyingCodeCountDownViewModel() {
        c_2 delegate = sendIdentifyingCodeCountDownViewModel$delegate;
        f.r.e_2 property = $$delegatedProperties[1];
        SendIdentifyingCodeCountDownViewModel value = (SendIdentifyingCodeCountDownViewModel) delegate.getValue();
        return value;
    }

    final AuthStateViewModel getAuthStateViewModel() {
        c_2 delegate = authStateViewModel$delegate;
        f.r.e_2 property = $$delegatedProperties[2];
        AuthStateViewModel value = (AuthStateViewModel) delegate.getValue();
        return value;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    static {
        j loginControllerProperty = new j(m.a(MobileLoginFragment.class), "loginControllerViewModel",
            "getLoginControllerViewModel()Lcom/ixdazo/meat/viewmodel/LoginControllerViewModel;");
        m.b(loginControllerProperty);

        j countDownProperty = new j(m.a(MobileLoginFragment.class), "sendIdentifyingCodeCountDownViewModel",
            "getSendIdentifyingCodeCountDownViewModel()Lcom/ixdazo/meat/viewmodel/SendIdentifyingCodeCountDownViewModel;");
        m.b(countDownProperty);

        j authStateProperty = new j(m.a(MobileLoginFragment.class), "authStateViewModel",
            "getAuthStateViewModel()Lcom/ixdazo/meat/viewmodel/AuthStateViewModel;");
        m.b(authStateProperty);

        $$delegatedProperties =
            new f.r.e_2[]{loginControllerProperty, countDownProperty, authStateProperty};
    }

    public MobileLoginFragment() {
        Fragment fragment = this;
        Fragment fragment2 = this;
        // Each view model gets an activity-level store provider and factory provider, which makes
        // all three activity-scoped.
        this.loginControllerViewModel$delegate = d.a.d_2.y(fragment, m.a(LoginControllerViewModel.class),
                new LoginControllerStoreProvider(fragment2),
                new LoginControllerFactoryProvider(fragment2));

        Fragment fragment3 = this;
        Fragment fragment4 = this;
        this.sendIdentifyingCodeCountDownViewModel$delegate = d.a.d_2.y(fragment3,
                m.a(SendIdentifyingCodeCountDownViewModel.class),
                new CountDownStoreProvider(fragment4),
                new CountDownFactoryProvider(fragment4));

        Fragment fragment5 = this;
        Fragment fragment6 = this;
        this.authStateViewModel$delegate = d.a.d_2.y(fragment5, m.a(AuthStateViewModel.class),
                new AuthStateStoreProvider(fragment6),
                new AuthStateFactoryProvider(fragment6));
    }
}
