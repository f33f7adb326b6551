/*
 * Collects and confirms a new password for either account registration or password reset, then
 * hands the final submit to a presenter. register() and resetPassword() are the view methods that
 * make the network calls. initViews reads the arguments bundle to choose a presenter, the account
 * kind (currentType) and whether a third-party binding is pending, wires the fields and finish
 * button, and finally starts the presenter. After registration returns 200 or 0, the fragment logs
 * in with the same account and password. When fromBindAccount is set, a code-0 login is followed
 * by submitThirdPartyBinding, and results go to listener calls with loginType 3 or 4 instead of 1.
 */
package account.password;

import app.account.contract.PasswordInputPresenter;
import app.account.contract.PasswordInputView;
import app.account.presenter.LoginRegisterPresenter;
import app.account.presenter.LoginSocialPresenter;
import app.account.task.LoginListener;
import app.account.task.RegisterAccountTask;
import app.account.task.ResetPasswordTask;
import app.auth.AppConfigManager;
import app.ui.DialogUtils;
import app.fragment.NavigationAwareFragment;
import app.login.LoginPlatform;
import app.login.ThirdPartyLoginManager;
import app.services.Services;
import app.state.AscManager;
import app.util.CommonUtils2;
import app.util.NetworkMonitor;
import app.util.PasswordUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.usercenter.R;
import com.example.widget.ResizeConstraintLayout.ResizeConstraintLayout;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import http.ApiException2;
import http.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Arguments are read only in initViews, so newInstance needs a bundle holding
 * .inputVerificationType set to 1 or 2; the other keys fall back to 0, false or the empty string.
 */
public class InputPasswordFragment extends NavigationAwareFragment implements PasswordInputView {
    private ResizeConstraintLayout rootLayout;
    private ImageView backIcon;
    private TextView titleView;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private CheckBox showPasswordCheck;
    private CheckBox showConfirmPasswordCheck;
    private Button finishButton;
    /**
     * The finish button calls submit() on it only after every local check passes.
     */
    private PasswordInputPresenter presenter;
    /**
     * Account kind from .currentType. With 1, registration gets the account in its first argument,
     * reset is told "email" and the button reads Next. Any other value uses the second argument,
     * "mobile" and the Complete label.
     */
    private int currentType;
    /**
     * Code from the previous page, passed unchanged to both registration and reset; empty when the
     * key is absent.
     */
    private String registerVerificationCode;
    /**
     * Phone number or email from the previous page. It is reused for the login after registration,
     * and for codes 10011 and 36082 it is stored in VIoTUserInfoCenter.
     */
    private String account;
    /**
     * When true, a code-0 login goes on to submitThirdPartyBinding instead of a direct
     * onLayoutChanged report, and loginType becomes 3 or 4 instead of 1.
     */
    private boolean fromBindAccount;

