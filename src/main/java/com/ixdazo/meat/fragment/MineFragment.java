/*
 * Shows the signed-in user's profile and sends taps to other screens. An activity-scoped
 * AuthStateViewModel is obtained lazily through the two lambda classes. onViewCreated observes its
 * auth value with the view's lifecycle owner, and each update loads the avatar with Glide, shows
 * or hides the name and mobile lines and picks which company status icons are visible. The same
 * method then attaches click listeners that open the company binding, personal information,
 * settings, order and message screens, or share a mini program card to WeChat through the
 * application's IWXAPI.
 */
package com.ixdazo.meat.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixdazo.meat.MeatApplication;
import com.ixdazo.meat.R;
import com.ixdazo.meat.activity.BindCompanyActivity;
import com.ixdazo.meat.activity.MessageActivity;
import com.ixdazo.meat.activity.MyInfoActivity;
import com.ixdazo.meat.activity.PersonalInformationActivity;
import com.ixdazo.meat.activity.SettingActivity;
import com.ixdazo.meat.model.LoginRespModel;
import com.ixdazo.meat.utils.SystemUtilsKt;
import com.ixdazo.meat.viewmodel.AuthStateViewModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

/**
 * Keeps no widget references in fields. Every view is found again with findViewById on getView()
 * when it is used, so that code is valid only while the fragment's view exists, from onViewCreated
 * until the view is destroyed.
 */
