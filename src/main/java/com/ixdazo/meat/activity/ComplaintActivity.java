/*
 * Screen where a signed-in user writes a complaint about the item whose id it was started with and
 * submits it to the server. Factory.start packs the id into a bundle. onCreate reads the id back,
 * closes the screen when it is absent, and wires the back and submit controls. Submitting builds a
 * ComplaintReqModel from the id and the typed text, sends it through InfoRequest with the token
 * from the current login in AuthStateViewModel, and reports the outcome in a toast. The screen
 * stays open after submitting.
 */
package com.ixdazo.meat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdazo.meat.BaseActivity;
import com.ixdazo.meat.R;
import com.ixdazo.meat.model.ComplaintReqModel;
import com.ixdazo.meat.model.LoginRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.InfoRequest;
import com.ixdazo.meat.viewmodel.AuthStateViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public final class ComplaintActivity extends BaseActivity {
    public static final Factory Factory = new Factory();
    public AuthStateViewModel authStateViewModel;

    public static final class Factory {
        public Factory() {}

        /**
         * The id is nested under "param" instead of being put directly on the intent, which is why
         * onCreate checks both places.
         */
        public final void start(Context context, String id) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            Intent intent = new Intent(context, ComplaintActivity.class);
            intent.putExtra("param", bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        authStateViewModel = new ViewModelProvider(this).get(AuthStateViewModel.class);

        // status bar styling
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // false asks ImmersionBar for light status bar text.
        immersionBar.statusBarDarkFont(false, 0.2F);
        immersionBar.init();

        // Factory.start passes the id inside the "param" bundle
        String extraId = getIntent().getStringExtra("id");
        Bundle param = getIntent().getBundleExtra("param");
        // A top-level "id" extra takes precedence; the bundle is read only when that extra is
        // missing.
        if (extraId == null && param != null) {
            extraId = param.getString("id");
        }
        final String id = extraId;
        // Without an id there is no item to complain about, so the user is told and the screen is
        // closed.
        if (id == null) {
            Toast.makeText(this, "没找到指定的信息", Toast.LENGTH_LONG).show();
            finish();
        }

        ((ImageView) findViewById(R.id.ivComplaintActivityBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tvComplaintActivitySave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText content = (EditText) findViewById(R.id.etComplaintActivityContent);
                // Only empty text is rejected; whitespace-only input is sent as it is.
                if (content.getText().length() == 0) {
                    Toast.makeText(ComplaintActivity.this, "请输入投诉内容", Toast.LENGTH_LONG).show();
                } else {
                    InfoRequest request = ApiClient.companion.getInstance().create(InfoRequest.class);
                    ComplaintReqModel model = new ComplaintReqModel(Objects.requireNonNull(id),
                            content.getText().toString());
                    LoginRespModel auth = authStateViewModel.getAuth().getValue();
                    // Submitting requires a logged-in user with a token. Without one,
                    // requireNonNull throws a NullPointerException inside this click handler.
                    String token = Objects.requireNonNull(Objects.requireNonNull(auth).getToken());
                    // enqueue runs the call asynchronously. Retrofit on Android delivers the
                    // callbacks on the main thread, so toasts can be shown directly.
                    request.complaint(model, token).enqueue(new Callback<ResultModel<Boolean>>() {
                        @Override
                        public void onResponse(Call<ResultModel<Boolean>> call, Response<ResultModel<Boolean>> response) {
                            // Success needs both a 2xx HTTP response and a body status of 0; any
                            // other status is treated as an error.
                            if (response != null && response.isSuccessful() && response.body().getStatus() == 0) {
                                Toast.makeText(ComplaintActivity.this, "感谢您提交的信息，我们会尽快处理",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ComplaintActivity.this, "提交投诉信息错误", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultModel<Boolean>> call, Throwable t) {
                            // Network and conversion failures show the same message as a rejected
                            // submission.
                            Toast.makeText(ComplaintActivity.this, "提交投诉信息错误", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
}
