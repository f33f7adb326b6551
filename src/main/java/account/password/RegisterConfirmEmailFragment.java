/*
 * Shown after email registration, it tells the user a confirmation mail went to the account and
 * offers two actions: log in (or link, when reached from account binding) and resend the mail.
 * Login goes through AscManager.login into onRegisterResult, which either goes on to
 * loginAfterRegister when binding or reports the code to the listener. A 90-second countdown,
 * driven by messages to countdownHandler and held in a static field shared by all instances, keeps
 * the resend button disabled. Back, a successful plain login and the countdown's end each reset
 * that field to 90.
 */
package account.password;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.fragment.NavigationAwareFragment;
import app.login.LoginPlatform;
import app.login.ThirdPartyLoginManager;
import app.secure.EncryptPreference;
import app.services.Services;
import app.state.AscManager;
import app.util.NetworkMonitor;
import app.util.WeakHandler;

import com.priberio.usercenter.R;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import http.ApiException2;
import http.ResultCallback;

import toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 注册确认邮箱验证Fragment
 */
public class RegisterConfirmEmailFragment extends NavigationAwareFragment {

    /**
     * Static, so a countdown left running by one instance carries into the next. Each place that
     * removes the pending ticks also sets this back to 90.
     */
    private static int countdownSeconds = 90;
    private static int countdownEnd = 0;
    private int currentType;
    private boolean fromBindAccount;
    private String account;
    private String password;
    private Button receiveButton;
    private Button resendButton;
    private ImageView backImage;
    private TextView emailAddressText;
    private EncryptPreference prefs;

