/*
 * Drives a phone-number login screen: it sends a verification code, shows a countdown on the send
 * button, submits the number and code, and reports the outcome. Three view models are created
 * lazily in the activity's store and shared through it: the controller state receives cancel or
 * success, the countdown model holds a started flag and the seconds left, and the auth model
 * receives the login response data. Clicks and back presses are wired in onViewCreated, and
 * network calls go through Retrofit callbacks that first check the fragment still has a context.
 * Two observers keep the send button's label in step with the countdown.
 */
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

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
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

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MobileLoginFragment extends Fragment {

    /**
     * Lazy handles for the three view models. None is resolved until its getter first runs, which
     * happens in onViewCreated after the fragment is attached.
     */
    public final Lazy loginControllerViewModel$delegate;
    public final Lazy sendIdentifyingCodeCountDownViewModel$delegate;
    public final Lazy authStateViewModel$delegate;

    /**
     * Property references for the three delegates, in the order the getters index them: 0
     * controller, 1 countdown, 2 auth.
     */
    public static final KProperty[] $$delegatedProperties;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // A null inflater fails at once with an exception naming the parameter, rather than as a
        // bare null dereference later.
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login_mobile, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The same null check as for the inflater, naming view.
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }

        super.onViewCreated(view, savedInstanceState);

        // Back press cancels the login flow
        final class BackPressedCallback extends Lambda<Unit> implements Function1<OnBackPressedCallback, Unit> {
            BackPressedCallback() {
                super(1);
            }

            @Override
            public Unit invoke(OnBackPressedCallback callback) {
                // The back press pops nothing itself; it only sets the shared controller state to
                // RESULT_CANCLE, the same value the close icon sets.
                MobileLoginFragment.this.getLoginControllerViewModel().getState()
                    .setValue(LoginControllerViewModel.State.RESULT_CANCLE);
                return Unit.INSTANCE;
            }
        }
        // The callback is registered against the view lifecycle owner, so it is removed when the
        // view is destroyed and added again for the next view. Passing true enables it at once, so
        // it takes over back presses from the default handling.
        OnBackPressedDispatcherKt.addCallback(requireActivity().getOnBackPressedDispatcher(), getViewLifecycleOwner(), true,
            new BackPressedCallback());

        ((ImageView) getView().findViewById(R.id.ivActivityLoginClose)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The close icon has the same effect as a back press.
                    MobileLoginFragment.this.getLoginControllerViewModel().getState()
                        .setValue(LoginControllerViewModel.State.RESULT_CANCLE);
                }
            });

        ((TextView) getView().findViewById(R.id.tvActivityLoginSendIdentifyingCode))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Reads the countdown's started flag. Only an explicit FALSE allows a send, so
                    // a null flag (never set) or TRUE (countdown running) ignores the click. For
                    // example, a tap at 42s into the countdown does nothing.
                    Boolean started = MobileLoginFragment.this.getSendIdentifyingCodeCountDownViewModel().getBStart().getValue();
                    if (Intrinsics.areEqual(started, Boolean.FALSE)) {
                        // The number is sent as typed, with no format check. An empty field is
                        // sent as an empty string.
                        String mobile = textOf(
                                (EditText) MobileLoginFragment.this.getView().findViewById(R.id.etActivityLoginMobile),
                                "etActivityLoginMobile");
                        // A new UserRequest proxy is created from the shared client on each tap.
                        UserRequest userRequest = ApiClient.companion.getInstance().create(UserRequest.class);
                        // The call runs asynchronously. The countdown starts only once the server
                        // accepts, so a failed send leaves the button usable.
                        userRequest.sendIdentifyingCode(mobile).enqueue(new Callback<ResultModel<String>>() {
                            @Override
                            public void onResponse(Call<ResultModel<String>> call,
                                    Response<ResultModel<String>> response) {
                                // A screen left meanwhile has no context for a toast, and no view.
                                if (MobileLoginFragment.this.getContext() == null) {
                                    return;
                                }
                                // Success needs a response, an HTTP 2xx and a body status of 0.
                                // Anything else shows the same toast as a network failure.
                                if (response != null && response.isSuccessful() && response.body().getStatus() == 0) {
                                    // start() changes the countdown model, and the observers below
                                    // then turn the label into seconds.
                                    MobileLoginFragment.this.getSendIdentifyingCodeCountDownViewModel().start();
                                } else {
                                    Toast.makeText(MobileLoginFragment.this.getContext(), "验证码发送失败，请稍后再试",
                                            Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultModel<String>> call, Throwable throwable) {
                                // The same detached check as in onResponse.
                                if (MobileLoginFragment.this.getContext() == null) {
                                    return;
                                }
                                Toast.makeText(MobileLoginFragment.this.getContext(), "验证码发送失败，请稍后再试",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

        // Reacts to changes of the started flag. FALSE restores the default label; any other value
        // shows the current timer value with an s suffix, so a timer of 60 gives "60s".
        getSendIdentifyingCodeCountDownViewModel().getBStart().observe(getViewLifecycleOwner(),
            new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean started) {
                    if (Intrinsics.areEqual(started, Boolean.FALSE)) {
                        TextView tvActivityLoginSendIdentifyingCode =
                                (TextView) MobileLoginFragment.this.getView().findViewById(R.id.tvActivityLoginSendIdentifyingCode);
                        Intrinsics.checkNotNullExpressionValue(tvActivityLoginSendIdentifyingCode, "tvActivityLoginSendIdentifyingCode");
                        tvActivityLoginSendIdentifyingCode.setText("获取验证码");
                    } else {
                        TextView tvActivityLoginSendIdentifyingCode =
                                (TextView) MobileLoginFragment.this.getView().findViewById(R.id.tvActivityLoginSendIdentifyingCode);
                        Intrinsics.checkNotNullExpressionValue(tvActivityLoginSendIdentifyingCode, "tvActivityLoginSendIdentifyingCode");
                        StringBuilder sb = new StringBuilder();
                        sb.append(MobileLoginFragment.this.getSendIdentifyingCodeCountDownViewModel().getTimer().getValue());
                        sb.append("s");
                        String text = sb.toString();
                        tvActivityLoginSendIdentifyingCode.setText(text);
                    }
                }
            });

        // Reacts to each timer tick, but only while the flag is TRUE, so ticks after a stop cannot
        // overwrite the restored label. For example, 59 seconds with the flag TRUE gives "59s".
        getSendIdentifyingCodeCountDownViewModel().getTimer().observe(getViewLifecycleOwner(),
            new Observer<Integer>() {
                @Override
                public final void onChanged(Integer seconds) {
                    Boolean started = MobileLoginFragment.this.getSendIdentifyingCodeCountDownViewModel().getBStart().getValue();
                    if (Intrinsics.areEqual(started, Boolean.TRUE)) {
                        TextView tvActivityLoginSendIdentifyingCode =
                                (TextView) MobileLoginFragment.this.getView().findViewById(R.id.tvActivityLoginSendIdentifyingCode);
                        Intrinsics.checkNotNullExpressionValue(tvActivityLoginSendIdentifyingCode, "tvActivityLoginSendIdentifyingCode");
                        tvActivityLoginSendIdentifyingCode.setText(seconds.intValue() + "s");
                    }
                }
            });

        ((ImageView) getView().findViewById(R.id.ivActivityLoginWxLogin)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Looks up the nav controller from this fragment and follows the generated
                    // action to the other login screen.
                    NavController navController = NavHostFragment.findNavController(MobileLoginFragment.this);
                    MobileLoginFragmentDirections.Companion companion = MobileLoginFragmentDirections.Companion;
                    navController.navigate(companion.actionMobileLoginFragmentToWxLoginFragment());
                }
            });

        ((TextView) getView().findViewById(R.id.tvActivityLoginMobileAgreement))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Opens the agreement page in whichever app handles ACTION_VIEW for this URI.
                    Uri uri = Uri.parse("http://app.login-portal.example/static/html/agreement.html");
                    Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(\"http://app.lo…tic/html/agreement.html\")");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    MobileLoginFragment.this.startActivity(intent);
                }
            });

        ((TextView) getView().findViewById(R.id.tvActivityLoginMobilePrivacy))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Opens the privacy page the same way as the agreement link.
                    Uri uri = Uri.parse("http://app.login-portal.example/static/html/privacy.html");
                    Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(\"http://app.lo…tatic/html/privacy.html\")");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    MobileLoginFragment.this.startActivity(intent);
                }
            });

        ((TextView) getView().findViewById(R.id.btnActivityLoginMobileLogin)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Both fields are read at tap time without validation, so empty fields are
                    // submitted as empty strings.
                    String mobile = textOf((EditText)
                            MobileLoginFragment.this.getView().findViewById(R.id.etActivityLoginMobile),
                            "etActivityLoginMobile");
                    String identifyingCode = textOf((EditText)
                            MobileLoginFragment.this.getView().findViewById(R.id.etActivityLoginIdentifyingCode),
                            "etActivityLoginIdentifyingCode");
                    UserRequest userRequest = ApiClient.companion.getInstance().create(UserRequest.class);
                    LoginReqModel loginReqModel = new LoginReqModel(mobile, identifyingCode);
                    // The login runs asynchronously, and its outcome arrives in one of the
                    // callbacks below.
                    userRequest.login(loginReqModel).enqueue(new Callback<ResultModel<LoginRespModel>>() {

                        @Override
                        public void onResponse(Call<ResultModel<LoginRespModel>> call,
                                Response<ResultModel<LoginRespModel>> response) {
                            // Once the fragment has no context, the reply is dropped, so a
                            // response arriving after the screen is left neither toasts nor writes
                            // to the view models.
                            if (MobileLoginFragment.this.getContext() == null) {
                                return;
                            }
                            // A missing response or an HTTP error shows the failure toast.
                            if (response == null || !response.isSuccessful()) {
                                Toast.makeText(MobileLoginFragment.this.getContext(), "登录失败，请稍后再试",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                ResultModel<LoginRespModel> result = response.body();
                                // A status of 0 counts as success; any other status shows the same
                                // toast as an HTTP error.
                                if (result.getStatus() == 0) {
                                    // The auth data is stored before the state changes, so
                                    // whatever reacts to RESULT_OK can already read it.
                                    MobileLoginFragment.this.getAuthStateViewModel().getAuth()
                                        .setValue(result.getData());
                                    // RESULT_OK is set only on this path. Every failure path
                                    // leaves the state unchanged, so the user can try again on the
                                    // same screen.
                                    MobileLoginFragment.this.getLoginControllerViewModel().getState()
                                        .setValue(LoginControllerViewModel.State.RESULT_OK);
                                } else {
                                    Toast.makeText(MobileLoginFragment.this.getContext(), "登录失败，请稍后再试",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultModel<LoginRespModel>> call, Throwable throwable) {
                            // A network or conversion failure shows the same toast, after the same
                            // detached check.
                            if (MobileLoginFragment.this.getContext() == null) {
                                return;
                            }
                            Toast.makeText(MobileLoginFragment.this.getContext(), "登录失败，请稍后再试",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
    }

    /**
     * Lazy.getValue builds the view model on its first call, through the activity's store and
     * default factory, and returns that same instance afterwards. The first call must come while
     * the fragment is attached.
     */
    final LoginControllerViewModel getLoginControllerViewModel() {
        Lazy delegate = loginControllerViewModel$delegate;
        KProperty property = $$delegatedProperties[0];
        LoginControllerViewModel value = (LoginControllerViewModel) delegate.getValue();
        return value;
    }

    /**
     * Works like the controller getter, for the countdown model held in the activity store.
     */
    final SendIdentifyingCodeCountDownViewModel getSendIdentifyingCodeCountDownViewModel() {
        Lazy delegate = sendIdentifyingCodeCountDownViewModel$delegate;
        KProperty property = $$delegatedProperties[1];
        SendIdentifyingCodeCountDownViewModel value = (SendIdentifyingCodeCountDownViewModel) delegate.getValue();
        return value;
    }

    /**
     * Works like the controller getter, for the auth model. A value written here can be seen by
     * every other user of the same activity-scoped instance.
     */
    final AuthStateViewModel getAuthStateViewModel() {
        Lazy delegate = authStateViewModel$delegate;
        KProperty property = $$delegatedProperties[2];
        AuthStateViewModel value = (AuthStateViewModel) delegate.getValue();
        return value;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    static {
        // Each reference names a property and its getter signature. The three are stored in the
        // order the getter indexes expect.
        PropertyReference1Impl loginControllerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MobileLoginFragment.class), "loginControllerViewModel",
            "getLoginControllerViewModel()Lcom/ixdazo/meat/viewmodel/LoginControllerViewModel;");
        Reflection.property1(loginControllerProperty);

        PropertyReference1Impl countDownProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MobileLoginFragment.class), "sendIdentifyingCodeCountDownViewModel",
            "getSendIdentifyingCodeCountDownViewModel()Lcom/ixdazo/meat/viewmodel/SendIdentifyingCodeCountDownViewModel;");
        Reflection.property1(countDownProperty);

        PropertyReference1Impl authStateProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MobileLoginFragment.class), "authStateViewModel",
            "getAuthStateViewModel()Lcom/ixdazo/meat/viewmodel/AuthStateViewModel;");
        Reflection.property1(authStateProperty);

        $$delegatedProperties =
            new KProperty[]{loginControllerProperty, countDownProperty, authStateProperty};
    }

    /**
     * Builds the three lazy delegates, each with a store provider and a factory provider bound to
     * this fragment. No activity lookup happens here, so the fragment can be constructed before it
     * is attached.
     */
    public MobileLoginFragment() {
        Fragment fragment = this;
        Fragment fragment2 = this;
        this.loginControllerViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(fragment, Reflection.getOrCreateKotlinClass(LoginControllerViewModel.class),
                new LoginControllerStoreProvider(fragment2),
                new LoginControllerFactoryProvider(fragment2));

        Fragment fragment3 = this;
        Fragment fragment4 = this;
        this.sendIdentifyingCodeCountDownViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(fragment3,
                Reflection.getOrCreateKotlinClass(SendIdentifyingCodeCountDownViewModel.class),
                new CountDownStoreProvider(fragment4),
                new CountDownFactoryProvider(fragment4));

        Fragment fragment5 = this;
        Fragment fragment6 = this;
        this.authStateViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(fragment5, Reflection.getOrCreateKotlinClass(AuthStateViewModel.class),
                new AuthStateStoreProvider(fragment6),
                new AuthStateFactoryProvider(fragment6));
    }

    /**
     * The text of a field found by id; name is the field's id, named in the null check.
     */
    private static String textOf(EditText editText, String name) {
        // A view that findViewById did not find throws here, before getText can be reached.
        Intrinsics.checkNotNullExpressionValue(editText, name);
        // An empty field yields an empty string, not null.
        return editText.getText().toString();
    }
}
