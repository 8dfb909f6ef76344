/*
 * Feeds a RecyclerView with one text item per keyword and reports taps through an optional
 * listener. onBindViewHolder marks an item selected when it is the same object as selectedKeyword,
 * colors it with the current theme, lets it grow within a flexbox row, and hides it when its query
 * is null. A tap toggles the title's selected state and passes the adapter position to the
 * listener. setSelectedKeyword only stores the value, so the list must be refreshed before the
 * change shows.
 */
package com.navercorp.android.smartboard.core.jjal;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.models.jjal.JJalKeyword;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.FontCache;

import java.util.ArrayList;

public class JJalThirdDepthMenuAdapter extends RecyclerView.Adapter {

	private static final String TAG = JJalThirdDepthMenuAdapter.class.getSimpleName();

	private LayoutInflater inflater;
	private Context context;
	private int spanCount = 2;
	private ArrayList<JJalKeyword> keywords;
	/**
	 * Compared by reference in onBindViewHolder, so an equal but distinct JJalKeyword is not
	 * marked selected.
	 */
	private JJalKeyword selectedKeyword = null;

	@Nullable
	private ItemClickListener itemClickListener;

	public JJalThirdDepthMenuAdapter(@NonNull Context context, @NonNull ArrayList<JJalKeyword> keywords) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.keywords = keywords;
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		DebugLogger.debug(TAG, "-->> JJalThirdDepthMenuAdapter - onCreateViewHolder");

		View view = inflater.inflate(R.layout.item_third_menu_item, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		JJalKeyword item = keywords.get(position);
		String title = item.getQuery();
		
		if(selectedKeyword== item){
			viewHolder.jjalTitle.setSelected(true);
		}else{
			viewHolder.jjalTitle.setSelected(false);
		}
				
		Theme currentTheme = ThemeManager.getInstance().getCurrentTheme(context);

		// A selected title takes the toolbar background color as its text color, and the others
		// take the toolbar text color.
		if (viewHolder.jjalTitle.isSelected()) {
			viewHolder.jjalTitle.setTextColor(currentTheme.getBottomToolbarSecondDepthBackgroundColor());
		} else {
			viewHolder.jjalTitle.setTextColor(currentTheme.getBottomToolbarSecondDepthTextColor());
		}
		
		// Applies only under a FlexboxLayoutManager. A flexGrow of 1 lets the items in a row share
		// its leftover width.
		if(viewHolder.jjalTitle.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams){
			FlexboxLayoutManager.LayoutParams flexLayoutParams = (FlexboxLayoutManager.LayoutParams) viewHolder.jjalTitle.getLayoutParams();
			flexLayoutParams.setFlexGrow(1.0F);
		}

        // A keyword with a null query takes no space in the list.
        if (title != null) {
            viewHolder.jjalTitle.setText(title);
            viewHolder.jjalTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.jjalTitle.setVisibility(View.GONE);
        }
    }
    
    public void setSelectedKeyword(JJalKeyword keyword) {
		selectedKeyword = keyword;
	}

	@Override
	public int getItemCount() {
		return keywords.size();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		@BindView(R.id.title_text) public TextView jjalTitle;

		public ViewHolder(View itemView) {
			super(itemView);

			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
			
			// The font is set once per holder, not on every bind.
			jjalTitle.setTypeface(FontCache.getNanumTypeface());
		}

		@Override
		public void onClick(View view) {
			// A tap that arrives while the position is NO_POSITION, such as during a layout
			// change, is dropped.
			if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
				jjalTitle.setSelected(!jjalTitle.isSelected());
				itemClickListener.onItemClick(view, getAdapterPosition());
			}

		}
	}


	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}
}
