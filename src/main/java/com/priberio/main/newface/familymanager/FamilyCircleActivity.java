/*
 * Activity listing the faces seen by one device in two genres, family and strangers, picked with a
 * radio group. onCreate calls initViews, which reads the intent extras, builds the label dialog,
 * creates the presenter, prepares both adapters and starts loadFaces; the presenter answers
 * through the FamilyCircleView methods, and showFamilies or showStrangers put their adapter on the
 * single RecyclerView. The genre field records the current genre and decides which presenter call
 * loadGenre makes. The presenter field stays null until accept is called, and every load guarded
 * by a null check is skipped before then. The stranger list is sorted by modify time or by times,
 * chosen with a check box.
 */
package com.priberio.main.newface.familymanager;

import adapter.AlbumAdapter;
import adapter.BaseViewHolder2;
import app.databinding.FaceCardBaseBinding;
import app.databinding.FaceItemBaseBinding;
import app.services.Services;
import app.ui.DialogUtils;
import app.util.CommonUtils2;
import app.util.WebNavigator;
import app.web.UrlConfig;
import http.ApiException2;
import http.ResultCallback;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.common.base.BaseActivity;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.newface.familycircle.FamilyDynamicsActivity;
import com.priberio.main.newface.familydetail.FamilyCircleDetailActivity;
import com.priberio.main.widget.StrangerMergeDialog;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.dramevex.easelifeEn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * face list page
 */
