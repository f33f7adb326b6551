/*
 * Collects the six-digit code sent for the account during registration and hands it on to a
 * password screen. A presenter picked by the .inputVerificationType argument drives the work by
 * calling back into this view. requestCode and requestVoiceCode ask AscManager for a code, and
 * goToInputPassword or goToRegisterPassword move on. The resend label follows the shared
 * CountdownTimer through onTick and onTimeout, so a countdown started earlier is picked up when
 * the view is rebuilt. A weak handler carries two messages: 0 shows the keyboard and, once per
 * created fragment, starts a 90-second countdown; 100 fills in a code from the SMS observer.
 */
package account.password;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.account.task.CheckCodeTask;
import app.auth.AppConfigManager;
import app.base.AppConfig;
import app.fragment.NavigationAwareFragment;
import app.secure.EncryptPreference;
import app.state.AscManager;
import app.state.CountdownTimer;
import app.state.FragmentNavigator;
import app.state.TimerListener;
import app.account.presenter.LoginPrivacyPresenter;
import app.account.presenter.LoginTermsPresenter;
import app.util.CommonUtils2;
import app.util.NetworkMonitor;
import app.util.WeakHandler;

import com.priberio.usercenter.R;
import com.example.widget.CodeInputView.CodeInputView;
import com.example.widget.ResizeConstraintLayout.ResizeConstraintLayout;

import app.account.contract.EmailVerificationPresenter;
import app.account.contract.EmailVerificationView;

import sms.SmsObserver;

public class RegisterVerificationCodeFragment extends NavigationAwareFragment implements EmailVerificationView, TimerListener {

    private int currentType;
    private String account;
    private String verificationCode;
    private boolean fromBindAccount;
    private ResizeConstraintLayout rootLayout;
    private ImageView backImage;
    private TextView titleText;
    private TextView passwordTip;
    private CodeInputView codeInput;
    private TextView captchaText;
    private Button nextButton;
    private SmsObserver smsObserver;
    private EncryptPreference prefs;
    private EmailVerificationPresenter presenter;
    /**
     * Set in onCreate and cleared by the first message 0. The countdown therefore starts when the
     * fragment is created, not each time its view is rebuilt from the back stack.
     */
    private boolean needsKeyboard = false;

