/*
 * Full-screen launch screen that shows either a privacy consent panel or a skippable countdown ad,
 * depending on the run state held by RunStateViewModel. The observer set up in onCreate reacts to
 * each run state value: AD_FIRST shows the consent panel and AD starts the countdown. Accepting
 * consent sets the state to AD and calls writeState, so the same observer then switches the screen
 * to the countdown. The screen finishes with RESULT_OK after the countdown ends or the user skips,
 * and with RESULT_CANCELED if consent is declined, so callers start it for a result through
 * Factory.
 */
package com.ixdazo.meat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdazo.meat.R;
import com.ixdazo.meat.viewmodel.RunStateViewModel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

public final class AdActivity extends AppCompatActivity {
    public static final Factory Factory = new Factory();
    public RunStateViewModel runStateViewModel;
    /**
     * Seconds left on the countdown. The label first shows 3. The runnable decrements the value
     * before displaying it, so the one-second ticks show 2, then 1, then 0, and the third tick
     * finishes the screen.
     */
    public int skipTime = 3;
    // counts the skip button down once per second and closes the ad at zero
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            skipTime = skipTime - 1;
            TextView tvSkip = (TextView) findViewById(R.id.tvSkip);
            tvSkip.setText("跳过 " + skipTime);
            if (skipTime > 0) {
                // Removing this runnable before posting it again leaves exactly one pending tick
                // in the queue.
                skipHandler.removeCallbacks(this);
                skipHandler.postDelayed(this, 1000L);
            } else {
                skipHandler.removeCallbacks(this);
                setResult(RESULT_OK);
                finish();
            }
        }
    };
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * each tick can touch views.
     */
    public final Handler skipHandler = new Handler();

    /**
     * Switches immersive mode and the action bar together. The false branch clears every system UI
     * flag and shows the bar again.
     */
    private final void setFullScreen(boolean full) {
        int flags;
        if (full) {
            // immersive full screen: hides the status and navigation bars
            flags = 3846;
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            flags = 0;
        }
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        runStateViewModel = new ViewModelProvider(this).get(RunStateViewModel.class);
        setFullScreen(true);
        runStateViewModel.getRunState().observe(this, new Observer<RunStateViewModel.RunState>() {
            @Override
            public final void onChanged(RunStateViewModel.RunState state) {
                // A null state, or any state other than AD and AD_FIRST, leaves both panels as the
                // layout defines them.
                if (state != null) {
                    switch (state) {
                        case AD:
                            setupNormalAd();
                            break;
                        case AD_FIRST:
                            setupPrivacy();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // The link handlers are set up on every creation, whatever the run state is.
        setupPrivacyAgreement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A tick still pending would otherwise run on the closed screen.
        skipHandler.removeCallbacks(runnable);
    }

    /**
     * Hides the consent panel and shows the skip label with the current count. A tap on the label
     * finishes the screen at once, and the first tick is scheduled one second later.
     */
    private final void setupNormalAd() {
        ConstraintLayout clPrivacy = (ConstraintLayout) findViewById(R.id.clAdActivityPrivacy);
        clPrivacy.setVisibility(View.GONE);
        TextView tvSkip = (TextView) findViewById(R.id.tvSkip);
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        tvSkip.setText("跳过 " + skipTime);
        ((TextView) findViewById(R.id.tvSkip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The pending tick is cancelled so that no tick runs after the screen has already
                // closed itself.
                skipHandler.removeCallbacks(runnable);
                setResult(RESULT_OK);
                finish();
            }
        });
        skipHandler.postDelayed(runnable, 1000L);
    }

    /**
     * Shows the consent panel. Declining ends the screen with RESULT_CANCELED. Accepting sets the
     * run state to AD, which the observer turns into the countdown, and then calls writeState on
     * the view model.
     */
    private final void setupPrivacy() {
        ConstraintLayout clPrivacy = (ConstraintLayout) findViewById(R.id.clAdActivityPrivacy);
        clPrivacy.setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.negtive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        ((Button) findViewById(R.id.positive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                runStateViewModel.getRunState().setValue(RunStateViewModel.RunState.AD);
                runStateViewModel.writeState();
            }
        });
    }

    /**
     * Each link opens its page in whichever app handles a VIEW intent for that address.
     */
    private final void setupPrivacyAgreement() {
        ((TextView) findViewById(R.id.tvPrivacyDialogAgreement)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Uri uri = Uri.parse("http://app.shop.example/static/html/agreement.html");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
            }
        });
        ((TextView) findViewById(R.id.tvPrivacyDialogPrivacy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Uri uri = Uri.parse("http://app.shop.example/static/html/privacy.html");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
            }
        });
    }

    public static final class Factory {
        public Factory() {}

        /**
         * The context must be an Activity, because any other Context fails the cast. The result
         * comes back to that activity under requestCode.
         */
        public final void start(Context context, int requestCode) {
            ((Activity) context).startActivityForResult(new Intent(context, AdActivity.class), requestCode);
        }
    }
}
