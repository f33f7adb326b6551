/*
 * Hosts the album screen. A ViewPager shows album fragments chosen from intent flags, and a set of
 * tab labels is kept in step with it. The screen also has an edit checkbox, a back button and a
 * guide-mask walkthrough driven by EventBus. initViews, called from onCreate, fills the tab list
 * and the fragment list under the same conditions and in the same order, so a page index and a tab
 * index name the same entry. currentFragment follows the visible page for the click handlers.
 * Guide steps flow from onWindowFocusChanged through the @Subscribe methods on the main thread.
 */
package com.priberio.main.cloudalbum.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.album.CloudAlbumFragment;
import app.album.CloudAlbumFragment2;
import app.album.LocalAlbumFragment;
import app.base.EventBusEnabled;
import app.clip.PlayerControls;
import app.device2.DeviceBaseActivity;
import app.guide.EventType;
import app.guide.GuideItem;
import app.util2.GuideMaskHelper;
import app.locale.LocaleWrapper;

import com.example.layout.guideMaskLayout.GuideMaskLayout;
import com.dramevex.easelifeEn.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventBusEnabled
public class CloudAlbumActivity extends DeviceBaseActivity {

    private TextView localTab;
    private TextView cloudTab;
    private ViewPager viewPager;
    private List<TextView> tabTextViews;
    private CloudAlbumFragment cloudFragment;
    private CloudAlbumFragment localFragment;
    private CheckBox editCheckBox;
    /**
     * Declared as PlayerControls but cast to CloudAlbumFragment in the click handlers, so every
     * page must be both.
     */
    private PlayerControls currentFragment;
    private TextView guideTipText;
    private GuideMaskLayout guideMaskLayout;
    /**
     * One-shot flag read from the intent and cleared once the first guide event is posted.
     */
    private boolean showGuide;

    /**
     * One listener shared by both tabs, the edit checkbox and the back button. It branches on the
     * clicked view's id.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Fixed indices 0 and 1 match the local and cloud pages when both intent flags
                // have added their page.
                case R.id.tv_local:
                    selectTab(0);
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_cloud:
                    selectTab(1);
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.iv_edit:
                    // The current page's player is released before its state is read.
                    if (currentFragment != null){
                        currentFragment.release();
                    }
                    CloudAlbumFragment frag=(CloudAlbumFragment)currentFragment;
                    if (frag instanceof LocalAlbumFragment){
                    boolean editMode= frag.isSeekable();

                    }else if (frag instanceof CloudAlbumFragment2){
                        boolean editMode= frag.isSeekable();
                    }
                    break;
                case R.id.iv_back:
                    // The activity finishes whatever the page reports, but currentFragment must be
                    // set for this cast and call.
                    CloudAlbumFragment frag3=(CloudAlbumFragment)currentFragment;
                    if (frag3.isSeekable()){
                        boolean delFromLocal=false;
                        if (frag3 instanceof LocalAlbumFragment){
                             delFromLocal=true;
                        }
                    }
                    finish();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Serves the fragment instances given at construction. getItem returns the same object for a
     * position every time.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private List<CloudAlbumFragment> pages;

        public TabPagerAdapter(FragmentManager fm, List<CloudAlbumFragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }
    }

    /**
     * Only the label at index is marked selected. An index outside the list clears every label.
     */
    private void selectTab(int index) {
        int size = tabTextViews.size();
        for (int i = 0; i < size; i++) {
            tabTextViews.get(i).setSelected(i == index);
        }
    }

