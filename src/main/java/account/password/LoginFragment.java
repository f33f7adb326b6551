/*
 * Drives the account login screen, with password login, cloud-token auto-login, third-party grants
 * and one-tap phone login. initView reads saved country, account and token from the encrypted
 * "GeneralInfo" store, wires the widgets and may start a cloud-token login at once. Password
 * logins pass through attemptLogin to the presenter, which reports back through showLoading and
 * onLoginResult. Third-party logins go through startGrant into ThirdPartyLoginManager, whose
 * callbacks send a successful grant on to presenter.loginWithDevice. The grantReady flag is shared
 * by the privacy-confirm path, onPageReady and the grant callbacks, so an automatic phone grant
 * does not start while another is pending.
 */
package account.password;

import util.CommonUtils;
import app.util.InputValidator;
import app.util.NetworkMonitor;
import app.util.WebNavigator;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.auth.AppConfigManager;
import app.auth.SmartLockUtil;

import app.secure.EncryptPreference;

import app.router.RouterManager;

import app.state.StateHolder;

import analytics.TrackerManager;

import com.priberio.database.model.CountryModel;
import com.priberio.usercenter.R;
import com.example.widget.ResizeConstraintLayout.ResizeConstraintLayout;
import com.google.android.gms.auth.api.credentials.Credential;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import contract.LoginPresenter;
import contract.LoginView;

import app.ui.DialogUtils;
import app.ui.StatusBarUtils;
import toast.ToastUtils;

import app.base.AppConfig;
import app.base.EventBusEnabled;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.fragment.NavigationAwareFragment;

import app.login.PhoneClickLoginHelper;
import app.login.LoginPlatform;
import app.login.PhoneThirdPartyLogin;
import app.login.ThirdPartyLoginCallback;
import app.login.ThirdPartyLogin;
import app.login.ThirdPartyLoginManager;
import app.login.ThirdInfoModel;
import app.login.FacebookLoginHandler;
import app.login.AppleLoginHandler;
import app.login.WeChatThirdPartyLogin;

import presenter.LoginPresenterImpl;

import event.ThirdLoginEvent;

import pay.wechat.WeChatPayHelper;

/**
 * Login Fragment
 */
@EventBusEnabled
public class LoginFragment extends NavigationAwareFragment implements LoginView, ThirdPartyLoginCallback, View.OnFocusChangeListener, PhoneClickLoginHelper.PhoneAuthCallback {
    private static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * Set once in initView from StateHolder.getMode(). It is passed to the forget-password and
     * register pages and saved as ".currentType" after a successful login.
     */
    private int loginType;//0 手机登录，1 邮箱登录
    /**
     * Read from the ".fromFingerprint" argument. When true it stops both the cloud-token
     * auto-login in initView and the automatic phone grant in onPageReady.
     */
    private boolean fromFingerprint;
    /**
     * Assigned only through setPresenter. initView and the login paths call it directly, so it
     * must be set before initView runs.
     */
    private LoginPresenter presenter;
    /**
     * Shared encrypted store. This class reads ".selectCountry", ".LoginWith", ".cloudtoken" and
     * "SHOW_PRIVACY_POLICY" from it, and writes ".currentType" and ".cloudtoken".
     */
    private EncryptPreference generalInfo;

    private TextView welcomeText;
    private TextView registerText;
    private View emailPasswordArea;
    private TextView countryText;
    private TextView forgetPasswordText;
    private Button loginButton;
    private EditText accountInput;
    private EditText passwordInput;
    private ImageView appleIcon;
    private ImageView facebookIcon;
    private ImageView wxIcon;
    private ImageView phoneLoginIcon;
    private CheckBox showPasswordBox;
    private ImageView clearAccountIcon;
    private TextView apConnectText;


    // 上一次登录的帐号
    private String lastAccount;

    /**
     * Read once in initView. The field keeps that value even when the offline branch later blanks
     * the stored token. Any non-empty value also blocks the automatic phone grant in onPageReady.
     */
    private String cloudToken;

