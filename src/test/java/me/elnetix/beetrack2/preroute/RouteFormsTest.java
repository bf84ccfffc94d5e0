/*
 * Drives the pre-route forms step end to end. It signs in with account data, waits until the flow
 * reports forms as available, stores today's route and opens RouteFlowActivity directly at step
 * index 5, which at once starts RouteFormsActivity for a result. That activity is built from the
 * captured intent and stepped through its questions. Its result is then handed back to the flow,
 * which moves on to the confirm step. Declining to share there starts the route, and the test
 * checks this against the Realm store.
 */
package me.elnetix.beetrack2.preroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;



import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.evaluationModels.EvaluationObject;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Fragments.ConfirmRouteStepFragment;
import me.elnetix.beetrack2.routeForms.RouteFormsActivity;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;

/** The pre-route forms step. */
public class RouteFormsTest extends PreRouteTestBase {

    /** The start form is answered question by question (a required empty answer stops), the answers go
     *  back to the flow, and the confirm step asks whether to share the route, then starts it. */
    @Test
    public void preRouteFormIsAnsweredAndHandedToTheFlow() throws Exception {
        // The account's forms arrive as GeneralDataWorker fetches them.
        signInWithAccountData();
        // Waits until the static check passes, so the flow opened at step 5 has forms to launch.
        waitUntil(RouteFlowActivity::checkPreRouteFormsAreAvailable);
        RouteEntity route = storeTodaysRoute();
        // Steps: route, driver, load validation, guides, cash, forms (5), confirm.
        Intent intent = new Intent(app, RouteFlowActivity.class).putExtra("current_step", 5).putExtra("route_entity", route);
        startTracking();
        RouteFlowActivity flow = Robolectric.buildActivity(RouteFlowActivity.class, intent).setup().get();
        // The intent is kept because receiveResult below needs it to match the result to this
        // request.
        Intent formsIntent = shadowOf(flow).getNextStartedActivityForResult().intent;
        ActivityController<RouteFormsActivity> controller = Robolectric.buildActivity(RouteFormsActivity.class, formsIntent).setup();
        RouteFormsActivity forms = controller.get();

        // The first question is required: tapping next while it is empty keeps the same question
        // and shows the required-question toast.
        assertEquals("odometer_start", forms.getCurrentActivity().getCode());
        forms.findViewById(R.id.next_question_button).performClick();
        // Idling lets the work posted by the click run before the asserts read the current
        // question.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("odometer_start", forms.getCurrentActivity().getCode());
        assertEquals(forms.getString(R.string.required_question), ShadowToast.getTextOfLatestToast());

        ((EditText) forms.findViewById(R.id.question_value)).setText("12345");
        // Once the field holds 12345, next moves on; truck_photo is then passed with no answer, so
        // that question must be optional.
        forms.findViewById(R.id.next_question_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("truck_photo", forms.getCurrentActivity().getCode());
        forms.findViewById(R.id.next_question_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tyres", forms.getCurrentActivity().getCode());
        // tyres is the last question reached here, and the save button is visible on it.
        assertTrue(forms.findViewById(R.id.save_form_button).isShown());
        ListView choices = forms.findViewById(R.id.checkboxes_list);
        // Ticks the first checkbox row; the answers string checked below must then contain "yes".
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        forms.findViewById(R.id.save_form_button).performClick();
        assertTrue(forms.isFinishing());
        // Pausing and stopping the controller runs the forms activity's teardown callbacks before
        // the stored answers are read.
        controller.pause().stop();

        // The answers are read from the static EvaluationObject model, not from the result intent.
        String answers = EvaluationObject.getEvaluationInstanceModel().getEvaluationInstance();
        assertTrue(answers, answers.contains("12345"));
        assertTrue(answers, answers.contains("yes"));
        assertEquals(Activity.RESULT_OK, shadowOf(forms).getResultCode());
        // Passes the forms' own result intent with the kept request intent; after idling, the
        // flow's main fragment must be ConfirmRouteStepFragment.
        shadowOf(flow).receiveResult(formsIntent, Activity.RESULT_OK, shadowOf(forms).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flow.getSupportFragmentManager().findFragmentById(R.id.route_flow_fragment_main) instanceof ConfirmRouteStepFragment);

        flow.findViewById(R.id.start_route_button).performClick();
        // The negative button declines sharing, so the route starts without passing through the
        // share step.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // Starting the route finishes asynchronously, so the test polls until an activity launch
        // is queued.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent onRoute = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteMainActivity.class.getName(), onRoute.getComponent().getClassName());
        // Reads the route back from Realm by the id in the launch intent, proving it was stored as
        // started and not only handed on.
        RouteEntity started = new RouteDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()))
                .findByIdSync(onRoute.getLongExtra(RouteMainActivity.KEY_ROUTE_ID, 0));
        assertEquals(route.getWebId(), started.getWebId());
        assertTrue(started.isStarted());
    }
}
