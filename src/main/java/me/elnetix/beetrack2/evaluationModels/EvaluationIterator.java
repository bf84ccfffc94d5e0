/*
 * Flattens an evaluation tree into an ordered list of the activities that pass the given status,
 * substatus, custom field and group conditions, then steps through that list forward and backward.
 * The constructor fills the list once, and next and prev move a shared cursor that starts at -1.
 * An answered single-choice activity can send next to another activity by its code. The jump
 * target records where the jump came from, so prev can return to that activity instead of the one
 * just before it.
 */
package me.elnetix.beetrack2.evaluationModels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity;

public class EvaluationIterator implements Iterator<BaseActivity> {
    private static final String TAG = "EvaluationIterator";
    /**
     * Cursor into activities: -1 before the first call to next, so that call returns index 0. It
     * can end up equal to the list size after next runs past the end.
     */
    private int mCurrentIndex;
    private ArrayList<BaseActivity> activities;
    private List<Long> groupIds;
    private List<CustomFieldEntity> extras;
    private Long status_id, substatus_id;

    public EvaluationIterator(Evaluation evaluation, long status_id, long substatus_id, List<CustomFieldEntity> extras, List<Long> groupIds) {

        mCurrentIndex = -1;
        activities = new ArrayList<BaseActivity>();

        this.status_id = status_id;
        this.substatus_id = substatus_id;
        this.extras = extras;
        this.groupIds = groupIds;

        // Runs last because the traversal reads the condition fields assigned above.
        traverseActivities(evaluation);
    }

    public int getActivityCount() {
        return activities.size();
    }

    /**
     * Depth-first walk in child order: a Presentation's children are visited only if they pass
     * availableForConditions, activities that pass are appended, and any other model type is
     * ignored. Each recursion level has its own catch, so an exception in one child's subtree is
     * printed and its siblings are still visited.
     */
    private void traverseActivities(BaseModel model) {
        try {
            if (model instanceof Presentation) {
                Presentation container = (Presentation) model;
                for (BaseModel child : container.getChildren()) {
                    if (child != null && child.availableForConditions(status_id, substatus_id, extras, groupIds)) {
                        traverseActivities(child);
                    }
                }
            } else if (model instanceof BaseActivity) {
                if (model.availableForConditions(status_id, substatus_id, extras, groupIds)) {
                    activities.add((BaseActivity) model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasNext() {
        // Example: with 3 activities, index 1 gives true and index 2 gives false.
        return (mCurrentIndex + 1) < activities.size();
    }

    public boolean hasPrev() {
        // False at index 0 because no activity comes before the first one.
        return mCurrentIndex > 0;
    }

    @Override
    public BaseActivity next() {
        BaseActivity lastActivity = null;
        BaseActivity conditionedActivity;

        // Remembers the activity under the cursor before it advances; on the first call the cursor
        // is -1, so there is none.
        if (mCurrentIndex >= 0 && mCurrentIndex < activities.size()) {
            lastActivity = activities.get(mCurrentIndex);
        }

        mCurrentIndex ++;

        // Past the end, null is returned and the cursor stays at the list size.
        if (activities.size() <= mCurrentIndex) {
            return null;
        }

        BaseActivity nextActivity = activities.get(mCurrentIndex);
        // Clears any jump origin left from an earlier pass, so prev falls back to stepping one
        // back unless a jump below sets it again.
        nextActivity.setLastActivityCode(null);

        // Branching: if the activity just left is single-choice and its chosen answer names a next
        // activity, the cursor jumps there. Example: leaving index 1 with an answer pointing to
        // the code at index 4 moves the cursor to 4, skips 2 and 3, and stores the code of index 1
        // on the target. If the code is not in the filtered list, the plain next activity is
        // returned.
        if (lastActivity != null && lastActivity.getCast().contains("single_choice")) {
            // Test for next with condition
            SingleChoiceActivity activity = (SingleChoiceActivity) lastActivity;
            Choice answer = activity.getAnswerValue();

            if (answer != null && answer.hasNextActivity()){
                conditionedActivity = getActivityFromCode(answer.getNextActivityCode());
                if (conditionedActivity != null) {
                    mCurrentIndex = activities.indexOf(conditionedActivity);
                    conditionedActivity.setLastActivityCode(lastActivity.getCode());
                    return conditionedActivity;
                }
            }
        }

        return nextActivity;
    }

    /**
     * Returns to the recorded jump origin when there is one. Otherwise it steps the cursor back by
     * one; for example, an activity at 4 with origin code from index 1 moves the cursor to 1.
     */
    public BaseActivity prev() {
        BaseActivity previousActivity = null;
        BaseActivity currentActivity = activities.get(mCurrentIndex);

        if (currentActivity.hasLastActivityCode()) {
            previousActivity = getActivityFromCode(currentActivity.getLastActivityCode());
            if (previousActivity != null) {
                // We get the mCurrentIndex of the activity
                mCurrentIndex = activities.indexOf(previousActivity);
            }
        }

        if (previousActivity == null) {
            mCurrentIndex -= 1;
            previousActivity = activities.get(mCurrentIndex);
        }

        return previousActivity;
    }

    /**
     * Linear search by code over the filtered list; with duplicate codes the earliest match wins,
     * and null means the code was filtered out or never present.
     */
    private BaseActivity getActivityFromCode(String code) {
        for (BaseActivity activity : activities) {
            if (activity.getCode().contentEquals(code)) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void remove() {
        // The activity list is fixed after construction, so removal through the iterator is
        // rejected.
        throw new UnsupportedOperationException("remove");
    }

    /**
     * Reads the first activity without moving the cursor.
     */
    public BaseActivity first() {
        if (activities == null || activities.isEmpty()) {
            return null;
        } else {
            return activities.get(0);
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Stored as given; setting -1 makes the next call to next start again from the first activity.
     */
    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }

    /**
     * Direct list access; an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public BaseActivity getActivity(int i) {
        return activities.get(i);
    }
}
