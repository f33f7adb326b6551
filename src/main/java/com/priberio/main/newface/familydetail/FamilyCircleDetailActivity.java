/*
 * Edits one recognised person: their name, their label (family, friends and so on) and their face
 * pictures. Setup starts in onCreate with bindViews. bindViews reads the intent extras and creates
 * the presenter, which is handed back through accept. Then either the page builds at once, or the
 * person is first fetched with loadPersonInfo and built in onPersonInfoLoaded. Both routes end in
 * initContent, which builds the title, the picture grid with its label header and the name field,
 * then asks for the pictures. Results come back through the FamilyDetailView callbacks (showPics,
 * onPicRemoved, showName, updateSaveButton). User actions go to the presenter: addFamily,
 * updateFamily and deleteFamily.
 */
package com.priberio.main.newface.familydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.example.widget.SpecialLabelsView.SpecialLabelsView;
import com.bradevio.clhttpclient.api.model.PersonFaceInfoResult;
import com.dramevex.easelifeEn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.face2.FaceDataManager;
import faceedit.FaceEditAdapter;
import image.ImageLoaderFactory;
import keyboard.KeyboardHelper;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import toast.ToastUtils;
import app.util2.DensityUtils;
import app.util2.GridSpacingItemDecoration;
import app.util.CommonUtils2;
import app.util.ProductInfoManager;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 家人圈详情页面
 */
public class FamilyCircleDetailActivity extends com.priberio.common.base.BaseActivity implements FamilyDetailView, OnItemChildClickListener {
    private String personName;
    private String familyLabel;
    private String personId;
    private String srcId;
    private String pushStatus;
    /**
     * Compared with the limit in onSaveClick; onPersonInfoLoaded resets it to 0.
     */
    private int familyNumber;
    /**
     * Passed to updateFamily from the delete icon; taken from the intent or reset to 0 after
     * loadPersonInfo.
     */
    private int position;
    private FamilyDetailPresenter presenter;
    private FaceEditAdapter photoAdapter;
    /**
     * When true, the page waits for loadPersonInfo before building any content.
     */
    private boolean queryPersonInfo;
    private CircleImageView avatarView;
    private EditText nameEdit;
    private Button saveButton;
    private RecyclerView picList;
    private ImageView clearButton;
    private ImageView closeIcon;
    private ImageView editButton;
    private SpecialLabelsView labelsView;
    /**
     * The order of these labels matters: familyLabel stores an index into this list.
     */
    private List<String> labels = new ArrayList<>();

    private void loadPersonPics() {
        if (this.presenter != null) {
            this.presenter.loadPersonPics(this.srcId, this.personId);
        }

    }

