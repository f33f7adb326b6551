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
import app.router.RouterManager;
import app.secure.EncryptPreference;
import app.state.LoginErrorMessages;
import app.ui.DialogUtils;
import app.util.ScorePopupManager;
import callback2.Listener;
import toast.ToastUtils;

/**
 * Hosts the account pages (account/password/*) in R.id.contentFrame; the pages replace each other
 * there. The login route opens the login page, or the fingerprint page when fingerprint login is
 * on for a signed-in account. The register and forget-password routes open their own first page
 * above the login screen and close on ".close.activities".
 * The pages report to it as their Listener: loading, messages, and the login result.
 */
@Route(path = "/user/login")
public class NewLoginActivity extends BaseActivity implements Listener {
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

    @Override
    public void onIdChanged(String message) {
        DialogUtils.showLoading(this, message);
    }

    @Override
    public void onCleared() {
        DialogUtils.dismissLoading();
    }

    @Override
    public void onRefresh() {
        DialogUtils.showMessage(this, getString(R.string.account_check_network_connect_et));
    }

    @Override
    public void onEventTracked(String title, String message) {
        DialogUtils.showMessageDialog(this, title, message);
    }

    /**
     * A login's result (type 1: password, 2: the saved token): on 0 or 200 the account, its
     * cloud token and unified id (the pushes' addressee) are kept for the next start, the login
     * counts towards the rating prompt and the main screen opens; else the code's message.
     */
    @Override
    public void onLayoutChanged(int code, int type) {
        if (code != 0 && code != 200) {
            DialogUtils.showMessage(this, LoginErrorMessages.getMessage(this, code,
                    getString(R.string.login_failed_ed), true));
            return;
        }
        EncryptPreference.getInstance(this, "GeneralInfo")
                .putString(".LoginWith", VIoTUserInfoCenter.getInstance().getAccount())
                .putString(".cloudtoken", VIoTUserInfoCenter.getInstance().getToken())
                .putString(".unifiedID", VIoTUserInfoCenter.getInstance().getUnifiedId()).save();
        ScorePopupManager.getInstance().countLoginSuccess();
        Bundle extras = new Bundle();
        extras.putBoolean(".isLoginWithPassword", type == 1);
        RouterManager.getInstance().navigateWithBundle("/main/NewMainActivity", extras);
        finish();
    }

    /** The password reset's result: on success back to the login page below, else its message. */
    @Override
    public void onItemInserted(int code) {
        if (code == 0 || code == 200) {
            ToastUtils.showToast(this, getString(R.string.login_password_changed_ed));
            finish();
        } else {
            onItemMoved(code);
        }
    }

    /** A register or verification refused. */
    @Override
    public void onItemRemoved(int code) {
        onItemMoved(code);
    }

    /** A code the verification-code, e-mail and register pages could not use: its message. */
    @Override
    public void onItemMoved(int code) {
        DialogUtils.showMessage(this, LoginErrorMessages.getMessage(this, code,
                getString(R.string.login_failed_ed), true));
    }

    /** A third-party login or binding's result (type 3: Facebook, 4: the others), as a login's. */
    @Override
    public void onScrollChanged(int code, int type) {
        onLayoutChanged(code, type);
    }

    @Override
    public void onPageSelected(int position) {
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
