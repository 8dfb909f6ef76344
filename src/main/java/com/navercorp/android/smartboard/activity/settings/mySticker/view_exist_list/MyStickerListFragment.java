/*
 * Shows the saved sticker groups as an editable list in which each row can be ticked for deletion
 * and dragged to reorder. loadGroups copies the manager's selected groups into the groups list,
 * which the anonymous StickerGroupAdapter renders. Tapping a row's check icon flips its flag and
 * recounts the selections, which shows or hides the delete button. deleteSelected removes the
 * ticked groups through the manager, saves, reloads and redraws, and it notifies the
 * OnEmptyListener once no stored group remains. deleteAll rewrites the stored selection from the
 * current list and always notifies the listener. onCreateView must run before either method,
 * because it sets the manager, the adapter and the views they use.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.util.Attributes;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupEditableData;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import analytics.Analytics;

import ui.binding.TitledListBinding;

import app.sticker.bitmap.MyStickerManager;
import app.sticker2.StickerGroupAdapter;
import app.sticker2.StickerTouchCallback;
import app.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class MyStickerListFragment extends Fragment {
    private Context context;
    private MyStickerManager stickerManager;
    private Theme theme;
    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    TextView deleteButton;

    // 저장한 Sticker Group 정보
    private List<MyStickerGroupEditableData> groups;
    private StickerGroupAdapter adapter;
    /**
     * Created in onCreateView after the adapter is built; the drag-handle listener only reads it
     * when the handle is touched, so it is set by then.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Set by the host through setListener and may stay null, so both delete paths check it before
     * calling.
     */
    private OnEmptyListener listener;

    // 전체 선택 Flag.
    //  - true : 전체 선택, false: 전체 선택 하지 않음
    private boolean allSelected = false;

    /**
        - 저장된 Sticker Group 정보를 읽어옴
     */
    private void loadGroups() {
        // Group Data 저장
        if (groups != null) {
            // Clears the existing list in place once it exists, so the same list object passed to
            // the adapter at construction is refilled rather than replaced.
            groups.clear();
        } else {
            groups = new ArrayList<MyStickerGroupEditableData>();
        }

        // 저장한 Sticker Group 정보를 이용해서, 편집(View)용 데이터 생성함
        for (int index = 0; index < MyStickerManager.getInstance().getSelectedCount(); index++) {
            // Selected ids are read by position, so the resulting list follows the manager's
            // stored order.
            int groupId = MyStickerManager.getInstance().getSelectedGroupId(index);

            // Negative ids are skipped, and so are ids the manager returns no group for; e.g.
            // stored ids 5, -1, 8 with no group 8 yield a single entry, for 5.
            if (groupId < 0) {
                continue;
            }

            MyStickerGroupInfo groupInfo = MyStickerManager.getInstance().getGroup(groupId);
            if (groupInfo != null) {
                groups.add(new MyStickerGroupEditableData(groupInfo));
            }
        }
    }

    private void bindViews(TitledListBinding binding) {
        recyclerView = binding.itemList;

        deleteButton = binding.titleText;
        deleteButton.setOnClickListener(this::onDeleteClick);
    }

    private void onDeleteClick(View v) {
        deleteSelected();
    }

    protected void deleteSelected() {
        Analytics.trackTap("setting_mysticker", "mysticker_edit_delete");

        // Groups are removed through the manager while this loop runs, but the list itself is only
        // rebuilt by loadGroups after the loop, so the iteration is not disturbed.
        for(MyStickerGroupEditableData groupData : groups) {
            if(groupData.isSelected() == false) {
                continue;
            }

            stickerManager.removeGroup(getContext(), groupData.getGroupInfo().getGroupId(), true);
        }

        // Sticker Group 정보를 저장함
        stickerManager.saveSelectedGroups();

        // Data Refresh
        loadGroups();

        // UI update
        adapter.notifyDataSetChanged();
        // Hidden directly here because the rebuilt rows have not passed through
        // updateItemSelection, which otherwise drives this button's visibility.
        deleteButton.setVisibility(View.GONE);

        // 저장된 Sticker Group 정보가 없는 경우, Empty View로 이동한다.
        if (stickerManager.getSelectedCount() <= 0) {
            // Reached only when the manager reports no stored groups; the host's listener then
            // switches away from this list.
            if (listener != null) {
                listener.onEmpty();
            }
        }
    }

    /**
     * Rewrites the stored selection from this list rather than removing anything: it clears the
     * manager's selection, re-selects each row's group from the last row to the first, saves, and
     * then always notifies the listener. E.g. rows A, B, C are passed to selectGroup as C, then B,
     * then A.
     */
    public void deleteAll() {
        // 저장된 Sticker Group 정보를 모두 삭제함
        stickerManager.clearSelectedGroups();

        // 현재 목록을 역순으로 다시 추가함
        for(int index = groups.size() - 1; index >= 0; index--) {
            MyStickerGroupEditableData groupData = groups.get(index);
            stickerManager.selectGroup(groupData.getGroupInfo().getGroupId());
        }

        // Sticker Group 그룹을 저장함
        stickerManager.saveSelectedGroups();

        if (listener != null) {
            listener.onEmpty();
        }
    }

    public void setListener(OnEmptyListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TitledListBinding binding = TitledListBinding.inflate(inflater, container, false);

        bindViews(binding);

        // Taken from the hosting activity, so this only works while the fragment is attached.
        context = getActivity().getBaseContext();
        stickerManager = MyStickerManager.getInstance();
        theme = ThemeManager.getInstance().getCurrentTheme(getContext());

        layoutManager = new LinearLayoutManager(getContext());

        // Groups must be loaded before the adapter is built, because the adapter receives this
        // groups list.
        loadGroups();

        adapter = new StickerGroupAdapter(R.layout.sticker_group_edit_item, groups) {
            @Override
            protected void bindItem(MyStickerViewHolder holder, int position) {
                MyStickerGroupEditableData item = getItem(position);
                holder.bind(item);

                // 선택 버튼 클릭 이벤트
                holder.checkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the row's flag, then recolours the icon and recounts the
                        // selections; no notify call is made, so the change shows without a
                        // rebind.
                        item.setSelected(!item.isSelected());
                        updateItemSelection(holder, item.isSelected());
                    }
                });

                // 그룹 순서 변경
                holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Starts a drag only on the initial press, and returns false so the touch
                        // is not consumed and other handling still sees it.
                        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                            Analytics.trackAction("setting_mysticker", "mysticker_edit_order", "drag");
                            touchHelper.startDrag(holder);
                        }
                        return false;
                    }
                });
            }

            // Uses the same drawables and colours as MyStickerViewHolder.bind, so the two must
            // stay in step. It then counts the ticked rows over the whole list. allSelected is
            // true when every row is ticked, and also for an empty list; e.g. 2 of 3 ticked leaves
            // it false and shows delete, while 0 of 3 hides delete.
            protected void updateItemSelection(MyStickerViewHolder holder, boolean selection) {
                // 선택 유무에 따른 icon 변경
                if(selection) {
                    holder.checkIcon.setImageResource(R.drawable.selection_circle_on);
                    holder.checkIcon.setColorFilter(theme.getColorPattern73(), PorterDuff.Mode.SRC_IN);
                }else {
                    holder.checkIcon.setImageResource(R.drawable.selection_circle_off);
                    holder.checkIcon.setColorFilter(0xffd0d0d0, PorterDuff.Mode.SRC_IN);
                }

                int selectCount = 0;
                for(MyStickerGroupEditableData data : groups) {
                    if(data.isSelected()) {
                        selectCount +=1;
                    }
                }

                if(selectCount == groups.size()) {
                    allSelected = true;
                } else {
                    allSelected = false;
                }

                if(selectCount == 0){
                    deleteButton.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        };
        // In this swipe library mode, only one row can be swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // touch
        ItemTouchHelper.Callback callback = new StickerTouchCallback(adapter);
        // Built around the adapter and attached to the list; it must exist before any drag handle
        // is pressed.
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        return binding.getRoot();
    }

    /**
     * Implemented by the host to leave the list once it should no longer be shown.
     */
    public interface OnEmptyListener {
        void onEmpty();
    }
}
