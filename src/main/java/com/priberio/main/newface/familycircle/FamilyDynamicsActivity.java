/*
 * Shows a camera's face-recognition activity: a strip of recognized faces, a row of days that have
 * events, and the event list for the chosen day, which can be filtered to one person. onCreate
 * finds the device from the ".src" extra, builds the adapters and listeners, then creates the
 * presenter, which hands itself back through accept before start is called. The presenter drives
 * the screen through the FaceListView callbacks: showEventsByDay selects a day and calls
 * loadDayEvents, showEventInfos fills the list and requests thumbnails, and onThumbnailsBatch
 * refreshes the rows that received images. EventBus messages about deleted, merged or updated
 * persons reload the faces from FaceDataManager's cache. The static cachedFaces list and
 * isDataLoaded flag feed the merge dialog and are reset in onDestroy.
 */
package com.priberio.main.newface.familycircle;

import app.util.CommonUtils2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EventBusEnabled;
import app.binding.CloudEventManager;
import app.brivetro.CloudEventApi;
import app.face2.FaceDataManager;
import app.faces.EventListView;
import app.faces.FaceListView;
import app.faces.ItemActionListener;
import app.faces.SpacingItemDecoration;
import app.services.Services;
import app.util2.TimeUtils;

import com.priberio.common.base.BaseActivity;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.data.EventBusBean;
import com.priberio.main.newface.familydetail.FamilyCircleDetailActivity;
import com.priberio.main.newface.familymanager.FamilyCircleActivity;
import com.priberio.main.ui.EmptyRecyclerView;
import com.priberio.main.widget.StrangerMergeDialog;
import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import app.ui.DialogUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements FaceListView so the presenter can drive the screen, and EventUpdateListener so
 * thumbnail batches reach it; the listener is registered in onCreate and unregistered in
 * onDestroy.
 */
@EventBusEnabled
public class FamilyDynamicsActivity extends BaseActivity implements FaceListView, CloudEventManager.EventUpdateListener {
    /**
     * Adapter position of the selected face. collapsePeopleList scrolls the strip back to it and
     * mergeFace receives it; it returns to 0 when the selection is cleared.
     */
    int selectedPosition = 0;
    private FaceAdapter familyAdapter;
    private EventListView presenter;
    private CheckBox cbPeopleMore;
    private RecyclerView rvFamilyDynamics;
    private RecyclerView rvSummary;
    private FamilyDaySummaryAdapter summaryAdapter;
    private ConstraintLayout rlFamilyDynamics;
    private EmptyRecyclerView rvEventDynamics;
    private DynamicsAdapter eventAdapter;
    private TextView tvSomeoneDynamics;
    private TextView tvTimes;
    private View llSomeoneDynamics;
    private View llWho;
    private TextView tvTotalDynamics;
    private TextView tvTotalDynamicsRight;
    private EmptyRecyclerView rvPeopleDate;
    private FrameLayout flPeopleDate;
    private FamilyCircleDateAdapter peopleCalendarAdapter;
    private TextView tvMerge;
    private StrangerMergeDialog mergeDialog;
    /**
     * Shared by onDateSelected and showEventsByDay. Only year, month and day are ever set, so the
     * time-of-day fields keep the values from when the activity was created.
     */
    Calendar calendar = Calendar.getInstance();
    public CloudEventApi cloudEventApi;

    /**
     * Named faces offered by the merge dialog. showFaceList fills it, delete messages remove
     * entries, and onDestroy clears it; because it is static it outlives any single instance until
     * then.
     */
    public static List<GetDeviceFaceResult.DataBean.FaceListBean> cachedFaces = new ArrayList<>();

    /**
     * Lets the merge button use cachedFaces directly when true; when false it first asks
     * presenter.loadNamedFaces, whose answer arrives in showFaceList.
     */
    public static boolean isDataLoaded = false;

