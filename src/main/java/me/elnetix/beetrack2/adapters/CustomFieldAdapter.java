/*
 * Lists custom fields in a RecyclerView and offers visit and share buttons only for fields whose
 * value is a web address. Button handlers are set once per holder. Each one looks up the entity by
 * the holder's current adapter position, skips clicks while the holder has none, and passes the
 * entity to the CustomFieldActionListener. Binding decides for each row whether the value counts
 * as a URL. It then switches the row between showing the name with buttons and showing "name:
 * value" text.
 */
package me.elnetix.beetrack2.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;

public class CustomFieldAdapter extends RecyclerView.Adapter<CustomFieldAdapter.CustomFieldEntityViewHolder> {

    private List<CustomFieldEntity> customFields;
    private CustomFieldActionListener listener;

    public CustomFieldAdapter(List<CustomFieldEntity>  customFields, CustomFieldActionListener listener) {
        this.customFields = customFields;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CustomFieldEntityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_field_view_holder,parent,false);
        CustomFieldEntityViewHolder holder = new CustomFieldEntityViewHolder(view);

        // The position is read at click time rather than captured at creation, because one holder
        // is rebound to many rows.
        holder.customFieldVisitURLButton.setOnClickListener(view1 -> {
            if( holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
           CustomFieldEntity customFieldEntity =  customFields.get(holder.getAdapterPosition());
            listener.onCustomFieldVisitURLClick(customFieldEntity);
        });
        holder.customFieldShareButton.setOnClickListener(view2 -> {
            if( holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            CustomFieldEntity customFieldEntity =  customFields.get(holder.getAdapterPosition());
            listener.onShareCustomFieldClick(customFieldEntity);
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomFieldEntityViewHolder holder, int position) {
        holder.bindData(customFields.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return customFields == null ? 0: customFields.size();
    }


    public class CustomFieldEntityViewHolder extends RecyclerView.ViewHolder{

        TextView customFieldName;
        CardView customFieldVisitURLButton;
        CardView customFieldShareButton;

        public CustomFieldEntityViewHolder(@NonNull View itemView) {
            super(itemView);

            customFieldName = itemView.findViewById(R.id.custom_field_text_name_id);
            customFieldShareButton = itemView.findViewById(R.id.custom_field_share_button_id);
            customFieldVisitURLButton = itemView.findViewById(R.id.custom_field_visit_url_button_id);
        }

        public void  bindData(CustomFieldEntity customField){
            if(customField != null){
                boolean  typeUrl = getIfCustomFieldsHasURLValue(customField);
                if(typeUrl){
                    customFieldVisitURLButton.setVisibility(View.VISIBLE);
                    customFieldShareButton.setVisibility(View.VISIBLE);
                    customFieldName.setText(customField.getName());
                }else{
                    customFieldVisitURLButton.setVisibility(View.INVISIBLE);
                    customFieldShareButton.setVisibility(View.INVISIBLE);
                    customFieldName.setText(customField.getName()+": "+customField.getValue());
                }
            }else{
                customFieldVisitURLButton.setVisibility(View.INVISIBLE);
                customFieldShareButton.setVisibility(View.INVISIBLE);
            }
        }

        private boolean  getIfCustomFieldsHasURLValue(CustomFieldEntity customFieldEntity){
            boolean hasURLValue = false;
            String customFieldValue ="";

            if(customFieldEntity!=null){
                customFieldValue = customFieldEntity.getValue();

               //if value is empty  hasURLValue = false;
                if(TextUtils.isEmpty(customFieldValue)) return  false;

                //just fields with http:// and https://
                if( customFieldValue.startsWith("http://") || customFieldValue.startsWith("https://")) hasURLValue = true;
            }
            return hasURLValue;
        }
    }

   /**
    * Callbacks for the two row buttons. Each receives the entity that the tapped row currently
    * shows.
    */
   public interface  CustomFieldActionListener{
        void  onCustomFieldVisitURLClick(CustomFieldEntity customFieldEntity);
        void  onShareCustomFieldClick(CustomFieldEntity customFieldEntity);
    }
}
