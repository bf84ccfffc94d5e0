/*
 * Shows a horizontal list of filter chips and tracks which are selected, reporting the selection
 * to a listener after each change. setChipValues stores the full, unfiltered chip list, which
 * selection looks up by chip text to get the stored instance. In multiple mode, chips are added to
 * the selection and redrawn in place. In single mode, one chip is selected and the adapter shows
 * only that chip, and closing it restores the full list. Closing a chip also posts two bulk-mode
 * events on the default EventBus.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

import me.elnetix.beetrack2.adapters.ChipAdapter;
import me.elnetix.beetrack2.events.SetDisableBulkModeEvent;
import me.elnetix.beetrack2.events.SetIsBulkModeEvent;
import me.elnetix.beetrack2.interfaces.Chipeable;
import me.elnetix.beetrack2.interfaces.ResultListener;

import org.greenrobot.eventbus.EventBus;

public class ChipContainerRecyclerView extends RecyclerView {

    /**
     * The listener receives this same list, not a copy, so it sees later changes too.
     */
    private List<Chipeable> selectedChips = new ArrayList<>();
    private ChangeChipDataListener listener;
    private boolean multipleChipSelection;
    private ChipAdapter chipAdapter;
    /**
     * Must be set through setChipValues before any selection or close, since lookups and
     * deselection walk this list.
     */
    private List<Chipeable> chipNotFilteredValues;

    public ChipContainerRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ChipContainerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        this.setItemAnimator(new FadeInLeftAnimator(new DecelerateInterpolator(1f)));
        chipAdapter = new ChipAdapter(new ChipAdapter.ChipClickListener() {
            @Override
            public void onCloseChip(Chipeable chip) {
                chip.setSelected(false);
                selectedChips.remove(chip);
                // Closing any chip turns bulk mode off and marks it disabled for whoever
                // subscribes to these events.
                EventBus.getDefault().post(new SetIsBulkModeEvent(false));
                EventBus.getDefault().post(new SetDisableBulkModeEvent(true));
                // Only single mode narrows the adapter to one chip, so only then is the full list
                // restored once nothing is selected.
                if (!multipleChipSelection) {
                    if (selectedChips.isEmpty()) {
                        chipAdapter.setChipValues(chipNotFilteredValues);
                    }
                }
                notifyChangeChipData();
            }

            @Override
            public void onChipClickSelect(Chipeable item) {
                chipClickSelected(item);
            }
        });
        this.setAdapter(chipAdapter);
    }

    /**
     * Acts on the first chip the adapter shows, which in single mode is the selected one; the
     * steps mirror closing a chip by tap.
     */
    public void closeCurrentFilter() {
        Chipeable chip = chipAdapter.getChipValues().get(0);
        chip.setSelected(false);
        this.selectedChips.remove(chip);
        EventBus.getDefault().post(new SetIsBulkModeEvent(false));
        EventBus.getDefault().post(new SetDisableBulkModeEvent(true));
        if (!multipleChipSelection) {
            if (selectedChips.isEmpty()) {
                chipAdapter.setChipValues(chipNotFilteredValues);
            }
        }
        notifyChangeChipData();
    }

    /**
     * Clears the selection but keeps whatever list the adapter shows, so in single mode the lone
     * chip stays on screen unselected.
     */
    public void deselectCurrentFilter() {
        this.unselectAllChips();
        this.selectedChips.clear();
        this.chipAdapter.notifyDataSetChanged();
        notifyChangeChipData();
    }

    /**
     * Returns false when no stored chip has the same text, leaving the selection unchanged.
     * Example: in single mode with chips A, B and C, selecting B unselects all three, selects B
     * and makes the adapter show only B.
     */
    private boolean chipClickSelected(Chipeable item) {
        Chipeable realInstanceToChange = getRealInstanceOfChipeableFromChipeableName(item); //To get real Instance to Chipeable
        if (realInstanceToChange == null) return false;
        if (multipleChipSelection) {
            // Selecting an already selected chip does nothing in multiple mode, so the list holds
            // no duplicates.
            if (!selectedChips.contains(realInstanceToChange)) {
                selectedChips.add(realInstanceToChange);
                realInstanceToChange.setSelected(true);
                // Redraws just that chip, located by its index in the adapter's current list.
                chipAdapter.notifyItemChanged(chipAdapter.getChipValues().indexOf(realInstanceToChange));
            }
        } else {
            unselectAllChips();
            selectedChips.clear();
            realInstanceToChange.setSelected(true);
            selectedChips.add(realInstanceToChange);
            chipAdapter.setChipValues(realInstanceToChange);
        }
        notifyChangeChipData();
        return true;
    }


    /**
     * Matches by chip text and returns the first match, so chips sharing a text resolve to the
     * earliest one.
     */
    private Chipeable getRealInstanceOfChipeableFromChipeableName(Chipeable chipeable) {
        for (Chipeable chip : chipNotFilteredValues) {
            if (chip.getChipText().equals(chipeable.getChipText())) {
                return chip;
            }
        }
        return null;
    }

    private void notifyChangeChipData() {
        if (listener != null) {
            listener.selectedChips(selectedChips);
        }
    }

    /**
     * The list is kept as given and also handed to the adapter, so selection flags set on its
     * items show in the adapter.
     */
    public void setChipValues(List<Chipeable> chipValues) {
        this.chipNotFilteredValues = chipValues;
        chipAdapter.setChipValues(chipNotFilteredValues);
    }

    private void unselectAllChips() {
        for (Chipeable chip : chipNotFilteredValues) {
            chip.setSelected(false);
        }
    }

    public void setMultipleChipSelection(final boolean isMultipleChipSelection) {
        this.multipleChipSelection = isMultipleChipSelection;
    }

    public void setListener(ChangeChipDataListener listener) {
        this.listener = listener;
    }

    /**
     * In single mode the selection holds at most one chip, so the first is the current filter.
     */
    public Chipeable getCurrentChipFilter() {
        if (selectedChips == null || selectedChips.isEmpty()) return null;
        return selectedChips.get(0);
    }

    public boolean performSelectChipeable(Chipeable chipeable) {
        return chipClickSelected(chipeable);
    }

    private int getChipeableAdapterPosition(Chipeable chipeable) {
        return this.chipAdapter.getChipValues().indexOf(chipeable);
    }

    /**
     * With no child laid out yet, waits for the next global layout, removes the listener so it
     * runs once, and passes the first child, which can still be null.
     */
    public void getFirstChipView(ResultListener<View> listener) {
        View view = this.getChildAt(0);
        if (view != null) {
            listener.finish(view);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View view = ChipContainerRecyclerView.this.getChildAt(0);
                    ChipContainerRecyclerView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    listener.finish(view);
                }
            });
        }
    }

    public interface ChangeChipDataListener {
        void selectedChips(List<Chipeable> data);
    }

}
