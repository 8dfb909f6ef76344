/*
 * Shows a grid of images in a RecyclerView, with one card for each item that SkinDataSource
 * reports. The item count comes from the source. Each bind asks the source for the photo at that
 * position, then has Glide load its URL into the card's image behind a theme placeholder. A
 * clicked card is reported to an optional listener with its current adapter position.
 */
package com.navercorp.android.smartboard.core.unsplash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import app.crashlog.CrashLogger;


import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import app.util.DebugLog;

import model.UnsplashPhoto;

import source.SkinDataSource;

public class UnsplashAdapter extends RecyclerView.Adapter<UnsplashAdapter.ViewHolder> {
	private Drawable placeholder;

	private LayoutInflater inflater;
	@Nullable
	private OnItemClickListener itemClickListener;
	@NonNull
	private SkinDataSource skinDataSource;

	public UnsplashAdapter(@NonNull Context context, @NonNull SkinDataSource skinDataSource, Theme theme) {
		this.inflater = LayoutInflater.from(context);
		this.skinDataSource = skinDataSource;
		// The placeholder is resolved once here from the theme and is shared by every bound cell,
		// both while an image is loading and when no photo exists.
		placeholder = ContextCompat.getDrawable(context, theme.getSkinPlaceHolder());
	}

	@Override
	public void onBindViewHolder(@Nullable UnsplashAdapter.ViewHolder holder, int position) {
		if (holder == null) {
			return;
		}

		String query = "";
		UnsplashPhoto skinData = skinDataSource.getSkin(position, query, null);
		// When the source has no skin for this position, any pending load is cancelled and the cell
		// shows the placeholder; the miss is logged.
		if (skinData == null) {
			DebugLog.error(UnsplashAdapter.class.getSimpleName(), "cannot find skin position: " + position + ", keyword : " + query);
			// Clearing first keeps an earlier request for this recycled view from later replacing
			// the placeholder.
			Glide.with(holder.mContentView.getContext()).clear(holder.mContentView);
			holder.mContentView.setImageDrawable(placeholder);
			return;
		}
		// Glide shows the placeholder until the URL loads, and AUTOMATIC lets Glide choose what to
		// keep in its disk cache.
		Glide.with(holder.mContentView.getContext())
				.load(skinData.getUrl())
				.apply(new RequestOptions()
						.placeholder(placeholder)
						.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
				.listener(new RequestListener<Drawable>() {
							  @Override
							  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
								  // The item becomes clickable once its image is shown
								  holder.mContentView.setEnabled(true);
								  // Returning false lets Glide still put the drawable into the
								  // view itself.
								  return false;
							  }

							  @Override
							  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
								  if (null != e) {
									  CrashLogger.logError("UNSPLASH", "onException() url: " + model + ":", e);
								  } else {
									  CrashLogger.logError("UNSPLASH", "onException() : ");
								  }
								  // Returning false leaves the rest of the failure handling to
								  // Glide, so the failure is only logged here.
								  return false;
							  }
						  }
				).into(holder.mContentView);
	}

	@NonNull
	@Override
	public UnsplashAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.unsplash_grid_card, parent, false);
		return new ViewHolder(view);
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.background_image)
		public ImageView mContentView;

		public ViewHolder(View itemView) {
			super(itemView);
			// Binding fills mContentView before onBindViewHolder uses it, and each holder also
			// acts as its own card's click listener.
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// The position is read when the click happens, so a holder that was removed or is
			// waiting for layout (NO_POSITION) sends no click.
			if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
				itemClickListener.onItemClick(view, getAdapterPosition());
			}
		}
	}

	@Override
	public int getItemCount() {
		// The count comes straight from the source, so it has to stay in step with the positions
		// that getSkin accepts.
		return skinDataSource.getSkinCount();
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
