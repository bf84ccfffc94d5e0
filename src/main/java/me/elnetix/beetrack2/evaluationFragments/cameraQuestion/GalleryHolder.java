/*
 * Shows one stored image in the gallery and offers deletion on long press. setImage loads the
 * image's file path through Glide, resized to the size ImageCompress gives, and center-crops it
 * only when it is the sole image. The delete dialog removes nothing itself. Confirming posts a
 * DeleteImageGalleryPositionEvent with the holder's adapter position on the default EventBus, for
 * a subscriber to handle.
 */
package me.elnetix.beetrack2.evaluationFragments.cameraQuestion;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import me.elnetix.beetrack2.GlideApp;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.events.DeleteImageGalleryPositionEvent;
import me.elnetix.beetrack2.helpers.ImageCompress;
import me.elnetix.beetrack2.models.RealmModels.ImagesRoute;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class GalleryHolder extends RecyclerView.ViewHolder {

    private ImageView mImageView;

    public GalleryHolder(View itemView) {
        super(itemView);
        itemView.setOnLongClickListener(view -> showDeleteDialog());
        mImageView = itemView.findViewById(R.id.camera_question_image);
    }

    public void setImage(ImagesRoute image, int imagesCount) {
        Timber.tag("GalleryHolder").d("item count %d", imagesCount);
        // A single image is center-cropped to fill the target size; with two or more images, no
        // explicit crop is applied.
        if (imagesCount == 1) {
            GlideApp.with(itemView.getContext())
                    .load(image.getAbsPath())
                    .override(ImageCompress.getScaleScreenWidth(), ImageCompress.getScaleScreenHeight())
                    .centerCrop()
                    .into(mImageView);
        } else {
            GlideApp.with(itemView.getContext())
                    .load(image.getAbsPath())
                    .override(ImageCompress.getScaleScreenWidth(), ImageCompress.getScaleScreenHeight())
                    .into(mImageView);
        }
    }

    private boolean showDeleteDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(itemView.getContext());
        alertDialog.setTitle(itemView.getContext().getString(R.string.camera_question_delete_image_title));
        alertDialog.setMessage(itemView.getContext().getString(R.string.camera_question_delete_image_message));
        alertDialog.setNegativeButton(itemView.getContext().getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        alertDialog.setPositiveButton(itemView.getContext().getString(R.string.delete), (dialog, which) ->
                EventBus.getDefault().post(new DeleteImageGalleryPositionEvent(getAdapterPosition()))
        );
        alertDialog.show();
        // Returning false leaves the long click unconsumed, so other handlers on the view can
        // still process it.
        return false;
    }
}
