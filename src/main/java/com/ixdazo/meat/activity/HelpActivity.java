/*
 * Feedback screen that sends the user's text to the server as a suggestion and returns a result to
 * the activity that started it. The back button returns RESULT_CANCELED. On submit, blank input is
 * refused; otherwise a SuggestionReqModel is posted through SystemRequest with the current login's
 * token. A body status of 0 shows thanks and returns RESULT_OK. Any other status shows the
 * server's message and leaves the screen open for another try.
 */
package com.ixdazo.meat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ixdazo.meat.R;
import com.ixdazo.meat.model.LoginRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.model.SuggestionReqModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.SystemRequest;
import com.ixdazo.meat.viewmodel.AuthStateViewModel;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public final class HelpActivity extends AppCompatActivity {
    public static final Factory Factory = new Factory();
    public AuthStateViewModel authStateViewModel;

    public static final class Factory {
        public Factory() {}

        /**
         * The context must be an Activity for the cast to succeed, and the outcome comes back to
         * it under requestCode.
         */
        public final void start(Context context, int requestCode) {
            ((Activity) context).startActivityForResult(
                    new Intent(context, HelpActivity.class),
                    requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        authStateViewModel = new ViewModelProvider(this).get(AuthStateViewModel.class);

        ((ImageView) findViewById(R.id.ivHelpActivityBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        ((TextView) findViewById(R.id.tvHelpActivitySave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText content = (EditText) findViewById(R.id.etHelpActivityContent);
                // isBlank rejects empty text and whitespace-only text alike; for example, three
                // spaces count as blank.
                if (StringsKt.isBlank(content.getText())) {
                    Toast.makeText(HelpActivity.this, "请输入反馈内容", Toast.LENGTH_LONG).show();
                } else {
                    SystemRequest request = ApiClient.companion.getInstance().create(SystemRequest.class);
                    SuggestionReqModel model = new SuggestionReqModel(content.getText().toString());
                    LoginRespModel auth = authStateViewModel.getAuth().getValue();
                    // A missing login or token makes requireNonNull throw before any request is
                    // sent.
                    String token = Objects.requireNonNull(auth != null ? auth.getToken() : null);
                    request.suggestion(model, token).enqueue(new Callback<ResultModel<Boolean>>() {
                        @Override
                        public void onResponse(Call<ResultModel<Boolean>> call, Response<ResultModel<Boolean>> response) {
                            if (response != null && response.isSuccessful()) {
                                ResultModel<Boolean> body = response.body();
                                // Status 0 means success; for any other status the server's own
                                // message is shown.
                                if (body.getStatus() == 0) {
                                    Toast.makeText(HelpActivity.this, "感谢您的反馈", Toast.LENGTH_LONG).show();
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(HelpActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Non-2xx responses and transport failures share one generic
                                // message, and the screen stays open in both cases.
                                Toast.makeText(HelpActivity.this, "提交反馈信息失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultModel<Boolean>> call, Throwable t) {
                            Toast.makeText(HelpActivity.this, "提交反馈信息失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
}
