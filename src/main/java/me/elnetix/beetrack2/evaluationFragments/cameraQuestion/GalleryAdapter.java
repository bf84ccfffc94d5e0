/*
 * Backs a RecyclerView of stored image records. Each record is bound to a GalleryHolder along with
 * the total count, so the holder can choose how to draw it. setImages replaces the content with a
 * copy of the given list and redraws all rows; getImage returns the record at a position.
 */
package me.elnetix.beetrack2.evaluationFragments.cameraQuestion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.models.RealmModels.ImagesRoute;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryHolder> {

    public List<ImagesRoute> mImages = new ArrayList<>();

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params from the item layout's root are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_pictures, null);
        return new GalleryHolder(v);
    }

    @Override
    public void onBindViewHolder(GalleryHolder holder, int position) {
        holder.setImage(mImages.get(position), mImages.size());
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    public void setImages(List<ImagesRoute> images) {
        // Copies the list, so later changes to the caller's list are not seen until setImages is
        // called again.
        this.mImages = new ArrayList<>(images);
        this.notifyDataSetChanged();
    }

    public ImagesRoute getImage(int position) {
        return mImages.get(position);
    }

}