    // submit the pending third-party account binding with the new password
    private void submitThirdPartyBinding() {
        // Only the password travels in this object. Platform, unique key and extra are read from
        // ThirdPartyLoginManager's pending info, which must still be set here and when either
        // callback fires.
        JSONObject extraInfo = new JSONObject();
        try {
            // The text is trimmed here, while register, login and reset pass the field text as
            // typed.
            extraInfo.put("password", confirmPasswordInput.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CLLog.d("mFromBindAccount", "444--Value--" + ThirdPartyLoginManager.Companion.getPendingInfo().getPlatform().getValue() +
                "--ThirdUniqueKey--" + ThirdPartyLoginManager.Companion.getPendingInfo().getThirdUniqueKey() +
                "--Extra--" + ThirdPartyLoginManager.Companion.getPendingInfo().getExtra());
        // The fifth argument is the literal 0. Both outcomes end in the same pair of listener
        // calls, differing only in where the code comes from.
        Services.getAccountApi().bindThirdAccount(ThirdPartyLoginManager.Companion.getPendingInfo().getPlatform().getValue(),
                ThirdPartyLoginManager.Companion.getPendingInfo().getThirdUniqueKey(),
                ThirdPartyLoginManager.Companion.getPendingInfo().getExtra(),
                extraInfo, 0, new ResultCallback<NHEBaseModel>() {
                    @Override
                    public void onResult(NHEBaseModel result) {
                        // close the open activities after binding success
                        Intent closeLoginActivity = new Intent(".close.activities");
                        // Receivers registered for the .close.activities action through
                        // LocalBroadcastManager get it before the result is reported; the error
                        // path sends no broadcast.
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(closeLoginActivity);
                        listener.onCleared();
                        // The second argument follows the loginType rule used after login: a
                        // Facebook pending platform gives 3, any other gives 4.
                        listener.onScrollChanged(result.getCode(), ThirdPartyLoginManager.Companion.getPendingInfo().getPlatform() == LoginPlatform.FACEBOOK ? 3 : 4);
                    }

                    @Override
                    public void onError(ApiException2 exception) {
                        listener.onCleared();
                        listener.onScrollChanged(exception.getCode(), ThirdPartyLoginManager.Companion.getPendingInfo().getPlatform() == LoginPlatform.FACEBOOK ? 3 : 4);
                    }
                });
    }

    /**
     * Initialize all view controls
     */
    private void initViews(View view) {
        // 初始化Presenter
        int type = getArguments().getInt(".inputVerificationType");
        // Type 1 (the register pages) builds a LoginRegisterPresenter and 2 (forget password) a
        // LoginSocialPresenter, which resets; a missing key reads as 0 and throws. Neither instance
        // is kept here, and this class only assigns the presenter field in setPresenter, so that
        // must have happened before presenter.start() at the end of this method.
        if (type == 1) {
            new LoginRegisterPresenter(this);
        } else if (type == 2) {
            new LoginSocialPresenter(this);
        } else {
            throw new RuntimeException("InputPasswordFragment init:the type is undefined");
        }

        // Absent keys read as 0 and false, so a bundle without .currentType takes the non-1 path
        // everywhere.
        currentType = getArguments().getInt(".currentType");
        fromBindAccount = getArguments().getBoolean(".fromBindAccount", false);

        // 初始化函数区域
        rootLayout = view.findViewById(R.id.rcl_root);
        rootLayout.setOnResizeListener(this);

        backIcon = view.findViewById(R.id.iv_back);
        // Back hides the keyboard before popping the back stack. The cast requires the host
        // activity to be a FragmentActivity.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils2.hideKeyboard(activity, passwordInput);
                ((FragmentActivity) activity).getSupportFragmentManager().popBackStack();
            }
        });
        titleView = view.findViewById(R.id.tv_register_input_password_title);

