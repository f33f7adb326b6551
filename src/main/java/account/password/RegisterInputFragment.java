/*
 * Collects a phone number or email for account registration, validates it and requests a
 * verification code before moving on to a verification screen. onCreateView inflates the layout
 * and initViews reads the type, prefilled account and bind-account flag from the arguments, binds
 * the views and ends by calling presenter.start(). updateViewsForType sets the input mode for the
 * current type and installs the switch-type and next handlers. The next handler validates the
 * input and requests a code, through sendVerificationCode for phones or directly for email.
 * SmsCodeCallback then either reports the failing status or replaces the content frame with the
 * matching verification fragment.
 */
package account.password;

import app.util.InputValidator;
import app.util.NetworkMonitor;
import app.util.ClickableLinkSpan;
import app.util.CommonUtils2;
import app.util.WebNavigator;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.priberio.usercenter.R;
import com.example.widget.ResizeConstraintLayout.ResizeConstraintLayout;

import app.account.contract.InputPresenter;
import app.account.contract.RegisterInputView;
import app.account.presenter.LoginServerPresenter;
import app.account.task.CheckCodeTask;
import app.auth.AppConfigManager;
import app.base.AppConfig;
import app.ui.DialogUtils;
import app.fragment.NavigationAwareFragment;
import app.permission.PermissionListener2;
import app.permission.PermissionManager;
import app.secure.EncryptPreference;
import app.state.AscManager;
import app.state.FragmentNavigator;

public class RegisterInputFragment extends NavigationAwareFragment implements RegisterInputView{

    /**
     * Bound in initViews; initViews returns before binding any of them when the fragment has no
     * arguments.
     */
    private ImageView ivBack,ivClearAccount;
    private TextView tvChangeType, tvRegisterInputAccount, tvRegisterTips;
    private EditText etAccount;
    private Button btnNext;
    private ResizeConstraintLayout rclRoot;

    /**
     * Created in initViews and replaceable through setPresenter, so the latest assignment is the
     * one the switch-type click calls start() on.
     */
    private InputPresenter presenter;
    // 0 = 手机，1 = 邮箱
    private int currentType;
    /**
     * Prefilled account from the arguments, defaulting to ""; it only seeds the input field and
     * the initial clear-icon state.
     */
    private String account;

    // 标记是否从绑定账号入口过来
    private boolean fromBindAccount;

    /**
     * True when the region stored under ".selectCountry" is one AppConfigManager supports;
     * together with the international build flag it shows the switch-type link and skips
     * phone-format checks.
     */
    private boolean supportsCountrySelect;