    /**
     * Created in onCreate and recreated in startGrant if null. It holds the handler of the current
     * grant and receives onActivityResult so that handler can finish.
     */
    private ThirdPartyLoginManager loginManager;

    private ResizeConstraintLayout rootLayout;
    /**
     * All dialog work goes through this helper, which forwards each request to the host listener.
     */
    private final LoginDialogs loadingDialogs = new LoginDialogs();

    /**
     * Reloaded from ".selectCountry" in initView and again on every onResume. Its country code is
     * sent with each password login.
     */
    private CountryModel selectedCountry;// 当前的选择国家缓存

    /**
     * Set to false only when the user confirms the privacy dialog with phone login enabled, and
     * set back to true by every success, failure or cancel callback. While it is false,
     * onPageReady will not start a second phone grant.
     */
    private boolean grantReady = true;//是否进行授权

    /**
     * 切换Pro/Stg环境的触摸计数：连点10次后切换环境并退出应用
     */
    private int welcomeTapCount;

    /**
     * The bundle becomes the fragment arguments. initView reads ".fromFingerprint" from it.
     */
    public static LoginFragment newInstance(Bundle bundle) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be ready before onCreateView, because initView reads from it straight away.
        generalInfo = EncryptPreference.getInstance(getActivity(), "GeneralInfo");
        loginManager = new ThirdPartyLoginManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching, as Fragment.onCreateView requires; the framework
        // adds it to the container.
        final View view = inflater.inflate(R.layout.fragment_login_page, container, false);
        // 绑定 presenter
        new LoginPresenterImpl(this);
        // Runs after the presenter is constructed, because initView may call
        // presenter.loginWithCloudToken and presenter.start.
        initView(view);
        return view;
    }

    @Override
    public void setPresenter(@NonNull LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A new intent reloads the account field from ".LoginWith", which may clear both fields if
        // nothing is stored.
        restoreSavedAccount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //销毁取号页面监听
        PhoneClickLoginHelper.instance.clearAuthCallback();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, grants that return through an activity result would never reach
        // the login callbacks.
        loginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // 输入框获得焦点且为空时读取 SmartLock 保存的账号
        if ((view.getId() == R.id.et_login_account || view.getId() == R.id.et_login_password) && b && TextUtils.isEmpty(accountInput.getText().toString())
                && TextUtils.isEmpty(passwordInput.getText().toString()) && AppConfig.isOverseas) {
            SmartLockUtil.instance.readCredential(activity, new SmartLockUtil.CredentialReadCallback() {
                @Override
                public void onSuccess(boolean isCredential, Credential credential) {
                    String username = credential.getId();
                    String password = credential.getPassword();
                    // Only whether the password is empty goes to the log; the password text is not
                    // logged.
                    CLLog.d(TAG, "account=" + username + " password is null ? =" + TextUtils.isEmpty(password));
                    // Each field is filled only when the credential holds a non-null value, so a
                    // credential without a password fills just the account.
                    if (username != null) {
                        accountInput.setText(username);
                    }
                    if (password != null) {
                        passwordInput.setText(password);
                    }
                }

                @Override
                public void onFailure(int status) {
                    // 结果失败的话不做处理
                }
            });
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after Android restores the view state, so any restored password text is wiped while
        // the account text stays.
        passwordInput.setText("");
    }

    /**
     * Delivered on the main thread by EventBus. It starts the same handlers as the icon clicks,
     * but logs no tracking events. Platforms not listed in the switch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdLogin(ThirdLoginEvent event) {

        LoginPlatform platform = event.getPlatform();
        switch (platform) {
            case FACEBOOK:
                startGrant(new FacebookLoginHandler());
                break;
            case APPLE:
                startGrant(new AppleLoginHandler());
                break;
            case WX:
                startGrant(new WeChatThirdPartyLogin());
                break;
            case PHONE:
                // Uses the same false flag as the phone icon click; the privacy-confirm path and
                // onPageReady pass true.
                startGrant(new PhoneThirdPartyLogin(false));
                break;
        }
    }

    /**
     * 初始化视图
     *
     * @param view 视图
     */
    private void initView(View view) {
        CLLog.i(TAG, "LoginFragment initView");
        // An empty code is passed on when no country was saved, and the returned model is used
        // without a null check below.
        String defaultCountryCode = generalInfo.getString(".selectCountry", "");

        selectedCountry = AppConfigManager.getInstance().getCountryByCode(defaultCountryCode);
        AppConfigManager.getInstance().setCountry(selectedCountry);

        // Mode 2 gives type 0; any other mode gives type 1.
        if (StateHolder.getMode() == 2) {
            loginType = 0;
        } else {
            loginType = 1;
        }

        //设置第三方图标是否显示
        updateThirdPartyIcons(view);

        // 获取邮箱或密码区域
        emailPasswordArea = view.findViewById(R.id.cl_email_password_area);

        //是否是指纹登录的跳转
        fromFingerprint = false;
        if (getArguments() != null) {
            fromFingerprint = getArguments().getBoolean(".fromFingerprint", false);
        }
        rootLayout = view.findViewById(R.id.rcl_root);
        // Registers this fragment for the layout's resize callbacks. onKeyboardShown and
        // onKeyboardHidden below hide and restore the header views.
        rootLayout.setOnResizeListener(this);

        // Top padding equals the status bar height, so the content starts below the bar.
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);

        welcomeText = view.findViewById(R.id.tv_welcome);
        welcomeText.setOnClickListener((view1) -> {
            welcomeTapCount++;
            // Clears both the "GeneralInfo" and "WebLocalCache" stores, then writes "Environment"
            // as the opposite of the value read after the clear, and saves. The 2000 ms timer lets
            // the toast show before System.exit ends the process.
            if (welcomeTapCount == 10) {
                EncryptPreference tempGeneralInfo = EncryptPreference.getInstance(activity, "GeneralInfo");
                tempGeneralInfo.clear();
                EncryptPreference.getInstance(activity, "WebLocalCache").clear();
                if (tempGeneralInfo.getBoolean("Environment", false)) {
                    tempGeneralInfo.putBoolean("Environment", false);
                    ToastUtils.show(activity, "已切换到Pro");
                } else {
                    tempGeneralInfo.putBoolean("Environment", true);
                    ToastUtils.show(activity, "已切换到Stg");
                }
                tempGeneralInfo.save();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 2000);
            }
        });
        countryText = view.findViewById(R.id.tv_country);
        if (AppConfig.isOverseasPartnerFlavor()) {
            // Only the overseas partner flavor gets a pin drawable on the left and an arrow on the
            // right.
            Drawable drawableMapPoint = appContext.getResources().getDrawable(R.drawable.country_address_blue);
            Drawable drawableRight = appContext.getResources().getDrawable(R.drawable.ico_ap_local_arrow);
            countryText.setCompoundDrawablesWithIntrinsicBounds(drawableMapPoint, null, drawableRight, null);
        }
        // INVISIBLE keeps the row's space in the layout, unlike GONE.
        countryText.setVisibility(StateHolder.isEnabled() ? View.VISIBLE : View.INVISIBLE);
        countryText.setText(selectedCountry.getCountryName());
        // Opens the country picker marked ".fromLogin". onResume rereads ".selectCountry" when
        // this screen comes back.
        countryText.setOnClickListener(v -> {
            Map<String, Object> parm = new HashMap<>();
            parm.put(".fromLogin", true);
            RouterManager.getInstance().navigateWithParams("/main/CountryActivity", parm);
        });

        accountInput = view.findViewById(R.id.et_login_account);
        passwordInput = view.findViewById(R.id.et_login_password);
        // The input type is forced unless this is the overseas partner flavor with an overseas
        // country saved; in that case the layout's own type stays, which matches attemptLogin
        // skipping the phone check. For example, a main-brand build in mode 2 gets the phone
        // keypad.
        if (!AppConfig.isOverseasPartnerFlavor() || !AppConfigManager.getInstance().isOverseasCountry(generalInfo.getString(".selectCountry", ""))) {
            if (loginType == 0) {
                accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                accountInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            }
        }

        clearAccountIcon = view.findViewById(R.id.iv_clear_account);
        clearAccountIcon.setOnClickListener(v -> clearAccountInput(v));

        showPasswordBox = view.findViewById(R.id.iv_show_password);
        showPasswordBox.setOnCheckedChangeListener((buttonView, isChecked) -> onPasswordVisibilityChanged(buttonView, isChecked));

        forgetPasswordText = view.findViewById(R.id.tv_forget_password);
        forgetPasswordText.setOnClickListener(v -> openForgetPassword(v));

        loginButton = view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(v -> onLoginButtonClick(v));

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 获取更新后的账户名、密码
                String updatedAccount = accountInput.getText().toString();
                String updatedPassword = passwordInput.getText().toString();
                // Both watchers run the same check, so editing either field updates the button.
                // Account "a" with an empty password keeps it disabled.
                loginButton.setEnabled(!TextUtils.isEmpty(updatedPassword) && !TextUtils.isEmpty(updatedAccount));
                // The clear icon follows only the account text, whatever the password holds.
                clearAccountIcon.setVisibility(TextUtils.isEmpty(updatedAccount) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 获取更新后的账户名、密码
                String updatedAccount = accountInput.getText().toString();
                String updatedPassword = passwordInput.getText().toString();
                loginButton.setEnabled(!TextUtils.isEmpty(updatedPassword) && !TextUtils.isEmpty(updatedAccount));
                clearAccountIcon.setVisibility(TextUtils.isEmpty(updatedAccount) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        accountInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);

        registerText = view.findViewById(R.id.tv_register);
        registerText.setOnClickListener(v -> openRegister(v));

        // Also sets lastAccount, which the cloud-token check and the clear-icon line below depend
        // on.
        restoreSavedAccount();

        cloudToken = generalInfo.getString(".cloudtoken", "");
        passwordInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of Enter starts a login and is consumed, so one key press logs
                // in once. Other keys and events fall through to the default handling.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    if (KeyEvent.ACTION_DOWN == event.getAction()) {
                        attemptLogin();
                        return true;
                    }
                }
                return false;
            }
        });
        //显示删除帐号按钮
        clearAccountIcon.setVisibility(TextUtils.isEmpty(lastAccount) ? View.GONE : View.VISIBLE);

        // One-tap phone login is prepared only after the privacy flag is stored and phone login is
        // enabled. This fragment is passed as the PhoneAuthCallback whose onPageReady and
        // onCheckFailed are below.
        if (generalInfo.getBoolean("SHOW_PRIVACY_POLICY", false) && StateHolder.isPhoneLoginEnabled()) {
            //预处理一键登录的环境
            PhoneClickLoginHelper.instance.init(getActivity());
            PhoneClickLoginHelper.instance.checkAvailable(this);
        }
        //初始化第三方登录对象
        facebookIcon = view.findViewById(R.id.iv_login_with_facebook);
        appleIcon = view.findViewById(R.id.iv_login_with_apple);
        wxIcon = view.findViewById(R.id.iv_login_with_wx);
        phoneLoginIcon = view.findViewById(R.id.iv_login_with_phone);

        facebookIcon.setOnClickListener(v -> onFacebookLoginClick(v));
        appleIcon.setOnClickListener(v -> onAppleLoginClick(v));
        wxIcon.setOnClickListener(v -> onWxLoginClick(v));
        phoneLoginIcon.setOnClickListener(v -> onHotKeyLoginClick(v));

        // Auto-login needs a validated network, a stored account, a cloud token, and must not come
        // from the fingerprint page.
        if (NetworkMonitor.isNetworkValidated(getActivity())) {
            // 上次账号非空并且有云端token时，进行云端token登录
            if (!TextUtils.isEmpty(lastAccount) && !TextUtils.isEmpty(cloudToken) && !fromFingerprint) {
                presenter.loginWithCloudToken(lastAccount, cloudToken);
            }
        } else {
            // 没网络时清除云端token
            generalInfo.putString(".cloudtoken", "").save();
        }

        // onNewIntent receives the activity's current intent before start is called.
        if (presenter != null) {
            presenter.onNewIntent(activity.getIntent());
            presenter.start();
        }

        // The privacy dialog's confirm action leads to onPrivacyConfirmed.
        CommonUtils.showPrivacyPolicy(getActivity(), (dialog, which) -> onPrivacyConfirmed(dialog, which));
        apConnectText = view.findViewById(R.id.tv_ap_connect);
        if (StateHolder.isFlag4Set()) {
            apConnectText.setVisibility(View.VISIBLE);
        }
        // Logs the tracking event with source "0" before opening the camera list.
        apConnectText.setOnClickListener(v -> {
            TrackerManager.getInstance().logCustomEvent("1_APConnect_Confirmation_Page", "source", "0");
            WebNavigator.openCameraList();
        });
    }

    /**
     * Setting grantReady to false before checkAvailable means a page-ready callback from this
     * check will not start a second grant on top of the one started here. The icons are then
     * recalculated, and ".start_init" is broadcast locally in every case.
     */
    private void onPrivacyConfirmed(DialogInterface dialog, int which) {
        if (StateHolder.isPhoneLoginEnabled()) {
            //手动点击同意后需要判断是否要发起授权
            grantReady = false;
            PhoneClickLoginHelper.instance.init(getActivity());
            PhoneClickLoginHelper.instance.checkAvailable(this);
            startGrant(new PhoneThirdPartyLogin(true));
        }
        if (getView() != null) {
            updateThirdPartyIcons(getView());
        }
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(".start_init"));
    }

    /**
     * Registers WeChatPayHelper with the activity. updateThirdPartyIcons calls it before it checks
     * whether WeChat is installed.
     */
    private void openPrivacyPolicy() {
        WeChatPayHelper.INSTANCE.register(getActivity());
    }

    private void restoreSavedAccount() {
        // 账户为“上次登录的账号”
        if (!TextUtils.isEmpty(lastAccount = generalInfo.getString(".LoginWith", ""))) {
            accountInput.setText(lastAccount);
            accountInput.setSelection(lastAccount.length());
        } else {
            accountInput.setText("");
            passwordInput.setText("");
        }
    }

    /**
     * Runs last in updateThirdPartyIcons. Partner, regional, overseas-partner and lite flavors
     * hide the "login with" row even if an icon branch showed it, while main and sister brands
     * always show it. A flavor matching both groups ends with the second group's settings.
     */
    private void updateLoginWithDividers(final View view) {
        if (AppConfig.isPartnerFlavor() || AppConfig.isRegionalPartnerFlavor() || AppConfig.isOverseasPartnerFlavor() || AppConfig.isLiteFlavor()) {
            view.findViewById(R.id.login_with_left_line).setVisibility(View.GONE);
            view.findViewById(R.id.tv_login_with).setVisibility(View.GONE);
            view.findViewById(R.id.login_with_right_line).setVisibility(View.GONE);
            view.findViewById(R.id.v_password_divider).setVisibility(View.VISIBLE);
        }

        if (AppConfig.isSisterBrandFlavor() || AppConfig.isMainBrandFlavor()) {
            view.findViewById(R.id.login_with_left_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_login_with).setVisibility(View.VISIBLE);
            view.findViewById(R.id.login_with_right_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.v_password_divider).setVisibility(View.GONE);
        }
    }

    /**
     * Each enabled platform shows the shared row and its own icon. Nothing here hides an icon, so
     * calling this again only adds visible items. WeChat needs the stored privacy flag, the enable
     * switch and an installed client.
     */
    private void updateThirdPartyIcons(final View view) {

        //FB登录
        if (StateHolder.isFacebookLoginEnabled()) {
            view.findViewById(R.id.login_with_left_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_login_with).setVisibility(View.VISIBLE);
            view.findViewById(R.id.login_with_right_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_login_with_facebook).setVisibility(View.VISIBLE);
        }
        //apple登录
        if (StateHolder.isAppleLoginEnabled()) {
            view.findViewById(R.id.login_with_left_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_login_with).setVisibility(View.VISIBLE);
            view.findViewById(R.id.login_with_right_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_login_with_apple).setVisibility(View.VISIBLE);
        }
        //微信登录
        if (generalInfo.getBoolean("SHOW_PRIVACY_POLICY", false) && StateHolder.isWeChatLoginEnabled()) {
            openPrivacyPolicy();
            // 只有微信客户端安装了才显示该登录方式
            if (WeChatPayHelper.INSTANCE.isWeChatInstalled(getActivity())) {
                view.findViewById(R.id.login_with_left_line).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_login_with).setVisibility(View.VISIBLE);
                view.findViewById(R.id.login_with_right_line).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_login_with_wx).setVisibility(View.VISIBLE);
            }
        }

        updateLoginWithDividers(view);
    }

    private void clearAccountInput(View v) {
        // 清除登录的帐号
        accountInput.getText().clear();
    }

    /**
     * setInputType can move the cursor, so the selection is put back at the end of the text after
     * each toggle.
     */
    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        new Properties();
        if (isChecked) {
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        passwordInput.setSelection(passwordInput.getText().toString().length());
    }

    private void openForgetPassword(View v) {
        // 启动忘记密码的Activity
        Bundle bundle = new Bundle();
        // The forget-password page gets the current login type and whatever account text is typed,
        // even an empty one.
        bundle.putInt(".currentType", loginType);
        bundle.putString(".account", accountInput.getText().toString());
        RouterManager.getInstance().navigateWithBundle("/user/password/forget", bundle);
    }

    private void onLoginButtonClick(View v) {
        // 使用密码登录
        attemptLogin();
    }

    private void openRegister(View v) {
        TrackerManager.getInstance().logCustomEvent("1_Login_EnterRegister");
        Bundle bundle = new Bundle();
        bundle.putInt(".currentType", loginType);
        // Marks this registration as not coming from account binding.
        bundle.putBoolean(".fromBindAccount", false);
        RouterManager.getInstance().navigateWithBundle("/user/register", bundle);
    }

    /**
     * Checks run in order and stop at the first failure: the activity must exist and not be
     * finishing, the network must be validated, and the account must pass the name check. The
     * phone-number check comes last. The keyboard is hidden before any message dialog shows.
     */
    private void attemptLogin() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!NetworkMonitor.isNetworkValidated(activity)) {
            loadingDialogs.showNetworkError();
            return;
        }
        // 隐藏键盘
        CommonUtils.hideKeyboard(activity, passwordInput);
        if (InputValidator.isInvalidName(accountInput.getText().toString())) {
            DialogUtils.showMessage(activity, getString(R.string.login_invalid_name_ed));
            return;
        }
        //海外版 登录界面支持字符串登录
        boolean isOverseasCountry = AppConfigManager.getInstance().isOverseasCountry(generalInfo.getString(".selectCountry", ""));
        // Only the phone check is skipped here; the name check above still runs. For example, in
        // mode 2 the account "12ab" shows the wrong-number message unless this is the overseas
        // partner flavor with an overseas country.
        if (AppConfig.isOverseasPartnerFlavor() && isOverseasCountry) {
            //不校验
        } else if (StateHolder.getMode() == 2 && !InputValidator.isValidPhoneNumber(accountInput.getText().toString())) {
            DialogUtils.showMessage(activity, getString(R.string.setting_share_wrong_number_content_ed));
            return;
        }
        // Focus is dropped from both inputs before the presenter call.
        accountInput.clearFocus();
        passwordInput.clearFocus();
        presenter.loginWithPassword(accountInput.getText().toString(), passwordInput.getText().toString(), selectedCountry.getCountryCode());
    }

    private void onWxLoginClick(View view) {
        TrackerManager.getInstance().logCustomEvent("1_Login_Wx_Click");
        // Logs the click event, then starts the grant; the Apple handler below logs no event.
        startGrant(new WeChatThirdPartyLogin());
    }

    private void onFacebookLoginClick(View view) {
        TrackerManager.getInstance().logCustomEvent("1_Login_Facebook_Click");
        startGrant(new FacebookLoginHandler());
    }

    private void onAppleLoginClick(View view) {
        startGrant(new AppleLoginHandler());
    }

    private void onHotKeyLoginClick(View view) {
        // The tracking event carries the carrier code that PhoneClickLoginHelper reports.
        TrackerManager.getInstance().logCustomEvent("1_Login_HotKey_Login", "type", PhoneClickLoginHelper.instance.getCarrierCode());
        startGrant(new PhoneThirdPartyLogin(false));
    }

    /**
     * Replaces any earlier handler, so only the newest grant's handler stays in the manager. This
     * fragment is passed as both host and callback.
     */
    private void startGrant(ThirdPartyLogin third) {
        if (loginManager == null) {
            loginManager = new ThirdPartyLoginManager();
        }
        loginManager.setThirdPartyLogin(third);
        loginManager.login(this, this);
    }

    @Override
    public void onKeyboardShown() {
        // Hides the header views while the keyboard is up to make room for the inputs.
        welcomeText.setVisibility(View.GONE);
        countryText.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        welcomeText.setVisibility(View.VISIBLE);
        // Restores the country row with the same visibility rule as initView.
        countryText.setVisibility(StateHolder.isEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showLoading() {
        // getString needs an attached fragment, so a call made after detaching is dropped.
        if (!isAdded()) {
            return;
        }
        loadingDialogs.showLoading(getString(R.string.login_loading_text));
    }

    @Override
    public void onLoginResult(int resultCode, int countryCode) {
        // The loading dialog is always dismissed first, whatever the result code.
        loadingDialogs.dismissLoading();
        // Only codes 10011 and 36082 store the typed account and password in the user info center.
        if (resultCode == 10011 || resultCode == 36082) {
            //存储账号
            VIoTUserInfoCenter.getInstance().setAccount(accountInput.getText().toString());
            //存储登录密码
            VIoTUserInfoCenter.getInstance().setPassword(passwordInput.getText().toString());
        }

        // Codes 0 and 200 save the login type used for this attempt.
        if (resultCode == 0 || resultCode == 200) {
            //记录本次登录类型
            generalInfo.putInt(".currentType", loginType).save();
        }

        if (countryCode == 1) {
            // With country code 1, codes 10005 and 36081 remove the stored credential for the
            // typed account, and only in overseas builds.
            if (resultCode == 10005 || resultCode == 36081) {
                if (AppConfig.isOverseas) {
                    // SmartLock：清除掉对应存储的账号
                    SmartLockUtil.instance.deleteCredential(getActivity(), accountInput.getText().toString(), null);
                }
            }
        }
        // The result dialog shows only while the fragment is added; see LoginDialogs.
        loadingDialogs.showLoginResult(resultCode, countryCode);
    }

    @Override
    public void onLoginSuccess(final ThirdPartyLogin third, final ThirdInfoModel model) {
        CLLog.d(TAG, model.getPlatform().getValue() + " grant success");
        //使用第三方信息登录
        presenter.loginWithDevice(model);
        //取消本机认证模块的认证环境
        if (model.getPlatform() == LoginPlatform.PHONE) {
            PhoneClickLoginHelper.instance.reset();
        }
        // Reset so onPageReady may start an automatic phone grant again.
        grantReady = true;
    }

    @Override
    public void onLoginFailed(final ThirdPartyLogin third, final LoginPlatform platform, int errorCode, String errorMessage) {
        CLLog.d(TAG, platform.getValue() + " grant error,code : " + errorCode + " message : " + errorMessage);

        if (platform == LoginPlatform.FACEBOOK) {
            // code 为 -1 时重新发起授权
            if (errorCode == -1) {
                loginManager.login(this, this);
            }
        } else if (platform == LoginPlatform.WX) {
            TrackerManager.getInstance().logCustomEvent("1_Login_WeChat_LoginResult", "result", "2");
        } else if (platform == LoginPlatform.PHONE) {
            // 非预登录认证失败，弹出失败原因
            if (!third.isEnabled()) {
                if (errorCode == 600002 || errorCode == 600007
                        || errorCode == 600008 || errorCode == 600011
                        || errorCode == 600021
                        || errorCode == 600015) {
                    ToastUtils.show(getActivity(), errorMessage);
                }
            }
        }
        // Every failure clears the pending-grant state, whatever the platform.
        grantReady = true;
    }

    @Override
    public void onLoginCancel(final ThirdPartyLogin third, final LoginPlatform platform) {
        CLLog.d(TAG, platform.getValue() + " grant cancel");
        if (platform == LoginPlatform.WX) {
            // WeChat cancels are tracked with result "1", and failures with "2".
            TrackerManager.getInstance().logCustomEvent("1_Login_WeChat_LoginResult", "result", "1");
        }
        grantReady = true;
    }

    @Override
    public void onCheckFailed(@NonNull String message) {
        // The failure message is logged as the check result; nothing is shown to the user.
        TrackerManager.getInstance().logCustomEvent("1_Login_HotKey_CheckResult", "result", message);
    }

    @Override
    public void onPageReady(@NonNull TokenRet tokenRet) {
        if (StateHolder.isPhoneLoginEnabled()) {
            // An automatic grant needs no cloud token, no fingerprint entry, the stored privacy
            // flag and no grant already pending.
            if (TextUtils.isEmpty(cloudToken) && !fromFingerprint) {
                if (generalInfo.getBoolean("SHOW_PRIVACY_POLICY", false) && grantReady) {
                    startGrant(new PhoneThirdPartyLogin(true));
                }
            }
            if (getView() != null) {
                //分割线、Title显示
                if (AppConfig.isMainBrandFlavor() || AppConfig.isSisterBrandFlavor()) {
                    getView().findViewById(R.id.login_with_left_line).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.tv_login_with).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.login_with_right_line).setVisibility(View.VISIBLE);
                }
                getView().findViewById(R.id.iv_login_with_phone).setVisibility(View.VISIBLE);
                // Upper-casing lets "cmcc" match "CMCC". Any other carrier name keeps the layout's
                // default phone icon.
                String carrierName = PhoneClickLoginHelper.instance.getCarrierName().toUpperCase();
                switch (carrierName) {
                    case "CMCC":
                        ((ImageView) getView().findViewById(R.id.iv_login_with_phone)).setImageResource(R.drawable.ico_phone_cmcc);
                        break;
                    case "CTCC":
                        ((ImageView) getView().findViewById(R.id.iv_login_with_phone)).setImageResource(R.drawable.ico_phone_ctcc);
                        break;
                    case "CUCC":
                        ((ImageView) getView().findViewById(R.id.iv_login_with_phone)).setImageResource(R.drawable.ico_phone_cucc);
                        break;
                    default:
                        break;
                }
            }
            // "0" records a successful availability check.
            TrackerManager.getInstance().logCustomEvent("1_Login_HotKey_CheckResult", "result", "0");
        }
    }

    /**
     * No-op.
     */
    public void onReady() {
        //do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "LoginFragment onResume");
        // Rereads the saved country on every resume, so a country picked in CountryActivity shows
        // on return. The result is used without a null check.
        CountryModel country = AppConfigManager.getInstance().getCountryByCode(generalInfo.getString(".selectCountry", ""));
        //记录更新后的国家
        selectedCountry = country;
        AppConfigManager.getInstance().setCountry(country);
        countryText.setText(country.getCountryName());

    }

    /**
     * The login screen's progress and result dialogs, shown by the host activity (its Listener).
     */
    private class LoginDialogs {
        void showLoading(String message) {
            listener.onIdChanged(message);
        }

        void dismissLoading() {
            listener.onCleared();
        }

        void showNetworkError() {
            listener.onRefresh();
        }

        void showLoginResult(int resultCode, int countryCode) {
            // The result is dropped when the fragment is detached; the other three methods forward
            // without this check.
            if (isAdded()) {
                listener.onLayoutChanged(resultCode, countryCode);
            }
        }
    }
}