        // One watcher serves both fields, so editing either re-checks both. The button is enabled
        // only while neither is empty; for example "abc" with "" keeps it disabled. Equality and
        // format are checked on click, not here.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newPasswordError = passwordInput.getText().toString();
                String phoneOrEmailError = confirmPasswordInput.getText().toString();
                finishButton.setEnabled(!TextUtils.isEmpty(newPasswordError) && !TextUtils.isEmpty(phoneOrEmailError));
            }

            @Override
            public void afterTextChanged(Editable s) { }
        };
        passwordInput = view.findViewById(R.id.et_input_password);
        passwordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput = view.findViewById(R.id.et_input_confirm_password);
        confirmPasswordInput.addTextChangedListener(textWatcher);

        showPasswordCheck = view.findViewById(R.id.iv_show_password);
        // Each checkbox switches only its own field, so the two can be shown and hidden
        // independently.
        showPasswordCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updatePasswordVisibility(buttonView, isChecked);
        });
        showConfirmPasswordCheck = view.findViewById(R.id.iv_show_confirm_password);
        showConfirmPasswordCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateConfirmPasswordVisibility(buttonView, isChecked);
        });

        // 从上一个页面获取验证码
        registerVerificationCode = getArguments().getString(".registerVerificationCode", "");
        // 从上一个页面获取手机/邮箱
        account = getArguments().getString(".account", "");
        // Only whether a code is present is logged, as *** or empty, never the code itself.
        CLLog.i("InputPasswordFragment", "验证码是：" + (TextUtils.isEmpty(registerVerificationCode) ? "" : "***"));
        finishButton = view.findViewById(R.id.btn_finish_register);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a validated network nothing is checked or submitted; the listener's
                // onRefresh is called instead.
                if (!NetworkMonitor.isNetworkValidated(getActivity())) {
                    listener.onRefresh();
                } else {
                    CommonUtils2.hideKeyboard(activity, confirmPasswordInput);
                    String newPasswordError = passwordInput.getText().toString();
                    String phoneOrEmailError = confirmPasswordInput.getText().toString();
                    // Checks run in order and stop at the first failure, so only one message
                    // shows: empty password, then empty confirmation, then mismatch, then format.
                    if (newPasswordError.length() == 0) {
                        DialogUtils.showMessage(activity, getString(R.string.change_pw_new_pw_empty_et));
                        return;
                    }
                    // An empty confirmation reuses the mismatch message rather than one of its
                    // own.
                    if (phoneOrEmailError.length() == 0) {
                        DialogUtils.showMessage(activity, getString(R.string.change_pw_not_match_et));
                        return;
                    }
                    if (!newPasswordError.equals(phoneOrEmailError)) {
                        DialogUtils.showMessage(activity, getString(R.string.change_pw_not_match_et));
                        return;
                    }
                    if (!PasswordUtils.isValidPassword(newPasswordError)) {     // 密码格式不正确
                        // The first placeholder receives PasswordUtils.getMinLength() and the
                        // second getMaxLength(), so the message always shows the bounds
                        // isValidPassword is paired with.
                        DialogUtils.showMessage(activity, String.format(getString(R.string.register_pw_not_match_reg_ed), PasswordUtils.getMinLength(), PasswordUtils.getMaxLength()));
                        return;
                    }
                    // 交给Presenter提交
                    presenter.submit();
                }
            }
        });
        // Runs last, after every view field is assigned, so any view method the presenter invokes
        // from start() finds titleView and finishButton ready.
        presenter.start();
    }

    /**
     * Update whether the password is displayed
     *
     * @param buttonView The switcher register to password visibility
     * @param isChecked  Show or hide state
     */
    private void updatePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        // Both variants keep TYPE_CLASS_TEXT and differ only in the variation flag. Afterwards the
        // cursor goes to the end, e.g. index 8 for eight characters.
        if (isChecked) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            //Show the password
        } else {
            //Hide the password
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        //Make sure the cursor is always at the end of the text
        passwordInput.setSelection(passwordInput.getText().toString().length());
    }

    /**
     * Update whether the confirm password is displayed
     *
     * @param buttonView The switcher register to password visibility
     * @param isChecked  Show or hide state
     */
    private void updateConfirmPasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        // Same logic as updatePasswordVisibility, applied to the confirmation field.
        if (isChecked) {
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Make sure the cursor is always at the end of the text
        confirmPasswordInput.setSelection(confirmPasswordInput.getText().toString().length());
    }

    /**
     * The bundle given here becomes the arguments that initViews reads, so every key it needs must
     * already be present.
     */
    public static InputPasswordFragment newInstance(Bundle bundle) {
        InputPasswordFragment fragment = new InputPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onKeyboardShown() {
        // The back icon and title stay hidden while the keyboard is up and are restored by
        // onKeyboardHidden.
        backIcon.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        backIcon.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResetMode() {
        // Reset mode changes only texts; validation and the submit path stay the same as for
        // registration.
        titleView.setText(R.string.change_pw_new_pw_empty_et);
        finishButton.setText(R.string.forget_password_reset_password);
    }

    @Override
    public void register() {
        // Returns without doing anything if the fragment is detached, since getString requires it
        // to be attached.
        if(!isAdded()){
            return;
        }
        // The connecting message is shown before the request, and RegisterResultCallback calls
        // onCleared when the result arrives.
        listener.onIdChanged(getString(R.string.common_connecting_msg));
        Log.e("NHELog", (currentType == 1) + "");
        // With currentType 1 the account takes the first slot and null the second; otherwise the
        // slots swap. This matches resetPassword, where 1 means "email".
        if (currentType == 1) {
            AscManager.registerWithTimeout(account, null, confirmPasswordInput.getText().toString(), registerVerificationCode, 0, AppConfigManager.getInstance().getConfigValue(), new RegisterResultCallback());
        } else {
            AscManager.registerWithTimeout(null, account, confirmPasswordInput.getText().toString(), registerVerificationCode, 0, AppConfigManager.getInstance().getConfigValue(), new RegisterResultCallback());
        }
    }

    @Override
    public void resetPassword() {
        if(!isAdded()){
            return;
        }
        listener.onIdChanged(getString(R.string.common_connecting_msg));
        // The kind string follows currentType: 1 sends "email", anything else sends "mobile".
        AscManager.resetPassword(account, (currentType == 1)?"email":"mobile",
                confirmPasswordInput.getText().toString(),
                registerVerificationCode, new SendCodeCallback());
    }


    @Override
    public void showRegisterMode() {
        // Only the button label depends on currentType: 1 shows Next, every other value shows
        // Complete.
        if (currentType == 1) {
            finishButton.setText(R.string.common_next);
        }else{
            finishButton.setText(R.string.register_complete);
        }
    }

    @Override
    public void setPresenter(PasswordInputPresenter presenter) {
        // The only place presenter is assigned.
        this.presenter = presenter;
    }

    /**
     * 注册结果的回调
     */
    private class RegisterResultCallback implements RegisterAccountTask.RegisterListener {
        /**
         * Codes 200 and 0 count as success and start a login, 11018 is ignored, and any other code
         * goes to onItemRemoved.
         */
        @Override
        public void onResult(int code) {
            CLLog.d("mFromBindAccount", "" + fromBindAccount);
            listener.onCleared();
            if(code == 200||code == 0) {
                // register done, next:login:
                listener.onCleared();
                if (currentType == 1) {
                    // Logs in with the same account and confirmed text; the callback applies the
                    // credential-saving and binding rules.
                    AscManager.login(account, confirmPasswordInput.getText().toString(), null, AppConfigManager.getInstance().getConfigValue(), new LoginListener() {
                        @Override
                        public void onLoginResult(int code, int statusCode) {
                            if (listener != null) {
                                // remember the account and password for these result codes
                                if (10011 == code || 36082 == code) {
                                    // Codes 10011 and 36082 store the credentials in
                                    // VIoTUserInfoCenter before the result is routed.
                                    VIoTUserInfoCenter.getInstance().setAccount(account);
                                    VIoTUserInfoCenter.getInstance().setPassword(confirmPasswordInput.getText().toString());
                                }
                                // Worked values: without binding this is 1; binding with a
                                // Facebook pending platform gives 3, and binding with any other
                                // platform gives 4.
                                int loginType = fromBindAccount ? (ThirdPartyLoginManager.Companion.getPendingInfo().getPlatform() == LoginPlatform.FACEBOOK ? 3:4) :1 ;

                                // A successful login while binding hands off to
                                // submitThirdPartyBinding, which reports through onScrollChanged.
                                // Without binding, the result goes to onLayoutChanged, once.
                                if (code == 0) {
                                    // Binding with code 0 reports nothing here; the outcome
                                    // arrives later through submitThirdPartyBinding's callbacks.
                                    if (fromBindAccount) {
                                        submitThirdPartyBinding();
                                    }
                                } else if (fromBindAccount) {
                                    // A failed login during binding is reported directly, with
                                    // loginType 3 or 4.
                                    listener.onLayoutChanged(code, loginType);
                                    }

                                if (!fromBindAccount) {
                                    listener.onLayoutChanged(code, loginType);
                                }


                            }
                        }
                    });
                } else {
                    // This login call and its handling match the currentType 1 branch above; the
                    // two differ only in debug logging.
                    AscManager.login(account, confirmPasswordInput.getText().toString(), null, AppConfigManager.getInstance().getConfigValue(), new LoginListener() {
                    @Override
                    public void onLoginResult(int code, int statusCode) {
                        if (listener != null) {
                            // remember the account and password for these result codes
                            if (10011 == code || 36082 == code) {
                                VIoTUserInfoCenter.getInstance().setAccount(account);
                                VIoTUserInfoCenter.getInstance().setPassword(confirmPasswordInput.getText().toString());
                            }
                            int loginType = fromBindAccount ? (ThirdPartyLoginManager.Companion.getPendingInfo().getPlatform() == LoginPlatform.FACEBOOK ?  3 : 4):1 ;

                            CLLog.d("mFromBindAccount", "111");
                            if (code == 0) {
                                CLLog.d("mFromBindAccount", "222");
                                if (fromBindAccount) {
                                    CLLog.d("mFromBindAccount", "333");
                                    submitThirdPartyBinding();
                                }
                            } else if (fromBindAccount) {
                                listener.onLayoutChanged(code, loginType);
                            }

                            if (!fromBindAccount) {
                                listener.onLayoutChanged(code, loginType);
                            }
                        }
                    }
                });
            }
        } else if (code == 11018) {
            // no error is reported for 11018
        } else {
            // After the connecting state is cleared, any failure code other than 11018 is passed
            // to onItemRemoved.
            listener.onCleared();
            if(listener!=null){
                listener.onItemRemoved(code);
            }
        }
        }
    }


    /**
     * 重置密码结果的回调
     */
    private class SendCodeCallback implements ResetPasswordTask.ResetPasswordListener {
        /**
         * Every reset result, success or failure, goes unchanged to onItemInserted, and the
         * listener decides what the code means.
         */
        @Override
        public void onResult(int code) {
            // reset done
            listener.onCleared();
            if (listener != null) {
                listener.onItemInserted(code);
            }
        }
    }

    /**
     * 页面初始化，填充布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews needs the inflated view and the arguments, so it runs here before the view is
        // returned.
        View view = inflater.inflate(R.layout.fragment_register_input_password, container, false);
        initViews(view);
        return view;
    }
}