    private TextView tvRegisterByAnotherWay;
    private CheckBox privacyCheck;  // 隐私协议复选框
    /**
     * Without a validated network this calls listener.onRefresh() and stops; otherwise it shows
     * the connecting message, waits for the READ_SMS permission flow, then requests a "mobile"
     * code.
     */
    private void sendVerificationCode() {
        if (!NetworkMonitor.isNetworkValidated(getActivity())) {
            listener.onRefresh();
            return;
        }
        final String account = etAccount.getText().toString().trim();

        listener.onIdChanged(getString(R.string.common_connecting_msg));
        PermissionManager.getInstance().addListener(new PermissionListener2() {
            @Override
            public void onPermissionResult(String permission, boolean granted, boolean grantState) {
                // Unregisters first so this one-shot listener cannot fire again for later
                // permission results; the code is requested whether or not the permission was
                // granted.
                PermissionManager.getInstance().removeListener(this);
                AscManager.requestCode(account, null, "mobile", 1, new SmsCodeCallback());
            }
        }).startPermissionActivity(getActivity(), Manifest.permission.READ_SMS);
    }
    private void initViews(View view) {
        // With no arguments nothing is read or bound, and the view is returned as inflated.
        if (getArguments() == null) return;

        EncryptPreference encryptPreference = EncryptPreference.getInstance(getActivity(), "GeneralInfo");
        String region = encryptPreference.getString(".selectCountry", "");
        supportsCountrySelect = AppConfigManager.getInstance().isSupportedCountry(region);


        // 读取外部传进来的一些配置/参数
        currentType = getArguments().getInt(".currentType");
        // getInt returns 0 for a missing key, so arguments without ".currentType" open in phone
        // mode rather than failing here.
        if (currentType != 1 && currentType != 0) {
            throw new RuntimeException("LoginFragment type: the type is undefined");
        }
        account = getArguments().getString(".account", "");

        // 从绑定账号入口过来的标记
        fromBindAccount = getArguments().getBoolean(".fromBindAccount", false);

        AppConfigManager.getInstance().refresh();
        presenter = new LoginServerPresenter(this);

        // 设置键盘高度改变监听
        rclRoot = view.findViewById(R.id.rcl_root);
        // Routes keyboard show/hide events to onKeyboardShown and onKeyboardHidden.
        rclRoot.setOnResizeListener(this);

        ivBack = view.findViewById(R.id.iv_back);
        etAccount = view.findViewById(R.id.et_input_account);
        ivClearAccount =  view.findViewById(R.id.iv_clear_account);
        btnNext = view.findViewById(R.id.btn_next);
        // Provisional only: setting the text after the watcher is attached reruns this check with
        // the checkbox state included.
        btnNext.setEnabled(!TextUtils.isEmpty(account));


        tvRegisterByAnotherWay = view.findViewById(R.id.tv_register_by_another_way);
        // This view is also bound as tvChangeType, so the listener installed in updateViewsForType
        // replaces this one once that method has run.
        tvRegisterByAnotherWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()) return;

