/*
 * Decides when to ask the user to rate the app. It persists counters for logins, the "continue
 * live 60" event and completed event playbacks in the "GeneralInfo" encrypted preferences, and
 * shows a three-button dialog once thresholds are met. init must run first: it sets the enabled
 * switch and the static settings that both the manager and the dialog read. While disabled, every
 * public method returns before touching settings. The dialog's buttons write the global enable
 * flag, the cancel count and the next allowed timestamp, which shouldShowPopup reads on later
 * calls.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.priberio.common.R;
import com.v2.nhe.common.CLLog;

import java.util.Calendar;
import java.util.Date;

import analytics.TrackerManager;
import app.secure.EncryptPreference;

public class ScorePopupManager {

    private static ScorePopupManager instance = new ScorePopupManager();

    private static Context context;
    private static EncryptPreference settings;
    /**
     * Stays false until init runs, which keeps the counters from using settings while it is still
     * null.
     */
    private static boolean enabled = false;

    public static ScorePopupManager getInstance() {
        return instance;
    }

    public static void init(Context applicationContext, boolean needScore) {
        enabled = needScore;
        // The application context is kept, so this static field does not hold on to an activity.
        context = applicationContext.getApplicationContext();
        settings = EncryptPreference.getInstance(context, "GeneralInfo");
    }

    private ScorePopupDialog popup;

    private ScorePopupManager() {
    }

    /**
     * The dialog is built with the context passed in and reused only while later calls pass the
     * same activity; another context gets a new dialog.
     */
    private ScorePopupDialog getOrCreatePopup(Context context) {
        if (popup == null || popup.getOwnerActivity() != context) {
            popup = new ScorePopupDialog(context);
            if (context instanceof Activity) {
                popup.setOwnerActivity((Activity) context);
            }
        }
        return popup;
    }

    public void countContinueLive60() {
        if (!enabled) return;
        // Each increment is saved immediately, so counts survive restarts; nothing in this class
        // resets them.
        int countContinueToLive60Num = settings.getInt(".scoreContinueToLive60Num", 0);
        countContinueToLive60Num++;
        settings.putInt(".scoreContinueToLive60Num", countContinueToLive60Num).save();
        CLLog.d("ScorePopupManager", String.format("count continue live 60 num = %s", countContinueToLive60Num));
    }

    public void countEventPlayComplete() {
        if (!enabled) return;
        int countEventPlayCompleteNum = settings.getInt(".scoreEventPlayCompleteNum", 0);
        countEventPlayCompleteNum++;
        settings.putInt(".scoreEventPlayCompleteNum", countEventPlayCompleteNum).save();
        CLLog.d("ScorePopupManager", String.format("count event play complete num = %s", countEventPlayCompleteNum));
    }

    public void countLoginSuccess() {
        if (!enabled) return;
        int loginSuccessNum = settings.getInt(".scoreLoginSuccessNum", 0);
        loginSuccessNum++;
        settings.putInt(".scoreLoginSuccessNum", loginSuccessNum).save();
        CLLog.d("ScorePopupManager", String.format("count login success num = %s", loginSuccessNum));
    }

    /**
     * Returns whether the conditions hold, even when nothing is shown because the context is not
     * an Activity, the activity is finishing, or the dialog is already showing.
     */
    public boolean tryShowPopup(Context context) {
        if (!enabled) return false;
        boolean isShowPopup = shouldShowPopup();
        if (isShowPopup) {
            popup = getOrCreatePopup(context);
            if (context instanceof Activity && !((Activity) context).isFinishing() && !popup.isShowing()) {
                popup.show();
            }
        }
        return isShowPopup;
    }

    /**
     * Example: 5 logins, 3 "continue live 60" counts and no stored timestamp give true; the same
     * counts after a first cancel give false until the stored time has passed.
     */
    private boolean shouldShowPopup() {
        boolean globalEnable = settings.getBoolean(".scorePopupShowEnableGlobal", true);
        CLLog.d("ScorePopupManager", String.format("check show condition, globalEnable = %s,", globalEnable));
        // The global flag becomes false after the score or no-score button, or after the third
        // cancel.
        if (!globalEnable) return false;

        int loginSuccessNum = settings.getInt(".scoreLoginSuccessNum", 0);
        int countContinueToLive60Num = settings.getInt(".scoreContinueToLive60Num", 0);
        int countEventPlayCompleteNum = settings.getInt(".scoreEventPlayCompleteNum", 0);
        long nextPopupTimestamp = settings.getLong(".scoreNextPopupTimestamp", 0L);

        boolean finalEnable = false;

        // the event conditions are only checked once enough logins have happened
        if (loginSuccessNum >= 5) {
            boolean isEventCountEnough = false;
            // The "continue live 60" count is tested first, so condition "1" is logged when both
            // counts qualify. The event is logged on every check that meets a count, even when the
            // timestamp then blocks the popup.
            if (countContinueToLive60Num >= 3) {
                TrackerManager.getInstance().logCustomEvent("1_Score_SatisfactionAlertShow", "condition", "1");
                isEventCountEnough = true;
            } else if (countEventPlayCompleteNum >= 15) {
                TrackerManager.getInstance().logCustomEvent("1_Score_SatisfactionAlertShow", "condition", "0");
                isEventCountEnough = true;
            }

            long currentTimestamp = System.currentTimeMillis();
            // A stored 0 means no cancel has set a delay yet.
            finalEnable = isEventCountEnough && (nextPopupTimestamp == 0L || currentTimestamp > nextPopupTimestamp);
        }

        CLLog.d("ScorePopupManager", String.format("check show condition, loginSuccessNum = %s, continueLive60Num = %s, eventPlayCompleteNum = %s, nextPopupTimestamp = %s, finalEnable = %s",
                loginSuccessNum, countContinueToLive60Num, countEventPlayCompleteNum, nextPopupTimestamp, finalEnable));
        return finalEnable;
    }

    private static class ScorePopupDialog extends Dialog {

        private boolean testEnvironment;

        private Button scoreButton;
        private Button noScoreButton;
        private Button cancelButton;

        public ScorePopupDialog(@NonNull Context context) {
            super(context);
            // The "Environment" flag switches the cancel delays from months to minutes.
            testEnvironment = settings.getBoolean("Environment", false);
        }

        private long timestampAfterMinutes(int minutes) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            // Calendar arithmetic handles the roll-over into the next hour, day or year, and
            // differing month lengths for the month variant.
            calendar.add(Calendar.MINUTE, minutes);
            return calendar.getTimeInMillis();
        }

        private long timestampAfterMonths(int months) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, months);
            return calendar.getTimeInMillis();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The dialog cannot be dismissed by back or by an outside touch, so it closes only
            // through one of the three buttons.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            getWindow().setGravity(Gravity.CENTER);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_score_popup, null);
            setContentView(view);
            scoreButton = view.findViewById(R.id.btn_score);
            noScoreButton = view.findViewById(R.id.btn_no_score);
            cancelButton = view.findViewById(R.id.btn_cancel);

            scoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackerManager.getInstance().logCustomEvent("1_Score_SatisfactionAlertClick", "index", "1");
                    // Both the score and the no-score buttons turn the popup off permanently by
                    // clearing the global flag.
                    settings.putBoolean(".scorePopupShowEnableGlobal", false).save();
                    WebNavigator.openAppMarket(getContext());
                    dismiss();
                }
            });

            noScoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackerManager.getInstance().logCustomEvent("1_Score_SatisfactionAlertClick", "index", "-1");
                    settings.putBoolean(".scorePopupShowEnableGlobal", false).save();
                    getContext().startActivity(WebNavigator.createFeedbackIntent(getContext()));
                    dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackerManager.getInstance().logCustomEvent("1_Score_SatisfactionAlertClick", "index", "0");
                    // Cancels escalate: the first delays the next popup by 1 month (10 minutes in
                    // the test environment), the second by 6 months (20 minutes), and the third
                    // disables it globally.
                    int clickCancelNum = settings.getInt(".scoreClickCancelNum", 0);
                    clickCancelNum++;
                    if (clickCancelNum == 1) {
                        long timestamp = testEnvironment ? timestampAfterMinutes(10) : timestampAfterMonths(1);
                        settings.putLong(".scoreNextPopupTimestamp", timestamp).save();
                    } else if (clickCancelNum == 2) {
                        long timestamp = testEnvironment ? timestampAfterMinutes(20) : timestampAfterMonths(6);
                        settings.putLong(".scoreNextPopupTimestamp", timestamp).save();
                    } else {
                        settings.putBoolean(".scorePopupShowEnableGlobal", false).save();
                    }
                    // The incremented count is saved after the branch, so the next cancel reads
                    // the updated value.
                    settings.putInt(".scoreClickCancelNum", clickCancelNum).save();
                    dismiss();
                }
            });
        }
    }
}
