/*
 * Shows chat messages as bubbles in a ListView and styles each row by the message's source.
 * ArrayAdapter inflates or reuses the chat_list_item row and writes into its body TextView.
 * getView then finds the row's views, fills in the text and date, and picks a left or right bubble
 * style.
 */
package me.elnetix.beetrack2.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.ChatMessageEntity;
import me.elnetix.beetrack2.helpers.DateManager;

public class ChatAdapterListView  extends ArrayAdapter<ChatMessageEntity> {

    private static final String TAG = "ChatAdapterListView";

    public ChatAdapterListView(Context context) {
        super(context, R.layout.chat_list_item, R.id.body);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // The superclass inflates or recycles the row and puts the item's toString() into
        // R.id.body, which is overwritten below. The row's root must be a LinearLayout for this
        // cast to work.
        LinearLayout loUserCnt = (LinearLayout) super.getView(position, convertView, parent);

        LinearLayout mainLayout = loUserCnt.findViewById(R.id.main_layout);
        TextView body = loUserCnt.findViewById(R.id.body);
        TextView sender = loUserCnt.findViewById(R.id.sender);
        TextView sentAt = loUserCnt.findViewById(R.id.sent_at);

        ChatMessageEntity item = getItem(position);

        body.setText(item.getMessageBody());
        sentAt.setText(DateManager.getShortDate(item.getSentAt()));

        Resources resources = getContext().getResources();

        // Only an exact, case-sensitive "Web" source gives the left-aligned bubble with the sender
        // shown. A null or any other source falls to the right-aligned style. Both branches set
        // colors, gravity, sender visibility and background, so a recycled row never keeps the
        // other style.
        if (item.getSource() != null && item.getSource().contentEquals("Web")) {
            sender.setText(item.getSentBy());
            sender.setVisibility(View.VISIBLE);
            sender.setTextColor(resources.getColor(R.color.chat_sender));
            sentAt.setTextColor(resources.getColor(R.color.chat_sent_at));
            body.setTextColor(resources.getColor(R.color.chat_body));
            body.setGravity(Gravity.LEFT);
            mainLayout.setBackgroundResource(R.drawable.bubble_left_background);
            loUserCnt.setGravity(Gravity.LEFT);
        } else {
            body.setTextColor(resources.getColor(R.color.white));
            body.setGravity(Gravity.RIGHT);
            sentAt.setTextColor(resources.getColor(R.color.white_opaque));
            sender.setVisibility(View.GONE);
            mainLayout.setBackgroundResource(R.drawable.bubble_right_background);
            loUserCnt.setGravity(Gravity.RIGHT);
        }

        return loUserCnt;

    }
}