    private CameraDevice deviceInfo;
    private View evView;
    private RecyclerView.ItemDecoration horizontalDecoration;
    /**
     * Gap that lets five dp_60 items and six gaps fill the screen width, e.g. width 1080 and item
     * 180 give (1080 - 900) / 6 = 30.
     */
    int itemDivider;
    private RecyclerView.ItemDecoration gridDecoration;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageEvent(EventBusBean eventBusBean) {
        // presenter is set only during onCreate, so messages that arrive earlier, or after an
        // early finish for an unknown device, are ignored; when it is set, deviceInfo is non-null.
        if (presenter != null) {
            if (EventBusBean.EVENTBUS_GENRE_DELETE.equals(eventBusBean.getAction())
                    || EventBusBean.EVENTBUS_GENRE_MERGE.equals(eventBusBean.getAction())) {
                if (EventBusBean.EVENTBUS_GENRE_DELETE.equals(eventBusBean.getAction())) {
                    // Removes only the first entry whose id matches, ignoring case; the break ends
                    // the for-each right after the removal, so the iterator never advances over
                    // the changed list.
                    for (GetDeviceFaceResult.DataBean.FaceListBean facesBean : cachedFaces) {
                        if (facesBean.getPersonId().equalsIgnoreCase(eventBusBean.getPersonId())) {
                            cachedFaces.remove(facesBean);
                            break;
                        }
                    }
                }
                // The deleted or merged person is the selected one: the face list is reloaded, the
                // selection and header are reset, and presenter.start reloads everything.
                if (familyAdapter.getSelectedFace() != null && eventBusBean.getPersonId() != null && eventBusBean.getPersonId().equalsIgnoreCase(familyAdapter.getSelectedFace().getPersonId())) {
                    familyAdapter.setFaceList(FaceDataManager.getInstance().getCachedFaceList(deviceInfo.getSrcId()));
                    familyAdapter.setSelectedPersonId("");
                    showAllFaces();
                    presenter.start();
                } else {
                    // A null list from the cache leaves the screen as it is; an empty list
                    // switches to the empty state.
                    List<GetDeviceFaceResult.DataBean.FaceListBean> faces = FaceDataManager.getInstance().getCachedFaceList(deviceInfo.getSrcId());
                    if (faces != null) {
                        if (faces.size() == 0) {
                            clearFaces();
                        } else {
                            familyAdapter.setFaceList(faces);
                            if (familyAdapter.getSelectedFace() != null) {
                                // Reapplies the person filter to the events, using the refreshed
                                // face data for the still-selected person.
                                eventAdapter.filterByPerson(familyAdapter.getSelectedFace().getPersonList(), familyAdapter.getSelectedFace().getPersonId());
                            }
                        }
                    }
                }
            } else if (EventBusBean.EVENTBUS_GENRE_UPDATE.equals(eventBusBean.getAction())) {
                familyAdapter.setFaceList(FaceDataManager.getInstance().getCachedFaceList(deviceInfo.getSrcId()));
                // The per-person date map is reloaded only while that list is showing; null days
                // are passed if summaryAdapter is missing.
                if (rvPeopleDate.getVisibility() == View.VISIBLE) {
                    presenter.loadFaceMap(deviceInfo.getSrcId(), deviceInfo.getServiceDays(), summaryAdapter == null ? null : summaryAdapter.getDays());
                }
            }
            // Runs for every action, so the header always matches whichever face is still
            // selected.
            if (familyAdapter.getSelectedFace() != null) {
                showFace(familyAdapter.getSelectedFace());
            }
        }
    }

    @Override
    public void appendFaceList(List<GetDeviceFaceResult.DataBean.FaceListBean> data) {
        // Null or empty data keeps the current strip. Otherwise the header title uses the first
        // face's name.
        if (data == null || data.size() <= 0) {
            return;
        }
        familyAdapter.setFaceList(data);
        tvSomeoneDynamics.setText(String.format(Locale.getDefault(), getString(R.string.someone_dynamics), data.get(0).getPersonName()));
    }

