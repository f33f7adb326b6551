/*
 * Opens the change-password page as the only content of a screen that reuses the login layout.
 */
package com.priberio.usercenter.activity;

import android.os.Bundle;

import com.dramevex.easelifeEn.R;
import com.priberio.common.base.BaseActivity;

import account.password.ChangePasswordFragment;

/** Hosts the change-password page (old password, new password) in R.id.contentFrame. */
public class AccountChangePasswordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        // After a recreation the fragment manager restores the page itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, ChangePasswordFragment.newInstance())
                    .commit();
        }
    }
}
