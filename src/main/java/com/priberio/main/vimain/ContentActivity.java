/*
 * Hosts one fragment chosen by an integer type in the launching intent, setting the title text or
 * hiding the title bar to match. The context is wrapped by LocaleWrapper before attachment. Back
 * presses from the on-screen button or from keys go through closeActivity or onBackPressed, except
 * while the cancel-account result fragment is shown.
 */
package com.priberio.main.vimain;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.about.AboutFragment;
import app.about.AccountFragment;
import app.about.CancelAccountFragment;
import app.about.CancelAccountResultFragment;
import app.about.LogoutFragment;
import app.about.ThemeFragment;
import app.cloud.CloudFragment;
import app.eventlist.EventListFragment;
import app.fragment.EventBusFragment;
import app.locale.LocaleWrapper;
import app.mine.SecurityCenterFragment;
import locale.SpUtil;

import com.priberio.common.base.BaseActivity;
import com.dramevex.easelifeEn.R;

/**
 * 用于显示内部容器 {@link EventBusFragment}
 *
 */
public class ContentActivity extends BaseActivity {
    private View backView;
    TextView titleView;

    private EventBusFragment fragment;
    /**
     * Intent flag that is passed on only to CloudFragment.
     */
    boolean fromDiscover;

    @Override
    protected void attachBaseContext(Context base) {
        Log.i("ContentActivity", "attachBaseContext, SPUtil.getInstance(base).hasLanguageSelect() = " + SpUtil.getInstance(base).hasLanguageSelect());
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction transaction;
        setContentView(R.layout.activity_content);
        int transferedFragmentType = getIntent().getIntExtra(".fragmentType",-1);
        // finish does not stop onCreate; -1 matches no case below, so the null-fragment check
        // returns.
        if (transferedFragmentType == -1){
            finish();
        }
        backView = findViewById(R.id.iv_back);
        fromDiscover = getIntent().getBooleanExtra(".FromDiscover",false);
        backView.setOnClickListener(this::onBackClicked);

        titleView = findViewById(R.id.tv_fragment_name);
        // Each case creates the fragment and picks its header; unlisted types leave fragment null.
        switch (transferedFragmentType){
            case 3:
                fragment = new AboutFragment();
                titleView.setText(R.string.left_drawer_about);
                break;

            case 13:
                titleView.setText(R.string.cancel_account);
                fragment = CancelAccountFragment.newInstance();
                break;
            case 14:
                titleView.setText(R.string.cancel_account);
                fragment = CancelAccountResultFragment.newInstance();
                break;

            // Type 5 hides the header and divider, then opens the event list marked as coming from
            // a player and passes the intent's source string through.
            case 5:
                findViewById(R.id.rl_title).setVisibility(View.GONE);
                findViewById(com.beizi.fusion.R.id.divider).setVisibility(View.GONE);
                Bundle arguments = new Bundle();
                arguments.putBoolean(".fromplayer", true);
                arguments.putString(".src", getIntent().getStringExtra(".src"));
                fragment = EventListFragment.newInstance(arguments);
                break;
            case 12:
                titleView.setText(R.string.theme_title);
                fragment = new ThemeFragment();
                break;
            case 4:
                fragment = new AccountFragment();
                titleView.setText(R.string.ios_setup);
                break;
            case 11:
                titleView.setText(R.string.left_drawer_account);
                fragment = new LogoutFragment();
                break;
            case 9:
                titleView.setText(R.string.setting_page_safety_center);
                fragment = new SecurityCenterFragment();
                break;
            // Type 10 hides the header and hands fromDiscover to the fragment's constructor.
            case 10:
                fragment = new CloudFragment(fromDiscover);
                findViewById(R.id.rl_title).setVisibility(View.GONE);
                break;
        }

        if (fragment == null){
            finish();
            return;
        }
        transaction = getSupportFragmentManager().beginTransaction();
        // replace puts the fragment into the container and removes whatever it held.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();

    }

    private void onBackClicked(View view){
        closeActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the cancel-account result is shown, any key press goes to navigateToLogin and is
        // consumed, so back cannot simply close the screen.
        if (fragment instanceof CancelAccountResultFragment) {
            ((CancelAccountResultFragment) fragment).navigateToLogin();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }

        // Every key event is reported as handled, so keys other than back get no default
        // processing.
        return true;
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the header layout.
     */
    public void setBackVisible(boolean visible){
        backView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The on-screen back button ends the activity through here.
     */
    public void closeActivity(){
        finish();
    }
}
