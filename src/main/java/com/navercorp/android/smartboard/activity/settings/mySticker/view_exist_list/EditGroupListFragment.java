/*
 * Shows the user's sticker groups as a list where they can select groups to delete and drag groups
 * into a new order. On view creation, loadGroups copies the groups from the shared
 * StickerGroupManager into editable wrappers, and an anonymous StickerGroupAdapter binds them
 * through MyStickerGroupInfoViewHolder. Selection flags live on those wrappers, and
 * updateSelection recounts them after each tap to show or hide the delete button. Deleting and
 * committing both write through the manager and call save, then report to the optional
 * OnEmptyListener.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daimajia.swipe.util.Attributes;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupEditableData;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.ArrayList;
import java.util.List;

import sticker.StickerGroupManager;

import dragdrop.ItemTouchCallback;
import dragdrop.StickerGroupAdapter;

import theme.ThemeManager;

import analytics.AnalyticsLogger;

/**
 * ButterKnife fills the two view fields through EditGroupListFragment_ViewBinding; they stay null
 * before onCreateView and after onDestroyView.
 */
public class EditGroupListFragment extends Fragment {

    @BindView(R.id.sticker_group_list)
    RecyclerView stickerGroupList;

    @BindView(R.id.edit_mode_delete_btn)
    TextView editModeDeleteBtn;

    private StickerGroupAdapter adapter;
    /**
     * The group list for the adapter; loadGroups refills this one object in place rather than
     * replacing it once it exists.
     */
    private List<MyStickerGroupEditableData> groups;

    private LinearLayoutManager layoutManager;
    private StickerGroupManager groupManager;

    private Unbinder unbinder;
    private Context context;
    /**
     * True when every loaded group is selected; updateSelection recomputes it on each checkbox
     * tap.
     */
    private boolean allSelected = false;

    private ItemTouchHelper itemTouchHelper;

    public interface OnEmptyListener {
        void onEmpty();
    }

    /**
     * Optional; notified after commitDeletion and when a deletion leaves the manager with no
     * groups.
     */
    private OnEmptyListener emptyListener;

    private Theme theme;

    /**
     * Walks every manager position, maps it to a group index, and wraps each found group. Negative
     * indices and null groups are skipped, so the list can be shorter than getGroupCount().
     */
    private void loadGroups() {
        if (groups != null) {
            groups.clear();
        } else {
            groups = new ArrayList<>();
        }
        for (int idx = 0; idx < StickerGroupManager.getInstance().getGroupCount(); idx++) {
            int index = StickerGroupManager.getInstance().getGroupIndex(idx);
            if (index >= 0) {
                MyStickerGroupInfo groupInfo = StickerGroupManager.getInstance().getGroup(index);
                if (groupInfo != null) {
                    groups.add(new MyStickerGroupEditableData(groupInfo));
                }
            }
        }
    }

    // Rewrites the saved group order from the current list, starting at the last item.
    public void commitDeletion() {
        // The order is cleared first so that the addGroupOrder calls below make up the whole saved
        // order.
        groupManager.clearGroupOrder();

        // For a list [A, B, C] the ids are added as C, B, A.
        for (int index = groups.size() - 1; index >= 0; index--) {
            MyStickerGroupEditableData groupData = groups.get(index);
            groupManager.addGroupOrder(groupData.getGroupInfo().getGroupId());
        }

        groupManager.save();

        // The listener is called whether or not the list is empty.
        if (emptyListener != null) {
            emptyListener.onEmpty();
        }
    }

    public void setOnEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must run before the list view is used below, and loadGroups must fill the list
        // before the adapter is built.
        View view = inflater.inflate(R.layout.fragment_exist_sticker_setting, container, false);
        context = getActivity().getBaseContext();
        groupManager = StickerGroupManager.getInstance();
        unbinder = ButterKnife.bind(this, view);
        theme = ThemeManager.getInstance().getTheme(getContext());
        layoutManager = new LinearLayoutManager(getContext());

        loadGroups();

        (adapter = new StickerGroupAdapter(R.layout.item_my_sticker_group_edit, groups) {
            @Override
            protected void onBindItem(final MyStickerGroupInfoViewHolder holder, int position) {
                final MyStickerGroupEditableData item = getItem(position);
                holder.bindGroup(item);
                holder.selectCheckerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setSelected(!item.isSelected());
                        updateSelection(holder, item.isSelected());
                    }
                });

                // itemTouchHelper is read only when a touch arrives, so assigning it after this
                // adapter is built still works.
                holder.moveIndicatorImageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = MotionEventCompat.getActionMasked(event);
                        if (action == MotionEvent.ACTION_DOWN) {
                            AnalyticsLogger.sendEventWithLabel("setting_mysticker", "mysticker_edit_order", "drag");
                            itemTouchHelper.startDrag(holder);
                        }
                        // Returning false leaves the event unconsumed after the drag has started.
                        return false;
                    }
                });
            }

            // Redraws one checkbox, then counts selections across all groups. With 3 groups and 2
            // selected, allSelected becomes false and the delete button shows. With an empty list,
            // 0 equals 0, so allSelected is true and the button hides.
            protected void updateSelection(MyStickerGroupInfoViewHolder holder, boolean selected) {
                if (selected) {
                    holder.selectCheckerView.setImageResource(R.drawable.btn_o_s);
                    holder.selectCheckerView.setColorFilter(theme.getColorPattern73(), PorterDuff.Mode.SRC_IN);
                } else {
                    holder.selectCheckerView.setImageResource(R.drawable.btn_o_n);
                    holder.selectCheckerView.setColorFilter(0xffd0d0d0, PorterDuff.Mode.SRC_IN);
                }

                int count = 0;
                for (MyStickerGroupEditableData group : groups) {
                    if (group.isSelected()) {
                        count++;
                    }
                }

                if (count == groups.size()) {
                    allSelected = true;
                } else {
                    allSelected = false;
                }

                if (count == 0) {
                    editModeDeleteBtn.setVisibility(View.GONE);
                } else {
                    editModeDeleteBtn.setVisibility(View.VISIBLE);
                }
            }
        }).setMode(Attributes.Mode.Single);

        stickerGroupList.setLayoutManager(layoutManager);
        stickerGroupList.setAdapter(adapter);
        ItemTouchCallback myHelperCallback = new ItemTouchCallback(adapter);

        itemTouchHelper = new ItemTouchHelper(myHelperCallback);
        itemTouchHelper.attachToRecyclerView(stickerGroupList);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice would throw IllegalStateException, so the reference is cleared after the
        // first call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.edit_mode_delete_btn)
    protected void onClickDelete() {
        AnalyticsLogger.sendEvent("setting_mysticker", "mysticker_edit_delete");

        // Deletes each selected group by id through the manager before a single save.
        for (MyStickerGroupEditableData data : groups) {
            if (data.isSelected()) {
                groupManager.deleteGroup(getContext(), data.getGroupInfo().getGroupId(), true);
            }
        }

        groupManager.save();

        // Reloading rebuilds the wrappers from the manager, so the deleted groups drop out of the
        // list.
        loadGroups();
        adapter.notifyDataSetChanged();

        editModeDeleteBtn.setVisibility(View.GONE);

        // The listener fires here only when the manager reports no groups left.
        if (groupManager.getGroupCount() <= 0) {
            if (emptyListener != null) {
                emptyListener.onEmpty();
            }
        }
    }
}
