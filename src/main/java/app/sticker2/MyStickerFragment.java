/*
 * Shows the stickers selected in the MyStickerManager singleton as a grid, or an empty state with
 * a camera icon when none are selected. onCreateView binds the views and applies the theme color.
 * It then computes the span count from the screen width and the sticker cell size, and installs a
 * GridLayoutManager whose span lookup makes each group start on a new row, before the first
 * refresh. onResume reloads the context and theme and refreshes again. Tapping the make view goes
 * through onMake, which either asks to remake or opens the camera, requesting camera permission
 * first when it is missing.
 */
package app.sticker2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import app.sticker.bitmap.MyStickerManager;
import app.theme.ThemeManager;
import app.ui.ConfirmDialog;
import app.util.GraphicUtil;
import app.util.IntentHelpersKt;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.activity.settings.mySticker.view_camera.MyStickerCameraActivity;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import ui.binding.RecyclerListBinding2;

public class MyStickerFragment extends Fragment {
    protected TextView titleView;
    protected AppCompatImageView cameraIcon;
    protected TextView captionView;
    protected RecyclerView recyclerView;
    protected TextView emptyTextView;
    protected View emptyView;
    protected View contentView;
    protected ProgressBar progressBar;

    private Theme theme;
    private Context context;
    private StickerListAdapter adapter;
    /**
     * Default of 3 is overwritten in onCreateView before refresh creates the adapter, and the
     * adapter keeps the value it was given at construction.
     */
    private int spanCount = 3;
    /**
     * hasPermissions checks every entry, while onPermissionResult looks only at the first entry
     * for the rationale check.
     */
    String[] cameraPermissions = { Manifest.permission.CAMERA};

    public MyStickerFragment() {
    }

    /**
     * Screen장치 너비와 주어진 칸 너비에 따라 달라지는 Grid의 Span 수를 계산하는 함수입니다.
     * @param context : Context객체를 얻습니다.
     * @param bitmapWidth : 한 칸의 너비를 얻습니다.
     * @return Span 수
     */
    private int calculateSpanCount(Context context, float bitmapWidth) {
        // Usable width is the screen width minus 40dp, divided by the cell width and rounded to
        // the nearest whole number by adding 0.5 before truncating. Example: 1080px wide at
        // density 3 gives 1080 - 120 = 960, and a 250px cell gives 3.84 + 0.5 = 4.34, so 4 spans.
        // bitmapWidth must be positive, because float division by zero gives infinity.
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float screenWidth = metrics.widthPixels - GraphicUtil.dpToPxInt(40);
        float cellWidth = bitmapWidth;
        return (int) ((screenWidth / cellWidth) + 0.5);
    }

    /**
     * Binding의 View들을 필드에 연결하고 만들기 버튼의 클릭을 설정한다.
     * @param recyclerListBinding : 화면의 Binding 객체
     */
    private void bindViews(RecyclerListBinding2 recyclerListBinding) {
        // topDivider and bottomDivider from the binding act as emptyView and contentView, and
        // countText acts as captionView; refresh switches these by the field names.
        titleView = recyclerListBinding.summaryText;
        cameraIcon = recyclerListBinding.actionImage;
        recyclerView = recyclerListBinding.itemList;
        emptyTextView = recyclerListBinding.emptyText;
        emptyView = recyclerListBinding.topDivider;
        captionView = recyclerListBinding.countText;
        contentView = recyclerListBinding.bottomDivider;
        progressBar = recyclerListBinding.loadingSpinner;
        // dividerView is the tap target for making a sticker and always routes through onMake, so
        // the tap is tracked before any dialog or camera.
        recyclerListBinding.dividerView.setOnClickListener(this::onMakeClick);
    }

    private void onMakeClick(View view) {
        onMake();
    }

    /**
     * Matches DialogInterface.OnClickListener's signature so it can sit in a dialog button; both
     * arguments are ignored.
     */
    private void openAppSettings(DialogInterface dialogInterface, int i) {
        IntentHelpersKt.openAppSettings(getActivity());
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created; a later registration would throw.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult
    );

