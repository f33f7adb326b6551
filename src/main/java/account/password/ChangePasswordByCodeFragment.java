/*
 * Runs a two-step password reset by SMS code inside one fragment. In INPUT_ACCOUNT mode the user
 * enters a mobile number and a requested code; the same action button then switches to
 * CHANGE_PASSWORD mode, where two filtered password fields are checked and sent with the code to
 * AscManager.resetPassword. The inputMode field drives refreshViewState, which swaps field
 * visibility, the button label and its enabled state. A WeakHandler carries both the start of the
 * resend countdown and codes read by the SMS observer back to this fragment. After a successful
 * reset the stored token is cleared and a logout is posted on EventBus, and a later logout
 * broadcast leads to the login screen; the destroyed and finished flags stop late callbacks and
 * double finishes.
 */
package account.password;

import app.util.CommonUtils2;
import app.util.PasswordUtils;
import app.util.WeakHandler;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.usercenter.R;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import app.state.AscManager;
import app.state.CountdownTimer;
import app.state.LoginErrorMessages;
import app.state.StateFlag;
import app.state.TimerListener;
import app.account.task.CheckCodeTask;
import app.account.task.ResetPasswordTask;
import app.base.AppConfig;
import app.auth.AppConfigManager;
import app.fragment.NavigationAwareFragment;
import app.live.guide.ProgressToast;
import app.permission.PermissionListener2;
import app.permission.PermissionManager;
import app.secure.EncryptPreference;

import app.ui.DialogUtils;
import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import sms.SmsObserver;

/**
 * 通过验证码修改密码
 */
public class ChangePasswordByCodeFragment extends NavigationAwareFragment {
    private static final String TAG = ChangePasswordByCodeFragment.class.getSimpleName();

    /**
     * Set first in onDestroy; both network callbacks check it after dismissing the progress
     * dialog, so a result that arrives after destruction never touches the views.
     */
    private boolean destroyed = false;
    /**
     * Guards every activity.finish() call in this class: the back button, navigateToLogin and the
     * close-activities broadcast can each reach finish, and the flag lets only the first one run.
     */
    private boolean finished = false; // 用于识别activity是否未被finish掉
    private ProgressToast loadingDialog = null;
    private SmsObserver smsObserver;
    /**
     * savedAccount is filled only by a successful reset, and the two passwords only by the
     * password watchers; the logout receiver needs all three non-empty before it navigates, so
     * logout broadcasts that do not follow a reset here are ignored.
     */
    private String savedAccount, newPassword, confirmPassword;
    private AlertDialog logoutDialog;
    private TextView labelTextView, accountOperateButton, getCodeButton;
    private CheckBox showPasswordCheckBox, showConfirmCheckBox;
    private EditText mobileEditText, codeEditText, newPasswordEditText, confirmPasswordEditText;

    /**
     * 修改密码模式，两种模式，默认为INPUT_ACCOUNT
     */
    private ChangePasswordByCodeFragment.InputMode inputMode = ChangePasswordByCodeFragment.InputMode.INPUT_ACCOUNT;

    /**
     * 两种输入模式，一种是输入手机号与验证码，另一种是输入新密码修改密码
     */
    enum InputMode {
        INPUT_ACCOUNT,
        CHANGE_PASSWORD,
    }

