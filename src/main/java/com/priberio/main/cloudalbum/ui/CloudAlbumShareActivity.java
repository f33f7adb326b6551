/*
 * Lets the user pick a share lifetime and an optional password for one file, then asks for a share
 * link and offers it to the system share chooser. onCreate reads the file's id, region, name and
 * thumbnail from intent extras before initViews wires the radio groups. The four day options are
 * split across two radio groups that act as one choice: a check in either group clears the other
 * and sets selectedDays. onClickShare sends the id, region, selectedDays and, only when the yes
 * button is checked, the password.
 */
package com.priberio.main.cloudalbum.ui;

import app.util.NetworkMonitor;
import app.device.preview.TimelineShareFileTask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priberio.common.base.BaseActivity;
import com.priberio.main.IPCamApplication;
import com.dramevex.easelifeEn.R;

import image.ImageLoaderFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import app.ui.DialogUtils;
import toast.ToastUtils;

public class CloudAlbumShareActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup dateGroup1;
    private RadioGroup dateGroup2;
    private RadioGroup pwdGroup;
    private View pwdLayout;
    private TextView pwdText;
    private RadioButton pwdYesButton;
    private RadioButton pwdNoButton;

    private String fileId;
    private String fileRegion;
    /**
     * Index order must match the labels txtDate1 to txtDate4. The first radio group covers indices
     * 0 to 1 and the second covers 2 to 3. Until the user picks one, selectedDays holds the first
     * entry.
     */
    private String[] dayOptions = new String[] { "3", "7", "15", "30" };
    private String selectedDays = dayOptions[0];

    /**
     * Created with the activity and used only to post the delayed scroll.
     */
    private Handler handler = new Handler();

    private ScrollView scrollView;

    private String getDayOption(int index) {
        return dayOptions[index];
    }

    private void initViews(String title, String thumbnail) {
        dateGroup1 = (RadioGroup) findViewById(R.id.radioDate1);
        dateGroup2 = (RadioGroup) findViewById(R.id.radioDate2);
        pwdGroup = (RadioGroup) findViewById(R.id.radioPwd);
        pwdLayout = findViewById(R.id.layPwd);
        pwdText = (TextView) findViewById(R.id.txtPwd);
        pwdYesButton = (RadioButton) findViewById(R.id.txtPwdYes);
        pwdNoButton = (RadioButton) findViewById(R.id.txtPwdNo);
        // The no-password button is checked before the listeners are attached, so this first
        // choice does not call setPasswordVisible.
        pwdGroup.check(pwdNoButton.getId());
        scrollView = (ScrollView) findViewById(com.v2.nhe.R.id.scrollView);

        dateGroup1.setOnCheckedChangeListener(this);
        dateGroup2.setOnCheckedChangeListener(this);
        pwdGroup.setOnCheckedChangeListener(this);

        List<TextView> dates = new ArrayList<TextView>();
        dates.add((TextView) findViewById(R.id.txtDate1));
        dates.add((TextView) findViewById(R.id.txtDate2));
        dates.add((TextView) findViewById(R.id.txtDate3));
        dates.add((TextView) findViewById(R.id.txtDate4));

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // There must be at least as many labels as dayOptions entries.
        setDayLabels(dates);

        TextView titleView = (TextView) findViewById(R.id.txt_name);
        ImageView thumbnailView = (ImageView) findViewById(R.id.siv_thumbnail);
        titleView.setText(title);
        ImageLoaderFactory.Companion.getInstance().getLoader().loadPlaceholder(this, thumbnail,
                thumbnailView, R.drawable.image_common_placeholder_camera,
                R.drawable.image_common_placeholder_multiscreen);
    }

    private void setDayLabels(List<TextView> labels) {
        for (int i = 0, n = dayOptions.length; i < n; i++) {
            // Each label is the number followed by the localized days unit, for example 7 and then
            // the unit text.
            labels.get(i).setText(String.format("%s%s", dayOptions[i],
                    getResources().getString(R.string.live_packages_unit_days)));
        }
    }

    /**
     * Shows or hides the password row and sets the radio group's bottom padding to match.
     */
    private void setPasswordVisible(boolean visible) {
        pwdLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A password is generated only while the field is empty, so hiding and showing the row
        // again keeps the same value.
        if (visible && TextUtils.isEmpty(pwdText.getText())) {
            // random four-digit share password
            String pwd = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
            pwdText.setText(pwd);
        }
        if (visible) {
            // Posted so the scroll runs on a later pass of the message loop, after the visibility
            // change.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        // Bottom padding is 0 while the row shows and setting_padding_land while it is hidden.
        int padding = visible ? 0 : (int) getResources().getDimension(R.dimen.setting_padding_land);
        pwdGroup.setPadding(0, 0, 0, padding);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck on the other group calls back with -1, which returns here. This stops the two
        // groups from clearing each other in a loop.
        if (group == null || checkedId <= 0) {
            return;
        }
        if (group.getId() == R.id.radioDate1) {
            dateGroup2.clearCheck();
            // Any button in the first group other than txtDate1 maps to index 1. For example,
            // txtDate2 sets selectedDays to "7".
            selectedDays = getDayOption((R.id.txtDate1 == checkedId) ? 0 : 1);
        } else if (group.getId() == R.id.radioDate2) {
            dateGroup1.clearCheck();
            // Here txtDate3 gives "15", and any other button in the second group gives "30".
            selectedDays = getDayOption((R.id.txtDate3 == checkedId) ? 2 : 3);
        } else if (group.getId() == R.id.radioPwd) {
            boolean pwd_visible = checkedId == R.id.txtPwdYes ? true : false;
            setPasswordVisible(pwd_visible);
        }
        group.check(checkedId);
    }


    /**
     * The loading dialog is dismissed in the callback before either branch runs. A null or empty
     * url shows a failure toast, with a network hint added when the network is not validated.
     */
    public void onClickShare(View v) {
        String pwd = pwdYesButton.isChecked() ? pwdText.getText().toString() : null;

        // request server share file
        DialogUtils.showLoading(this);
        new TimelineShareFileTask(fileId, fileRegion, pwd, selectedDays, new TimelineShareFileTask.ShareUrlListener() {
            @Override
            public void onShareUrl(TimelineShareFileTask shareFileTask, String url) {
                DialogUtils.dismissLoading();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    startActivity(Intent.createChooser(intent, "share the video to"));
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(getString(R.string.common_share_failed_et));
                    if (!NetworkMonitor.isNetworkValidated(IPCamApplication.getContext())) {
                        sb.append(" ");
                        sb.append(getString(R.string.account_check_network_connect_et));
                    }

                    ToastUtils.showToast(CloudAlbumShareActivity.this, sb.toString());
                }
            }
        }).shareFile();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_album_share);

        // A missing extra leaves the field null, and that null goes to the share request
        // unchanged.
        String title = getIntent().getStringExtra(".FILE_NAME");
        String thumbnail = getIntent().getStringExtra(".FILE_THUMBNAIL");
        fileId = getIntent().getStringExtra(".FILE_ID");
        fileRegion = getIntent().getStringExtra(".FILE_REGION");
        initViews(title, thumbnail);
    }
}
