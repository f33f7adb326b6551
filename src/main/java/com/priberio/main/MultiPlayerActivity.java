/*
 * Shows several live camera previews in a draggable, paged grid and stops playback after a period
 * of inactivity. One Handler drives three delayed messages: 1 tells the adapter which page to
 * play, 2 hides the title bar and 3 shows the idle overlay and stops playback. User actions and
 * device callbacks restart the idle timer by removing message 3 and sending it again with a delay
 * from getIdleTimeout. Swapping grid items saves the new camera order, and the activity keeps the
 * system bars hidden and finishes itself when paused.
 */
package com.priberio.main;

import util.AppState;
import app.util.NetworkMonitor;
import app.util.ScreenUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import analytics.TrackerManager;

import app.device2.DeviceBaseActivity;
import app.ui.DialogUtils;
import pager.OnPageChangedListener;
import app.preview2.MultiPlayerSubView;
import app.util2.LoadingHelper;
import app.util2.TimeUtils;

import com.priberio.common.h5.model.DataChangedEvent;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.vimain.order.CameraListOrderManager;
import com.priberio.main.widget.draggableviewpager.DragDropGrid;
import com.priberio.main.widget.draggableviewpager.DraggableViewPager;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import multiplayer.MultiPlayerAdapter;
import multiplayer.PlayerItem;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class MultiPlayerActivity extends DeviceBaseActivity {
   private MultiPlayerAdapter adapter;
   private DraggableViewPager viewPager;
   private View titleBar;
   private ImageView naviLeft;
   private ImageView naviRight;
   private FrameLayout idleOverlay;
   private TextView idleText;
   private int currentPage;
   /**
    * Acquired in onCreate and released in onDestroy, so it is held for the whole life of the
    * screen.
    */
   private LoadingHelper screenKeeper;
   private Dialog dialog;
   /**
    * Records whether the arrow buttons are meant to be shown, so page changes in full screen leave
    * them hidden.
    */
   private boolean navVisible = false;
   /**
    * Refreshes the date label when ACTION_DATE_CHANGED arrives; registered in onCreate and
    * unregistered in onDestroy through LocalBroadcastManager.
    */
   private BroadcastReceiver dateReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();
         if (Intent.ACTION_DATE_CHANGED.equalsIgnoreCase(action)) {
            updateDate();
         }
      }
   };
   @SuppressLint("HandlerLeak")
   private Handler idleHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         switch (msg.what) {
            // Applies a page chosen by setCurrentPage; if the idle overlay is visible when the
            // message is delivered, -1 is passed instead so nothing plays.
            case 1:
               if (idleOverlay.getVisibility() == View.VISIBLE) {
                  adapter.setCurrentPage(-1);
               } else {
                  adapter.setCurrentPage(msg.arg1);
               }
               break;
            // Auto-hide for the title bar, scheduled 5000 ms after it is shown.
            case 2:
               hideTitleBar();
               break;
            // Idle timeout: acts only when the adapter reports the current page ready, then covers
            // the grid and stops playback with page -1.
            case 3:
               if (adapter != null && adapter.isPageReady(currentPage)) {
                  idleOverlay.setVisibility(View.VISIBLE);
                  adapter.setCurrentPage(-1);
               }
               break;
         }

      }
   };


   /**
    * Returns the longest idle delay among the page's cameras, but never less than 300000 ms. For
    * example, devices giving 120000 and 600000 yield 600000, and an empty or missing page yields
    * 300000.
    */
   private long getIdleTimeout(int page) {
      List<PlayerItem> pages = adapter.getPage(page);
      long maxIdle = 300000L;
      if (pages != null) {
         for (int i = 0; i < pages.size(); i++) {
            PlayerItem item = pages.get(i);
            CameraDevice device = item.getComponent();
            long idle = computeTimeoutMillis(device);
            maxIdle = Math.max(maxIdle, idle);
         }
      }

      CLLog.d("MultiPlayerActivity", "calc current page = " + page + ",maxIdle = " + maxIdle);
      return maxIdle;
   }

   private void hideNavButtons() {
      naviLeft.setVisibility(View.GONE);
      naviRight.setVisibility(View.GONE);
      navVisible = false;
   }

   /**
    * Called again from many callbacks because touches and focus changes can bring the system bars
    * back; sticky immersive mode is added only on API 19 and above.
    */
   private void hideSystemUi() {
      View decorView = getWindow().getDecorView();
      int uiOptions = 0;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         // Hide the nav bar and status bar
         uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                 View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                 | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      }
      if (Build.VERSION.SDK_INT >= 19) {
         uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      }
      decorView.setSystemUiVisibility(uiOptions);
   }

   /**
    * Slides the bar up by its own height over 300 ms and sets it GONE only when the animation
    * ends. Returns at once if the bar is already GONE, so a hidden bar is not animated again.
    */
   private void hideTitleBar() {
      if (titleBar.getVisibility() == View.GONE) {
         return;
      }
      Animation animation = new TranslateAnimation(0, 0, 0, -titleBar.getHeight());
      animation.setDuration(300);
      animation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {

         }

         @Override
         public void onAnimationRepeat(Animation animation) {

         }

         @Override
         public void onAnimationEnd(Animation animation) {
            titleBar.setVisibility(View.GONE);
         }
      });
      titleBar.setVisibility(View.VISIBLE);
      titleBar.startAnimation(animation);
   }

   /**
    * Must run after setContentView because it looks up views; the adapter gets the cameras in
    * their saved order before it is attached to the pager.
    */
   private void initViews() {
      int num = CameraManager.getInstance().getCameras().size();
      String numStr = String.valueOf(num);

      TrackerManager.getInstance().logCustomEvent("1_MultiScreen_MultiScreen", "count", numStr);
      titleBar = findViewById(R.id.multi_player_rl_title);
      ImageView backButton = (ImageView) findViewById(R.id.multi_player_iv_back);
      backButton.setColorFilter(Color.WHITE);
      backButton.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View view) {
            onBackPressed();
         }
      });
      idleOverlay = (FrameLayout) findViewById(R.id.multi_player_fl_idle);
      idleText = (TextView) findViewById(R.id.multi_player_tv_idle);
      viewPager = (DraggableViewPager) findViewById(R.id.multi_player_drgvpg);
      adapter = new MultiPlayerAdapter(this, viewPager);
      adapter.setItems(loadCameraList());
      viewPager.setAdapter(adapter);
      viewPager.setDragEnabled(true);
      viewPager.setItemDoubleClickFullScreenEnabled(true);
      viewPager.setPageScrollAnimationEnabled(false);
      viewPager.setOnPageChangedListener(pageListener);
      viewPager.setClickListener(new DragDropGrid.OnGridClickListener() {

         // Any tap restarts the idle timer. Entering full screen hides the arrows and leaving it
         // shows them again, and the adapter is told last.
         @Override
         public void onItemClick(View view, int itemIndex, int pageIndex, boolean isFullScreen) {
            idleHandler.removeMessages(3);
            idleHandler.sendEmptyMessageDelayed(3, getIdleTimeout(currentPage));
            hideSystemUi();
            if (isFullScreen) {
               hideNavButtons();
               TrackerManager.getInstance().logCustomEvent("1_MultiScreen_FullScreen");
            } else {
               showNavButtons();
               TrackerManager.getInstance().logCustomEvent("1_MultiScreen_MultiScreen", "count", String.valueOf(CameraManager.getInstance().getCameras().size()));
            }

            adapter.onItemFullScreen(itemIndex, pageIndex, isFullScreen);
         }

         @Override
         public void onItemDoubleClick(View view, int itemIndex, int pageIndex) {
            idleHandler.removeMessages(3);
            idleHandler.sendEmptyMessageDelayed(3, getIdleTimeout(currentPage));
            hideSystemUi();
         }

         // A long press toggles the title bar; showing it also schedules its auto-hide.
         @Override
         public void onItemLongClick(View view, int itemIndex, int pageIndex) {
            hideSystemUi();
            if (titleBar.getVisibility() == View.VISIBLE) {
               hideTitleBar();
            } else {
               showTitleBar();
            }
            idleHandler.removeMessages(3);
            idleHandler.sendEmptyMessageDelayed(3, getIdleTimeout(currentPage));
         }
      });
      viewPager.setSwapListener(new DragDropGrid.OnGridSwapListener() {

         // Only a real move is saved and announced with DataChangedEvent(13); dropping an item
         // back in place does nothing.
         @Override
         public void onSwap(int fromIndex, int toIndex) {
            if (fromIndex != toIndex) {
               CameraListOrderManager.getInstance().changeCameraPosition(fromIndex, toIndex);
               EventBus.getDefault().post(new DataChangedEvent(13));
            }

         }
      });
      idleText.setOnClickListener(new View.OnClickListener() {

         // The overlay is hidden before setCurrentPage is called, so the delayed message 1 finds
         // it gone and resumes playback of the current page instead of passing -1.
         @Override
         public void onClick(View v) {
            idleOverlay.setVisibility(View.GONE);
            idleHandler.removeMessages(3);
            idleHandler.sendEmptyMessageDelayed(3, getIdleTimeout(currentPage));
            setCurrentPage(currentPage);
         }
      });

      naviLeft = (ImageView) findViewById(R.id.navi_bar_left);
      naviLeft.setOnClickListener(new View.OnClickListener() {

         // Moves one page back, clears the idle overlay if shown and restarts the idle timer; the
         // right arrow below does the same going forward.
         @Override
         public void onClick(View v) {
            viewPager.scrollToPrevious();
            if (idleOverlay.getVisibility() == View.VISIBLE) {
               idleOverlay.setVisibility(View.GONE);
            }
            idleHandler.removeMessages(3);
            idleHandler.sendEmptyMessageDelayed(3, getIdleTimeout(currentPage));
         }
      });

      naviRight = (ImageView) findViewById(R.id.navi_bar_right);
      naviRight.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            viewPager.scrollToNext();
            if (idleOverlay.getVisibility() == View.VISIBLE) {
               idleOverlay.setVisibility(View.GONE);
            }
            idleHandler.removeMessages(3);
            idleHandler.sendEmptyMessageDelayed(3, getIdleTimeout(currentPage));
         }
      });
      showNavButtons();
   }

   /**
    * Returns the cameras in the order kept by CameraListOrderManager, the same order that onSwap
    * updates.
    */
   private List<CameraDevice> loadCameraList() {
      final CameraManager manager = CameraManager.getInstance();

      List<CameraDevice> devices = manager.getCameras();

      return CameraListOrderManager.getInstance().sortCameraList(devices);
   }

   private OnPageChangedListener pageListener = new OnPageChangedListener() {

      @Override
      public void onPageChanged(DraggableViewPager viewPager, int page) {
         setCurrentPage(page);
         if (navVisible) {
            showNavButtons();
         }
      }
   };

   /**
    * Records the page at once but hands it to the adapter 500 ms later through message 1. Earlier
    * pending messages are not cancelled, so each one is still delivered in order.
    */
   private void setCurrentPage(int page) {
      currentPage = page;
      hideSystemUi();
      Message msg = new Message();
      msg.what = 1;
      msg.arg1 = page;
      idleHandler.sendMessageDelayed(msg, 500);
   }

   /**
    * Shows each arrow only when a page exists on that side; with a single page both stay hidden.
    */
   private void showNavButtons() {
      if (viewPager.hasLeftPage()) {
         naviLeft.setVisibility(View.VISIBLE);
      } else {
         naviLeft.setVisibility(View.GONE);
      }

      if (viewPager.hasRightPage()) {
         naviRight.setVisibility(View.VISIBLE);
      } else {
         naviRight.setVisibility(View.GONE);
      }
      navVisible = true;
   }

   /**
    * Restarts the 5000 ms auto-hide on every call, even when the bar is already visible, so each
    * call gives a fresh five seconds.
    */
   private void showTitleBar() {
      idleHandler.removeMessages(2);
      idleHandler.sendEmptyMessageDelayed(2, 5000);
      if (titleBar.getVisibility() == View.VISIBLE) {
         return;
      }

      Animation animation = new TranslateAnimation(0, 0, -titleBar.getHeight(), 0);
      animation.setDuration(300);
      titleBar.setVisibility(View.VISIBLE);
      titleBar.startAnimation(animation);
   }

   /**
    * Formats the current date with the format TimeUtils returns for the application context.
    */
   private void updateDate() {
      TextView textView = (TextView) findViewById(R.id.multi_player_tv_date);
      DateFormat dateFormater = TimeUtils.getDateFormat(MultiPlayerActivity.this.getApplicationContext());
      Date curDate = new Date();
      String dateStr = dateFormater.format(curDate);
      textView.setText(dateStr);
   }

   /**
    * Does nothing while finishing; any dialog still open is dismissed first so only one is on
    * screen.
    */
   private void showWifiDialog() {
      if (isFinishing()) {
         return;
      }

      if (null != dialog) {
         dialog.dismiss();
         dialog = null;
      }

      String netType = TimeUtils.getNetworkName(this);
      dialog = DialogUtils.showDialog(this, getString(R.string.common_wifi_3g_invalid, netType));
   }

   @Override
   public boolean isCustomTitleEnabled() {
      return false;
   }

   /**
    * Back first leaves full-screen mode; only from the grid does it close the activity and request
    * portrait orientation.
    */
   @Override
   public void onBackPressed() {
      hideSystemUi();
      if (viewPager.isFullScreen()) {
         viewPager.exitFullScreen();
      } else {
         super.onBackPressed();
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
   }

   @Override
   public void onDeviceDeleted(String srcId) {
      super.onDeviceDeleted(srcId);
      CameraDevice device = CameraManager.getInstance().getCamera(srcId);
      adapter.addIfAbsent(device);
      viewPager.refreshPages();
   }

   /**
    * Ignores ids that are not in the grid; otherwise it leaves full screen before removing that
    * camera's player and rebuilding the pages.
    */
   @Override
   public void onDeviceOffline(String srcId, String connectionType, boolean hasInvalidPwd) {
      super.onDeviceOffline(srcId, connectionType, hasInvalidPwd);
      if (adapter.containsSrcId(srcId)) {
         if (viewPager.isFullScreen()) {
            viewPager.exitFullScreen();
         }
         adapter.removeBySrcId(srcId);
         viewPager.refreshPages();
      }
   }

   @Override
   public void onDeviceOnline(CameraDevice device) {
      super.onDeviceOnline(device);
      MultiPlayerSubView view = adapter.getPlayer(device.getSrcId());
      if (view != null) {
         adapter.getPlayer(device.getSrcId()).updatePreview();
         if (view.isPageShown()) {
            idleOverlay.setVisibility(View.GONE);
            idleHandler.removeMessages(3);
            idleHandler.sendEmptyMessageDelayed(3, getIdleTimeout(currentPage));

         }
      }
   }

   /**
    * Restarts the preview only for cameras already in the grid; other devices are ignored.
    */
   @Override
   public void onDeviceReconnected(CameraDevice device) {
      super.onDeviceReconnected(device);
      if (adapter.getPlayer(device.getSrcId()) != null) {
         adapter.getPlayer(device.getSrcId()).restartPreview();
      }
   }

   /**
    * Passes the change to the player's onDeviceOffline, only for cameras in the grid.
    */
   @Override
   public void onDeviceStateChanged(CameraDevice device) {
      super.onDeviceStateChanged(device);
      if (adapter.getPlayer(device.getSrcId()) != null) {
         adapter.getPlayer(device.getSrcId()).onDeviceOffline();
      }
   }

   /**
    * Works like onDeviceOnline but calls the player's onDeviceOnline instead of updatePreview.
    */
   @Override
   public void onDeviceSwitched(CameraDevice device) {
      super.onDeviceSwitched(device);
      MultiPlayerSubView view = adapter.getPlayer(device.getSrcId());
      if (view != null) {
         adapter.getPlayer(device.getSrcId()).onDeviceOnline();
         if (view.isPageShown()) {
            idleOverlay.setVisibility(View.GONE);
            idleHandler.removeMessages(3);
            idleHandler.sendEmptyMessageDelayed(3, getIdleTimeout(currentPage));
         }
      }
   }


   /**
    * The no-title feature and full-screen flags are set before super.onCreate and setContentView,
    * as requestWindowFeature requires. Views are built before setCurrentPage(0) and the idle
    * timer, which use the adapter and currentPage.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      ScreenUtils.setFullScreen(this.getWindow());

      super.onCreate(savedInstanceState);
      int num = CameraManager.getInstance().getCameras().size();
      String numStr = String.valueOf(num);
      TrackerManager.getInstance().logEvent("1_MultiScreen_PlayDuration", "count", numStr);
      setContentView(R.layout.activity_multi_player);
      hideSystemUi();
      // Hides the bars again whenever the system shows them.
      getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
         @Override
         public void onSystemUiVisibilityChange(int visibility) {
            hideSystemUi();
         }
      });
      screenKeeper = new LoadingHelper(getApplicationContext());
      screenKeeper.acquire();
      initViews();
      updateDate();
      // Starts playback of page 0 after 500 ms, then arms the idle timer and the title bar
      // auto-hide.
      setCurrentPage(0);
      idleHandler.sendEmptyMessageDelayed(3, getIdleTimeout(currentPage));
      idleHandler.sendEmptyMessageDelayed(2, 5000);
      NetworkMonitor.addListener(this);

      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
      LocalBroadcastManager.getInstance(this).registerReceiver(dateReceiver, intentFilter);
   }

   /**
    * Stops all players through the adapter, releases the screen keeper and removes the receiver
    * and network listener registered in onCreate. The analytics event started in onCreate is
    * logged again here as a timed event with the current camera count.
    */
   @Override
   protected void onDestroy() {
      super.onDestroy();
      int num = CameraManager.getInstance().getCameras().size();
      String numStr = String.valueOf(num);
      TrackerManager.getInstance().logTimedEvent("1_MultiScreen_PlayDuration", "count", numStr);

      adapter.clearAll(true);
      screenKeeper.release();
      LocalBroadcastManager.getInstance(this).unregisterReceiver(dateReceiver);

      NetworkMonitor.removeListener(this);
   }

   /**
    * Reacts only to a lost connection, with a dialog naming the current network type.
    */
   @Override
   public void onNetworkStatusChanged(boolean connected) {
      if (!connected) {
         showWifiDialog();
      }
   }

   /**
    * Finishes whenever the activity is paused and not already finishing, so it does not stay in
    * the background.
    */
   @Override
   protected void onPause() {
      super.onPause();
      if (!isFinishing()) {
         finish();
      }
   }

   /**
    * Restores the page that onSaveInstanceState stored under CURRENT_PAGE_KEY.
    */
   @Override
   public void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      int page = savedInstanceState.getInt("CURRENT_PAGE_KEY");
      viewPager.setPage(page);
   }

   /**
    * Analytics are switched on before super.onResume and switched off again in onStop.
    */
   @Override
   protected void onResume() {
      AppState.analyticsEnabled = true;
      AppState.defaultTag = null;
      super.onResume();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      outState.putInt("CURRENT_PAGE_KEY", viewPager.getCurrentPage());
      super.onSaveInstanceState(outState);

   }

   @Override
   protected void onStop() {
      AppState.analyticsEnabled = false;
      super.onStop();
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      hideSystemUi();
   }

   /**
    * Returns null because this screen is not bound to a single device.
    */
   @Override
   public String getCurrentDeviceId() {
      return null;
   }
}
