package com.lanlalor.infi.camera;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanlalor.infi.camera.models.Media;

import java.util.ArrayList;

/**
 * The strip of photos and videos taken in this camera session, one thumbnail each, in the order
 * they were taken. The activity reads and fills mDataSet directly.
 */
public class RecyclerViewImagesAdapter extends RecyclerView.Adapter<RecyclerViewImagesAdapter.ViewHolder> {

    final ArrayList<Media> mDataSet = new ArrayList<>();

    public void addItem(Media media) {
        mDataSet.add(media);
        notifyItemInserted(mDataSet.size() - 1);
    }

    public void deleteItem(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                parent.getResources().getDisplayMetrics());
        final int margin = size / 16;
        final ImageView imageView = new ImageView(parent.getContext());
        final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    /**
     * Glide takes a frame of a video file as its thumbnail.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(holder.mImageView.getContext())
                .load(mDataSet.get(position).getFile())
                .into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            mImageView = imageView;
        }
    }
}