    /**
     * Links the pending third-party identity held by ThirdPartyLoginManager to the new account,
     * sending the password inside a JSON extra. Success and failure are reported the same way: the
     * progress is cleared, then onScrollChanged gets the response code plus 3 when the pending
     * platform is FACEBOOK, otherwise 4.
     */
    private void loginAfterRegister(int type) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Services.getAccountApi().bindThirdAccount(ThirdPartyLoginManager.Companion.getPendingInfo().getPlatform().getValue(),
                ThirdPartyLoginManager.Companion.getPendingInfo().getThirdUniqueKey(),
                ThirdPartyLoginManager.Companion.getPendingInfo().getExtra(),
                extra,
                0,
                new ResultCallback<NHEBaseModel>() {
                    @Override
                    public void onResult(NHEBaseModel model) {
                        listener.onCleared();
                        listener.onScrollChanged(model.getCode(), ThirdPartyLoginManager.Companion.getPendingInfo().getPlatform() == LoginPlatform.FACEBOOK ? 3 : 4);
                    }

                    @Override
                    public void onError(ApiException2 e) {
                        listener.onCleared();
                        listener.onScrollChanged(e.getCode(), ThirdPartyLoginManager.Companion.getPendingInfo().getPlatform() == LoginPlatform.FACEBOOK ? 3 : 4);
                    }
                });
    }

    private void initViews(View view) {
        prefs = EncryptPreference.getInstance(getActivity(), "GeneralInfo");
        // Arguments come from newInstance, so a bundle must have been set. Missing keys fall back
        // to empty strings, type 0 and not binding.
        account = getArguments().getString(".account", "");
        password = getArguments().getString(".password", "");
        currentType = getArguments().getInt(".currentType", 0);
        fromBindAccount = getArguments().getBoolean(".fromBindAccount", false);

        receiveButton = view.findViewById(R.id.btn_receive_email);
        // The same button reads as link when binding a third-party account and as login otherwise.
        receiveButton.setText(fromBindAccount ? R.string.account_link : R.string.login_text);
        receiveButton.setOnClickListener(v -> onReceiveEmailClick(v));

        resendButton = view.findViewById(R.id.btn_resend_email);
        resendButton.setOnClickListener(v -> onResendClick(v));

        backImage = view.findViewById(R.id.iv_back);
        backImage.setOnClickListener(v -> onBackClick(v));

        emailAddressText = view.findViewById(R.id.tv_email_address);
        emailAddressText.setText(getString(R.string.register_email_send, account));

        // Message 1 starts the countdown at once. The resend button stays disabled until
        // countdownCallback reaches countdownEnd.
        countdownHandler.sendEmptyMessage(1);
        resendButton.setEnabled(false);
    }

    /**
     * Codes 10011 and 36082 store the credentials in VIoTUserInfoCenter. The platform value passed
     * on is 1 for plain registration, and 3 or 4 when binding. Code 0 while binding continues in
     * loginAfterRegister, and code 0 otherwise stops the countdown. Other codes go to
     * onLayoutChanged.
     */
    private void onRegisterResult(int resCode, int status) {
        if (!fromBindAccount) {
            listener.onCleared();
        }
        if (listener != null) {
            if (resCode == 10011 || resCode == 36082) {
                VIoTUserInfoCenter.getInstance().setAccount(account);
                VIoTUserInfoCenter.getInstance().setPassword(password);
            }
            int loginPlatform;
            if (fromBindAccount)
                loginPlatform = ThirdPartyLoginManager.Companion.getPendingInfo().getPlatform() == LoginPlatform.FACEBOOK ? 3 : 4;
            else
                loginPlatform = 1;
            if (resCode == 0) {
                if (fromBindAccount) {
                    loginAfterRegister(loginPlatform);
                } else {
                    // Stops pending ticks and rewinds the shared counter, so the next countdown
                    // starts from 90.
                    countdownHandler.removeCallbacksAndMessages(null);
                    countdownSeconds = 90;
                }
            } else {
                listener.onLayoutChanged(resCode, loginPlatform);
            }
            if (!fromBindAccount)
                listener.onLayoutChanged(resCode, loginPlatform);
        }
    }

    private void onReceiveEmailClick(View v) {
        if (!NetworkMonitor.isNetworkValidated(getActivity())) {
            this.listener.onRefresh();
            return;
        }
        // Type 1 does not log in here. It stores the account under .LoginWith in the encrypted
        // prefs, opens NewLoginActivity and sends the local .close.activities broadcast.
        if (currentType == 1) {
            prefs.putString(".LoginWith", account);
            prefs.save();
            Intent i = new Intent(getActivity(), NewLoginActivity.class);
            startActivity(i);
            Intent intent = new Intent(".close.activities");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } else {
            if (isAdded()) {
                listener.onIdChanged(getString(fromBindAccount ? R.string.linking_loading : R.string.common_connecting_msg));
            }
            // The result arrives asynchronously in onRegisterResult.
            AscManager.login(account, password, null, (code, type) -> onRegisterResult(code, type));
        }
    }

    /**
     * Code 0 shows a toast and restarts the countdown from the shared counter, which the previous
     * run's end left at 90. Other codes go to onItemMoved.
     */
    private void onResendResult(int resCode) {
        this.listener.onCleared();
        if (resCode == 0) {
            if (isAdded()) {
                ToastUtils.showToast(activity, getString(R.string.resend_email_success));
            }
            resendButton.setEnabled(false);
            countdownHandler.sendEmptyMessage(1);
        } else {
            if (listener != null) {
                listener.onItemMoved(resCode);
            }
        }
    }

    private void onResendClick(View v) {
        if (!NetworkMonitor.isNetworkValidated(getActivity())) {
            this.listener.onRefresh();
            return;
        }
        if (isAdded()) {
            listener.onIdChanged(getString(R.string.register_resend_email));
        }
        AscManager.verifyCaptcha(getArguments().getString(".account"), (resCode) -> onResendResult(resCode));
    }

    /**
     * Removes queued ticks before leaving, so none runs against this fragment, and rewinds the
     * shared counter.
     */
    private void onBackClick(View v) {
        countdownSeconds = 90;
        countdownHandler.removeCallbacksAndMessages(null);
        ((FragmentActivity) activity).getSupportFragmentManager().popBackStack();
    }

    public static RegisterConfirmEmailFragment newInstance(Bundle args) {
        RegisterConfirmEmailFragment fragment = new RegisterConfirmEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Counts the resend button down once per second until it can be used again
    private Handler.Callback countdownCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // isAdded guards getString and the views. A tick that arrives after detaching is
            // dropped and queues no further tick.
            if (msg.what == 1 && isAdded()) {
                // Pre-decrement: from 90 the first tick shows 89, then one less each second. The
                // tick that reaches 0 swaps the label for send-again and enables the button, about
                // 89 seconds after the first tick.
                resendButton.setText(String.format(getString(R.string.ios_resend_after), --countdownSeconds));
                if (countdownSeconds == countdownEnd) {
                    countdownSeconds = 90;
                    countdownHandler.removeCallbacksAndMessages(null);
                    resendButton.setEnabled(true);
                    resendButton.setText(R.string.ios_send_again);
                } else {
                    countdownHandler.sendEmptyMessageDelayed(1, 1000L);
                }
            }
            return false;
        }
    };
    /**
     * Declared after countdownCallback because field initialisers run in order. If it were placed
     * earlier, it would receive null.
     */
    private WeakHandler countdownHandler = new WeakHandler(countdownCallback);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_confirm_email, container, false);
        initViews(view);
        return view;
    }
}