public class FamilyCircleActivity extends BaseActivity implements
        FamilyCircleView {

    /**
     * Shared by both genres; its adapter is replaced each time a genre is shown.
     */
    private RecyclerView recyclerView;
    private RadioGroup categoryGroup;
    private CheckBox sortCheckBox;
    private TextView noDataView;
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Each adapter keeps its own items while the other one is attached to recyclerView.
     */
    private AlbumAdapter familyAdapter;
    private AlbumAdapter strangerAdapter;
    /**
     * Raw Comparator fields, created in setupFamilyList; both sort FaceListBean items in
     * descending order.
     */
    private Comparator modifyTimeComparator;
    private Comparator timesComparator;

    private String srcId;
    /**
     * Service days from the intent as a string, e.g. an extra of 30 becomes "30"; a missing extra
     * gives "0".
     */
    private String serviceDays;
    /**
     * Label names indexed by numeric label code, filled in initViews in a fixed order.
     */
    private ArrayList<String> labels = new ArrayList<>();
    private FamilyCirclePresenter presenter;

    /**
     * One dialog instance reused for every merge click; its confirm listener is replaced on each
     * use.
     */
    private StrangerMergeDialog labelDialog;

    // current genre
    private String genre = "family_circle_genre";
    /**
     * Comes from the .FromDiscover extra, defaults to false, and decides where the label dialog
     * gets its face list.
     */
    private boolean fromDiscover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_circle);

        // Must run after setContentView because it looks up every view by id.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void createPresenter() {
        // The new object is not stored here. presenter is only assigned through accept, and
        // until then the null checks below skip loading and category changes.
        new FaceListPresenter(fromDiscover, this);
    }

    private void initViews() {
        categoryGroup = (RadioGroup) findViewById(R.id.category_rg);
        noDataView = (TextView) findViewById(R.id.no_data_tv);
        recyclerView = (RecyclerView) findViewById(R.id.appears_people_rv);
        sortCheckBox = (CheckBox) findViewById(R.id.iv_sort);

        int width = (CommonUtils2.getRealScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.dp_60) * 5) / 6;

        // This order is the label code mapping: FamilyMemberViewHolder parses a face's label and
        // uses it as an index, so 0 shows the family entry and 6 the stranger entry; reordering or
        // inserting shifts every shown label.
        labels.add(getString(R.string.people_manager_family));
        labels.add(getString(R.string.people_manager_friends));
        labels.add(getString(R.string.people_manager_neighborhood));
        labels.add(getString(R.string.people_manager_deliver));
        labels.add(getString(R.string.people_manager_suspicious));
        labels.add(getString(R.string.people_manager_danger));
        labels.add(getString(R.string.people_manager_stranger));

        // Also creates itemDecoration, so it has to run before any list is shown.
        setupTitleBar();

        // read intent extras
        if (readIntentExtras()) return;

        // Reached only when an intent exists; otherwise initViews returned above and the dialog,
        // presenter, adapters and header listeners are never set up.
        labelDialog = new StrangerMergeDialog(this, R.style.CustomDialog, srcId);

        // create presenter
        createPresenter();

        // setup family list
        setupFamilyList();

        // Runs after setupFamilyList so both adapters exist when the presenter's result arrives.
        loadFaces();

        // Header listeners are bound last, after the first load has been requested.
        bindHeaderActions();
    }

    private void bindHeaderActions() {
        categoryGroup.setOnCheckedChangeListener((group, checkedId) -> onCategoryChanged(group, checkedId));

        ImageView rightActionIv = (ImageView) findViewById(R.id.right_action_iv);
        rightActionIv.setImageResource(R.drawable.image_discover_icon_setting);
        rightActionIv.setOnClickListener(view -> openSettings(view));
    }

    private void onCategoryChanged(RadioGroup group, int checkedId) {
        if (presenter != null) {
            // Any button other than family_rb selects the stranger genre.
            genre = checkedId == R.id.family_rb
                    ? "family_circle_genre"
                    : "out_lander_genre";
            // The ll_middle row is visible only for the stranger genre.
            findViewById(R.id.ll_middle).setVisibility(genre.equals(
                    "family_circle_genre") ? View.GONE : View.VISIBLE);
            loadGenre(genre);

            if (genre.equals("family_circle_genre")) {
            } else {
            }
        }
    }

    /**
     * Static: opens the face device list web page, uses no activity state and ignores the clicked
     * view.
     */
    private static void openSettings(View v) {
        WebNavigator.openWebPage(UrlConfig.getInstance().faceDeviceListUrl, 0);
    }

    private void setupFamilyList() {

        // family list setup
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The factory method builds a FamilyMemberViewHolder for each row.
        familyAdapter = new AlbumAdapter(this, this::createFamilyAdapter);
        recyclerView.setAdapter(familyAdapter);
        familyAdapter.setItemClickListener(new AlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder,
                                    int position, Object data) {
                Intent intentFD = new Intent(
                        FamilyCircleActivity.this,
                        FamilyCircleDetailActivity.class);
                // Extras for FamilyCircleDetailActivity; the label key has a leading dot, unlike
                // the other keys here.
                intentFD.putExtra("position", position);

                // data is the row's item, cast to FaceListBean, the type placed in familyAdapter
                // by showFamilies.
                GetDeviceFaceResult.DataBean.FaceListBean faceInfo = (GetDeviceFaceResult.DataBean.FaceListBean) data;

                intentFD.putExtra("person_name",
                        faceInfo.getPersonName());
                intentFD.putExtra("person_id",
                        faceInfo.getPersonId());
                intentFD.putExtra("push_status", faceInfo.getPushStatus());
                intentFD.putExtra("src_id", srcId);
                intentFD.putExtra(".family_label",
                        faceInfo.getLabel());
                startActivity(intentFD);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder,
                                        int position, Object data) {

            }
        });

        // Anonymous subclass so click listeners are attached after the base binding; each bind
        // replaces them, so they refer to the item and position of the latest bind.
        strangerAdapter = new AlbumAdapter(this, this::createStrangerAdapter) {
            @Override
            public void bindViewHolder(BaseViewHolder2 h, int position, Object data) {
                super.bindViewHolder(h, position, data);

                FaceViewHolder holder = (FaceViewHolder) h;
                GetDeviceFaceResult.DataBean.FaceListBean item = (GetDeviceFaceResult.DataBean.FaceListBean) data;

                // Opens the label dialog for this stranger at its current adapter position.
                holder.llMerge.setOnClickListener(view -> showLabelDialog(item, position));

                holder.llWho.setOnClickListener(view -> {
                    Intent intentFD = new Intent(context,
                            FamilyCircleDetailActivity.class);
                    intentFD.putExtra("position", position);
                    intentFD.putExtra("person_name",
                            item.getPersonName());
                    intentFD.putExtra("person_id",
                            item.getPersonId());
                    intentFD.putExtra("push_status", item.getPushStatus());
                    intentFD.putExtra("src_id", srcId);
                    // Unlike the family path, this passes the current family count and no label
                    // extra.
                    intentFD.putExtra("family_number", familyAdapter.getItems().size());
                    startActivity(intentFD);
                });
            }
        };

        // The casts are needed because the fields are raw Comparator; each lambda delegates to a
        // static helper.
        modifyTimeComparator = (Comparator<GetDeviceFaceResult.DataBean.FaceListBean>) (o1, o2) -> {
            return compareByModifyTime(o1, o2);
        };

        timesComparator = (Comparator<GetDeviceFaceResult.DataBean.FaceListBean>) (o1, o2) -> {
            return compareByTimes(o1, o2);
        };

        sortCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSortChanged(buttonView, isChecked));
    }


    private void setupTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.center_title_tv);
        ImageView backIv = (ImageView) findViewById(R.id.left_action_iv);

        titleTv.setText(R.string.family_member_management);
        backIv.setOnClickListener(view -> onBackClicked(view));

        // Added only by showStrangers and removed again by both show methods, so only stranger
        // cards overlap.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // every item except the last overlaps the next one
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                if (position != itemCount - 1) {
                    outRect.bottom = -getResources().getDimensionPixelSize(R.dimen.dp_20);
                }
            }
        };
    }

    private boolean readIntentExtras() {
        Intent intent = getIntent();
        // Returns true to make initViews stop early; only a null intent does so.
        if (intent == null)
            return true;
        // Missing extras fall back to 0 days and false for fromDiscover; srcId may be null.
        int intExtra = intent.getIntExtra(".DvrServiceDays",
                0);
        serviceDays = String.valueOf(intExtra);
        srcId = intent.getStringExtra(".src");

        fromDiscover = intent.getBooleanExtra(".FromDiscover", false);
        return false;
    }

    private void loadFaces() {
        if (presenter != null) {
            // The callback reads genre when it fires, so a tab switched during the request is the
            // one that gets loaded.
            presenter.loadDeviceFaces(srcId, serviceDays, new CLCallback() {
                @Override
                public void onResponse(Object result) {
                    loadGenre(genre);
                }
            });
        }
    }

    private void loadGenre(String genre) {
        if (presenter == null)
            return;

        if ("family_circle_genre".equals(genre)) {
            presenter.loadFamilyGenre();
        } else {
            presenter.loadStrangerGenre();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter gets destroy before releasePresenters drops the reference.
        if (presenter != null) {
            presenter.destroy();
        }
        releasePresenters();
    }

    /**
     * Clears the presenter and familyAdapter references; strangerAdapter is kept.
     */
    private void releasePresenters() {
        if (presenter != null) {
            presenter = null;
        }

        if (familyAdapter != null) {
            familyAdapter = null;
        }
    }

    private BaseViewHolder2 createFamilyAdapter(ViewGroup parent, int viewType) {
        FaceItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.family_circle_appears_item, parent, false);
        // Every row shares the labels list and the srcId read from the intent.
        return new FamilyMemberViewHolder(labels, binding, srcId);
    }

    private BaseViewHolder2 createStrangerAdapter(ViewGroup parent, int viewType) {
        FaceCardBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.family_circle_stranger_item, parent, false);
        // Stranger cards use FaceViewHolder, whose llMerge and llWho views get listeners in
        // strangerAdapter's bindViewHolder.
        return new FaceViewHolder(this, srcId, binding);
    }

    /**
     * Descending by modify time: for items with 200 and 100, Long.compare(100, 200) is negative,
     * so the 200 item sorts first.
     */
    private static int compareByModifyTime(Object o1, Object o2) {
        GetDeviceFaceResult.DataBean.FaceListBean f1 = (GetDeviceFaceResult.DataBean.FaceListBean) o1;
        GetDeviceFaceResult.DataBean.FaceListBean f2 = (GetDeviceFaceResult.DataBean.FaceListBean) o2;
        return Long.compare(f2.getModifyTime(), f1.getModifyTime());
    }

    /**
     * Same descending rule for times: an item with times 5 sorts ahead of one with times 2.
     */
    private static int compareByTimes(Object o1, Object o2) {
        GetDeviceFaceResult.DataBean.FaceListBean f1 = (GetDeviceFaceResult.DataBean.FaceListBean) o1;
        GetDeviceFaceResult.DataBean.FaceListBean f2 = (GetDeviceFaceResult.DataBean.FaceListBean) o2;
        return Integer.compare(f2.getTimes(), f1.getTimes());
    }

    private void onSortChanged(CompoundButton buttonView, boolean isChecked) {
        // Sorts the adapter's own list in place and redraws all rows since any position may
        // change; showStrangers reads the same check box, so later reloads keep the chosen order.
        Collections.sort(strangerAdapter.getItems(), isChecked ? timesComparator : modifyTimeComparator);
        strangerAdapter.notifyDataSetChanged();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void showLabelDialog(GetDeviceFaceResult.DataBean.FaceListBean item, int pos) {
        // Replaced on every call so confirm uses the item and position of the latest click; the
        // target is the face currently selected in the dialog.
        labelDialog.setConfirmClickListener(view -> {
            presenter.changeLabel(
                    item.getPersonId(),
                    labelDialog.getSelectedPersonId(),
                    pos);
            labelDialog.dismiss();
        });

        labelDialog.loadFaceImage(item);

        // Face source for the dialog: from Discover it is the family adapter's items; otherwise
        // the static cache in FamilyDynamicsActivity, fetched and filled here when not yet loaded.
        if (fromDiscover) {
            labelDialog.setFaces(familyAdapter.getItems());
        } else {

            if (FamilyDynamicsActivity.isDataLoaded) {
                labelDialog.setFaces(FamilyDynamicsActivity.cachedFaces);
            } else {
                ResultCallback<GetDeviceFaceResult> callback = new ResultCallback<GetDeviceFaceResult>() {
                    @Override
                    public void onResult(GetDeviceFaceResult getDeviceFaceResult) {
                        // Only faces with a non-empty person name are kept, and the shared cache
                        // is cleared before refilling so old entries are not mixed in.
                        if (getDeviceFaceResult.getData() != null && getDeviceFaceResult.getData().getFaceList() != null) {
                            List<GetDeviceFaceResult.DataBean.FaceListBean> faces = new ArrayList<>();

                            for (GetDeviceFaceResult.DataBean.FaceListBean bean : getDeviceFaceResult.getData().getFaceList()) {
                                if (!TextUtils.isEmpty(bean.getPersonName())) {
                                    faces.add(bean);
                                }
                            }

                            // With the flag set, later calls here reuse the cache instead of
                            // calling the server.
                            FamilyDynamicsActivity.isDataLoaded = true;
                            FamilyDynamicsActivity.cachedFaces.clear();
                            FamilyDynamicsActivity.cachedFaces.addAll(faces);

                            labelDialog.setFaces(FamilyDynamicsActivity.cachedFaces);
                        }
                    }

                    @Override
                    public void onError(ApiException2 e) {

                    }
                };

                Services.getFaceApi().getDeviceFaceList(null, CameraManager.getInstance().getServiceDays(), -1, "1", callback);
            }
        }
        // Shown at once; when the faces still have to be fetched, setFaces runs later from the
        // callback.
        labelDialog.show();
    }

    @Override
    public void removeFamilyMember(int pos) {
        ((AlbumAdapter) recyclerView.getAdapter()).getItems().remove(pos);
        // Removes from whichever adapter is attached now, then marks the rows after pos changed so
        // their bound positions, which click listeners capture, are refreshed.
        recyclerView.getAdapter().notifyItemRemoved(pos);
        recyclerView.getAdapter().notifyItemRangeChanged(pos, ((AlbumAdapter) recyclerView.getAdapter()).getItemCount() - pos);

        // When the list becomes empty the no-data tip matches the current genre.
        if (((AlbumAdapter) recyclerView.getAdapter()).getItems().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            if ("family_circle_genre".equals(genre)) {
                noDataView.setText(getString(R.string.family_no_data_tip));

            } else {
                noDataView.setText(getString(R.string.family_who_no_data_tip));
            }
        }
    }

    @Override
    public void showFamilies(List<GetDeviceFaceResult.DataBean.FaceListBean> families) {
        // Dropping the decoration keeps family rows from overlapping, since the offset belongs to
        // stranger cards.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.setAdapter(familyAdapter);

        // Null and empty lists both clear the adapter, so rows from an earlier load do not remain.
        if (families == null || families.size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(getString(R.string.family_no_data_tip));
            familyAdapter.clearItems();
        } else {
            noDataView.setVisibility(View.GONE);
            familyAdapter.setItems(families, true);
        }
    }

    @Override
    public void showStrangers(List<GetDeviceFaceResult.DataBean.FaceListBean> strangers) {
        // Removed before being added, so repeated calls do not stack the negative offset.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(strangerAdapter);

        if (strangers == null || strangers.size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(getString(R.string.family_who_no_data_tip));
            strangerAdapter.clearItems();
        } else {
            noDataView.setVisibility(View.GONE);
            // The incoming list itself is sorted in place with the check box's current order
            // before the adapter gets it.
            Collections.sort(strangers, sortCheckBox.isChecked() ? timesComparator : modifyTimeComparator);
            strangerAdapter.setItems(strangers, true);
        }
    }


    @Override
    public void accept(FamilyCirclePresenter presenter) {
        // The only place presenter is set; releasePresenters clears it again.
        this.presenter = presenter;
    }

    @Override
    public void reloadCurrentGenre() {
        // Reloads using the genre field, so it follows the tab selected at the time of the call.
        loadGenre(genre);
    }

    @Override
    public void showLoading() {
        // Both loading calls use the shared DialogUtils progress dialog.
        DialogUtils.showProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgressDialog();
    }

    @Override
    public void removeItem(int pos) {
        // Always edits the stranger list, whichever adapter is attached; the range change
        // refreshes positions of the later rows.
        strangerAdapter.getItems().remove(pos);
        strangerAdapter.notifyItemRemoved(pos);
        strangerAdapter.notifyItemRangeChanged(pos, strangerAdapter.getItemCount() - pos);
    }
}