    /**
     * The arguments are an empty Bundle; nothing in this class reads them.
     */
    public static ChangePasswordByCodeFragment newInstance() {
        Bundle args = new Bundle();
        ChangePasswordByCodeFragment fragment = new ChangePasswordByCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_change_password_by_code, container, false);
    }

    @Override
    public void onDestroy() {
        // Raised before teardown so pending reset or code callbacks return early; pending handler
        // messages are then dropped and the shared CountdownTimer instance is reset.
        destroyed = true;
        dismissLoading();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(logoutReceiver);
        handler.removeCallbacksAndMessages(null);
        CountdownTimer.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is registered only when an activity was attached, so it is unregistered
        // under the same null checks.
        if (smsObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    /**
     * 进入界面，创建控件与初始化数据
     *
     * @param view               用来定位控件
     * @param savedInstanceState 旧数据
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // The two logout actions lead to the login screen after a reset, close-activities finishes
        // the host, and network changes are ignored; the receiver stays registered until
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(".logoutcompleted");
        filter.addAction(".UpnsLogoutCompleted");
        filter.addAction(".close.activities");
        filter.addAction(".NetworkStateChanged");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(logoutReceiver, filter);
    }

    /**
     * 初始化控件、数据等
     *
     * @param view 用来定位控件
     */
    private void initViews(View view) {
        view.findViewById(R.id.chpw_tv_back_logo).setOnClickListener(this::onBackClicked);
        // mobile
        mobileEditText = view.findViewById(R.id.chpwd_dlg_tv_mobile);
        // The account is prefilled before the listener is attached, so this setText does not run
        // the 11-character check.
        mobileEditText.setText(VIoTUserInfoCenter.getInstance().getAccount());
        // This watcher only gates getCodeButton: it is enabled exactly when the field holds 11
        // characters, e.g. 10 digits leaves it disabled and typing the 11th enables it.
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 监听手机输入框文本变化，手机号为11位时“获取验证码”按钮生效，等待点击
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /* 当手机号正确时获取验证码按钮才可使用*/
                getCodeButton.setEnabled(mobileEditText.getText().toString().length() == 11);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // code
        codeEditText = view.findViewById(R.id.chpwd_dlg_tv_code);
        // tips+rules
        labelTextView = view.findViewById(R.id.tv_label);
        // password
        showPasswordCheckBox = view.findViewById(R.id.iv_show_password);
        showConfirmCheckBox = view.findViewById(R.id.iv_show_confirm_password);

        newPasswordEditText = view.findViewById(R.id.chpwd_dlg_tv_new_password);
        newPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the character just before the cursor, or the first character when the
                // cursor is at 0. A rejection deletes that one character and returns before
                // newPassword is stored; the deletion edits the Editable, which runs this watcher
                // again on the shorter text. Example: typing a space after "ab" leaves the cursor
                // at 3, so index 2 holds the space, isNotSpace fails, the toast shows and "ab"
                // remains.
                int index = 0;
                if (s.length() > 0) {
                    if (newPasswordEditText.getSelectionStart() >= 1) {
                        index = newPasswordEditText.getSelectionStart() - 1;
                    }
                    char key_temp = s.charAt(index);
                    // The multi-byte test looks at the whole text rather than key_temp, but still
                    // removes only the character before the cursor.
                    if (PasswordUtils.containsMultiByte(s.toString())) {
                        ToastUtils.show(appContext, getResources().getString(R.string.register_invalid_multi_bytes_et));
                        s.delete(index, index + 1);
                        return;
                    }

                    if (!PasswordUtils.isNotSpace(key_temp)) {
                        ToastUtils.show(appContext, getResources().getString(R.string.register_invalid_pw_symbol_et));
                        s.delete(index, ++index);
                        return;
                    }
                    if (PasswordUtils.isChineseChar(key_temp)) {
                        ToastUtils.show(appContext, getResources().getString(R.string.register_invalid_chinese_et));
                        s.delete(index, ++index);
                        return;
                    }
                }
                // Also reached for empty text, so clearing the field stores an empty string.
                newPassword = String.format("%s", s);
            }
        });
        confirmPasswordEditText = view.findViewById(R.id.chpwd_dlg_tv_confirm_password);
        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same filtering as the new-password watcher, except that confirmPassword is
                // stored only when the text is non-empty, so clearing this field keeps the
                // previous value.
                int index = 0;
                if (s.length() > 0) {
                    if (confirmPasswordEditText.getSelectionStart() >= 1) {
                        index = confirmPasswordEditText.getSelectionStart() - 1;
                    }
                    char key_temp = s.charAt(index);
                    if (PasswordUtils.containsMultiByte(s.toString())) {
                        ToastUtils.show(appContext, getResources().getString(R.string.register_invalid_multi_bytes_et));
                        s.delete(index, index + 1);
                        return;
                    }

                    if (!PasswordUtils.isNotSpace(key_temp)) {
                        ToastUtils.show(appContext, getResources().getString(R.string.register_invalid_pw_symbol_et));
                        s.delete(index, ++index);
                        return;
                    }
                    if (PasswordUtils.isChineseChar(key_temp)) {
                        ToastUtils.show(appContext, getResources().getString(R.string.register_invalid_chinese_et));
                        s.delete(index, ++index);
                        return;
                    }
                    confirmPassword = String.format("%s", s);
                }
            }
        });

        getCodeButton = view.findViewById(R.id.btn_get_code);
        getCodeButton.setOnClickListener(this::onGetCodeClicked);
        accountOperateButton = view.findViewById(R.id.account_operate);
        accountOperateButton.setOnClickListener(new AccountOperateClickListener());

        // Shared by all four fields so that any edit re-evaluates the current mode's enable rule;
        // isAdded skips the refresh while the fragment is detached, when getString in
        // refreshViewState would throw.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isAdded()) {
                    refreshViewState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        mobileEditText.addTextChangedListener(watcher);
        codeEditText.addTextChangedListener(watcher);
        newPasswordEditText.addTextChangedListener(watcher);
        confirmPasswordEditText.addTextChangedListener(watcher);

        showPasswordCheckBox.setOnCheckedChangeListener(this::toggleNewPasswordVisibility);
        showConfirmCheckBox.setOnCheckedChangeListener(this::toggleConfirmPasswordVisibility);

        // Sets the initial INPUT_ACCOUNT layout, since the watchers run only on later edits.
        refreshViewState();
        registerSmsObserver();
    }

    /**
     * 统一处理返回按钮操作
     */
    private void onBackClicked(View v) {
        // In account mode back leaves the screen; in password mode it only returns to account mode
        // and keeps the typed number and code.
        if (this.inputMode == InputMode.INPUT_ACCOUNT) {
            if (!finished) {
                finished = true;
                CommonUtils2.hideKeyboard(appContext, activity.getWindow().getDecorView());
                activity.finish();
            }
        } else {
            inputMode = InputMode.INPUT_ACCOUNT;
            refreshViewState();
        }
    }

    /**
     * 统一处理获取验证码操作
     */
    private void onGetCodeClicked(View v) {
        // These build types request READ_SMS first. The one-shot listener removes itself on the
        // first result and sends the code whether or not the permission was granted, while other
        // builds send at once.
        if (AppConfig.isDomesticBuild() || AppConfig.isCarrierBuild() || AppConfig.isPartnerBuild()) {
            PermissionManager.getInstance().addListener(new PermissionListener2() {
                @Override
                public void onPermissionResult(String permission, boolean granted, boolean isAlwaysDenied) {
                    PermissionManager.getInstance().removeListener(this);
                    sendVerificationCode();
                }
            }).startPermissionActivity(getActivity(), "android.permission.READ_SMS");

        } else {
            this.sendVerificationCode();
        }
    }

    /**
     * 统一处理新密码显示操作
     *
     * @param checked 按钮是否选中
     */
    private void toggleNewPasswordVisibility(CompoundButton buttonView, boolean checked) {
        // Switches the field between two fixed input types based only on the checked state;
        // buttonView is not read.
        if (checked) {
            newPasswordEditText.setInputType(0x91);
        } else {
            newPasswordEditText.setInputType(0x81);
        }
    }

    /**
     * 统一处理确认密码显示操作
     */
    private void toggleConfirmPasswordVisibility(CompoundButton buttonView, boolean checked) {
        if (checked) {
            confirmPasswordEditText.setInputType(0x91);
        } else {
            confirmPasswordEditText.setInputType(0x81);
        }
    }

    /**
     * 统一登出操作
     */
    private void postLogoutEvent() {
        showLoading(R.string.account_logging_out);
        showLoading(R.string.account_logging_out);
        // Only shows a progress dialog and posts StateFlag(true). Navigation waits for a
        // logout-completed broadcast in logoutReceiver, which dismisses this dialog.
        EventBus.getDefault().post(new StateFlag(true));
    }

    /**
     * 统一登录到登陆界面
     */
    private void navigateToLogin() {
        // Adds the .passwordchanged extra for the login screen and finishes the host once. It then
        // broadcasts close-activities so other listeners close too; this fragment's own receiver
        // sees finished already set.
        Intent loginIntent = new Intent(appContext, NewLoginActivity.class);
        loginIntent.putExtra(".passwordchanged", true);
        startActivity(loginIntent);
        if (!finished) {
            finished = true;
            activity.finish();
        }
        Intent intent = new Intent(".close.activities");
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * 验证码发送结果处理方法
     */
    private class SendCodeCallback implements CheckCodeTask.CheckCodeListener {
        @Override
        public void onResult(int errorCode, String email, String account) {
            dismissLoading();

            if (destroyed) {
                return;
            }

            // Both 0 and 200 count as success. The toast inserts the typed number, and message 0
            // is sent after 500 ms to start the 60-second resend countdown in handlerCallback; any
            // other code goes to showCaptchaError.
            if (errorCode == 200 || errorCode == 0) {
                String content = String.format(getString(R.string.register_already_send_verification_code), mobileEditText.getText().toString());
                ToastUtils.show(appContext, content);
                // 消息 0：开始重新发送倒计时
                handler.sendEmptyMessageDelayed(0, 500);
            } else {
                showCaptchaError(errorCode);
            }
        }
    }

    /**
     * 更改密码结果后续操作
     */
    private class ChangePasswordCallback implements ResetPasswordTask.ResetPasswordListener {
        @Override
        public void onResult(int errorCode) {
            dismissLoading();

            if (destroyed) {
                return;
            }

            // On success savedAccount must be set before the logout is posted, because the logout
            // receiver acts only once it is non-empty; the stored cloud token and the
            // PasswordUtils token are cleared first.
            if (errorCode == 0 || errorCode == 200) {
                dismissLoading();
                savedAccount = mobileEditText.getText().toString();
                clearSavedToken();
                PasswordUtils.clearToken(appContext);
                postLogoutEvent();
            } else {
                dismissLoading();
                // A failing code reaches showChangePasswordResult, which shows the error dialog
                // with that code appended.
                showChangePasswordResult(errorCode);
            }
        }
    }

    /**
     * 密码设置按钮操作
     */
    private class AccountOperateClickListener implements View.OnClickListener {
        @Override
        @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
        public void onClick(View v) {
            // In account mode the button only moves to password mode and blanks both password
            // fields. Those setText calls run the watchers, so newPassword becomes empty while
            // confirmPassword keeps its old value.
            if (ChangePasswordByCodeFragment.this.inputMode == InputMode.INPUT_ACCOUNT) {
                // 进入更改密码界面
                ChangePasswordByCodeFragment.this.inputMode = InputMode.CHANGE_PASSWORD;
                ChangePasswordByCodeFragment.this.newPasswordEditText.setText("");
                ChangePasswordByCodeFragment.this.confirmPasswordEditText.setText("");
                ChangePasswordByCodeFragment.this.refreshViewState();
            } else {
                // These locals shadow the fields of the same names. Checks run in order: empty new
                // password, empty confirmation, mismatch, then isValidPassword; the first failure
                // shows its message and returns before the keyboard is hidden.
                String newPassword = ChangePasswordByCodeFragment.this.newPasswordEditText.getText().toString();
                String confirmPassword = ChangePasswordByCodeFragment.this.confirmPasswordEditText.getText().toString();

                if (newPassword == null || newPassword.length() == 0) {
                    ToastUtils.show(appContext, getString(R.string.change_pw_new_pw_empty_et));
                    return;
                }
                if (confirmPassword == null || confirmPassword.length() == 0) {
                    ToastUtils.show(appContext, getString(R.string.change_pw_not_match_et));
                    return;
                }

                if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.show(appContext, getString(R.string.change_pw_not_match_et));
                    return;
                }
                if (!PasswordUtils.isValidPassword(newPassword)) {
                    // The minimum and maximum lengths from PasswordUtils are formatted into the
                    // rule message shown in a dialog.
                    String content = String.format(getString(R.string.register_pw_not_match_reg_ed), PasswordUtils.getMinLength(), PasswordUtils.getMaxLength());
                    DialogUtils.showMessageDialog(ChangePasswordByCodeFragment.this.activity, content);
                    return;
                }
                submitNewPassword();
            }
            // Reached after a mode switch or a submit, never after a failed check.
            CommonUtils2.hideKeyboard(appContext, activity.getWindow().getDecorView());
        }
    }


    // 刷新界面组件状态
    private void refreshViewState() {
        // The action button is enabled only when both fields of the current mode are non-empty,
        // e.g. in account mode a number with an empty code keeps Next disabled.
        if (this.inputMode == InputMode.INPUT_ACCOUNT) {
            this.accountOperateButton.setText(this.getString(R.string.common_next));
            setInputFieldsVisible(true);
            setPasswordFieldsVisible(false);
            setNextButtonEnabled(!(this.mobileEditText.getText().toString().isEmpty() || this.codeEditText.getText().toString().isEmpty()));
        } else {
            this.accountOperateButton.setText(this.getString(R.string.homepage_update_lowercase));
            setInputFieldsVisible(false);
            setPasswordFieldsVisible(true);
            setNextButtonEnabled(!(this.newPasswordEditText.getText().toString().isEmpty() || this.confirmPasswordEditText.getText().toString().isEmpty()));
        }
    }

    // 设置账号输入区域可见性
    private void setInputFieldsVisible(boolean visible) {
        this.mobileEditText.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.codeEditText.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.getCodeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The dividers are looked up through getView() on each call, so this needs the fragment's
        // view to exist.
        this.getView().findViewById(R.id.v_divider2).setVisibility(visible ? View.VISIBLE : View.GONE);
        this.getView().findViewById(R.id.v_divider3).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 设置密码输入区域可见性
    private void setPasswordFieldsVisible(boolean visible) {
        this.newPasswordEditText.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.confirmPasswordEditText.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.labelTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.showPasswordCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.showConfirmCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.getView().findViewById(R.id.v_divider4).setVisibility(visible ? View.VISIBLE : View.GONE);
        this.getView().findViewById(R.id.v_divider5).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 设置下一步按钮可用状态
    private void setNextButtonEnabled(boolean enabled) {
        this.accountOperateButton.setEnabled(enabled);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            // Setting it to null makes repeated calls no-ops, as happens in onResult and the
            // receivers.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoading(int loadingResId) {
        // Any current dialog is dismissed first, so at most one progress dialog is referenced by
        // loadingDialog.
        dismissLoading();
        loadingDialog = DialogUtils.createProgressDialog(activity, getString(loadingResId), false);
        loadingDialog.show();
    }

    private void submitNewPassword() {

        // The login identifier comes from the encrypted GeneralInfo store, with an empty string as
        // fallback; it is sent with the "mobile" type, the stored newPassword and the code field's
        // text.
        String loginWith = EncryptPreference.getInstance(appContext, "GeneralInfo").getString(".LoginWith", "");

        showLoading(R.string.common_connecting_msg);

        AscManager.resetPassword(loginWith, "mobile", newPassword, codeEditText.getText().toString(), new ChangePasswordCallback());
    }

    // 重置系统登录相关的token信息
    private void clearSavedToken() {
        // Overwrites the stored cloud token with an empty string and saves the store.
        EncryptPreference preference = EncryptPreference.getInstance(appContext, "GeneralInfo");
        preference.putString(".cloudtoken", "");
        preference.save();
        CLLog.i(TAG, "savePassword, editor token null");
    }

    // 发送验证码失败时显示错误信息
    public void showCaptchaError(int errorCode) {
        // LoginErrorMessages looks up a message for the code and is passed the generic send-failed
        // text; showErrorDialog then appends the numeric code.
        String errorMsg = LoginErrorMessages.getMessage(activity, errorCode, getString(R.string.login_send_captcha_failed_ed), false);
        this.showErrorDialog(getString(R.string.common_info_title), errorMsg, errorCode);
    }

    // 返回修改密码结果并进行相应处理
    public void showChangePasswordResult(int errorCode) {
        // The reset callback calls this only for failures, so only the error branch runs from
        // there.
        if (errorCode == 0 || errorCode == 200) {
            ToastUtils.show(activity, getString(R.string.change_pw_success));
        } else {
            String errorMsg = LoginErrorMessages.getMessage(activity, errorCode, getString(R.string.change_pw_failed_et), false);
            showErrorDialog(getString(R.string.common_info_title), errorMsg, errorCode);
        }
    }

    // 相应信息在dialog中显示
    public void showInfoDialog(String title, String message) {
        // Skips when the host activity is finishing or destroyed, since a dialog then has no live
        // window to show in.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        DialogUtils.showMessageDialog(appContext, message);
    }

    //消息处理
    Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // 消息 100：短信中读取到的验证码
            if (msg.what == 100) {
                codeEditText.setText(msg.obj + "");
                CommonUtils2.hideKeyboard(getActivity(), codeEditText);
            } else {
                // Sets the shared timer to 60 seconds, replaces its listener and starts it. onTick
                // disables Get Code and shows the seconds left, onTimeout restores the label and
                // enables it, and isAdded keeps both from touching a detached fragment.
                CountdownTimer.getInstance().setTotalSeconds(60);
                CountdownTimer.getInstance().setListener(new TimerListener() {
                    @Override
                    public void onTimeout() {
                        if (isAdded()) {
                            getCodeButton.setText(R.string.login_obtain_captcha);
                            getCodeButton.setEnabled(true);
                        }
                    }

                    @Override
                    @SuppressLint("StringFormatMatches")
                    public void onTick(int second) {
                        if (isAdded()) {
                            getCodeButton.setEnabled(false);
                            getCodeButton.setText(String.format(getString(R.string.ios_resend_after), second));
                        }
                    }
                });
                CountdownTimer.getInstance().start();
            }
            return true;
        }
    };

    /**
     * Declared after handlerCallback because field initializers run in textual order; if declared
     * earlier it would receive a null callback.
     */
    private WeakHandler handler = new WeakHandler(handlerCallback);

    /**
     * 发送验证码的请求
     */
    private void sendVerificationCode() {
        // All three sending paths call requestCode with the same arguments. Auto-test builds
        // always send, and overseas builds send when the selected country is supported. Otherwise,
        // including an overseas build with an unsupported country, the region check decides, and a
        // failing check shows the not-supported dialog.
        if (AppConfig.isAutoTest) {
            showLoading(R.string.common_connecting_msg);
            CommonUtils2.hideKeyboard(appContext, mobileEditText);
            AscManager.requestCode(mobileEditText.getText().toString(), null, "mobile", 2, new SendCodeCallback());
        } else {
            EncryptPreference preference = EncryptPreference.getInstance(getActivity(), "GeneralInfo");
            if (AppConfig.isOverseasBuild() && AppConfigManager.getInstance().isCountrySupported(preference.getString(".selectCountry", ""))) {
                showLoading(R.string.common_connecting_msg);
                CommonUtils2.hideKeyboard(appContext, mobileEditText);
                AscManager.requestCode(mobileEditText.getText().toString(), null, "mobile", 2, new SendCodeCallback());
            } else {
                if (AppConfigManager.getInstance().isRegionSupported()) {
                    showLoading(R.string.common_connecting_msg);
                    CommonUtils2.hideKeyboard(appContext, mobileEditText);
                    AscManager.requestCode(mobileEditText.getText().toString(), null, "mobile", 2, new SendCodeCallback());
                } else {
                    showInfoDialog(getString(R.string.common_careful), getString(R.string.country_not_support));
                }
            }
        }
    }

    // 返回错误信息
    public void showErrorDialog(String title, String message, int errorCode) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Appends a carriage return and a formatted error-code line; e.g. errorCode 1001 is
        // inserted as the text "1001".
        message += "\r";
        message += String.format(getString(R.string.login_error_code_ed), String.valueOf(errorCode));
        DialogUtils.showMessageDialog(activity, message);
    }

    private void registerSmsObserver() {
        if (getActivity() != null) {
            smsObserver = new SmsObserver(getActivity(), this.handler, 100);
            getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        }
    }

    // 接受登出广播做相应的处理
    BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The logout actions act only after a reset here succeeded and both passwords were
            // kept. The three values are cleared before navigating, so a repeated logout broadcast
            // does nothing.
            if (action.equalsIgnoreCase(".logoutcompleted")) {
                CLLog.i(TAG, "receiver P2PLogout broadcast");
                if (!TextUtils.isEmpty(savedAccount)
                        && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
                    dismissLoading();
                    if (logoutDialog != null) {
                        logoutDialog.dismiss();
                        logoutDialog = null;
                    }
                    savedAccount = newPassword = confirmPassword = "";
                    navigateToLogin();
                }
            } else if (action.equalsIgnoreCase(".close.activities")) {
                CLLog.i(TAG, "receiver close activity broadcast");
                // Finishes the host once; after navigateToLogin the flag is already set, so
                // nothing happens.
                if (!ChangePasswordByCodeFragment.this.finished) {
                    ChangePasswordByCodeFragment.this.finished = true;
                    activity.finish();
                }
            } else if (action.equalsIgnoreCase(".UpnsLogoutCompleted")) {
                CLLog.i(TAG, "receiver upns Logout broadcast");
                // Same handling as .logoutcompleted.
                if (!TextUtils.isEmpty(savedAccount) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
                    dismissLoading();
                    if (logoutDialog != null) {
                        logoutDialog.dismiss();
                        logoutDialog = null;
                    }
                    savedAccount = newPassword = confirmPassword = "";

                    navigateToLogin();
                }
            } else if (action.equalsIgnoreCase(".NetworkStateChanged")) {
                // 网络状态变化时不做处理
            }
        }
    };
}
