/*
 * Shows a list of Chipeable values as selectable chips in a RecyclerView and reports selects and
 * closes to a ChipClickListener. Click handlers are attached once per holder in onCreateViewHolder
 * and find the item through the holder's current adapter position. Each bind restyles the chip
 * from the model's isSelected flag, while clicks restyle only the view. The adapter only reads
 * each Chipeable and never changes it.
 */
package me.elnetix.beetrack2.adapters;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.interfaces.Chipeable;

public class ChipAdapter  extends RecyclerView.Adapter<ChipAdapter.ChipViewHolder> {

    private List<Chipeable> chipValues;
    private ChipClickListener chipClickListener;
    /**
     * Color resource applied to selected chips. A change reaches a chip only when that chip is
     * next selected or bound.
     */
    private int resColorToSelectChips = R.color.button_normal;

    public ChipAdapter(List<Chipeable> chipValues, ChipClickListener chipClickListener) {
        this. chipValues =  chipValues;
        this. chipClickListener = chipClickListener;
    }
    /**
     * Leaves chipValues null, so getItemCount reports 0 until setChipValues creates the list.
     */
    public ChipAdapter( ChipClickListener chipClickListener) {
        this. chipClickListener = chipClickListener;
    }

    public void setResColorToSelectChips(int resColorToSelectChips) {
        this.resColorToSelectChips = resColorToSelectChips;
    }

    public List<Chipeable> getChipValues() {
        return chipValues;
    }

    /**
     * Replaces the contents of the held list in place, so a list given to the first constructor is
     * the one cleared and refilled. The old count is read before clearing so that the removal
     * notice covers every old row. Going from 3 chips to 2 sends remove(0,3) and then insert(0,2).
     */
    public void setChipValues(List<Chipeable> chipeables) {
        if ( chipValues == null)  chipValues = new ArrayList<>();
        int lastChipItemValue = getItemCount() ;
        chipValues.clear();
        notifyItemRangeRemoved(0,lastChipItemValue);
        chipValues.addAll(chipeables);
        notifyItemRangeInserted(0,getItemCount());
    }
    /**
     * Shows exactly one chip by wrapping it in a new one-element list.
     */
    public void setChipValues(Chipeable chipeable) {
        List<Chipeable> list = new ArrayList<>();
        list.add(chipeable);
        setChipValues(list);
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_view_holder,parent,false);
       ChipViewHolder chipViewHolder = new ChipViewHolder(view);

       chipViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // A click on an already selected chip does nothing. Otherwise the view is styled as
               // selected before the listener is told.
               if( chipViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION){
                   if(!chipValues.get(chipViewHolder.getAdapterPosition()).isSelected()){
                       chipViewHolder.selectChip();
                       chipClickListener.onChipClickSelect(chipValues.get(chipViewHolder.getAdapterPosition()));
                   }

               }
           }
       });

        chipViewHolder.closeChipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the item click, this handler checks for NO_POSITION before
                // indexing chipValues.
                if( chipViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    chipViewHolder.deselectChip();
                    chipClickListener.onCloseChip(chipValues.get(chipViewHolder.getAdapterPosition()));
                }
            }
        });
      return  chipViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        holder.loadChipInfo(chipValues.get(position));
    }

    @Override
    public int getItemCount() {
        return chipValues == null ? 0:chipValues.size();
    }

  public class ChipViewHolder extends RecyclerView.ViewHolder{
      ImageView chipIcon;
      TextView chipText;
      ImageView closeChipIcon;
      LinearLayout chipLayoutContainer;

        public ChipViewHolder(@NonNull View itemView) {
            super(itemView);

            chipIcon = itemView.findViewById(R.id.left_chip_icon_id);
            chipText = itemView.findViewById(R.id.chip_text_id);
            closeChipIcon = itemView.findViewById(R.id.close_chip_icon);
            chipLayoutContainer = itemView.findViewById(R.id.chip_layout_container_id);
        }
        public void  loadChipInfo(Chipeable chip){
            // An icon resource of -1 skips setting the icon and leaves the view's background as it
            // was.
            if(chip.getChipResIcon()!=-1)chipIcon.setBackgroundResource(chip.getChipResIcon());
            chipText.setText(chip.getChipText());
            if(chip.isSelected()) selectChip();
            else deselectChip();
        }

        public void deselectChip() {
            closeChipIcon.setVisibility(View.GONE);
            setChipColorBackground(R.color.chip_backgroud_deselect);
            chipText.setTypeface(null, Typeface.NORMAL);
        }

        public void selectChip() {
            closeChipIcon.setVisibility(View.VISIBLE);
            chipText.setTypeface(null, Typeface.BOLD);
            setChipColorBackground(resColorToSelectChips);

        }

        private void setChipColorBackground(int resColor ){
          // A new drawable is loaded from chip_shape on every call. It is tinted with the given
          // color resource in PorterDuff SRC mode and then set as the container background.
          final Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.chip_shape);
          drawable.setColorFilter( itemView.getContext().getResources().getColor( resColor ), PorterDuff.Mode.SRC);
          chipLayoutContainer.setBackground(drawable);
        }
    }

    /**
     * Receives the Chipeable of a chip that was selected by a tap or closed with its close icon.
     */
    public interface  ChipClickListener{
        void onChipClickSelect(Chipeable chipValue);
        void onCloseChip(Chipeable chipValue);
    }

}