    private void setupViews() {
        // The avatar is loaded from the url cached in FaceDataManager for this device and person,
        // with the round placeholder used while loading and on failure.
        ImageLoaderFactory.Companion.getInstance().getLoader().loadPlaceholder(this, FaceDataManager.getInstance().getCachedOrFetch(srcId, personId), avatarView, R.drawable.image_common_placeholder_roundface, R.drawable.image_common_placeholder_roundface);
        nameEdit.addTextChangedListener(presenter.createNameWatcher());
        nameEdit.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        Log.i("FamilyCircleDetailActiv", "keyCode = " + keyCode + " event.getAction = " + event.getAction());
                        // Enter only hides the keyboard and is consumed, so the single-line name
                        // field never gets a line break.
                        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                            CommonUtils2.hideKeyboard(FamilyCircleDetailActivity.this, FamilyCircleDetailActivity.this.getWindow().getDecorView());
                            return true;
                        }
                        return false;
                    }
                }
        );
        nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        nameEdit.setText(!TextUtils.isEmpty(personName) ? personName : "");
        // With no name yet, the field gets focus at once; showPics also opens the keyboard a
        // moment later.
        if (TextUtils.isEmpty(personName)) {
            nameEdit.setSelection(0);
            nameEdit.setFocusable(true);
            nameEdit.requestFocus();
        }
        updateSaveButton();
        // 清除按钮(清除姓名输入框)
        clearButton.setOnClickListener(v -> {
            clearName(v);
        });

        // 保存按钮(姓名输入框)
        saveButton.setOnClickListener(v -> {
            onSaveClick(v);
        });
        // 关闭按钮(关闭界面)
        closeIcon.setOnClickListener(v -> {
            onCloseClick(v);
        });

        // The label chooser and edit toggle live in a header view of photoAdapter, so setupPicList
        // must run before this. The header also shifts each picture's adapter position by one,
        // which onPicRemoved accounts for.
        View view = LayoutInflater.from(this).inflate(R.layout.family_circle_detail_head, null);
        labelsView = view.findViewById(R.id.lv_familiar);
        editButton = view.findViewById(R.id.iv_edit);
        photoAdapter.addHeaderView(view);
        labelsView.setLabels(labels, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                // The first four labels (family, friends, neighborhood, deliver) get the familiar
                // background, the rest (suspicious, danger, stranger) the dangerous one.
                if (position >= 0 && position <= 3) {
                    label.setBackgroundResource(R.drawable.label_familiar_bg);
                } else {
                    label.setBackgroundResource(R.drawable.label_dangerous_bg);
                }
                return data;
            }
        });
        editButton.setOnClickListener(v -> {
            toggleEdit(v);
        });
        labelsView.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
            onLabelSelected(label, data, isSelect, position);
        });
        if (!TextUtils.isEmpty(familyLabel)) {
            // familyLabel must be a numeric index string; it preselects that label, for example
            // "1" selects the friends label.
            labelsView.setSelects(new int[]{Integer.parseInt(familyLabel)});
        }

        KeyboardHelper.setCallback(FamilyCircleDetailActivity.this, new KeyboardHelper.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden(int lastKeyboardHeight) {
                nameEdit.clearFocus();
            }
        });
    }

    private void setupTitleBar() {
        TextView titleTextView = this.findViewById(R.id.center_title_tv);
        ImageView deleteIcon = this.findViewById(R.id.iv_delete);
        // Falls back to a generic title when the person has no name yet.
        titleTextView.setText(TextUtils.isEmpty(personName) ? getString(R.string.family_who) : personName);
        deleteIcon.setOnClickListener(v -> {
            onCancelClick(v);
        });
        deleteIcon.setOnClickListener(this::onDeleteClick);
    }

    /**
     * Returns true only when there is no intent, telling bindViews to stop before creating the
     * presenter. Missing extras give null strings, false and 0 instead.
     */
    private boolean readIntent() {
        Intent intent = this.getIntent();
        if (intent == null) {
            return true;
        }
        queryPersonInfo = intent.getBooleanExtra("query_person_info", false);
        personName = intent.getStringExtra("person_name");
        familyLabel = intent.getStringExtra(".family_label");
        personId = intent.getStringExtra("person_id");
        srcId = intent.getStringExtra("src_id");
        pushStatus = intent.getStringExtra("push_status");
        familyNumber = intent.getIntExtra("family_number", 0);
        position = intent.getIntExtra("position", 0);
        return false;
    }

    /**
     * The instance is not kept here; the presenter field is set only by accept, and bindViews
     * relies on that having happened before it calls presenter.
     */
    private void createPresenter() {
        new FamilyDetailPresenterImpl(this);
    }

    private void bindViews() {
        avatarView = findViewById(R.id.details_avatar_civ);
        nameEdit = findViewById(R.id.edit_name_et);
        saveButton = findViewById(R.id.save_btn_tv);
        picList = findViewById(R.id.who_pic_rv);
        clearButton = this.findViewById(com.beizi.fusion.R.id.close_iv);
        closeIcon = this.findViewById(R.id.iv_close);
        // -1 is the ARGB value for opaque white, so the close icon is tinted white.
        closeIcon.setColorFilter(-1);
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        findViewById(R.id.cl_top).setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        labels.add(getString(R.string.people_manager_family));
        labels.add(getString(R.string.people_manager_friends));
        labels.add(getString(R.string.people_manager_neighborhood));
        labels.add(getString(R.string.people_manager_deliver));
        labels.add(getString(R.string.people_manager_suspicious));
        labels.add(getString(R.string.people_manager_danger));
        labels.add(getString(R.string.people_manager_stranger));

        if (readIntent()) {
            return;
        }

        createPresenter();
        if (queryPersonInfo) {
            presenter.loadPersonInfo(personId);
        } else {
            initContent();
        }

    }

    /**
     * The order is required: setupPicList creates photoAdapter, setupViews adds its header and
     * editButton, and only then loadPersonPics, whose showPics result touches both.
     */
    private void initContent() {
        setupTitleBar();
        setupPicList();
        setupViews();
        loadPersonPics();
    }

    private void clearName(View view) {
        this.nameEdit.setText("");
    }

    private void onSaveClick(View view) {
        // Once familyNumber reaches the value from getRefreshInterval, saving is refused and a
        // toast shows that value as the maximum.
        if (familyNumber >= ProductInfoManager.getInstance().getRefreshInterval()) {
            ToastUtils.show(
                    this,
                    String.format(
                            getString(R.string.family_detail_max_family_count),
                            String.valueOf(ProductInfoManager.getInstance().getRefreshInterval())));
        } else {
            // Sends the trimmed edited name and current label, along with the stored name and the
            // label the intent first carried, so the presenter can compare old and new values.
            this.presenter.addFamily(
                    srcId,
                    personId,
                    nameEdit.getText().toString().trim(),
                    pushStatus,
                    familyLabel,
                    personName,
                    getIntent().getStringExtra(".family_label"));
        }
    }

    private void onCloseClick(View view) {
        finish();
        CommonUtils2.hideKeyboard(this, getWindow().getDecorView());
    }

    private void toggleEdit(View view) {
        photoAdapter.setEditMode(!photoAdapter.isEditMode());
    }

    private void onLabelSelected(TextView view, Object object, boolean isSelect, int position) {
        // Stores the chosen label as its index into labels, the same form readIntent and
        // setupViews expect.
        familyLabel = String.valueOf(position);
        CommonUtils2.hideKeyboard(this, getWindow().getDecorView());
    }

    private void onCancelClick(View view) {
        CommonUtils2.hideKeyboard(this, this.nameEdit);
        finish();
    }

    private void onDeleteClick(View view) {
        presenter.updateFamily(this.srcId, this.personId, personName, this.pushStatus, this.position);
    }

    /**
     * Copies the characters starting seven after the first "pic_id", which skips the key and the
     * character after it, up to the next '&' or the end. For "a?pic_id=42&b=1" the result is "42".
     */
    private static String extractPicId(String url) {
        int index = url.indexOf("pic_id");
        StringBuilder sb = new StringBuilder();
        for (int i = index + 7; i < url.length() && url.charAt(i) != '&'; i++)
            sb.append(url.charAt(i));
        return sb.toString();
    }

    private void setupPicList() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        this.picList.setLayoutManager(layoutManager);
        this.photoAdapter = new FaceEditAdapter(this, null);
        photoAdapter.addChildClickViewIds(R.id.iv_delete);
        photoAdapter.setOnItemChildClickListener(this);
        this.picList.setAdapter(photoAdapter);

        // Three columns with 7dp between items, and dp_15 passed as the last two spacing
        // arguments.
        picList.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dpToPx(getResources(), 7), false, getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_15)));
    }

    @Override
    public void onItemChildClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Deletion is offered only while the adapter holds more than one item.
        if (view.getId() == R.id.iv_delete && photoAdapter.getItemCount() > 1) {
            presenter.deleteFamily(srcId, extractPicId(photoAdapter.getItem(position)), position, personName);
        }
    }

    @Override
    public void showName(String name) {
        nameEdit.setText(name);
        nameEdit.setSelection(name.length());
    }

    @Override
    public void accept(FamilyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any new touch anywhere on the screen first hides the keyboard; the event is then
        // dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            CommonUtils2.hideKeyboard(this, this.getWindow().getDecorView());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showPics(ArrayList<String> pics) {
        if (photoAdapter != null) {
            photoAdapter.setList(pics);
        }
        // With fewer than two pictures the edit toggle is hidden, so the last picture cannot be
        // put up for deletion.
        if (pics != null && pics.size() < 2) {
            editButton.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(personName)) {
            // The 500ms delay gives the field time to take focus before the keyboard is asked for;
            // this runs on a Timer thread, not the main thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) nameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(nameEdit, 0);
                }
            }, 500);
        }
    }

    @Override
    public void updateSaveButton() {
        // A name of only spaces counts as empty, so save stays disabled until there is real text.
        boolean disable = TextUtils.isEmpty(this.nameEdit.getText().toString().trim());
        this.saveButton.setEnabled(!disable);
    }

    @Override
    public void onPersonInfoLoaded(List<PersonFaceInfoResult.PersonFaceInfo> infoList) {
        // Only the first result is used. pushStatus, familyNumber and position are reset because
        // they came from the intent of a different launch path. On a null or empty list the page
        // still builds, using the intent values.
        if (infoList != null && !infoList.isEmpty()) {
            PersonFaceInfoResult.PersonFaceInfo personFaceInfo = infoList.get(0);
            personName = personFaceInfo.getPersonName();
            familyLabel = personFaceInfo.getLabel();
            personId = personFaceInfo.getPersonId();
            srcId = personFaceInfo.getDeviceId();
            pushStatus = "0";
            familyNumber = 0;
            position = 0;
        }
        initContent();
    }

    @Override
    public void onPicRemoved(int deletedIndex) {
        // deletedIndex indexes the data list, but adapter positions include the header, so the
        // notifications use deletedIndex + 1. When one picture is left, edit mode is turned off,
        // the toggle is hidden and everything is redrawn.
        photoAdapter.getData().remove(deletedIndex);
        if (photoAdapter.getData().size() == 1) {
            photoAdapter.setEditMode(false);
            editButton.setVisibility(View.GONE);
            photoAdapter.notifyDataSetChanged();
        } else {
            photoAdapter.notifyItemRemoved(deletedIndex + 1);
            photoAdapter.notifyItemRangeChanged(deletedIndex + 1, photoAdapter.getItemCount() - (deletedIndex + 1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_circle_detail);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

}
