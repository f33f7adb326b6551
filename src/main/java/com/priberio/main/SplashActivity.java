/*
 * Launch screen that reads push-notification extras from its Intent. It then either opens the next
 * screen of a fresh launch or hands the notification to NotificationDispatcher. parseExtraMap
 * first turns a JSON extra into ordinary extras, then onCreate copies the extras into fields,
 * using fallback keys and defaults. Routing happens at once when a device id or oper value is
 * present, otherwise after 500 ms. launchActivity passes the fields on to the next activity and
 * finishes the splash.
 */
package com.priberio.main;

import app.ads.AdsManager;
import app.secure.EncryptPreference;
import util.AppState;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.splashscreen.SplashScreen;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.priberio.common.base.BaseActivity;
import com.priberio.upns.NotificationHelper;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import notification.NotificationDispatcher;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/main/SplashActivity")
public class SplashActivity extends BaseActivity {
   private String srcId = "";
   private int startResult;

   /**
    * Event time from the push; -1 means none was given. The same value, as a string, is the tag of
    * the notification cancelled in routeToNextScreen.
    */
   private long startTime = -1;
   private String msgType = "";
   private String msgUrl = "";

   private String replyType = "";
   private String tplKey = "";
   private String oper = "";
   private String linkUrl = "";

   private EncryptPreference settings;
   private Handler handler = new Handler();

   private void proceedToNextScreen() {
      routeToNextScreen();
   }

   /**
    * Takes the fresh-launch path when the task's base activity name matches this class or a
    * linkUrl is set; there the SHOW_PRIVACY_POLICY preference picks LaunchAdsActivity or
    * NewLoginActivity. Otherwise it cancels the notification tagged with startTime, dispatches the
    * parsed fields to NotificationDispatcher and finishes.
    */
   private void routeToNextScreen() {
      ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.RunningTaskInfo cinfo = null;
      if (manager.getRunningTasks(1) != null && !manager.getRunningTasks(1).isEmpty()) {
         cinfo = manager.getRunningTasks(1).get(0);
      }
      if ((cinfo != null && SplashActivity.class.getCanonicalName().equalsIgnoreCase(cinfo.baseActivity.getShortClassName())) || !TextUtils.isEmpty(linkUrl)) {
         if (settings.getBoolean("SHOW_PRIVACY_POLICY", false)) {
            launchActivity(new Intent(SplashActivity.this, LaunchAdsActivity.class));
         } else {
            launchActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
         }
      } else {
         NotificationHelper.getInstance().cancelByTag(String.valueOf(startTime));
         NotificationDispatcher.Companion.getInstance().dispatch(SplashActivity.this, tplKey, startTime, srcId, replyType, msgUrl, oper);
         finish();
      }

   }

   /**
    * Turns the JSON object in "extraMap" into separate string extras, after removing the raw
    * extra. Two notification id keys and any entry with a null key or value are skipped. Any
    * exception is printed and swallowed, so onCreate continues with whatever extras are present.
    */
   private void parseExtraMap() {
      try {
         Intent intent = getIntent();
         String value = null;
         if (intent != null) {
            value = intent.getStringExtra("extraMap");
         }
         if (!TextUtils.isEmpty(value)) {
            intent.removeExtra("extraMap");
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            Map<String, String> map = new Gson().fromJson(value, type);
            if (map != null) {
               map.remove("_ALIYUN_NOTIFICATION_ID_");
               map.remove("_ALIYUN_NOTIFICATION_MSG_ID_");
               for (Map.Entry<String, String> entry : map.entrySet()) {
                  String key = entry.getKey();
                  String val = entry.getValue();
                  if (key != null && val != null) {
                     intent.putExtra(key, val);
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * setFlags replaces every flag already on the Intent with FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS,
    * and finish keeps the splash out of the back stack.
    */
   private void launchActivity(Intent binder) {
      binder.putExtra(".src", srcId);
      binder.putExtra(".startresult", startResult);
      binder.putExtra(".EventStartTime", startTime);
      binder.putExtra(".UpnsRingCallType", msgType);
      binder.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      binder.putExtra(".fromSplash", true);
      binder.putExtra("COMMON_MSG_URL", msgUrl);
      binder.putExtra("common_notification_reply_type", replyType);
      binder.putExtra("tplKey", tplKey);
      binder.putExtra(".startresult", startResult);
      binder.putExtra("linkUrl", linkUrl);
      startActivity(binder);
      finish();
   }


   @Override
   protected boolean isCustomTitleEnabled() {
      return false;
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   @TargetApi(14)
   @Override
   public void onCreate(Bundle savedInstanceState) {

      // installSplashScreen is called before super.onCreate, as the AndroidX splash screen library
      // requires.
      SplashScreen.installSplashScreen(this);
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_splash_screen);

      // Runs before the extras are read below, so values from extraMap are seen as plain extras.
      parseExtraMap();
      settings = EncryptPreference.getInstance(this, "GeneralInfo");
      AppState.crashReportingEnabled = false;
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

      boolean doPush = false;
      // Push extras are only read when not relaunched from the recent tasks list
      if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {

         srcId = getIntent().getStringExtra(".src");
         if (TextUtils.isEmpty(srcId)) {
            srcId = getIntent().getStringExtra("DeviceID");
         }
         tplKey = getIntent().getStringExtra("tplKey");
         startResult = getIntent().getIntExtra(".startresult", -1);
         // When no explicit result was passed, a template key gives 1 and no template key gives 0.
         if (startResult == -1) {

            startResult = !TextUtils.isEmpty(tplKey) ? 1 : 0;
         }

         startTime = getIntent().getLongExtra(".EventStartTime", -1);
         // Falls back to the msgDateTime string extra, parsed as a long.
         if (startTime == -1) {
            final String msgDateTime = getIntent().getStringExtra("msgDateTime");
            if (!TextUtils.isEmpty(msgDateTime)) {
               startTime = Long.parseLong(msgDateTime);
            }
         }


         msgType = getIntent().getStringExtra(".UpnsRingCallType");
         if (TextUtils.isEmpty(msgType)) {
            msgType = getIntent().getStringExtra("msgType");
         }

         msgUrl = getIntent().getStringExtra("COMMON_MSG_URL");
         if (TextUtils.isEmpty(msgUrl)) {
            msgUrl = getIntent().getStringExtra("msgUrl");
         }
         replyType = getIntent().getStringExtra("common_notification_reply_type");

         CLLog.i("SplashActivity", "srcId: " + srcId + "\n startResult: " + startResult + "\n startTime: " + startTime + "\n msgType: " + msgType + "\n msgUrl: " + msgUrl + "\n tplKey: " + tplKey + "\n isNotificationReplyType: " + replyType);
         oper = getIntent().getStringExtra("oper");
         linkUrl = getIntent().getStringExtra("linkUrl");
         // A device id or an oper value marks a push launch, which skips the 500 ms delay below.
         doPush = !TextUtils.isEmpty(srcId) || !TextUtils.isEmpty(oper);
      }

      AdsManager.getInstance().fetchCommonAdverts();
      if (!doPush) {
         handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               proceedToNextScreen();
               CLLog.d("SplashActivity", "xxxxxxxx do splash delay");
            }
         }, 500);
      } else {
         proceedToNextScreen();
         CLLog.d("SplashActivity", "xxxxxxxx do splash");
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      CLLog.i("SplashActivity", "onDestroy");
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back and Home key events are consumed, so the splash cannot be dismissed with them while
      // it routes.
      if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Leaves the splash with no transition animation in either direction.
      overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
   }


}
