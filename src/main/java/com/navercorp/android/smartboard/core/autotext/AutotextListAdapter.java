package com.navercorp.android.smartboard.core.autotext;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * RecyclerView adapter over a list of models. View holders are created by reflection
 * through the holder class's (View) constructor.
 *
 * @param <T> the class of the model represented by each item in the RecyclerView.
 * @param <VH> the class of the {@link RecyclerView.ViewHolder} that will be used by the adapter
 */
public abstract class AutotextListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {



    /**
     * Kept only for the constructor signature. Nothing in this class reads it.
     */
    Class<T> mModelClass;
    protected int modelLayout;
    Class<VH> viewHolderClass;
    List<T> dataList;


    /**
     * Adapter constructor
     *
     * @param mModelClass      The class of the models in the list.
     * @param modelLayout      This is the layout used to represent a single item in the list. You will be responsible
     *                         for populating an instance of the corresponding view with the data from an instance of mModelClass.
     * @param viewHolderClass  The class that hold references to all sub-views in an instance modelLayout.
     */
    public AutotextListAdapter(
            Class<T> mModelClass,
            int modelLayout,
            Class<VH> viewHolderClass,
            List<T> dataList) {
        this.mModelClass = mModelClass;
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        this.dataList = dataList;
    }

    /**
     * Clears the data list.
     */
    public void cleanup() {
        // Clears the caller's list itself, since only a reference is stored.
        dataList.clear();
    }

    /**
     * Only the upper bound is checked. A negative position reaches List.get.
     */
    public T getItem(final int position) {
        if (position < getItemCount()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(final int position) {
        // Ids come from the model's hashCode, so equal models share an id.
        return dataList.get(position).hashCode();
    }

    @Override
    public int getItemViewType(final int position) {
        // The view type is the layout resource id, which onCreateViewHolder inflates directly.
        return modelLayout;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        populateViewHolder(holder, this.getItem(position), position);
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The layout root must be a ViewGroup, or this cast throws.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);

        try {
            // getConstructor finds only a public (View) constructor, so a non-static inner holder
            // class fails here. Every reflection failure is rethrown unchecked.
            Constructor<VH> constructor = viewHolderClass.getConstructor(View.class);
            return constructor.newInstance(v);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged.
     */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
    }

    /**
     * This method bridges the generated {@link RecyclerView.ViewHolder} to its data.
     * <p>
     * It is used to populate an item view for a particular position in the data set.
     * The ViewHolder and data should be retrieved from the last call to
     * {@link #getItem(int)} and {@code position}.
     *
     * @param viewHolder The view to populate
     * @param model      The data to populate it with
     * @param position   The position in the data set
     */
    protected abstract void populateViewHolder(final VH viewHolder, final T model,
                                               final int position);
}