                if (currentType == 0) {
                    currentType = 1;
                    etAccount.setText("");
                } else {
                    currentType = 0;
                    etAccount.setText("");
                }
                updateViewsForType();
            }
        });


        // 返回按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                // activity is still used after finish(), since finish() only schedules the
                // teardown.
                CommonUtils2.hideKeyboard(activity, etAccount);
            }
        });

        //清除账号
        ivClearAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAccount.getText().clear();
            }
        });
        // Matches the initial icon state to the prefilled account; the watcher keeps it in sync
        // afterwards.
        ivClearAccount.setVisibility(TextUtils.isEmpty(account) ?  View.GONE : View.VISIBLE);
        // 绑定隐私协议复选框
        privacyCheck = view.findViewById(R.id.privacy_check);

        privacyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Next needs both a non-empty input and a ticked box; the text watcher applies the
                // same rule from the other side.
                btnNext.setEnabled(!TextUtils.isEmpty(etAccount.getText().toString()) && isChecked);
            }
        });


        // 输入框文本变化监听，用来控制 btnNext 的可用性
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputAccount = etAccount.getText().toString();
                ivClearAccount.setVisibility(TextUtils.isEmpty(inputAccount) ? View.GONE : View.VISIBLE);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Example: with "abc" typed and the box unticked, Next stays disabled until the
                // box is ticked.
                btnNext.setEnabled(!TextUtils.isEmpty(s.toString()) && privacyCheck.isChecked());
            }
        };
        etAccount.addTextChangedListener(watcher);
        // Setting the text after the watcher is attached fires it once, so the clear icon and
        // btnNext are recomputed from the prefilled account.
        etAccount.setText(account);

        // Same view id as tvRegisterByAnotherWay, so both fields refer to one TextView.
        tvChangeType = view.findViewById(R.id.tv_register_by_another_way);
        tvRegisterInputAccount = view.findViewById(R.id.tv_register_input_account);
        tvRegisterTips = view.findViewById(R.id.tv_register_tips);

        String registerTip2Text = getString(R.string.register_tip2);
        String resisterTip3Text = getString(R.string.resister_tip3);
        String registerTip4Text = getString(R.string.register_tip4);

        // Span ranges come from indexOf on this concatenation. Example: with parts of 10, 5 and 8
        // chars, tip2 covers [0,10) and tip4 covers [15,23). indexOf takes the first match, so
        // tip4's text must not occur earlier in the string.
        String fullText = registerTip2Text + resisterTip3Text + registerTip4Text;
        SpannableString ss = new SpannableString(fullText);

        // 1) registerTip2 可点击
        ss.setSpan(new ClickableLinkSpan( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(WebNavigator.createEulaIntent(activity));
            }
        }), fullText.indexOf(getString(R.string.register_tip2)), fullText.indexOf(getString(R.string.register_tip2))
                + getString(R.string.register_tip2).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 2) registerTip4 可点击
        ss.setSpan(new ClickableLinkSpan( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebNavigator.createPrivacyPolicyIntent(activity));
            }
        }), fullText.indexOf(getString(R.string.register_tip4)), fullText.indexOf(getString(R.string.register_tip4))
                + getString(R.string.register_tip4).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvRegisterTips.setText(ss);
        // ClickableSpans only receive taps with LinkMovementMethod set; the transparent highlight
        // hides the tap selection background.
        tvRegisterTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterTips.setHighlightColor(Color.TRANSPARENT);

        // 调用 presenter 的 start()
        presenter.start();
    }

    /**
     * args must hold ".currentType" as 0 or 1, otherwise initViews throws when the view is
     * created.
     */
    public static RegisterInputFragment newInstance(Bundle args) {
        RegisterInputFragment fragment = new RegisterInputFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onKeyboardShown() {
        // Hides the back arrow and title while the keyboard is up to free vertical space inside
        // rclRoot.
        ivBack.setVisibility(View.GONE);
        tvRegisterInputAccount.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        ivBack.setVisibility(View.VISIBLE);
        tvRegisterInputAccount.setVisibility(View.VISIBLE);
    }

    /**
     * (1) 切换类型(邮箱/手机) 的 UI 刷新。
     * (2) 点击 next 跳转到 验证页面 或 其它操作。
     */
    @Override
    public void updateViewsForType() {
        // 根据当前类型改变输入框和标题文字
        if(AppConfig.isInternationalVersion() && supportsCountrySelect)
        tvRegisterByAnotherWay.setVisibility(View.VISIBLE);
        else tvRegisterByAnotherWay.setVisibility(View.GONE);

        if (currentType == 1) {
            etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etAccount.setHint(R.string.login_input_email_hint);

            tvRegisterByAnotherWay.setText(R.string.register_account_by_phone_number);

        } else if (currentType == 0) {
            etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            etAccount.setHint(R.string.login_input_phone_hint);
            tvRegisterByAnotherWay.setText(R.string.register_account_by_email);

        }

        // Email mode reuses the email hint string as its title.
        tvRegisterInputAccount.setText(currentType == 0
                ? R.string.register_input_phone_number
                : R.string.login_input_email_hint);

        // 切换类型按钮
        tvChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换类型
                if (currentType == 0) {
                    currentType = 1;
                } else {
                    currentType = 0;
                }
                EncryptPreference encryptPreference = EncryptPreference.getInstance(activity, "GeneralInfo");
                // Persists the new type and drops ".LoginWith" before presenter.start(); unlike
                // the handler set in initViews, this one leaves the typed text in place.
                encryptPreference.putInt(".currentType", currentType)
                        .remove(".LoginWith")
                        .save();
                presenter.start();
            }
        });

        // 点击 next
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()) return;

                CommonUtils2.hideKeyboard(activity, etAccount);

                // 校验邮箱是否为空 或 不合法
                if (InputValidator.isEmpty(etAccount.getText().toString())
                        || (currentType == 1 && !InputValidator.isValidEmail(etAccount.getText().toString()))) {
                    DialogUtils.showMessage(activity, getString(R.string.register_invalid_email_ed));
                    return;
                }
                // 校验手机号是否合法
                if (!((AppConfig.isInternationalVersion() && supportsCountrySelect) ||(!InputValidator.isEmpty(etAccount.getText().toString()) && (currentType != 0 || InputValidator.isValidPhone(etAccount.getText().toString()))))) {
                    DialogUtils.showMessage(activity, getString(R.string.setting_share_wrong_number_content_ed));
                    return;
                }

                // 构建下一步的 args
                Bundle args = getArguments();
                // These keys go into the fragment's own arguments, so a recreated fragment reopens
                // with this account and type; the next screen gets a fresh bundle from
                // SmsCodeCallback.
                args.putString(".account", etAccount.getText().toString());
                args.putInt(".inputVerificationType", 1);
                args.putInt(".currentType", currentType);
                args.putBoolean(".fromBindAccount", fromBindAccount);

                if (currentType == 0) {

                    // ==== 手机：请求验证码 ====
                    if(AppConfig.isInternationalVersion() && supportsCountrySelect) {
                        sendVerificationCode();
                    }else{
                        // Outside the international-with-supported-region case, AppConfigManager
                        // decides whether phone registration is offered; otherwise the user gets
                        // the not-supported notice and no code is requested.
                        if (AppConfigManager.getInstance().isPhoneSupported()) {
                            // 在允许的国家/地区
                            sendVerificationCode();
                        } else {
                            // 不在允许的国家/地区，提示用户
                            listener.onEventTracked(getString(R.string.common_careful), getString(R.string.country_not_support));
                            return;
                        }
                    }
                } else {
                    // ==== 邮箱：请求验证码 ====
                    final String finalAccount = etAccount.getText().toString().trim();

                    {
                        listener.onIdChanged(getString(R.string.common_connecting_msg));
                        // The email path requests the code directly, without the network check or
                        // READ_SMS permission flow used for phones.
                        AscManager.requestCode(finalAccount, null, "email", 1, new SmsCodeCallback());
                    }
                }
            }
        });
    }

    @Override
    public void setPresenter(InputPresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_register_input_account, container, false);
        initViews(view);
        return view;
    }


    /**
     * Handles the code-request result for both channels, picking the next screen from currentType
     * as it stands when the result arrives.
     */
    private class SmsCodeCallback implements CheckCodeTask.CheckCodeListener {
        @Override
        public void onResult(int status, String mobilePrefixExt, String mobile) {
			// Called for every result before the status is examined.
			listener.onCleared();
			// Both 200 and 0 count as success; any other status is passed to listener.onItemMoved.
			if (status != 200 && status != 0) {
				if (listener != null) {
                    listener.onItemMoved(status);
                }
            } else {
                if (currentType == 1) {
                    // 进入邮箱验证下一页
                    Bundle args = new Bundle();
                    // The email is trimmed here, while the phone branch below passes the raw text.
                    args.putString(".account", etAccount.getText().toString().trim());
                    args.putInt(".currentType", currentType);
                    args.putInt(".inputVerificationType", 1);
                    args.putBoolean(".fromBindAccount", fromBindAccount);

                    // The cast requires the host activity to be a FragmentActivity; the tag is
                    // shared by both verification screens.
                    FragmentNavigator.replaceFragmentSlideAnimated(((FragmentActivity)activity).getSupportFragmentManager(),
                            EmailVerificationFragment.newInstance(args),
                            R.id.contentFrame,
                            "TAG_REGISTER_INPUT_VERIFICATION");
                } else if (currentType == 0) {
                    // 进入手机验证下一页
                    Bundle args = new Bundle();
                    args.putString(".account", etAccount.getText().toString());
                    args.putInt(".currentType", currentType);
                    args.putInt(".inputVerificationType", 1);
                    args.putBoolean(".fromBindAccount", fromBindAccount);

                    FragmentNavigator.replaceFragmentSlideAnimated(((FragmentActivity)activity).getSupportFragmentManager(),
                            RegisterVerificationCodeFragment.newInstance(args),
                            R.id.contentFrame,
                            "TAG_REGISTER_INPUT_VERIFICATION");
                }
            }
        }

    }

}
