/*
 * Lists photo bitmaps in a RecyclerView, each with a delete button. The adapter removes nothing
 * itself. A delete tap passes the row position to the DeleteCameraPhotoListener. Changing the
 * shown list goes through updateList, which swaps the list reference and redraws every row.
 */
package me.elnetix.beetrack2.evaluationFragments.cameraQuestion;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.elnetix.beetrack2.R;

public class CameraPhotosAdapter extends RecyclerView.Adapter<CameraPhotosAdapter.ViewHolder> {

    /**
     * Holds the caller's list reference rather than a copy, so the caller's changes to that list
     * show up on the next rebind.
     */
    private ArrayList<Bitmap> mImagesList;
    private DeleteCameraPhotoListener mDeleteCameraPhotoListener;

    public CameraPhotosAdapter(ArrayList<Bitmap> imagesBitmaps, DeleteCameraPhotoListener deleteCameraPhotoListener) {
        this.mImagesList = imagesBitmaps;
        this.mDeleteCameraPhotoListener = deleteCameraPhotoListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View photoView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_camera_photo, parent, false);
        return new ViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int mPosition) {
        viewHolder.ivDeliverPhoto.setImageBitmap(mImagesList.get(mPosition));
        viewHolder.ivDeliverPhotoDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position the row had when it was bound; updateList rebinds all rows
                // because notifyDataSetChanged refreshes every one.
                mDeleteCameraPhotoListener.deletePhoto(mPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    public void updateList(ArrayList<Bitmap> imagesList) {
        mImagesList = imagesList;
        this.notifyDataSetChanged();
    }

    /**
     * Implemented by the owner of the photos to act on a delete tap for a given row position.
     */
    public interface DeleteCameraPhotoListener {
        void deletePhoto(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivDeliverPhoto;
        private ImageView ivDeliverPhotoDelete;

        public ViewHolder(View photoView) {
            super(photoView);
            ivDeliverPhoto = photoView.findViewById(R.id.ivDeliverPhoto);
            ivDeliverPhotoDelete = photoView.findViewById(R.id.ivDeliverPhotoDelete);
        }
    }
}
