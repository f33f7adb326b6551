/*
 * Splash screen that shows the app's own splash ad, then either goes straight to the login screen
 * or shows a third-party splash ad first. SplashAdController drives the first stage in adsLayout
 * and reports back through onSplashFinished; the third-party ad is loaded into thirdAdContainer by
 * the advert service. The backPress flag, set to false in onPause and to true in onResume, ensures
 * that when the ad ends the app moves on only while this screen is in the foreground. The incoming
 * intent is forwarded to NewLoginActivity so its extras, such as "linkUrl", carry over.
 */
package com.priberio.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ad.callback.AdCallback;
import app.advert.service.DynamicServiceManager;
import app.splash2.SplashAdController;
import app.splash2.SplashListener;
import app.util.BlockedAccountChecker;

import com.priberio.common.base.BaseActivity;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

public class LaunchAdsActivity extends BaseActivity implements SplashListener {
    private SplashAdController splashPresenter;
    
    /**
     * True while the activity is resumed, or after an ad finished while paused; onAdFinished and
     * onResume read it to decide when to move on.
     */
    private boolean backPress;
    private FrameLayout thirdAdContainer;
    private ConstraintLayout adsLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (Build.VERSION.SDK_INT >= 25) {
            // 1024 is the value of FLAG_FULLSCREEN, so flag and mask are the same bit.
            getWindow().setFlags(1024,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        this.setContentView(R.layout.splash);
        this.adsLayout = (ConstraintLayout) this.findViewById(R.id.ads);
        this.thirdAdContainer = (FrameLayout) this.findViewById(R.id.fl_third_ad_container);
        this.splashPresenter = new SplashAdController(this, this.adsLayout, this);
        this.splashPresenter.show();
        
    }
    
    @Override
    protected boolean applyStatusBarStyle() {
        return false;
    }
    
    @Override
    public void onSplashFinished(SplashAdController source, boolean isLogin) {
        // A login result or a blocked account skips the third-party ad; only an unblocked user who
        // is not yet logged in sees it.
        if (isLogin) {
            this.goToLogin();
        } else if (!BlockedAccountChecker.instance.isNotBlocked()) {
            this.goToLogin();
        } else {
            DynamicServiceManager.INSTANCE.getAdvertsService().loadSplashAd(this,
                    thirdAdContainer, new AdCallback() {
                        @Override
                        public void onAdLoaded() {
                        
                        }
                        
                        @Override
                        public void onAdShown() {
                        
                        }
                        
                        @Override
                        public void onAdClicked() {
                        
                        }
                        
                        // Both dismissal and failure go through onAdFinished, so a failed load
                        // moves on like a finished ad.
                        @Override
                        public void onAdDismissed() {
                            onAdFinished();
                        }
                        
                        @Override
                        public void onAdFailed() {
                            onAdFinished();
                        }
                        
                        @Override
                        public void onAdClosed() {
                        
                        }
                    });
        }
        
    }
    
    /**
     * If the ad ends while resumed, navigation happens at once; if it ends while paused (for
     * example after a click opened another screen), the flag is set and the next onResume calls
     * this again, which then navigates.
     */
    private void onAdFinished() {
        if (backPress) {
            goToLogin();
        } else {
            backPress = true;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 ends the splash through the controller with true.
        if (requestCode == 100) {
            
            if (splashPresenter != null) {
                Log.i("LaunchAdsActivity", "judgeSplashOver: = 455");
                
                splashPresenter.finishSplash(true);
            }
        }
    }
    
    /**
     * Reuses the launching intent with only its target class changed, so its data and extras reach
     * NewLoginActivity; finishing removes the splash from the back stack.
     */
    private void goToLogin() {
        if (getIntent() != null) {
            String stringExtra = getIntent().getStringExtra("linkUrl");
            CLLog.d("LaunchAdsActivity", "xxxxxxxx url = " + stringExtra + ",aaa = " + getIntent());
            startActivity(getIntent().setClass(LaunchAdsActivity.this, NewLoginActivity.class));
            finish();
        }
    }
    
    @Override
    protected void onDestroy() {
        // Cancels any pending third-party splash ad so it cannot report back after the screen is
        // gone.
        DynamicServiceManager.INSTANCE.getAdvertsService().cancelSplashAd();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back and Home keeps the user from leaving the splash that way.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                break;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        this.backPress = false;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // A true flag here means an ad finished while paused, so this call navigates; the flag is
        // then set to true for the time the screen stays resumed.
        if (this.backPress) {
            onAdFinished();
        }
        this.backPress = true;
    }
}
