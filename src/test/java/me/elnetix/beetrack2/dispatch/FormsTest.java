/*
 * Checks the order's proof-of-delivery forms from the dispatch screen. Delivered must not commit
 * while its form is unanswered. The form activity is built by hand from the intent the screen
 * starts, and walked question by question with next, which asserts the code of each question it
 * lands on. After save, the result is handed back manually and the order is committed and synced.
 * The answers are then looked up as the object the server stored under the order's evaluation
 * path. A second test checks that the not-delivered form's choice question blocks moving on until
 * a choice is made.
 */
package me.elnetix.beetrack2.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.EvaluationAnswerActivity;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementActivity;
import me.elnetix.beetrack2.views.SignatureView;

public class FormsTest extends DispatchTestBase {

    /** The delivery form (text, numeric, RUT, camera, signature) is required, answered, and synced with the order. */
    @Test
    public void deliveryFormIsAnsweredAndSynced() throws Exception {
        DispatchManagementActivity activity = openAtTheDoor();
        find(activity, R.id.deliveredLinearLayout).performClick();
        find(activity, R.id.commit_dispatch_section).performClick();
        // Idling runs the commit click's follow-up work. The screen must still be open, because
        // the required form has not been answered.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        find(activity, R.id.podFormsLayout).performClick();
        // The form is started for a result, so it is taken from the started-for-result record, and
        // its intent is kept for receiveResult later.
        Intent formIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<EvaluationAnswerActivity> controller = Robolectric.buildActivity(EvaluationAnswerActivity.class, formIntent).setup();
        EvaluationAnswerActivity form = controller.get();
        assertEquals("Receiver name", ((TextView) form.findViewById(R.id.question_title)).getText().toString());
        // Tapping next with the field empty does not move on: the question stays "receiver" and a
        // required-question toast is shown.
        next(form, "receiver");
        assertEquals(form.getString(R.string.required_question), ShadowToast.getTextOfLatestToast());
        type(form, "Carla Diaz");
        next(form, "parcels");
        type(form, "3");
        next(form, "receiver_rut");
        type(form, "11.111.111-2");
        // The first RUT is refused, so next stays on the same question until a valid one is typed.
        next(form, "receiver_rut");
        type(form, "11.111.111-1");
        next(form, "parcel_photo");
        // The camera question only shows its capture button here, and next moves past it without a
        // photo.
        assertNotNull(form.findViewById(R.id.take_picture_button));
        next(form, "signature");
        SignatureView pad = form.findViewById(R.id.signature_view);
        // A down, move and up sequence draws one stroke, so the signature question has content
        // when the form is saved.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 40, 0));
        form.findViewById(R.id.save_form_button).performClick();
        assertTrue(form.isFinishing());
        // The form is paused and stopped so its lifecycle completes before its result is passed
        // back.
        controller.pause().stop();

        // Robolectric does not deliver results, so RESULT_OK is passed to the dispatch screen by
        // hand; after that the commit can finish.
        shadowOf(activity).receiveResult(formIntent, Activity.RESULT_OK, null);
        find(activity, R.id.commit_dispatch_section).performClick();
        returnAndSync(activity);
        waitLong(() -> server.state().dispatch(70011).get("status_code").getAsInt() == 1);
        JsonObject stored = server.state().dispatch(70011);
        // The host part of the evaluation URL is removed, leaving the object key in the bucket.
        String key = stored.get("_evaluation_path").getAsString().replaceFirst("https://[^/]+/", "");
        String answers = new String(server.state().object("beetrack-general", key).data, StandardCharsets.UTF_8);
        assertTrue(answers, answers.contains("Carla Diaz") && answers.contains("11.111.111-1"));
    }

    /** The not-delivered form asks for a reason among choices; it can't be saved without one. */
    @Test
    public void notDeliveredFormNeedsAChoice() throws Exception {
        DispatchManagementActivity activity = openAtTheDoor();
        find(activity, R.id.notDeliveredLinearLayout).performClick();
        find(activity, R.id.podFormsLayout).performClick();
        Intent formIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        EvaluationAnswerActivity form = Robolectric.buildActivity(EvaluationAnswerActivity.class, formIntent).setup().get();
        ListView choices = form.findViewById(R.id.checkboxes_list);
        assertEquals(3, choices.getAdapter().getCount());
        // With no choice made, next stays on "reason".
        next(form, "reason");
        // Choosing the first option lets next move on to the comment question.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        next(form, "comment");
        form.findViewById(R.id.save_form_button).performClick();
        assertTrue(form.isFinishing());
    }

    private DispatchManagementActivity openAtTheDoor() throws Exception {
        // The forms come with the account data, so the data is refreshed before the order is
        // opened.
        refreshAccountData();
        setLocation(fix(37.7940, -122.3950));
        DispatchManagementActivity activity = open(70011);
        arrive(activity);
        return activity;
    }

    private static void type(EvaluationAnswerActivity form, String answer) {
        ((EditText) form.findViewById(R.id.question_value)).setText(answer);
    }

    /** Taps next and checks which question is then shown. */
    private static void next(EvaluationAnswerActivity form, String expectedCode) {
        // Idling after the tap lets the question change, so the code read next belongs to the
        // shown question.
        form.findViewById(R.id.next_question_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expectedCode, form.getCurrentActivity().getCode());
    }
}