public final class MineFragment extends Fragment {
    /**
     * Holds a single entry, the reflective handle for the authStateViewModel property, which the
     * getter reads at index 0.
     */
    public static final KProperty[] $$delegatedProperties;

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "authStateViewModel", "getAuthStateViewModel()Lcom/ixdazo/meat/viewmodel/AuthStateViewModel;");
        Reflection.property1(property);
        $$delegatedProperties = new KProperty[]{property};
    }

    // Shared with the hosting activity
    public final Lazy authStateViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AuthStateViewModel.class), new MineFragment$$special$$inlined$activityViewModels$1(this), new MineFragment$$special$$inlined$activityViewModels$2(this));

    /**
     * The first call resolves the lazy delegate, which runs both activity lambdas and so needs an
     * attached fragment; later calls return the instance cached by the delegate.
     */
    private final AuthStateViewModel getAuthStateViewModel() {
        Lazy delegate = this.authStateViewModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (AuthStateViewModel) delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself; passing the container still lets the root layout params in
            // fragment_mine be applied.
            return layoutInflater.inflate(R.layout.fragment_mine, viewGroup, false);
        }
        // A null inflater fails at this Intrinsics check, which throws an exception naming the
        // parameter inflater; the throw statement after it is never reached.
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            // Same null check as in onCreateView, here for the view parameter.
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // Everything below calls getView() and expects the inflated fragment_mine layout, which is
        // in place from this callback onward.
        super.onViewCreated(view, bundle);
        // Observing with getViewLifecycleOwner instead of the fragment removes the observer when
        // the view is destroyed. The getView() calls inside onChanged therefore run only against a
        // live view, and a recreated view registers a fresh observer without stacking an old one.
        getAuthStateViewModel().getAuth().observe(getViewLifecycleOwner(), new Observer<LoginRespModel>() {
            @Override
            public final void onChanged(LoginRespModel loginRespModel) {
                RequestBuilder load;
                // The model must be non-null, since getPhoto is called on it directly. A null or
                // whitespace-only photo falls back to the bundled head_image drawable with no
                // crop; any other value is loaded as a URL and cropped to a circle. Example: a
                // photo of three spaces counts as blank, so the default image shows.
                if (loginRespModel.getPhoto() == null || StringsKt.isBlank(loginRespModel.getPhoto())) {
                    Context context = MineFragment.this.getContext();
                    // getContext() returns null once the fragment is detached, and throwNpe then
                    // throws a NullPointerException.
                    if (context == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    load = Glide.with(context).load(Integer.valueOf(R.drawable.head_image));
                } else {
                    Context context = MineFragment.this.getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    load = Glide.with(context).load(loginRespModel.getPhoto()).apply(RequestOptions.bitmapTransform(new CircleCrop()));
                }
                // Both branches end at this single into() call, so the header image view receives
                // whichever request was built.
                load.into((ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentHeader));
                // Name and mobile follow the same rule: null or blank hides the line with 8
                // (View.GONE), so it takes no space; otherwise the text is set and the line is
                // made visible with 0 (View.VISIBLE). Both directions must be set because the same
                // views are reused on every update, and a line hidden earlier has to reappear.
                if (loginRespModel.getNickname() == null || StringsKt.isBlank(loginRespModel.getNickname())) {
                    TextView textView = (TextView) MineFragment.this.getView().findViewById(R.id.tvMineFragmentName);
                    Intrinsics.checkNotNullExpressionValue(textView, "tvMineFragmentName");
                    textView.setVisibility(8);
                } else {
                    TextView textView2 = (TextView) MineFragment.this.getView().findViewById(R.id.tvMineFragmentName);
                    Intrinsics.checkNotNullExpressionValue(textView2, "tvMineFragmentName");
                    textView2.setText(loginRespModel.getNickname());
                    TextView textView3 = (TextView) MineFragment.this.getView().findViewById(R.id.tvMineFragmentName);
                    Intrinsics.checkNotNullExpressionValue(textView3, "tvMineFragmentName");
                    textView3.setVisibility(0);
                }
                if (loginRespModel.getMobile() == null || StringsKt.isBlank(loginRespModel.getMobile())) {
                    TextView textView4 = (TextView) MineFragment.this.getView().findViewById(R.id.tvMineFragmentMobile);
                    Intrinsics.checkNotNullExpressionValue(textView4, "tvMineFragmentMobile");
                    textView4.setVisibility(8);
                } else {
                    TextView textView5 = (TextView) MineFragment.this.getView().findViewById(R.id.tvMineFragmentMobile);
                    Intrinsics.checkNotNullExpressionValue(textView5, "tvMineFragmentMobile");
                    textView5.setText(loginRespModel.getMobile());
                    TextView textView6 = (TextView) MineFragment.this.getView().findViewById(R.id.tvMineFragmentMobile);
                    Intrinsics.checkNotNullExpressionValue(textView6, "tvMineFragmentMobile");
                    textView6.setVisibility(0);
                }
                // companyStatus decides which status icons show: 0 shows only
                // ivMineFragmentReview, 1 shows ivMineFragmentComapny and
                // ivMineFragmentCertification, 2 shows only ivMineFragmentReject, and null or any
                // other value shows only ivMineFragmentUnCertification. Example: a status of 5
                // fails all three equality tests and ends in the fallback branch.
                Integer companyStatus = loginRespModel.getCompanyStatus();
                // The nesting is inverted: this test is true for every value except 0, so the
                // handling for 0 is the block after this if.
                if (companyStatus == null || companyStatus.intValue() != 0) {
                    // True for every value except 1; the handling for 1 is the block after this
                    // if.
                    if (companyStatus == null || companyStatus.intValue() != 1) {
                        if (companyStatus != null && companyStatus.intValue() == 2) {
                            ImageView imageView = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentComapny);
                            Intrinsics.checkNotNullExpressionValue(imageView, "ivMineFragmentComapny");
                            imageView.setVisibility(8);
                            ImageView imageView2 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentCertification);
                            Intrinsics.checkNotNullExpressionValue(imageView2, "ivMineFragmentCertification");
                            imageView2.setVisibility(8);
                            ImageView imageView3 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentUnCertification);
                            Intrinsics.checkNotNullExpressionValue(imageView3, "ivMineFragmentUnCertification");
                            imageView3.setVisibility(8);
                            ImageView imageView4 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentReject);
                            Intrinsics.checkNotNullExpressionValue(imageView4, "ivMineFragmentReject");
                            imageView4.setVisibility(0);
                        } else {
                            ImageView imageView5 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentComapny);
                            Intrinsics.checkNotNullExpressionValue(imageView5, "ivMineFragmentComapny");
                            imageView5.setVisibility(8);
                            ImageView imageView6 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentCertification);
                            Intrinsics.checkNotNullExpressionValue(imageView6, "ivMineFragmentCertification");
                            imageView6.setVisibility(8);
                            ImageView imageView7 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentUnCertification);
                            Intrinsics.checkNotNullExpressionValue(imageView7, "ivMineFragmentUnCertification");
                            imageView7.setVisibility(0);
                            ImageView imageView8 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentReject);
                            Intrinsics.checkNotNullExpressionValue(imageView8, "ivMineFragmentReject");
                            imageView8.setVisibility(8);
                        }
                        // Shared by the status 2 and fallback branches. Each branch sets all five
                        // icons because an earlier update may have left any of them visible.
                        ImageView imageView9 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentReview);
                        Intrinsics.checkNotNullExpressionValue(imageView9, "ivMineFragmentReview");
                        imageView9.setVisibility(8);
                        // Returning here skips the status 0 block below.
                        return;
                    }
                    // Status 1: both the company and certification icons become visible.
                    ImageView imageView10 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentComapny);
                    Intrinsics.checkNotNullExpressionValue(imageView10, "ivMineFragmentComapny");
                    imageView10.setVisibility(0);
                    ImageView imageView11 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentCertification);
                    Intrinsics.checkNotNullExpressionValue(imageView11, "ivMineFragmentCertification");
                    imageView11.setVisibility(0);
                    ImageView imageView12 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentUnCertification);
                    Intrinsics.checkNotNullExpressionValue(imageView12, "ivMineFragmentUnCertification");
                    imageView12.setVisibility(8);
                    ImageView imageView13 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentReject);
                    Intrinsics.checkNotNullExpressionValue(imageView13, "ivMineFragmentReject");
                    imageView13.setVisibility(8);
                    ImageView imageView14 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentReview);
                    Intrinsics.checkNotNullExpressionValue(imageView14, "ivMineFragmentReview");
                    imageView14.setVisibility(8);
                    return;
                }
                // Status 0: only the review icon is visible.
                ImageView imageView15 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentComapny);
                Intrinsics.checkNotNullExpressionValue(imageView15, "ivMineFragmentComapny");
                imageView15.setVisibility(8);
                ImageView imageView16 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentCertification);
                Intrinsics.checkNotNullExpressionValue(imageView16, "ivMineFragmentCertification");
                imageView16.setVisibility(8);
                ImageView imageView17 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentUnCertification);
                Intrinsics.checkNotNullExpressionValue(imageView17, "ivMineFragmentUnCertification");
                imageView17.setVisibility(8);
                ImageView imageView18 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentReject);
                Intrinsics.checkNotNullExpressionValue(imageView18, "ivMineFragmentReject");
                imageView18.setVisibility(8);
                ImageView imageView19 = (ImageView) MineFragment.this.getView().findViewById(R.id.ivMineFragmentReview);
                Intrinsics.checkNotNullExpressionValue(imageView19, "ivMineFragmentReview");
                imageView19.setVisibility(0);
            }
        });
        ((ImageView) getView().findViewById(R.id.ivMineFragmentUnCertification)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                BindCompanyActivity.Factory factory = BindCompanyActivity.Factory;
                Context context = MineFragment.this.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    // Each of the four status icons opens BindCompanyActivity with the same two
                    // arguments, so whichever icon the observer left visible leads to the same
                    // screen. getContext() is read at click time, so a click after detachment ends
                    // in throwNpe.
                    factory.start(context, 3, 4);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        });
        ((ImageView) getView().findViewById(R.id.ivMineFragmentReview)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                BindCompanyActivity.Factory factory = BindCompanyActivity.Factory;
                Context context = MineFragment.this.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    factory.start(context, 3, 4);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        });
        ((ImageView) getView().findViewById(R.id.ivMineFragmentCertification)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                BindCompanyActivity.Factory factory = BindCompanyActivity.Factory;
                Context context = MineFragment.this.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    factory.start(context, 3, 4);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        });
        ((ImageView) getView().findViewById(R.id.ivMineFragmentReject)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                BindCompanyActivity.Factory factory = BindCompanyActivity.Factory;
                Context context = MineFragment.this.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    factory.start(context, 3, 4);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        });
        ((ConstraintLayout) getView().findViewById(R.id.clMineFragmentPersonal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                PersonalInformationActivity.Factory factory = PersonalInformationActivity.Factory;
                // Like the other navigation listeners, this one resolves the context at click time
                // and starts its screen with a fixed integer argument.
                Context context = MineFragment.this.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    factory.start(context, 5);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
        ((ConstraintLayout) getView().findViewById(R.id.clMineFragmentSetting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                SettingActivity.Factory factory = SettingActivity.Factory;
                Context context = MineFragment.this.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    factory.start(context, 6);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
        ((ConstraintLayout) getView().findViewById(R.id.clMineFragmentShare)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                // wxApi is taken from the application companion on every click. A new request and
                // mini program object are built each time, so no field carries over from an
                // earlier share.
                IWXAPI wxApi = MeatApplication.Companion.getWxApi();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
                wXMiniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
                Context context = MineFragment.this.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    // Debug builds share the preview mini program, release builds the published one
                    wXMiniProgramObject.miniprogramType = SystemUtilsKt.isDebug(context) ? 2 : 0;
                    // The path names the page inside the mini program that opens from the shared
                    // card.
                    wXMiniProgramObject.path = "pages/home/index";
                    wXMiniProgramObject.webpageUrl = "http://share.example/";
                    wXMiniProgramObject.withShareTicket = true;
                    // The mini program object becomes the media object of the message; the title,
                    // description and thumbnail are then set on the message itself.
                    WXMediaMessage wXMediaMessage = new WXMediaMessage(wXMiniProgramObject);
                    wXMediaMessage.title = "中国肉品";
                    wXMediaMessage.description = "";
                    // The share logo is decoded from resources and scaled to 200 by 200, with
                    // filtering enabled by the true argument. It is then converted to bytes, and
                    // those bytes become the thumbData of the message.
                    Bitmap decodeResource = BitmapFactory.decodeResource(MineFragment.this.getResources(), R.drawable.logo_for_share);
                    Intrinsics.checkNotNullExpressionValue(decodeResource, "BitmapFactory.decodeReso….drawable.logo_for_share)");
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeResource, 200, 200, true);
                    Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "Bitmap.createScaledBitma…s, width, height, filter)");
                    byte[] bmpToByteArray = SystemUtilsKt.bmpToByteArray(createScaledBitmap, true);
                    // Recycling must come after bmpToByteArray, because the conversion reads the
                    // pixels and a recycled bitmap can no longer be read; only the byte array is
                    // kept afterwards.
                    createScaledBitmap.recycle();
                    wXMediaMessage.thumbData = bmpToByteArray;
                    req.message = wXMediaMessage;
                    // sendReq passes the built request to the WeChat client; its returned boolean
                    // is not read here.
                    wxApi.sendReq(req);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        });
        ((ConstraintLayout) getView().findViewById(R.id.clMineFragmentOrder)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                MyInfoActivity.Factory factory = MyInfoActivity.Factory;
                Context context = MineFragment.this.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    // The order row opens MyInfoActivity with its own fixed argument, and
                    // getContext() is resolved the same way as in the other listeners.
                    factory.start(context, 7);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
        ((ConstraintLayout) getView().findViewById(R.id.clMineFragmentMessage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                MessageActivity.Factory factory = MessageActivity.Factory;
                Context context = MineFragment.this.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    // The message row passes 11111 unchanged to MessageActivity.Factory.start, in
                    // the same way the other rows pass their fixed values.
                    factory.start(context, 11111);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
    }
}