    private void initViews(View view, Bundle args) {
        // The presenter is handed back to this view through accept()
        if (args.getInt(".inputVerificationType") == 1) {
            new LoginPrivacyPresenter(this);
        } else if (args.getInt(".inputVerificationType") == 2) {
            new LoginTermsPresenter(this);
        } else {
            // Any other type would leave presenter unset, and the captcha and next clicks use it.
            throw new RuntimeException("VerificationCodeFragment init:the type is undefined");
        }
        prefs = EncryptPreference.getInstance(getActivity(), "GeneralInfo");
        account = args.getString(".account", "");
        currentType = args.getInt(".currentType");
        // Read from getArguments() rather than args. initViews is called with getArguments(), so
        // both name the same bundle.
        fromBindAccount = getArguments().getBoolean(".fromBindAccount", false);

        rootLayout = view.findViewById(R.id.rcl_root);
        rootLayout.setOnResizeListener(this);

        titleText = view.findViewById(R.id.tv_register_input_verification_code_title);
        passwordTip = view.findViewById(R.id.tv_register_input_password_tip);
        String pwHint = String.format(getString(R.string.register_already_send_verification_code), account);
        SpannableString ssString = new SpannableString(pwHint);
        // Colours the first occurrence of the account inside the formatted hint. The resource text
        // must contain the account, or indexOf gives -1 as the span start.
        ssString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.theme_btn)), pwHint.indexOf(account), pwHint.indexOf(account) + account.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordTip.setText(ssString);

        backImage = view.findViewById(R.id.iv_back);
        backImage.setOnClickListener((v) -> onBackClick(v));

        codeInput = view.findViewById(R.id.civ_verification);
        codeInput.setOnInputListener(new CodeInputView.OnInputListener() {
            @Override
            public void onCharInput(int index, char ch, String code) {

            }

            @Override
            public void onComplete(String code) {
                // Both callbacks enable next only at exactly 6 characters. Only onComplete stores
                // the code, so verificationCode keeps the last complete entry.
                nextButton.setEnabled(code.length() == 6);
                verificationCode = code;
            }

            @Override
            public void onInputChanged(String code) {
                nextButton.setEnabled(code.length() == 6);
            }
        });

        captchaText = view.findViewById(R.id.tv_get_captcha);
        captchaText.setOnClickListener((v) -> onCaptchaClick(v));

        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener((v) -> onNextClick(v));

        // The timer is shared, so a countdown still running from an earlier request keeps the
        // label disabled and showing its remaining seconds.
        if (CountdownTimer.getInstance().isFinished()) {
            captchaText.setEnabled(true);
            captchaText.setText(R.string.login_obtain_captcha);
        } else {
            captchaText.setEnabled(false);
            captchaText.setText(String.format(getString(R.string.ios_resend_after), CountdownTimer.getInstance().remainingSeconds));
        }
        // Handled as message 0 in handlerCallback after half a second.
        handler.sendEmptyMessageDelayed(0, 500L);
    }

    private void onBackClick(View view) {
        CommonUtils2.hideKeyboard(activity, codeInput);
        ((FragmentActivity) activity).getSupportFragmentManager().popBackStack();
    }

    private void onCaptchaClick(View view) {
        if (!NetworkMonitor.isNetworkValidated(getActivity())) {
            listener.onRefresh();
            return;
        }
        presenter.requestCaptcha();
    }

    private void onNextClick(View v) {
        CommonUtils2.hideKeyboard(activity, codeInput);
        presenter.verifyCode();
    }

    public static RegisterVerificationCodeFragment newInstance(Bundle args) {
        RegisterVerificationCodeFragment fragment = new RegisterVerificationCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // getEditText receives the last complete code, which is null before any entry.
                    showKeyboard(activity, (EditText) codeInput.getEditText(verificationCode));
                    if (needsKeyboard) {
                        // Total, listener and start are set in this order, so the first tick
                        // already reaches this fragment's onTick.
                        CountdownTimer.getInstance().setTotalSeconds(90);
                        CountdownTimer.getInstance().setListener(RegisterVerificationCodeFragment.this);
                        CountdownTimer.getInstance().start();
                        needsKeyboard = false;
                    }
                    break;
                case 100:
                    // A code read from an incoming SMS
                    codeInput.setCode((String) msg.obj);
                    codeInput.applyCode();
                    CommonUtils2.hideKeyboard(getActivity(), codeInput.getEditText(verificationCode));
                    break;
            }
            return true;
        }
    };
    private WeakHandler handler = new WeakHandler(handlerCallback);

    private void registerSmsObserver() {
        if (getActivity() != null) {
            smsObserver = new SmsObserver(getActivity(), handler, 100);
            getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        }
    }

    /**
     * Makes the field focusable in touch mode before requesting focus, so showSoftInput has a
     * focused view.
     */
    private void showKeyboard(Activity ctx, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Resize callback from rootLayout, registered in initViews. Back and title stay hidden until
     * onKeyboardHidden.
     */
    @Override
    public void onKeyboardShown() {
        backImage.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
    }

    /**
     * Reuses this fragment's own arguments bundle, adding the account and the completed code.
     * .currentType is passed through when isEaseLifeEn() holds. Otherwise it becomes 0 under auto
     * test and 1 if not.
     */
    @Override
    public void goToInputPassword() {
        if (!isAdded()) {
            return;
        }
        CommonUtils2.hideKeyboard(activity, codeInput);
        Bundle args = getArguments();
        args.putString(".account", account);
        args.putString(".registerVerificationCode", verificationCode);
        if (AppConfig.isEaseLifeEn()) {
            args.putInt(".currentType", currentType);
        } else {
            args.putInt(".currentType",
                    AppConfig.isAutoTest ? 0 : 1);
        }
        FragmentNavigator.replaceFragmentSlideAnimated(((FragmentActivity) activity).getSupportFragmentManager(),
                InputPasswordFragment.newInstance(args), R.id.contentFrame, "TAG_INPUT_PASSWORD");
    }

    @Override
    public void onKeyboardHidden() {
        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestCode() {
        if (!isAdded()) {
            return;
        }
        listener.onIdChanged(getString(R.string.common_connecting_msg));
        // The fourth argument is 1 here and 2 in requestVoiceCode. Both report to
        // SendCodeCallback.
        AscManager.requestCode(account, null, "mobile", 1, new SendCodeCallback());
    }

    @Override
    public void accept(EmailVerificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestVoiceCode() {
        if (!isAdded()) {
            return;
        }
        listener.onIdChanged(getString(R.string.common_connecting_msg));
        AscManager.requestCode(account, null, "mobile", 2, new SendCodeCallback());
    }

    /**
     * 200 and 0 both count as sent: the timer restarts and the label is disabled, with onTick
     * supplying its text. Any other result goes to onItemMoved.
     */
    private class SendCodeCallback implements CheckCodeTask.CheckCodeListener {

        @Override
        public void onResult(int result, String message, String json) {
            listener.onCleared();
            if (result == 200 || result == 0) {
                CountdownTimer.getInstance().start();
                captchaText.setEnabled(false);
            } else if (listener != null) {
                listener.onItemMoved(result);
            }
        }
    }

    /**
     * The label reverts to obtain-code and is clickable again. A detached fragment's views are
     * skipped.
     */
    @Override
    public void onTimeout() {
        if (isAdded()) {
            captchaText.setText(R.string.login_obtain_captcha);
            captchaText.setEnabled(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsKeyboard = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_get_verification_code, container, false);
        initViews(view, getArguments());
        registerSmsObserver();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed keyboard message and any pending SMS code, so neither touches the
        // destroyed views.
        handler.removeCallbacksAndMessages(null);
        if (smsObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onTick(int remainingSeconds) {
        if (isAdded()) {
            captchaText.setEnabled(false);
            captchaText.setText(String.format(getString(R.string.ios_resend_after), remainingSeconds));
        }
    }

    /**
     * Like goToInputPassword, but it also forwards fromBindAccount and uses its own tag. It keeps
     * .currentType only when the country saved under .selectCountry is in AppConfigManager's list.
     */
    @Override
    public void goToRegisterPassword() {
        if (!isAdded()) {
            return;
        }
        CommonUtils2.hideKeyboard(activity, codeInput);
        Bundle args = getArguments();
        args.putString(".account", account);
        args.putString(".registerVerificationCode", verificationCode);
        args.putBoolean(".fromBindAccount", fromBindAccount);
        if (AppConfig.isEaseLifeEn() && AppConfigManager.getInstance().containsCountry(prefs.getString(".selectCountry", ""))) {
            args.putInt(".currentType", currentType);
        } else {
            args.putInt(".currentType",
                    AppConfig.isAutoTest ? 0 : 1);
        }
        FragmentNavigator.replaceFragmentSlideAnimated(((FragmentActivity) activity).getSupportFragmentManager(),
                InputPasswordFragment.newInstance(args), R.id.contentFrame,
                "TAG_REGISTER_INPUT_PASSWORD");
    }
}
