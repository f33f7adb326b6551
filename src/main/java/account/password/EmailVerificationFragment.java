/*
 * Drives the screen where the user types a six-digit code sent to their email and can ask for it
 * again. Arguments supply the account and flags, which are carried forward into
 * InputPasswordFragment once the presenter accepts the code. A shared singleton CountdownTimer
 * controls the resend text: it is started once per fragment creation by the delayed handler
 * message, restarted after a successful resend, and reports back through onTick and onTimeout.
 * Pending handler messages are cleared on back and in onDestroyView so that delayed work does not
 * touch a removed view.
 */
package account.password;

import app.account.contract.EmailVerificationPresenter;
import app.account.contract.EmailVerificationView;
import app.account.presenter.LoginPrivacyPresenter;
import app.account.task.CheckCodeTask;
import app.fragment.NavigationAwareFragment;
import app.secure.EncryptPreference;
import app.state.AscManager;
import app.state.CountdownTimer;
import app.state.FragmentNavigator;
import app.state.TimerListener;
import app.util.CommonUtils2;
import app.util.NetworkMonitor;
import app.util.WeakHandler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.priberio.usercenter.R;
import com.example.widget.CodeInputView.CodeInputView;

public class EmailVerificationFragment extends NavigationAwareFragment implements EmailVerificationView, TimerListener {
    private TextView resendView;
    private Button nextButton;
    private CodeInputView codeInput;
    private ImageView backButton;

    private EmailVerificationPresenter presenter;

    private boolean fromBindAccount;
    private String verificationCode;
    private String account;
    private TextView emailAddressView;
    private int currentType;
    private boolean shouldStartTimer = false;
    /**
     * Static, so its value outlives one fragment instance; onBackClicked puts it back to 90, and
     * only message 1 counts it down.
     */
    private static int resendCountdown = 90;

    // 0: focus the code input (and start the countdown once), 1: countdown text update, 100: fill in a received code
    private Handler.Callback timerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                    // Message 0 shares the focus and timer steps with message 1 but leaves the
                    // resend text untouched.
                    if(msg.what==1){
                        if (isAdded()) {
                            resendView.setText(String.format(getString(R.string.ios_resend_after),--resendCountdown));
                        }
                    }
                    showKeyboard(activity,(EditText) codeInput.getEditText(verificationCode));

