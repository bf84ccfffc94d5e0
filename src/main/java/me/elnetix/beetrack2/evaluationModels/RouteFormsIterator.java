/*
 * Flattens a route-form tree into one ordered list of activities and moves a cursor,
 * mCurrentIndex, over it. The constructor walks the tree depth first, so activities keep document
 * order. When the activity being left is a single-choice question whose chosen answer names a next
 * activity, next() jumps there and stores the code it came from on the target. prev() follows that
 * stored code back instead of stepping by one.
 */
package me.elnetix.beetrack2.evaluationModels;

import java.util.ArrayList;
import java.util.Iterator;

import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity;

public class RouteFormsIterator implements Iterator<BaseActivity> {

    private static final String TAG = "RouteFormsIterator";
    private ArrayList<BaseActivity> activities;
    /**
     * Starts at -1, before the first activity, and equals the list size once next() has run past
     * the end.
     */
    private int mCurrentIndex;

    public RouteFormsIterator(RfPresentation rfPresentation) {
        mCurrentIndex = -1;
        activities = new ArrayList<BaseActivity>();
        traverseActivities(rfPresentation);
    }

    public int getActivityCount() {
        return activities.size();
    }

    /**
     * Visits a presentation's children in order, skipping nulls, and appends each activity; any
     * other model type is ignored. An exception is caught in the call that raised it, so the
     * parent's loop goes on with its remaining children.
     */
    private void traverseActivities(BaseModel p) {
        try {
            if (p instanceof RfPresentation) {
                for (BaseModel c : ((RfPresentation) p).getChildren()) {
                    if (c != null)
                        traverseActivities(c);
                }
            } else if (p instanceof BaseActivity) {
                activities.add((BaseActivity) p);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean hasNext() {
        return ((mCurrentIndex + 1) < activities.size() );
    }

    public boolean hasPrev() {
        return mCurrentIndex > 0;
    }

    @Override
    public BaseActivity next() {
        BaseActivity currentActivity =  null;
        if (mCurrentIndex >= 0 && mCurrentIndex < activities.size()) {
            currentActivity = activities.get(mCurrentIndex);
        }
        // Stepping past the last element leaves the index at size; prev() handles that case.
        mCurrentIndex++;
        if (activities.size() <= mCurrentIndex)
            return null;

        BaseActivity a = activities.get(mCurrentIndex);
        // Clears the sequential successor's back-link so a stale one cannot redirect prev(); a
        // jump target gets a fresh link below.
        a.setLastActivityCode(null);

        // Example: A at index 0 is single choice and its answer points to C at index 2. next()
        // from 0 clears B, sets the index to 2, stores A's code on C and returns C, skipping B.
        if (currentActivity != null && currentActivity.getCast().contains("single_choice") ) {
            // checar si las choices tienen una nextActivity
            Choice choice = ((SingleChoiceActivity) currentActivity).getAnswerValue();
            if (choice != null) {
                if (choice.hasNextActivity()) {
                    BaseActivity nextActivity;
                    nextActivity = getActivityFromCode(choice.getNextActivityCode());

                    if (nextActivity != null) {
                        mCurrentIndex = activities.indexOf(nextActivity);
                        nextActivity.setLastActivityCode(currentActivity.getCode());
                        a = nextActivity;
                    }
                }
            }
        }

        return a;
    }

    public  BaseActivity prev() {
        // Throws if the index is -1, for example before the first next().
        if (mCurrentIndex >= activities.size()) {
            mCurrentIndex = activities.size() - 1;
            return activities.get(mCurrentIndex);
        }
        BaseActivity currentActivity = activities.get(mCurrentIndex);

        BaseActivity lastActivity = null;
        if (currentActivity.hasLastActivityCode()) {
            lastActivity = getActivityFromCode(currentActivity.getLastActivityCode());

            if (lastActivity != null) {
                mCurrentIndex = activities.indexOf(lastActivity);
            }
        }

        // With no usable back-link the index is decremented first, so prev() from index 2 returns
        // the activity at 1.
        return (lastActivity==null)? activities.get(--mCurrentIndex):lastActivity;
    }

    /**
     * Linear scan that compares codes by content, so the first match wins if codes repeat; null
     * means no activity has that code and no jump is made.
     */
    private BaseActivity getActivityFromCode( String code) {
        BaseActivity _ac = null;
        for (BaseActivity ac: activities) {
            if (ac.getCode().contentEquals(code)) {
                _ac = ac;
                break;
            }
        }

        return _ac;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove");
    }

    public BaseActivity first() {
        if (activities != null && !activities.isEmpty()) {
            return activities.get(0);
        }
        return null;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex ;
    }

    public BaseActivity getActivity(int index){
        return activities.get(index);
    }
}