    private void initViews() {

        guideTipText = (TextView) findViewById(R.id.tv_guide_tip);

        guideMaskLayout = (GuideMaskLayout) findViewById(R.id.album_guide_mask);
        // Top padding equals the status bar height, so mask content starts below the bar.
        guideMaskLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        editCheckBox = (CheckBox) findViewById(R.id.iv_edit);
        editCheckBox.setOnClickListener(tabClickListener);

        findViewById(R.id.iv_back).setOnClickListener(tabClickListener);

        // CLOUD_CHANGE adds the local tab and page. ALBUM_SPNAPSHOT leaves out the cloud tab and
        // page.
        boolean handleCloudChange = getIntent().getBooleanExtra(".CLOUD_CHANGE", false);
        boolean isAlbumSnapshot = getIntent().getBooleanExtra(".ALBUM_SPNAPSHOT", false);
        showGuide = getIntent().getBooleanExtra(".showCloudAlbumGuide", false);

        localTab = (TextView) findViewById(R.id.tv_local);
        localTab.setVisibility(handleCloudChange ? View.VISIBLE : View.GONE);
        localTab.setSelected(true);

        cloudTab = (TextView) findViewById(R.id.tv_cloud);
        View anchorTitle = findViewById(R.id.anchorTitle);
        cloudTab.setOnClickListener(tabClickListener);
        localTab.setOnClickListener(tabClickListener);

        tabTextViews = new ArrayList<TextView>();
        if (handleCloudChange) {
            tabTextViews.add(localTab);
        }
        anchorTitle.setVisibility(handleCloudChange ? View.VISIBLE : View.GONE);
        // With the local tab shown, the cloud label sits left and vertically centered next to it;
        // otherwise it is centered.
        cloudTab.setGravity(handleCloudChange ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        if(!isAlbumSnapshot){
            tabTextViews.add(cloudTab);
        }

        List<CloudAlbumFragment> fragments = new ArrayList<CloudAlbumFragment>();
        if (handleCloudChange) {
            localFragment = new LocalAlbumFragment();
            fragments.add(localFragment);
        }
        if(!isAlbumSnapshot){
            cloudFragment = new CloudAlbumFragment2();
            // The cloud page receives every intent extra as its arguments.
            cloudFragment.setArguments(getIntent().getExtras());
            fragments.add(cloudFragment);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The first page is read without a size check, so at least one of the two flags must have
        // added a page.
        currentFragment = (PlayerControls) fragments.get(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab, currentFragment and the edit checkbox in step with the page. The
                // checkbox is enabled from isPlaying and checked from isSeekable.
                selectTab(position);
                Fragment frag = fragments.get(position);
                boolean isEditValid = (frag instanceof LocalAlbumFragment);

                currentFragment = (PlayerControls) fragments.get(position);
                setEditState(currentFragment.isPlaying(), currentFragment.isSeekable());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // only the local tab stays visible, centered in the title bar
        cloudTab.setVisibility(View.GONE);
        // These settings override the visibility and gravity chosen from the flags above, so they
        // must stay after them.
        anchorTitle.setVisibility(View.GONE);
        // Drops the LEFT_OF anchor and centers the local label horizontally in its parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localTab.getLayoutParams();
        params.removeRule(RelativeLayout.LEFT_OF);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        localTab.setLayoutParams(params);
        localTab.setGravity(Gravity.CENTER);
        guideMaskLayout = (GuideMaskLayout) findViewById(R.id.album_guide_mask);
        // The mask is looked up again and dismissed right away. Guide events can reconfigure it
        // later.
        guideMaskLayout.dismiss(true);
    }

    @Override
    public void onDeviceOffline(String deviceId, String deviceName, boolean isOffline) {
        // Only the cloud page is told the new name. The offline flag is not passed on.
        if (cloudFragment != null) {
            cloudFragment.updateName(deviceId, deviceName);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so this activity's resources follow the locale chosen by
        // LocaleWrapper.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void configGuideMaskLayout(GuideItem guideItem) {
        if (isFinishing()) {
            return;
        }
        boolean validEvent = guideItem.getEventType() == EventType.ME_FAVORITE_2_EVENT
                || guideItem.getEventType() == EventType.ME_FAVORITE_3_EVENT
                || guideItem.getEventType() == EventType.ME_FAVORITE_4_EVENT
                || guideItem.getEventType() == EventType.ME_FAVORITE_5_EVENT
                || guideItem.getEventType() == EventType.ME_FAVORITE_6_EVENT
                || guideItem.getEventType() == EventType.ME_FAVORITE_7_EVENT;
        if (!validEvent) {
            return;
        }
        if (guideItem.getEventType() == EventType.ME_FAVORITE_6_EVENT) {
            guideTipText.setVisibility(View.VISIBLE);
            GuideMaskHelper.applyConfig(guideMaskLayout, guideItem);
        } else {
            GuideMaskHelper.applyConfig(guideMaskLayout, guideItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_album);
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Posts the first guide step once, on the first focus gain after the intent asked for the
        // guide.
        if (hasFocus && showGuide) {
            EventBus.getDefault().post(EventType.ME_FAVORITE_2_EVENT);
            showGuide = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHighAreaLocation(EventType eventType) {
        if (isFinishing()) {
            return;
        }
        if (eventType == EventType.ME_FAVORITE_2_EVENT) {
            GuideMaskHelper.showGuideForViewWithListener(this, eventType, cloudTab, cloudTab.getVisibility() == View.GONE, new GuideMaskLayout.OnHighLightAreaClickListener() {
                @Override
                public void onHighLightClick(GuideMaskLayout guideMaskLayout) {
                    selectTab(1);
                    viewPager.setCurrentItem(1, false);
                    EventBus.getDefault().post(EventType.ME_FAVORITE_3_EVENT);
                }
            });
        } else if (eventType == EventType.ME_FAVORITE_7_EVENT) {
            guideTipText.setVisibility(View.GONE);
        }
    }

    @Override
    public String getCurrentDeviceId() {
        // Returns the cloud page's album title, or null when no cloud page was created.
        return cloudFragment == null ? null : cloudFragment.getAlbumTitle();
    }

    public boolean isGuideMaskShowing() {
        // True only while the mask exists and its tip is visible.
        return guideMaskLayout != null && guideMaskLayout.isTipVisible();
    }

    /**
     * The first argument enables the checkbox and the second sets its checked state.
     */
    public void setEditState(boolean isEditValid,boolean showEdit){
        editCheckBox.setEnabled(isEditValid);
        editCheckBox.setChecked(showEdit);
    }
    @Override
    protected boolean shouldApplyBaseFeature() {
        return false;
    }

}
