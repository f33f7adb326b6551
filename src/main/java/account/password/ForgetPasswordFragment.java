/*
 * Runs the forgotten-password entry screen, taking a phone number or email address and starting
 * the matching reset path. initViews restores the selected country, picks a presenter from the app
 * config and currentType, wires the input and buttons, then starts the presenter. A Next click
 * checks the network and input before calling presenter.submit; onNextClicked then routes by
 * whether the text contains "@". The phone path asks for the READ_SMS permission, requests a code,
 * and on success opens RegisterVerificationCodeFragment. The email path calls the account API's
 * reset email and opens ForgetPasswordCheckEmailFragment, or shows an error toast on failure.
 */
package account.password;

import app.account.contract.ForgetPasswordPresenter;
import app.account.contract.ForgetPasswordView;
import app.account.presenter.LoginActionPresenter;
import app.account.presenter.LoginEmailPresenter;
import app.account.presenter.LoginPhonePresenter;
import app.account.task.CheckCodeTask;
import app.base.AppConfig;
import app.auth.AppConfigManager;
import app.fragment.NavigationAwareFragment;
import app.secure.EncryptPreference;
import app.services.Services;
import app.state.AscManager;
import app.state.FragmentNavigator;
import app.state.LoginErrorMessages;
import app.permission.PermissionListener2;
import app.permission.PermissionManager;
import toast.ToastUtils;
import app.util.CommonUtils2;
import app.util.InputValidator;
import app.util.NetworkMonitor;
import http.ApiException2;
import http.ResultCallback;
import locale.DefaultLanguage;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.priberio.usercenter.R;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.v2.nhe.common.CLLog;

public class ForgetPasswordFragment extends NavigationAwareFragment implements ForgetPasswordView {
    private EditText accountInput;
    private Button nextButton;
    private ImageView clearButton;
    private ImageView backButton;

    private ForgetPasswordPresenter presenter;
    private String account;
    private int currentType;


    /**
     * The code request runs in the permission result whether or not the permission was granted; ok
     * and go2Setting are not read.
     */
    private void requestSmsPermissionAndSend() {
        PermissionManager.getInstance().addListener(new PermissionListener2() {
            @Override
            public void onPermissionResult(String permission, boolean ok, boolean go2Setting) {
                // The listener removes itself on its first result, so one permission request leads
                // to at most one code request.
                PermissionManager.getInstance().removeListener(this);
                if (AppConfig.isAutoTest) {
                    listener.onIdChanged(getString(R.string.common_connecting_msg));
                    CommonUtils2.hideKeyboard(activity, accountInput);
                    AscManager.requestCode(accountInput.getText().toString(), null, "mobile", 2, new ResetCodeCallback());
                } else {
                    EncryptPreference.getInstance(getActivity(), "GeneralInfo");
                    if (AppConfig.isEaseLifeEn()) {
                        listener.onIdChanged(getString(R.string.common_connecting_msg));
                        CommonUtils2.hideKeyboard(activity, accountInput);
                        AscManager.requestCode(accountInput.getText().toString(), null, "mobile", 2, new ResetCodeCallback());
                    } else {
                        // Outside auto-test and the isEaseLifeEn config, the code is sent only
                        // when the selected country is supported; otherwise a not-supported
                        // message is passed to listener.onEventTracked.
                        if (AppConfigManager.getInstance().isSupportedCountry()) {
                            listener.onIdChanged(getString(R.string.common_connecting_msg));
                            CommonUtils2.hideKeyboard(activity, accountInput);
                            AscManager.requestCode(accountInput.getText().toString(), null, "mobile", 2, new ResetCodeCallback());
                        } else {

                            listener.onEventTracked(getString(R.string.common_careful), getString(R.string.country_not_support));
                        }
                    }
                }

            }
        }).startPermissionActivity(getActivity(), Manifest.permission.READ_SMS);

    }

