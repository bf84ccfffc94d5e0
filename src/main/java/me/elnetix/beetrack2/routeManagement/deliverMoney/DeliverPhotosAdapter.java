/*
 * Shows delivery photo bitmaps in a RecyclerView, one row per bitmap, each with a delete icon.
 * Tapping the icon reports the row's index to a DeleteDeliverPhotoListener, which decides what to
 * remove. The list can then be replaced with updateList.
 */
package me.elnetix.beetrack2.routeManagement.deliverMoney;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.elnetix.beetrack2.R;

public class DeliverPhotosAdapter extends RecyclerView.Adapter<DeliverPhotosAdapter.ViewHolder> {


    private DeleteDeliverPhotoListener mDeleteDeliverPhotoListener;


    /**
     * Row count and row images come directly from this list, so it must not be null.
     */
    private ArrayList<Bitmap> mImagesList;

    public DeliverPhotosAdapter(ArrayList<Bitmap> imagesList, DeleteDeliverPhotoListener deleteDeliverPhotoListener) {
        mImagesList = imagesList;
        mDeleteDeliverPhotoListener = deleteDeliverPhotoListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.view_deliver_photo, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The bitmap at the bound position is shown as given, with no scaling or copying here.
        holder.ivDeliverPhoto.setImageBitmap(mImagesList.get(position));

        holder.ivDeliverPhotoDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the index this row was bound at, which is the position into the list the
                // adapter held at bind time.
                mDeleteDeliverPhotoListener.deletePhoto(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    /**
     * Swaps the list reference and redraws every row; notifyDataSetChanged gives no per-item
     * animations.
     */
    public void updateList(ArrayList<Bitmap> imageList) {
        mImagesList = imageList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDeliverPhoto;
        private ImageView ivDeliverPhotoDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            ivDeliverPhoto = itemView.findViewById(R.id.ivDeliverPhoto);
            ivDeliverPhotoDelete = itemView.findViewById(R.id.ivDeliverPhotoDelete);
        }

    }


    /**
     * Callback for the delete icon; the index refers to the adapter's current list.
     */
    public interface DeleteDeliverPhotoListener {


        void deletePhoto(int index);

    }

}
