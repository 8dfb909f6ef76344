/*
 * Lists toolbar items in a RecyclerView for editing, with one footer cell, and lets a long press
 * start a drag of an item not yet on the toolbar. Rows read items from the ToolbarManager
 * singleton by index; when collapsed, positions from 8 on shift by one so index 8 is skipped and
 * the list is one row shorter. Touches flow through onItemTouched to startDrag, which marks the
 * item pressed, turns on edit mode and notifies the listener. Changes to edit mode or to the
 * expanded state rebind every row through notifyDataSetChanged, and each ItemViewHolder keeps its
 * own press-timing state.
 */
package com.navercorp.android.smartboard.activity.settings.toolbaredit;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import com.navercorp.android.smartboard.R;

import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarManager;

public class ToolbarEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private LayoutInflater inflater;
	private ToolbarEditListener listener;
	private ToolbarManager toolbarRepository;
	private boolean editMode = false;
	private boolean expanded;

	/**
	 * One Toast is shared by every adapter, so a new message replaces the text of the one already
	 * showing instead of queuing another.
	 */
	private static Toast toast;

	/**
	 * Adapter position of the footer cell: 17 when expanded, 16 when collapsed; getItemViewType
	 * returns 2 only there.
	 */
	private int footerPosition;

	/**
	 * 펼쳐진 상태로 보여줄 것인지 여부를 변수에 저장한다.
	 * @param expanded
	 */
	public ToolbarEditAdapter(Context context, boolean expanded) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.toolbarRepository = ToolbarManager.getInstance();

		this.expanded = expanded;

		if (expanded) {
			footerPosition = 17;
		} else {
			footerPosition = 16;
		}
	}

	public int getFooterPosition() {
		return footerPosition;
	}

	/**
	 * 리스트 아이템 클릭 이벤트 처리
	 * @param item
	 * @param view
	 */
	private void onItemClicked(ToolbarItem item, View view){
		if (!item.isAvailable()) {
			showToast(context, context.getResources().getString(R.string.space_unavailable_item));
		}
	}

	/** 200ms 이상 눌리면 long press로 보고 drag를 시작한다. */
	private boolean onItemTouched(ItemViewHolder holder, ToolbarItem item, int position, View view, MotionEvent event) {
		int actionMasked = event.getAction();
		// The press time is recorded once per gesture; -1 means no press is being timed, and any
		// action other than down or move resets it.
		if (actionMasked == MotionEvent.ACTION_DOWN && holder.pressTimeMillis < 0) {
			holder.pressTimeMillis = Calendar.getInstance().getTimeInMillis();
		}

		if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_MOVE) {
			// The long press is only checked when a down or move event arrives: a down at t and a
			// move at t+250ms passes the 200ms limit, but a finger held still with no further
			// events is not detected.
			if (!holder.longPressed && (Calendar.getInstance().getTimeInMillis() - holder.pressTimeMillis) > 200) {
				// Setting longPressed makes the drag or the toast fire just once per gesture.
				holder.longPressed = true;

				if (!item.isAvailable()) {
					showToast(context, context.getResources().getString(R.string.space_unavailable_item));
				} else {
					startDrag(view, holder, position, item);
				}
			}
		} else {
			holder.longPressed = false;
			holder.pressTimeMillis = -1;
		}

		// Returning false leaves the event unconsumed, so the click listener still runs.
		return false;
	}

	public static void showToast(Context context, String string) {
		if (toast == null) {
			// Built with the application context, so the shared static toast does not hold on to
			// the context passed in.
			toast = Toast.makeText(context.getApplicationContext(), string, Toast.LENGTH_SHORT);
		} else {
			toast.setText(string);
		}
		toast.show();
	}

	/**
	 * 해당 항목의 Drag event를 시작하고, Drag Shadow Builder를 생성하여 동작시킨다.
	 * @param view
	 * @param holder
	 * @param position
	 * @param item
	 */
	private void startDrag(View view, ItemViewHolder holder, int position, ToolbarItem item) {
		// Only available items that are not already shown on the toolbar can be dragged.
		if (!item.isVisible() && item.isAvailable()) {
			// The tag is the item id string set in onBindViewHolder; it becomes both the clip's
			// text and its label.
			ClipData.Item clipItem = new ClipData.Item((CharSequence)view.getTag());
			ClipData dragData = new ClipData(
					view.getTag().toString(),
					new String[]{ ClipDescription.MIMETYPE_TEXT_PLAIN },
					clipItem);

			/** item drag 시작 */
			view.startDragAndDrop(dragData, new ToolbarDragShadowBuilder(holder.icon, item.getPressedIconResId()), new Integer(position), 0);

			// The position passed as the drag's local state and to onItemDragStart is the item
			// index from toItemIndex, because onBindViewHolder passes itemType here.
			item.setPressed(true);
			holder.icon.setColorFilter(639639587, PorterDuff.Mode.SRC_IN);
			holder.title.setTextColor(639639587);

			// setEditMode rebinds all rows, which starts the blink animation on each one.
			setEditMode(true);

			/** 리스너에 edit mode와 drag 시작을 알림 */
			if (listener != null) {
				listener.onEditModeChanged(editMode);
				listener.onItemDragStart(position);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (position == footerPosition) {
			return 2;
		}

		return 1;
	}

	/**
	 * 사용자에게 제공되는 Toolbar item의 전체 개수를 반환한다.
	 * @return int
	 */
	@Override
	public int getItemCount() {
		// With N item kinds, expanded shows N+2 rows and collapsed N+1, footer included; e.g. N=16
		// expanded gives 18 rows, positions 0 to 17, with the footer at 17.
		return toolbarRepository.getItemKindCount() + 2 - (expanded ? 0 : 1);
	}
		
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		if (viewType == 2) {
			View footerView = inflater.inflate(R.layout.view_cell_toolbar_edit_footer, parent, false);
			return new EmptyViewHolder(footerView);
		} else {
			View view = inflater.inflate(R.layout.view_item_toolbar_edit, parent, false);
			return new ItemViewHolder(view);
		}
	}

	@SuppressLint("WrongConstant")
	private int toItemIndex(int position) {
		int itemIndex;
		// When collapsed, item index 8 is skipped: position 7 maps to 7, position 8 maps to 9, and
		// position 15 maps to 16.
		if (expanded || position < 8) {
			itemIndex = position;
		} else {
			itemIndex = position + 1;
		}
		return itemIndex;
	}

	/**
	 * 현재 화면에 보이는 view에 해당하는 layout resource와 리스트 아이템에 들어갈 값을 연관짓는다.
	 * @param viewHolder
	 * @param position
	 */
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

		if (viewHolder == null) {
			return;
		}

		if (viewHolder instanceof EmptyViewHolder){
			return;
		}

		ItemViewHolder holder = (ItemViewHolder) viewHolder;
		final ItemViewHolder finalHolder = holder;

		// Holders are recycled, so visibility is reset before every bind.
		holder.container.setVisibility(View.VISIBLE);
		holder.overlay.setVisibility(View.GONE);

		int itemType = toItemIndex(position);
		ToolbarItem item = toolbarRepository.findItemType(itemType);

		/** 표시하지 않는 아이템 */
		if (item == null
				|| item.getId() == 27
				|| item.getId() == 101
				|| item.getId() == 100) {
			// Missing indexes and ids 27, 100 and 101 leave an empty cell; the tag and listeners
			// are cleared so a recycled view does not keep the previous item's handlers.
			holder.icon.setVisibility(View.INVISIBLE);
			holder.title.setVisibility(View.INVISIBLE);
			holder.container.setTag(null);
			holder.container.setOnClickListener(null);
			holder.container.setOnTouchListener(null);

			return;
		}

		holder.icon.setVisibility(View.VISIBLE);
		holder.title.setVisibility(View.VISIBLE);

		// 텍스트와 아이콘 설정
		holder.title.setText(item.getLabelResId());
		holder.icon.setImageResource(item.getIconResId());

		/**
		 * 툴바가 눌려있는 상태에서의 아이콘 표시
		 */
		if (item.isPressed() || item.isVisible() || !item.isAvailable()) {

			// Pressed, already shown or unavailable items get this tint; all others get the second
			// color below.
			holder.icon.setColorFilter(639639587, PorterDuff.Mode.SRC_IN);
			holder.title.setTextColor(639639587);

			if(editMode) {
				/**
				 * 애니메이션 수행
				 */
				Animation anim = AnimationUtils.loadAnimation(holder.icon.getContext(), R.anim.animation_blink);
				holder.container.startAnimation(anim);
			}
		} else {
			/**
			 * 툴바에 표시되지 않은 상태에서의 아이콘 표시
			 */
			holder.icon.setColorFilter(-14671837, PorterDuff.Mode.SRC_IN);
			holder.title.setTextColor(-14671837);

			if(editMode) {
				/**
				 * 애니메이션 수행
				 */
				Animation anim = AnimationUtils.loadAnimation(holder.icon.getContext(), R.anim.animation_blink);
				holder.container.startAnimation(anim);
			}

			holder.overlay.setVisibility(View.GONE);
		}

		/**
		 * mapping 관계 설정을 위해 사용할 정보 설정
		 */
		holder.container.setTag(Integer.toString(item.getId()));

		// A click only shows the unavailable toast; dragging is started from the touch listener.
		holder.container.setOnClickListener((View view) -> {
			onItemClicked(item, view);
		});

		// The lambda captures finalHolder so it updates this holder's press state.
		holder.container.setOnTouchListener((View view, MotionEvent event) -> {
			return onItemTouched(finalHolder, item, itemType, view, event);
		});

		return;
	}

	public void setExpanded(boolean expanded) {
		// An unchanged value skips the footer update and the full rebind.
		if (this.expanded != expanded) {
			this.expanded = expanded;
			if (expanded) {
				footerPosition = 17;
			} else {
				footerPosition = 16;
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 리스너 설정
	 * @param eventListener
	 */
	public void setListener(ToolbarEditListener eventListener) {
		listener = eventListener;
	}

	/**
	 * footer용 ViewHolder
	 */
	public class EmptyViewHolder extends RecyclerView.ViewHolder {
		public EmptyViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	/**
	 * edit mode 및 drag 시작 콜백 리스너
	 */
	public interface ToolbarEditListener {
		void onItemDragStart(int position);
		void onEditModeChanged(boolean editMode);
	}

	/**
	 * 아이템 정보를 하나의 객체로 저장하는 클래스
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		/** long press 판정을 위한 터치 상태 */
		boolean longPressed = false;
		/**
		 * -1 means no press is being timed; onItemTouched sets it on a down event and resets it
		 * when the gesture ends.
		 */
		long pressTimeMillis = -1;
		ConstraintLayout container;
		AppCompatImageView icon;
		TextView title;
		View overlay;

		public ItemViewHolder(@NonNull View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.iconToolbarEdit);
			title = itemView.findViewById(R.id.titleToolbarEdit);
			container = itemView.findViewById(R.id.containerToolbarEdit);
			overlay = itemView.findViewById(R.id.containerOverlayToolbarEdit);
		}
	}

	/** edit mode 설정 */
	public void setEditMode(boolean editMode) {
		// The same-value check avoids rebinding every row.
		if (this.editMode == editMode) {
			return;
		}

		this.editMode = editMode;
		notifyDataSetChanged();
	}
}
