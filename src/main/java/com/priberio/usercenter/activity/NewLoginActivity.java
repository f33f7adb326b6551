package com.priberio.usercenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramevex.easelifeEn.R;
import com.priberio.common.base.BaseActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import account.password.FingerprintFragment;
import account.password.ForgetPasswordFragment;
import account.password.LoginFragment;
import account.password.RegisterInputFragment;
import app.auth.FingerprintHelper;

/**
 * Hosts the account pages (account/password/*) in R.id.contentFrame; the pages replace each other
 * there. The login route opens the login page, or the fingerprint page when fingerprint login is
 * on for a signed-in account. The register and forget-password routes open their own first page
 * above the login screen and close on ".close.activities".
 */
@Route(path = "/user/login")
public class NewLoginActivity extends BaseActivity {
    private BroadcastReceiver closeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, createFirstPage(extras))
                    .commit();
        }
        if (closesWithAccountFlow()) {
            closeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    finish();
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter(".close.activities"));
        }
    }

    /** The page the route opens with the intent's extras as its arguments. */
    protected Fragment createFirstPage(Bundle extras) {
        FingerprintHelper fingerprint = FingerprintHelper.instance;
        if (fingerprint.isFingerprintEnabled() && fingerprint.isHardwareAvailable()
                && !TextUtils.isEmpty(VIoTUserInfoCenter.getInstance().getToken())) {
            return FingerprintFragment.Companion.newInstance(extras);
        }
        return LoginFragment.newInstance(extras);
    }

    /** The login screen stays; the pages opened above it close once the flow is done. */
    protected boolean closesWithAccountFlow() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The pages read the extras from the activity's intent.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if (closeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        }
        super.onDestroy();
    }

    /** Route /user/register: the sign-up pages. */
    @Route(path = "/user/register")
    public static class Register extends NewLoginActivity {
        @Override
        protected Fragment createFirstPage(Bundle extras) {
            return RegisterInputFragment.newInstance(extras);
        }

        @Override
        protected boolean closesWithAccountFlow() {
            return true;
        }
    }

    /** Route /user/password/forget: the password reset pages. */
    @Route(path = "/user/password/forget")
    public static class ForgetPassword extends NewLoginActivity {
        @Override
        protected Fragment createFirstPage(Bundle extras) {
            return ForgetPasswordFragment.newInstance(extras);
        }

        @Override
        protected boolean closesWithAccountFlow() {
            return true;
        }
    }
}