    private void initViews(View view) {
        // getInt defaults to 0 when the argument is missing, which selects the phone presenter.
        currentType = getArguments().getInt(".currentType");

        EncryptPreference encryptPreference = EncryptPreference.getInstance(getActivity(), "GeneralInfo");
        // The saved country is applied before loadConfig so that isSupportedCountry later checks
        // the user's selection.
        AppConfigManager.getInstance().setSelectedCountry(encryptPreference.getString(".selectCountry", ""));

        // The isEaseLifeEn config overrides currentType; any other type than 0 or 1 throws at
        // startup.
        if (AppConfig.isEaseLifeEn()) {
            new LoginActionPresenter(this);
        } else if (currentType == 0) {
            new LoginPhonePresenter(this);
        } else if (currentType == 1) {
            new LoginEmailPresenter(this);
        } else {
            throw new RuntimeException("ForgetPasswordFragment init:the type is undefined");
        }

        AppConfigManager.getInstance().loadConfig();

        backButton = view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        account = getArguments().getString(".account", "");

        accountInput = view.findViewById(R.id.et_input_account);
        // The text is set before the watcher is added, so it does not fire while nextButton and
        // clearButton are still unassigned; their first state is set by hand further down.
        accountInput.setText(account);
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher can fire after detachment, so buttons are updated only while the
                // fragment is added.
                if (isAdded()) {
                    nextButton.setEnabled(!TextUtils.isEmpty(editable.toString()));
                    clearButton.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
                }
            }
        });
        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkMonitor.isNetworkValidated(getActivity())) {
                    listener.onRefresh();
                } else {
                    if (InputValidator.isEmpty(accountInput.getText().toString())) {
                        ToastUtils.show(activity, getString(R.string.login_invalid_name_ed));
                    } else if (!AppConfig.isEaseLifeEn() && currentType == 0 && !InputValidator.isValidPhone(accountInput.getText().toString())) {
                        ToastUtils.show(activity, getString(R.string.setting_share_wrong_number_content_ed));
                    } else {
                        presenter.submit();
                    }
                }
            }
        });
        nextButton.setEnabled(!TextUtils.isEmpty(account));
        clearButton = view.findViewById(R.id.iv_clear_account);
        clearButton.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountInput.getText().clear();
            }
        });

        // Called last so any hint or input-type callbacks find accountInput already bound; it
        // relies on the presenter built above having been passed to setPresenter.
        presenter.start();

    }

    public static ForgetPasswordFragment newInstance(Bundle bundle) {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPhoneRegister() {
        if (!isAdded()) {
            return;
        }
        requestSmsPermissionAndSend();
    }

    private class ResetCodeCallback implements CheckCodeTask.CheckCodeListener {
        @Override
        public void onResult(int resCode, String resMsg, String tempCode) {
            // The code request answers asynchronously, so the result is dropped once the activity
            // is gone or finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            listener.onCleared();

            // 200 and 0 are success; success reuses the arguments bundle with the typed account
            // and inputVerificationType 2 before opening the verification screen.
            if (resCode == 200 || resCode == 0) {
                Bundle bundle = getArguments();
                bundle.putString(".account", accountInput.getText().toString());
                bundle.putInt(".currentType", currentType);
                bundle.putInt(".inputVerificationType", 2);
                FragmentNavigator.replaceFragmentSlideAnimated(
                        ((FragmentActivity) activity).getSupportFragmentManager(),
                        RegisterVerificationCodeFragment.newInstance(bundle), R.id.contentFrame, "TAG_RESET_INPUT_VERIFICATION"
                );
            } else {
                if (listener != null) {
                    // Failure codes go to listener.onItemMoved, as in the email verification
                    // resend.
                    listener.onItemMoved(resCode);
                }
            }

        }
    }

    @Override
    public void sendResetEmail() {
        if (!isAdded()) {
            return;
        }

        listener.onIdChanged(getString(R.string.common_connecting_msg));
        CommonUtils2.hideKeyboard(activity, accountInput);
        CLLog.i("ForgetPasswordFragment", "forgotPassword enter: " + accountInput.getText().toString());

        // Guards direct calls too: text without "@" never reaches the reset-email API.
        if (!accountInput.getText().toString().contains("@")) {
            listener.onEventTracked(getString(R.string.common_careful), getString(R.string.country_not_support));
            return;
        }

        // The request carries the current language from DefaultLanguage, and both callbacks ignore
        // results arriving after the activity is finishing.
        Services.getAccountApi().sendResetEmail(accountInput.getText().toString(), DefaultLanguage.getLanguage(), new ResultCallback<EsdRequestResult>() {
            @Override
            public void onResult(EsdRequestResult result) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                listener.onCleared();
                FragmentNavigator.replaceFragmentSlideAnimated(
                        ((FragmentActivity) activity).getSupportFragmentManager(),
                        ForgetPasswordCheckEmailFragment.newInstance(getArguments()), R.id.contentFrame, "TAG_CHECK_EMAIL"
                );
            }

            @Override
            public void onError(ApiException2 e) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                listener.onCleared();
                // LoginErrorMessages maps the server error code to text, falling back to the
                // generic reset-failed string.
                String message = LoginErrorMessages.getMessageWithErrorCode(activity, e.getCode(), getString(R.string.forget_toast_reset_pw_failed_et));
                ToastUtils.show(activity, message);
            }
        });

    }

    @Override
    public void onNextClicked() {
        CLLog.i("ForgetPasswordFragment", "forgotPassword enter: " + accountInput.getText().toString());
        if (accountInput.getText().toString().trim().contains("@")) {
            currentType = 1;
            sendResetEmail();
        } else {
            currentType = 0;
            onPhoneRegister();
        }
    }

    @Override
    public void showAccountHint() {
        accountInput.setHint(R.string.enter_your_account);
    }

    @Override
    public void showPhoneInput() {
        accountInput.setHint(R.string.login_input_phone_hint);
        // Switching to the phone input type changes the keyboard layout but not the text already
        // entered.
        accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void setPresenter(ForgetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void showEmailInput() {
        // Combines the text class with the email variation so the keyboard offers email
        // characters.
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        accountInput.setHint(R.string.login_input_email_hint);
    }
}