    @Override
    public void showEventInfos(List<EventInfo> eventInfos) {
        // The visible range is read after the list has laid out the new events, and thumbnails
        // are requested for that range. Posting to the list defers the request until then.
        eventAdapter.setData(eventInfos, familyAdapter.getFaceList());
        RecyclerView.LayoutManager layoutManager = rvEventDynamics.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            rvEventDynamics.post(new Runnable() {
                @Override
                public void run() {
                    loadVisibleThumbnails(((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition(), ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition());
                }
            });
        }
    }

    /**
     * Picks the header variant. An unnamed face shows the "who" link, with its appearance count
     * shown in orange through an HTML font tag, and a generic title. A named face hides both and
     * puts its name in the title. The total title is hidden in both cases.
     */
    @Override
    public void showFace(GetDeviceFaceResult.DataBean.FaceListBean faceListBean) {
        llSomeoneDynamics.setVisibility(View.VISIBLE);
        tvTotalDynamics.setVisibility(View.GONE);
        if (TextUtils.isEmpty(faceListBean.getPersonName())) {
            llWho.setVisibility(View.VISIBLE);
            String color = String.format("<font color='#FF771C'>%s</font>", String.valueOf(faceListBean.getTimes()));
            tvTimes.setText(Html.fromHtml(String.format(getString(R.string.family_times_circle), color)));
            tvTimes.setVisibility(View.VISIBLE);
            tvSomeoneDynamics.setText(String.format(Locale.getDefault(), getString(R.string.someone_dynamics), getString(R.string.family_who_item)));
        } else {
            llWho.setVisibility(View.GONE);
            tvTimes.setVisibility(View.GONE);
            tvSomeoneDynamics.setText(String.format(Locale.getDefault(), getString(R.string.someone_dynamics), faceListBean.getPersonName()));
        }
    }

    /**
     * Switches to the empty state: it hides the strip, middle bar, day row, calendar button, event
     * list, "who" link and both dividers, then shows the empty view.
     */
    @Override
    public void clearFaces() {
        rlFamilyDynamics.setVisibility(View.GONE);
        findViewById(R.id.cl_middle).setVisibility(View.GONE);
        rvSummary.setVisibility(View.GONE);
        findViewById(R.id.ll_people_calendar).setVisibility(View.GONE);
        rvEventDynamics.setVisibility(View.GONE);
        llWho.setVisibility(View.GONE);
        findViewById(R.id.divider_top).setVisibility(View.GONE);
        findViewById(R.id.divider_bottom).setVisibility(View.GONE);
        findViewById(R.id.cl_empty_view).setVisibility(View.VISIBLE);
    }

    /**
     * The batch may arrive off the main thread, so the row refresh is posted to the UI thread;
     * each successful event is refreshed by its id.
     */
    @Override
    public void onThumbnailsBatch(final List<EventThumbnailBatchResult.SuccessEvents> successEventsList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EventThumbnailBatchResult.SuccessEvents successEvents : successEventsList) {
                    eventAdapter.refreshEvent(successEvents.getEventId());
                }
            }
        });
    }

    /**
     * Reverses expandPeopleGrid. The shade is hidden, the grid decoration is swapped for the
     * horizontal one, and a horizontal LinearLayoutManager is restored. The container then
     * animates over 100 ms from two-thirds of the screen height (2400 gives 1600) down to
     * family_dynamic_height. When the animation ends, times are shown again and the selected face
     * is scrolled to the left edge.
     */
    private void collapsePeopleList() {
        findViewById(R.id.v_shadow).setVisibility(View.GONE);
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlFamilyDynamics.getLayoutParams();
        rvFamilyDynamics.removeItemDecoration(gridDecoration);
        rvFamilyDynamics.addItemDecoration(horizontalDecoration);
        rvFamilyDynamics.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ValueAnimator valueAnimator = ValueAnimator.ofInt(CommonUtils2.getRealScreenHeight(this) * 2 / 3, getResources().getDimensionPixelSize(R.dimen.family_dynamic_height));
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(animation -> updateCollapsedHeight(layoutParams, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The cast holds because the horizontal LinearLayoutManager was installed before
                // the animation started.
                familyAdapter.setShowTime(true);
                ((LinearLayoutManager) rvFamilyDynamics.getLayoutManager()).scrollToPositionWithOffset(selectedPosition, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Writes each frame's height into the shared params; setLayoutParams is what makes the
     * container lay out again at that height.
     */
    private void updateCollapsedHeight(ConstraintLayout.LayoutParams layoutParams, ValueAnimator animation) {
        layoutParams.height = (int) animation.getAnimatedValue();
        rlFamilyDynamics.setLayoutParams(layoutParams);
    }

    /**
     * Tapping a face while nothing is selected, or tapping a different face, selects it: the
     * calendar adapter gets its id, the presenter shows its events, and its position is
     * remembered. Tapping the selected face again clears the selection through the else branch.
     */
    private void onFaceClicked(int position, Object object) {
        GetDeviceFaceResult.DataBean.FaceListBean facesBean = (GetDeviceFaceResult.DataBean.FaceListBean) object;
        Properties properties = new Properties();
        if (TextUtils.isEmpty(familyAdapter.getSelectedPersonId())
                || !facesBean.getPersonId().equalsIgnoreCase(familyAdapter.getSelectedPersonId())) {
            peopleCalendarAdapter.setGroupId(facesBean.getPersonId());
            presenter.showFaceItem(position, facesBean);
            selectedPosition = position;
            TextUtils.isEmpty(facesBean.getPersonName());
        } else {
            // Tapping the selected face again clears the selection
            setSelectedPersonId("");
            presenter.showEmpty();
            selectedPosition = 0;
            peopleCalendarAdapter.setGroupId("");
            TextUtils.isEmpty(facesBean.getPersonName());
        }
        cbPeopleMore.isChecked();
        // A GridLayoutManager means the grid is expanded; unchecking fires the checked-change
        // listener, which collapses it after a pick.
        if (rvFamilyDynamics.getLayoutManager() instanceof GridLayoutManager) {
            cbPeopleMore.setChecked(false);
        }
    }

    /**
     * Installed on the container while the grid is expanded; touches go to the face list, and its
     * result tells the container whether they were consumed.
     */
    private boolean onShadowTouched(View view, MotionEvent event) {
        return rvFamilyDynamics.onTouchEvent(event);
    }

    /**
     * Unchecking triggers the checked-change listener, so tapping the shade collapses the grid.
     */
    private void onShadowClicked(View view) {
        cbPeopleMore.setChecked(false);
    }

    /**
     * Expects a yyyy-MM-dd string: characters 0-3 are the year, 5-6 the month and 8-9 the day. One
     * is subtracted from the month because Calendar counts months from zero, so "07" becomes index
     * 6.
     */
    private void onDateSelected(int position, Object object) {
        showProgress();
        summaryAdapter.setSelectedIndex(position);
        CLLog.i("FamilyDynamicsActivity", "date = " + object);
        String date = (String) object;
        calendar.set(Integer.parseInt(date.substring(0, 4)),
                Integer.parseInt(date.substring(5, 7)) - 1,
                Integer.parseInt(date.substring(8, 10)));
        presenter.loadDayEvents(calendar.getTimeInMillis());
    }

    /**
     * Passes the tap on the total link to presenter.showEmpty, the same call used when the
     * selected face is tapped again.
     */
    private void onTotalRightClicked(View view) {
        presenter.showEmpty();
    }

    /**
     * Same per-frame height update as updateCollapsedHeight, used by the expand animation.
     */
    private void updateExpandedHeight(ConstraintLayout.LayoutParams layoutParams, ValueAnimator animation) {
        layoutParams.height = (int) animation.getAnimatedValue();
        rlFamilyDynamics.setLayoutParams(layoutParams);
    }

    // Requests thumbnails for the events currently visible in the list
    private void loadVisibleThumbnails(int firstVisiblePosition, int lastVisiblePosition) {
        List<VIoTQueryEventThumbnailParams.Events> eventList = new ArrayList<>();

        // Positions outside 0 to getItemCount() - 1 are skipped. When the list is empty, both
        // visible positions are -1, so nothing is added and the request goes out with an empty
        // list.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (i < eventAdapter.getItemCount() && i >= 0) {
                EventInfo eventInfo = eventAdapter.getVisibleEvents().get(i);
                if (eventInfo != null) {
                    // Each visible event asks for a 640 by 360 thumbnail from its own server, with
                    // its edge-support flag.
                    eventList.add(new VIoTQueryEventThumbnailParams.Events(
                            eventInfo.getEventId(),
                            eventInfo.getRealServer(),
                            640,
                            360,
                            eventInfo.isSupportEdge())
                    );
                }
            }
        }

        // Results come back through onThumbnailsBatch because the activity registered itself as an
        // update listener; parseInt throws NumberFormatException if the device id is not numeric.
        CloudEventManager.getInstance().requestCloudThumbnails(deviceInfo.isVEntry(), deviceInfo.getShareId(), deviceInfo.getCloudDid(), Integer.parseInt(deviceInfo.getDid()), eventList);
    }

    /**
     * Expanding installs the touch forwarder, swaps to the grid decoration and a five-column
     * GridLayoutManager, and hides times. The container then animates over 200 ms from
     * family_dynamic_height up to two-thirds of the screen height. The shade appears only once the
     * animation ends.
     */
    private void expandPeopleGrid() {
        rlFamilyDynamics.setOnTouchListener((view, event) -> onShadowTouched(view, event));
        rvFamilyDynamics.removeItemDecoration(horizontalDecoration);
        rvFamilyDynamics.addItemDecoration(gridDecoration);
        rvFamilyDynamics.setLayoutManager(new GridLayoutManager(this, 5));
        familyAdapter.setShowTime(false);
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlFamilyDynamics.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.family_dynamic_height), CommonUtils2.getRealScreenHeight(this) * 2 / 3);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> updateExpandedHeight(layoutParams, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                findViewById(R.id.v_shadow).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Order matters here. Without a ".src" extra, or with an unknown device, the activity finishes
     * before any field is initialized, and every later callback relies on deviceInfo and the
     * adapters set below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_dynamics);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceInfo = CameraManager.getInstance().getDevice(bundle.getString(".src"));
        }

        if (deviceInfo == null) {
            finish();
            return;
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered here and unregistered in onDestroy, so thumbnail batches stop once the screen
        // is gone.
        cloudEventApi = Services.getCloudEventApi(deviceInfo.isVEntry(), deviceInfo.getShareId());
        CloudEventManager.getInstance().registerUpdateListener(FamilyDynamicsActivity.this);

        ((ImageView) findViewById(R.id.iv_family_member)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens family management for the same device with its id and service days, with
                // FromDiscover set to false.
                Intent intent = new Intent(FamilyDynamicsActivity.this, FamilyCircleActivity.class);
                intent.putExtra(".src", deviceInfo.getSrcId());
                intent.putExtra(".DvrServiceDays", deviceInfo.getServiceDays());
                intent.putExtra(".FromDiscover", false);
                startActivity(intent);
            }
        });

        // One dialog is created per activity and reused on every merge tap.
        mergeDialog = new StrangerMergeDialog(this, R.style.CustomDialog, deviceInfo.getSrcId());
        llSomeoneDynamics = findViewById(R.id.ll_someone_dynamics);
        llWho = findViewById(R.id.ll_who);
        tvMerge = (TextView) findViewById(R.id.tv_merge);
        tvMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The face list comes from cachedFaces when it is loaded; otherwise it arrives
                // later through showFaceList. The confirm listener is replaced on each open, so a
                // confirm always merges the face selected at the latest open.
                mergeDialog.loadFaceImage(familyAdapter.getSelectedFace());

                if (isDataLoaded) {
                    mergeDialog.setFaces(cachedFaces);
                } else {
                    presenter.loadNamedFaces();
                }
                mergeDialog.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Merges the selected person into the one picked in the dialog, using the
                        // remembered strip position.
                        presenter.mergeFace(familyAdapter.getSelectedFace().getPersonId(), mergeDialog.getSelectedPersonId(), selectedPosition);
                        mergeDialog.dismiss();
                    }
                });
                mergeDialog.show();
            }
        });
        TextView tvWho = (TextView) findViewById(R.id.tv_who);
        tvWho.setText(String.format("%s", getString(R.string.family_who)));
        tvWho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no face is selected; otherwise opens that person's detail
                // screen with family_number 0.
                GetDeviceFaceResult.DataBean.FaceListBean face = familyAdapter.getSelectedFace();
                if (face != null) {
                    Intent personIntent = new Intent(FamilyDynamicsActivity.this, FamilyCircleDetailActivity.class);
                    personIntent.putExtra("person_name", face.getPersonName());
                    personIntent.putExtra("person_id", face.getPersonId());
                    personIntent.putExtra("push_status", face.getPushStatus());
                    personIntent.putExtra("src_id", deviceInfo.getSrcId());
                    personIntent.putExtra("family_number", 0);
                    startActivity(personIntent);
                }
            }
        });


        evView = findViewById(R.id.ev);

        tvSomeoneDynamics = (TextView) findViewById(R.id.tv_someone_dynamics);
        tvTimes = (TextView) findViewById(R.id.tv_times);

        // For example, width 1080 and item 180 give itemDivider 30 and average 216, so each of the
        // five grid cells is 216 px wide.
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.dp_60);
        itemDivider = (CommonUtils2.getRealScreenWidth(this) - itemWidth * 5) / 6;
        int average = CommonUtils2.getRealScreenWidth(this) / 5;
        CLLog.i("FamilyDynamicsActivity", String.format(Locale.getDefault(), "itemWidth = %s, itemDivider = %s, average = %s", itemWidth, itemDivider, average));

        // Every item gets itemDivider on its left, and only the last item also gets it on its
        // right, so n items use n + 1 gaps.
        horizontalDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(itemDivider, 0, parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? itemDivider : 0, 0);
            }
        };

        // The column is the adapter position mod 5, and left = divider*(c+1) + item*c - average*c,
        // which puts an item at divider*(c+1) + item*c from the screen edge. With 30/180/216,
        // column 0 gets 30 and column 2 gets 90 + 360 - 432 = 18. Because column / 5 is always 0,
        // the bottom offset is set only while fewer than five faces are present.
        gridDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view) % 5;
                CLLog.i("FamilyDynamicsActivity", "position =" + position);
                outRect.left = itemDivider * (position + 1) + itemWidth * position - average * position;
                if (position / 5 == (parent.getAdapter().getItemCount() / 5)) {
                    outRect.bottom = itemDivider * (position + 1);
                }
            }
        };
        rvFamilyDynamics = (RecyclerView) findViewById(R.id.rv_family_dynamics);
        // Clicks go to onFaceClicked. The strip starts in the collapsed horizontal state, with the
        // same decoration and manager that collapsePeopleList restores.
        familyAdapter = new FaceAdapter((position, object) -> {
            onFaceClicked(position, object);
        }, true, this, deviceInfo.getSrcId());
        rvFamilyDynamics.setAdapter(familyAdapter);
        rvFamilyDynamics.addItemDecoration(horizontalDecoration);
        rvFamilyDynamics.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        cbPeopleMore = (CheckBox) findViewById(R.id.iv_people_more);
        rlFamilyDynamics = (ConstraintLayout) findViewById(R.id.rl_family_dynamics);
        // Both user taps and setChecked(false) calls from onFaceClicked and the shade pass through
        // here.
        cbPeopleMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    expandPeopleGrid();
                } else {
                    collapsePeopleList();
                }
            }
        });

        findViewById(R.id.v_shadow).setOnClickListener(v -> {
            onShadowClicked(v);
        });

        rvSummary = (RecyclerView) findViewById(R.id.rv_summary);

        // Selecting a day in this row calls onDateSelected.
        summaryAdapter = new FamilyDaySummaryAdapter((position, object) -> {
            onDateSelected(position, object);
        }, deviceInfo.getTimeZone(this));
        rvSummary.setAdapter(summaryAdapter);
        rvSummary.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_20)));
        rvSummary.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvEventDynamics = (EmptyRecyclerView) findViewById(R.id.rv_event_dynamics);
        // parseInt throws NumberFormatException if the device id is not numeric.
        eventAdapter = new DynamicsAdapter(deviceInfo.getSrcId(), deviceInfo.getCloudDid(), Integer.parseInt(deviceInfo.getDid()), deviceInfo.getShareId(), deviceInfo.getTimeZone(this), this, cloudEventApi);
        rvEventDynamics.setAdapter(eventAdapter);
        rvEventDynamics.setLayoutManager(new LinearLayoutManager(this));

        rvEventDynamics.setEmptyView(evView);

        // The first row gets dp_25 above it and other rows get dp_17; only the last row also gets
        // dp_17 below it.
        rvEventDynamics.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, getResources().getDimensionPixelSize(parent.getChildAdapterPosition(view) == 0 ? R.dimen.dp_25 : R.dimen.dp_17),
                        0, parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? getResources().getDimensionPixelSize(R.dimen.dp_17) : 0);
            }
        });
        rvEventDynamics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is the idle state, so thumbnails are requested only once scrolling stops, for
                // the rows visible at that moment.
                if (newState == 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        int firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                        int lastVisiblePosition = linearManager.findLastVisibleItemPosition();
                        loadVisibleThumbnails(firstVisiblePosition, lastVisiblePosition);
                    }
                }
            }
        });
        tvTotalDynamics = (TextView) findViewById(R.id.tv_total_dynamics);
        tvTotalDynamicsRight = (TextView) findViewById(R.id.tv_total_dynamics_right);
        tvTotalDynamicsRight.setOnClickListener(v -> {
            onTotalRightClicked(v);
        });

        flPeopleDate = (FrameLayout) findViewById(R.id.fl_people_date);
        rvPeopleDate = (EmptyRecyclerView) findViewById(R.id.rv_people_date);
        rvPeopleDate.setEmptyView(findViewById(R.id.fl_emptyView));
        // Dates here arrive as compact yyyyMMdd (year 0-3, month 4-5, day 6-7) and are rebuilt
        // with "%s-%02d-%02d" to match the summary days' format. A date with no summary day just
        // closes the panel. Otherwise showEventTime is called when a day is selected and its date
        // string differs, ignoring case, from the tapped string; the row then scrolls to the date.
        peopleCalendarAdapter = new FamilyCircleDateAdapter(new ItemActionListener() {
            @Override
            public void onAction(int position, Object object) {
                String date = (String) object;
                // A local Calendar, so the shared calendar field used for day loading is left
                // untouched.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
                        Integer.parseInt(date.substring(6, 8)));
                String checkDate = String.format(Locale.getDefault(), "%s-%02d-%02d", date.substring(0, 4),
                        Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(6, 8)));

                boolean isInRange = false;
                if (summaryAdapter.getDays() != null) {
                    for (EventsEachDay eventsEachDay : summaryAdapter.getDays()) {
                        if (eventsEachDay.getDate().equalsIgnoreCase(checkDate)) {
                            isInRange = true;
                            break;
                        }
                    }
                }
                Log.i("FamilyDynamicsActivity", "isInRange = " + isInRange);
                if (isInRange) {
                    if (summaryAdapter.getSelectedDay() != null && !summaryAdapter.getSelectedDay().getDate().equalsIgnoreCase(date)) {
                        presenter.showEventTime(position, calendar.getTimeInMillis());
                    }
                    scrollToDate(calendar.getTimeInMillis());
                } else {
                    flPeopleDate.setVisibility(View.GONE);
                }
            }
        }, familyAdapter.getSelectedPersonId(), deviceInfo.getSrcId(), deviceInfo.getTimeZone(this));
        rvPeopleDate.setAdapter(peopleCalendarAdapter);
        rvPeopleDate.setLayoutManager(new LinearLayoutManager(this));
        // Opens the date panel and asks for the per-person date map for the current days; the
        // result arrives in showFaceMap.
        findViewById(R.id.ll_people_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flPeopleDate.setVisibility(View.VISIBLE);
                presenter.loadFaceMap(deviceInfo.getSrcId(), deviceInfo.getServiceDays(), summaryAdapter.getDays());
            }
        });

        // The presenter registers itself through accept
        new FamilyDynamicPresenter(this, FamilyDataSourceImpl.getInstance(Services.getCloudEventApi(deviceInfo.isVEntry(), deviceInfo.getShareId())), deviceInfo);
        // Must follow the constructor, because presenter is assigned only through accept.
        presenter.start();
    }

    /**
     * Closes the date panel, then selects and scrolls to any summary day whose date equals
     * TimeUtils.formatDate of the time, ignoring case. If nothing matches, the selection stays
     * unchanged. Expects the days to have been set already.
     */
    public void scrollToDate(long timeMillis) {
        flPeopleDate.setVisibility(View.GONE);
        for (int i = 0; i < summaryAdapter.getDays().size(); i++) {
            EventsEachDay eventsEachDay = summaryAdapter.getDays().get(i);
            if (TimeUtils.formatDate(timeMillis).equalsIgnoreCase(eventsEachDay.getDate())) {
                summaryAdapter.setSelectedIndex(i);
                ((LinearLayoutManager) rvSummary.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            }
        }
    }

    /**
     * The only place presenter is assigned; per the note in onCreate it is called during the
     * presenter's construction.
     */
    @Override
    public void accept(EventListView presenter) {
        this.presenter = presenter;
    }

    /**
     * After the days are set, the first day is selected automatically and its events are loaded,
     * using the same yyyy-MM-dd parsing as onDateSelected; with no days nothing is loaded.
     */
    @Override
    public void showEventsByDay(List<EventsEachDay> days) {
        summaryAdapter.setDays(days);
        int pos = 0;
        if (summaryAdapter.getItemCount() > pos) {
            summaryAdapter.setSelectedIndex(pos);
            String date = summaryAdapter.getDays().get(pos).getDate();
            calendar.set(Integer.parseInt(date.substring(0, 4)),
                    Integer.parseInt(date.substring(5, 7)) - 1,
                    Integer.parseInt(date.substring(8, 10)));

            presenter.loadDayEvents(calendar.getTimeInMillis());
        }
    }

    @Override
    public void showProgress() {
        // Called from onDateSelected before a day's events are requested.
        DialogUtils.showProgress(this, getString(R.string.common_connecting_msg), true);
    }

    @Override
    public void hideProgress() {
        DialogUtils.hideProgress();
    }

    /**
     * Returns to the unfiltered view: it clears events, the face selection and the calendar's
     * group, shows the total title, and hides the person header, the total link and the "who"
     * link.
     */
    @Override
    public void showAllFaces() {
        eventAdapter.clear();
        familyAdapter.clearSelection();
        peopleCalendarAdapter.setGroupId("");
        llSomeoneDynamics.setVisibility(View.GONE);
        tvTotalDynamics.setVisibility(View.VISIBLE);
        tvTotalDynamicsRight.setVisibility(View.GONE);
        llWho.setVisibility(View.GONE);
    }

    @Override
    public void removeFace(int position) {
        // Resets the view first, so no selection points at the face before it is removed at that
        // position.
        showAllFaces();
        familyAdapter.removeItem(position);
    }

    /**
     * The presenter is destroyed, and the static cache and flag are reset so the next instance
     * fetches named faces again; the update listener is removed last.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        cachedFaces.clear();
        isDataLoaded = false;
        CloudEventManager.getInstance().unregisterUpdateListener(this);
        super.onDestroy();
    }

    @Override
    public void setSelectedPersonId(String personId) {
        // An empty string clears the selection.
        familyAdapter.setSelectedPersonId(personId);
    }

    @Override
    public void showEmptyFaces() {
        // Shows the person header together with the total link instead of the total title.
        tvTotalDynamics.setVisibility(View.GONE);
        tvTotalDynamicsRight.setVisibility(View.VISIBLE);
        llSomeoneDynamics.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFaceMap(HashMap hashMap) {
        // Hides the calendar's empty view before the map arrives, then passes the map to the
        // per-person calendar.
        rvPeopleDate.hideEmptyView();
        peopleCalendarAdapter.updateFaces(hashMap);
    }

    @Override
    public void showFaceList(List<GetDeviceFaceResult.DataBean.FaceListBean> data) {
        // Answers loadNamedFaces from the merge button: marks the data loaded, replaces the static
        // cache's contents and gives them to the merge dialog.
        isDataLoaded = true;
        cachedFaces.clear();
        cachedFaces.addAll(data);
        mergeDialog.setFaces(cachedFaces);
    }

    @Override
    public void showPersonName(String name, String someonePersonId) {
        // Filters the event list down to the named person, by both name and id.
        eventAdapter.filterByPerson(name, someonePersonId);
    }
}
