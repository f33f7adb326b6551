/*
 * Lets the user pick a country from a drop-down list and stores the choice before moving on. At
 * startup the saved selection, or the configuration locale's country when nothing is saved, is
 * pushed into AppConfigManager, and the adapter then reads the region to mark the selected row.
 * Tapping a row updates the adapter's mark, the label, AppConfigManager and the encrypted
 * "GeneralInfo" preferences, and then collapses the list. The continue button saves the region's
 * locale again and finishes, returning RESULT_OK unless the screen was opened from login.
 */
package com.priberio.main.login.country;

import app.auth.AppConfigManager;
import app.secure.EncryptPreference;
import app.util.CommonUtils2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.priberio.common.base.BaseActivity;
import com.priberio.database.model.CountryModel;
import com.priberio.main.IPCamApplication;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import java.util.ArrayList;
import java.util.Locale;

@Route(path = "/main/CountryActivity")
public class CountryActivity extends BaseActivity {

    /**
     * Mirrors whether the list is open; its listener ignores changes made in code, so only user
     * taps on it animate the list.
     */
    private CheckBox showListCheckBox;
    private TextView countryNameText;
    private RecyclerView countryList;
    private CountryAdapter adapter;

    /**
     * True when started with the ".fromLogin" extra; the list then starts open and no OK result is
     * set on continue.
     */
    private boolean fromLogin;
    private ConstraintLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_country);
        rootLayout = findViewById(R.id.cl_root);
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press anywhere on the root collapses the list; returning false leaves the
                // touch event unconsumed.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                    showListCheckBox.setChecked(false);
                    hideCountryList();
                }
                return false;
            }
        });
        // Holds a locale value written by this screen; the empty default means nothing has been
        // saved yet.
        String savedCounty = EncryptPreference.getInstance(IPCamApplication.getContext(), "GeneralInfo").getString(".selectCountry", "");
        CLLog.i("CountryFragment","Locale getLanguage = " + Locale.getDefault().getLanguage() +
                " getCountry = " + Locale.getDefault().getCountry());
        CLLog.i("CountryFragment","getResources().getConfiguration().locale.getLanguage() = " + getResources().getConfiguration().locale.getLanguage());
        CLLog.i("CountryFragment","getResources().getConfiguration().locale.getCountry() = " + getResources().getConfiguration().locale.getCountry());

        CLLog.i("CountryFragment","getResources().getConfiguration().locale.getDisplayLanguage() = " + getResources().getConfiguration().locale.getDisplayLanguage());
        CLLog.i("CountryFragment","getResources().getConfiguration().locale.getDisplayCountry() = " + getResources().getConfiguration().locale.getDisplayCountry());

        // Falls back to the country code of the configuration locale, so a device set to en-GB
        // gives "GB".
        if(TextUtils.isEmpty(savedCounty)){
            savedCounty = getResources().getConfiguration().locale.getCountry();
        }
        // Runs before the adapter is built further down, whose constructor reads
        // AppConfigManager's region to decide which row is marked.
        AppConfigManager.getInstance().setCountry(AppConfigManager.getInstance().findCountry(savedCounty));

        if (getIntent() != null) {
            fromLogin = getIntent().getBooleanExtra(".fromLogin", false);
        }

        countryNameText = findViewById(R.id.tv_country_name);

        showListCheckBox = findViewById(R.id.cb_show_list);
        showListCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is false for setChecked calls made in code (the root touch handler,
                // onCountrySelected, the fromLogin branch), so those change only the box and leave
                // showing or hiding the list to the caller.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    showCountryList();
                } else {
                    hideCountryList();
                }
            }
        });

        countryList = findViewById(R.id.rv_country_list);
        // onCountrySelected is passed as the CountrySelectListener, so row taps come back to this
        // activity after the adapter has updated its own selection.
        adapter = new CountryAdapter(LayoutInflater.from(this),
                AppConfigManager.getInstance().getCountryList(),
                this::onCountrySelected);
        countryList.setAdapter(adapter);
        countryList.setLayoutManager(new LinearLayoutManager(this));

        // The label starts with the country name the adapter captured from the region.
        countryNameText.setText(adapter.getSelectedCountryName());

        findViewById(R.id.tv_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the region's locale even when no row was tapped, so the startup choice,
                // including the locale fallback, becomes the stored one.
                EncryptPreference.getInstance(IPCamApplication.getContext(), "GeneralInfo")
                .putString(".selectCountry",
                        AppConfigManager.getInstance().getRegion().getLocale()).save();

                // From login no result is set, so the caller gets the default RESULT_CANCELED.
                if (!fromLogin) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });

        // Anchors scaling at the list's top edge, so the show and hide animations grow and shrink
        // it downward instead of from its center.
        countryList.setPivotY(0f);

        // Opens the list at once without animation; the setChecked call does not trigger the
        // listener because the box is not pressed.
        if (fromLogin) {
            showListCheckBox.setChecked(true);
            countryList.setScaleY(1f);
            countryList.setVisibility(View.VISIBLE);
        }

        CommonUtils2.showPrivacyPolicy(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Fires when a button of the privacy policy dialog shown by CommonUtils2 is
                // clicked, posting ".start_init" through LocalBroadcastManager.
                LocalBroadcastManager.getInstance(CountryActivity.this)
                        .sendBroadcast(new Intent(".start_init"));
            }
        });
    }

    /**
     * Called by the adapter after it has marked the tapped row; unchecking the box here is ignored
     * by its listener, so the list is collapsed directly.
     */
    private void onCountrySelected(String countryName, int countryCode) {
        Log.i("CountryFragment", String.format(Locale.getDefault(), "name = %s, code = %d",
                countryName, countryCode));

        countryNameText.setText(countryName);
        showListCheckBox.setChecked(false);

        hideCountryList();
    }

    private void showCountryList() {
        // Grows the list from zero to full height over 500 ms; it is made visible as the animation
        // starts so the growth can be seen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(countryList, "scaleY", 0f, 1f);
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                countryList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void hideCountryList() {
        // Shrinks the list over 500 ms and sets it GONE only when the animation ends, so the
        // collapse is visible before the space is freed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(countryList, "scaleY", 1f, 0f);
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                countryList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Callback from CountryAdapter to the activity, carrying the tapped country's name and code.
     */
    interface CountrySelectListener {

        void onCountrySelected(String name, int countryCode);

    }

    /**
     * Non-static inner adapter, so its click handler can use CountryActivity.this for the
     * preferences; each row shows a check icon when its name matches selectedCountryName.
     */
    class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

        /**
         * Compared with each row's name ignoring case; taken from the region at construction and
         * replaced on every tap.
         */
        private String selectedCountryName;

        private LayoutInflater inflater;
        private ArrayList<CountryModel> countries;
        private CountrySelectListener listener;

        CountryAdapter(LayoutInflater inflater,
                       ArrayList<CountryModel> countries,
                       CountrySelectListener listener) {

            this.inflater = inflater;
            this.countries = countries;
            this.listener = listener;
            this.selectedCountryName = AppConfigManager.getInstance().getRegion().getCountryName();

        }

        @Override
        public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_country, parent, false);
            return new CountryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CountryViewHolder holder, int position) {
            // Reads the holder's adapter position instead of the position argument.
            int index = holder.getAdapterPosition();

            final CountryModel country = countries.get(index);
            holder.nameText.setText(country.getCountryName());

            // Only the matching row shows the icon; the else branch hides it again on recycled
            // views that showed it before.
            if(country.getCountryName().equalsIgnoreCase(selectedCountryName)){
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(v -> onCountryClicked(country, v));
        }

        @Override
        public int getItemCount() {
            return countries.size();
        }

        void updateSelectedCountry(String country) {
            this.selectedCountryName = country;
            // Redraws every row so both the old and the new check icon change.
            notifyDataSetChanged();
        }

        String getSelectedCountryName() {
            return selectedCountryName;
        }

        /**
         * Updates the local mark first, then calls the activity, then sets AppConfigManager's
         * country and stores that country's locale under ".selectCountry".
         */
        private void onCountryClicked(CountryModel country, View view) {
            updateSelectedCountry(country.getCountryName());
            listener.onCountrySelected(country.getCountryName(), country.getCountryCode());

            AppConfigManager.getInstance().setCountry(country);

            EncryptPreference.getInstance(CountryActivity.this,"GeneralInfo")
            .putString(".selectCountry", country.getLocale()).save();
        }

        class CountryViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            ImageView selectedIcon;

            CountryViewHolder(View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.tv_country);
                selectedIcon = itemView.findViewById(R.id.iv_selected);
            }

        }

    }
}