    private void onPermissionResult(Boolean isGranted) {
        // A grant does nothing here, so the camera does not open by itself and the user has to tap
        // again. After a denial, a true rationale result means the prompt can still be shown, so a
        // short OK-only notice appears. Otherwise the system will no longer prompt, and the longer
        // dialog offers to open the app settings.
        if (!isGranted) {
            if(shouldShowRequestPermissionRationale(cameraPermissions[0]))
                new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                    .setMessageRes(R.string.my_sticker_alert_desc_premission_require_short)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_ok, (dlg, which) -> {
                    })
                    .show();
            else
                new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                    .setMessageRes(R.string.my_sticker_alert_desc_premission_require)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_yes
                        , (dialog, which) -> {
                            // Sends the user to this app's system settings page, where the camera
                            // permission can be granted by hand.
                            openAppSettings(dialog, which);
                        })
                    .setNegativeButton(R.string.common_no
                        , (dialog, which) -> {
                        })
                    .show();
        }
    }

    private void showRemakeDialog() {
        // Each button sends its own analytics event before acting, and only the positive button
        // continues to openCamera, which may still stop to request permission.
        new ConfirmDialog.ConfirmDialogBuilder(getContext())
            .setTitleRes(R.string.my_sticker_make_remake_title)
            .setMessageRes(R.string.my_sticker_make_remake_description)
            .setCancelable(false)

            .setPositiveButton(R.string.my_sticker_make_remake_ok
                , new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          Analytics.trackTap("setting_mysticker", "mysticker_remake");
                          openCamera();
                      }
                })
            .setNegativeButton(R.string.common_no
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.trackTap("setting_mysticker", "mysticker_remake_cancel");
                    }
                })
            .show();
    }

    /**
     * 주어진 권한이 모두 허용되었는지 확인하는 메서드입니다.
     * @param permissions : 확인할 권한 목록
     * @return : 거부된 권한이 하나라도 있으면 false
     */
    private boolean hasPermissions(String[] permissions) {
        // Returns false on the first denied permission. An empty array returns true.
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(getContext(), permission);
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 카메라 권한이 없으면 요청하고, 있으면 카메라 화면을 여는 메서드입니다.
     */
    private void openCamera() {
        // Without permission, the request is started and the method returns. The result arrives
        // asynchronously in onPermissionResult, which never reopens the camera.
        if (!hasPermissions(cameraPermissions)) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
            return;
        }
        Intent intent = new Intent(getActivity(), MyStickerCameraActivity.class);
        // CLEAR_TOP removes any activities above an existing camera activity in the task instead
        // of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 선택된 스티커 유무에 따라 목록과 빈 화면의 표시 상태를 새로고침하는 메서드입니다.
     */
    public void refresh() {
        // Hidden at the start of every refresh, so a spinner shown elsewhere never stays up past a
        // refresh.
        progressBar.setVisibility(View.GONE);

        MyStickerManager repository = MyStickerManager.getInstance();
        // With no selected groups, the empty state is shown and the adapter is neither created nor
        // attached.
        if (repository.getSelectedCount() == 0) {
            cameraIcon.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            captionView.setVisibility(View.GONE);
            return;
        }

        cameraIcon.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Created only once and then reused. It captures the context and spanCount that are
        // current at its first refresh.
        if (adapter == null) {
            adapter = new StickerListAdapter(context, spanCount);
            adapter.setListener(new StickerListAdapter.ImageLoadListener() {
                @Override
                public void onImageLoaded() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
        // Attached on every refresh, not only after creation, so the grid is laid out again from
        // the manager's current counts.
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        captionView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerListBinding2 recyclerListBinding = RecyclerListBinding2.inflate(inflater, container, false);
        bindViews(recyclerListBinding);

        Activity activity = this.getActivity();
        // The activity's base context is used later for the adapter, its Glide loads and the
        // layout manager.
        this.context = activity.getBaseContext();

        ThemeManager themeManager = ThemeManager.getInstance();
        this.theme = themeManager.getCurrentTheme(getContext());
        titleView.setTextColor(theme.getColorPattern73());
        // FAKE_BOLD_TEXT_FLAG is OR-ed into the existing flags so other paint flags are kept.
        titleView.setPaintFlags(titleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        Resources resources = activity.getResources();
        int bitmapSize = resources.getDimensionPixelSize(R.dimen.sticker_change_area_normal);
        // Must run before the GridLayoutManager and the adapter are built, because both use
        // spanCount.
        spanCount = calculateSpanCount(context, bitmapSize);

        final GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Walks the selected groups in order and subtracts each group's sticker count from
                // pos until pos falls inside a group. Only that group's last sticker is widened to
                // fill the rest of its row, so the next group starts on a fresh row. A negative
                // group id, or a pos beyond all groups, gets one span.
                final MyStickerManager repository = MyStickerManager.getInstance();

                for (int index = 0; index < repository.getSelectedCount(); index++) {
                    final int groupId = repository.getSelectedGroupId(index);
                    if (groupId < 0) {
                        return 1;
                    }
                    MyStickerGroupInfo groupInfo = repository.getGroup(groupId);

                    // pos가 이 그룹 안에 있으면, 그룹의 마지막 스티커가 줄의 남은 칸을 채운다.
                    if (pos - groupInfo.getStickerCount() <= -1) {

                        if (pos == groupInfo.getStickerCount() - 1) {
                            if (groupInfo.getStickerCount() % spanCount == 0) {
                                return 1;
                            }

                            // Example with spanCount 3 and a group of 5 stickers: the last index
                            // is 4, and 5 % 3 = 2, so the result is 3 - 2 + 1 = 2 spans. That row
                            // then holds item 3 with 1 span and item 4 with 2 spans. A group of 6
                            // fills its rows exactly and takes the branch above.
                            return spanCount - groupInfo.getStickerCount() % spanCount + 1;
                        }
                        return 1;
                    }
                    pos -= groupInfo.getStickerCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // Runs after the layout manager is set, so the first adapter attach uses the custom span
        // lookup.
        refresh();
        return recyclerListBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // context와 테마를 다시 설정한다.
        Activity activity = this.getActivity();
        // Reloaded on every resume so that a theme changed while the screen was away is applied to
        // the title, and the list is refreshed from the manager.
        this.context = activity.getBaseContext();

        ThemeManager themeManager = ThemeManager.getInstance();
        this.theme = themeManager.getCurrentTheme(getContext());
        titleView.setTextColor(theme.getColorPattern73());

        refresh();
    }

    /**
     * The remake dialog appears when every group is selected, which includes the case of zero
     * groups where 0 equals 0. Otherwise the camera path starts directly.
     */
    protected void onMake() {
        Analytics.trackTap("setting_mysticker", "mysticker_make");
        MyStickerManager repository = MyStickerManager.getInstance();
        if (repository.getSelectedCount() == repository.getGroupCount()) {
            showRemakeDialog();
            return;
        }
        openCamera();
    }
}