                    // shouldStartTimer is set only in onCreate, so recreating the view alone does
                    // not restart the 90-second countdown; the flag is cleared after the first
                    // start.
                    if (shouldStartTimer) {
                        CountdownTimer.getInstance().setTotalSeconds(90);
                        CountdownTimer.getInstance().setListener(EmailVerificationFragment.this);
                        CountdownTimer.getInstance().start();
                        shouldStartTimer = false;
                    }
                    return true;
                case 100:
                    codeInput.setCode((String) msg.obj);
                    codeInput.applyCode();
                    // A code filled in by message 100 completes the input, so the keyboard is
                    // hidden as it is for a typed sixth digit.
                    CommonUtils2.hideKeyboard(getActivity(), codeInput.getEditText(verificationCode));
                    return true;
                default:
                    return true;
            }
        }
    };
    /**
     * Posting through the handler defers focus and timer start until after onCreateView has
     * returned the view.
     */
    private WeakHandler timerHandler = new WeakHandler(timerCallback);


    private void initViews(View view) {
        new LoginPrivacyPresenter(this);
        EncryptPreference.getInstance(getActivity(), "GeneralInfo");
        // Only account, type and the bind flag are kept; a missing argument falls back to an empty
        // string, 0 or false.
        account = getArguments().getString(".account", "");
        getArguments().getString(".password", "");
        currentType = getArguments().getInt(".currentType", 0);
        fromBindAccount = getArguments().getBoolean(".fromBindAccount", false);

        codeInput = view.findViewById(R.id.civ_email_verification);
        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this::onNextClicked);
        codeInput.setOnInputListener(new CodeInputView.OnInputListener() {
            @Override
            public void onCharInput(int position, char character, String inputContent) {

            }

            @Override
            public void onInputChanged(String inputContent) {
                // Next is enabled only at exactly six characters; for example, "12345" keeps it
                // disabled and "123456" enables it and hides the keyboard.
                if (inputContent.length() == 6) {
                    CommonUtils2.hideKeyboard(activity,codeInput);
                }
                nextButton.setEnabled(inputContent.length() == 6);
                // The latest input is stored for goToPasswordInput, which forwards it as the
                // registration code.
                verificationCode = inputContent;
            }

            @Override
            public void onInputRemoved(String inputContent) {
                nextButton.setEnabled(inputContent.length() == 6);
            }
        });

        resendView = view.findViewById(R.id.btn_resend_email);
        resendView.setOnClickListener(this::onResendClicked);
        resendView.setEnabled(true);
        // The shared timer may still be running from an earlier screen, so its remaining seconds
        // are shown instead of the obtain-code label.
        if (CountdownTimer.getInstance().isFinished()) {
            resendView.setEnabled(true);
            resendView.setText(R.string.login_obtain_captcha);
        } else {
            resendView.setEnabled(false);
            resendView.setText(String.format(getString(R.string.ios_resend_after),CountdownTimer.getInstance().remainingSeconds));
        }
        // Sends message 0 half a second later to focus the code field and, on first creation,
        // start the countdown.
        timerHandler.sendEmptyMessageDelayed(0,500);

        backButton = view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this::onBackClicked);
        emailAddressView = view.findViewById(R.id.tv_email_address);
        emailAddressView.setText(getString(R.string.verification_code_not_received_check_spamfolder, account));

    }


    private void onNextClicked(View view) {
        CommonUtils2.hideKeyboard(activity,codeInput);
        // Relies on setPresenter having been called; the fragment only reads this field.
        presenter.submit();
    }

    private void onResendClicked(View view) {
        // Without a validated network, listener.onRefresh is called and no resend is requested.
        if (!NetworkMonitor.isNetworkValidated(getActivity())) {
            listener.onRefresh();
            return;
        }
        if (isAdded()) {
            listener.onIdChanged(getString(R.string.register_resend_email));
        }
        presenter.resendCode();
    }

    private void onBackClicked(View view) {
        // Clearing messages first stops a queued focus or timer start from running after the back
        // stack pops.
        resendCountdown = 90;
        timerHandler.removeCallbacksAndMessages(null);
        ((FragmentActivity)activity).getSupportFragmentManager().popBackStack();
    }

    public static EmailVerificationFragment newInstance(Bundle bundle) {
        EmailVerificationFragment fragment = new EmailVerificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    private void showKeyboard(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    private class ResendCodeCallback implements CheckCodeTask.CheckCodeListener {

        @Override
        public void onResult(int resCode, String resMsg, String tempCode) {
            listener.onCleared();

            // Both 200 and 0 count as success; any other code is passed to listener.onItemMoved.
            if (resCode == 200 || resCode == 0) {
                CountdownTimer.getInstance().start();
                resendView.setEnabled(false);
            } else {
                if (listener != null) {
                    listener.onItemMoved(resCode);
                }
            }

        }
    }


    @Override
    public void requestEmailCode() {
        if (!isAdded()) {
            return;
        }
        listener.onIdChanged(getString(R.string.common_connecting_msg));
        // The code is sent to the account from the arguments, with the result handled by
        // ResendCodeCallback.
        AscManager.requestCode(account, null, "email", 1, new ResendCodeCallback());
    }

    @Override
    public void onEmailVerified() {

    }

    @Override
    public void setPresenter(EmailVerificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTimeout() {
        // The timer is a singleton and may call back after the fragment is detached, so views are
        // touched only while added.
        if (isAdded()) {
            resendView.setText(R.string.login_obtain_captcha);
            resendView.setEnabled(true);
        }
    }

    @Override
    public void goToPasswordInput() {
        if (!isAdded()) {
            return;
        }
        CommonUtils2.hideKeyboard(activity, codeInput);
        Bundle bundle = getArguments();
        bundle.putString(".account", account);
        bundle.putString(".registerVerificationCode", verificationCode);
        // Bundle.getInt yields 0 when the key is absent, so this writes the existing value back or
        // stores 0.
        bundle.putInt(".inputVerificationType", bundle.getInt(".inputVerificationType"));
        bundle.putInt(".currentType", currentType);
        bundle.putBoolean(".fromBindAccount", fromBindAccount);
        // The same arguments bundle, now holding the entered code, becomes the password fragment's
        // arguments.
        FragmentNavigator.replaceFragmentSlideAnimated(
                ((FragmentActivity) activity).getSupportFragmentManager(),
                InputPasswordFragment.newInstance(bundle), R.id.contentFrame, "TAG_REGISTER_INPUT_PASSWORD"
        );
    }

    @Override
    public void onRegisterCancelled() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldStartTimer=true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_email_verification_code, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops delayed messages whose callbacks would reach views of the destroyed layout.
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onTick(int leftSeconds) {
        if (isAdded()) {
            resendView.setEnabled(false);
            resendView.setText(String.format(getString(R.string.ios_resend_after),leftSeconds));
        }

    }
}
