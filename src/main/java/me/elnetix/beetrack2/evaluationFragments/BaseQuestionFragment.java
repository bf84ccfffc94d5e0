/*
 * Holds the question model (a BaseActivity) plus either the Evaluation or the RouteForm it belongs
 * to, and builds the question's view with its title and an optional category title. After a
 * restart, onActivityCreated rebuilds these models from JSON strings in the saved Bundle, using
 * Gson and Builder, and checks the IS_KEY_ROUTE_FORMS flag to choose between the evaluation path
 * and the route-form path. Subclasses override isValid. isRequired reads the model's required
 * flag. saveEvaluationInBundle writes an Evaluation as JSON in the format that
 * getEvaluationFromBundle reads back.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.EvaluationAnswerActivity;
import me.elnetix.beetrack2.evaluationModels.Builder;
import me.elnetix.beetrack2.evaluationModels.Evaluation;
import me.elnetix.beetrack2.evaluationModels.RouteForm;
import me.elnetix.beetrack2.evaluationModels.Serializer;
import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;

import timber.log.Timber;

public class BaseQuestionFragment extends Fragment {

    private static final String TAG = BaseQuestionFragment.class.getSimpleName();
    public static final String KEY_ACTIVITY = "key_activity";
    public static final String KEY_EVALUATION = "key_evaluation";
    public static final String KEY_ROUTE_FORM = "key_route_form";
    public static final String IS_KEY_ROUTE_FORMS = "is_key_route_forms";
    BaseActivity activity;
    Evaluation evaluation;
    RouteForm routeForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields set through the setters are
        // still present and the null checks in onActivityCreated skip parsing again.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing flag reads as false and takes the evaluation path. A null bundle falls into
        // the else branch, where setActivityInstanceStateForRouteForms returns at once.
        if (savedInstanceState != null && !savedInstanceState.getBoolean(IS_KEY_ROUTE_FORMS)) {
            if (activity == null || evaluation == null) {
                setActivityInstanceState(null, savedInstanceState);
            }
        } else {
            if (activity == null || routeForm == null) {
                setActivityInstanceStateForRouteForms(null, savedInstanceState);
            }
        }

    }

    /**
     * Inflates without attaching, because the fragment's view is attached by the framework. The
     * layout must contain question_title and category_title. With no model, only the category
     * title is hidden and the question title keeps its layout text.
     */
    public View viewForLayout(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        View v = inflater.inflate(layoutId, container, false);

        TextView title = (TextView) v.findViewById(R.id.question_title);
        TextView categoryTitle = v.findViewById(R.id.category_title);
        if (activity == null) {
            categoryTitle.setVisibility(View.GONE);
            return v;
        }
        title.setText(activity.getName());

        if (activity.getParentTitle() != null) {
            categoryTitle.setText(activity.getParentTitle());
            categoryTitle.setVisibility(View.VISIBLE);
        } else {
            categoryTitle.setVisibility(View.GONE);
        }

        return v;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isRequired() {
        // Without a model the question counts as optional.
        return activity != null && activity.getRequired();
    }

    @Override
    public void onStop() {
        // Hides the soft keyboard before stopping, using the window token of the host's content
        // view. This needs the fragment to still be attached to an activity.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
        super.onStop();
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setEvaluation(Evaluation evaluation) {
        this.evaluation = evaluation;
    }

    public void setRouteForm(RouteForm routeForm) {
        this.routeForm = routeForm;
    }

    /**
     * Restores the activity model first, then either the evaluation or the route form, depending
     * on the IS_KEY_ROUTE_FORMS flag in the same bundle.
     */
    public void setActivityInstanceState(Bundle states, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        setActivityFromBundle(states, savedInstanceState);
        if (!savedInstanceState.getBoolean(IS_KEY_ROUTE_FORMS)) {
            setEvaluation(getEvaluationFromBundle(states, savedInstanceState, evaluation));
        } else {
            setRouteForm(getRouteFormFromBundle(states, savedInstanceState, routeForm));
        }
    }

    public void setActivityInstanceStateForRouteForms(Bundle states, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        setActivityFromBundle(states, savedInstanceState);
        setRouteForm(getRouteFormFromBundle(states, savedInstanceState, routeForm));
    }

    /**
     * Only replaces a null evaluation. It returns the argument unchanged when the bundle is null,
     * the key is absent, or building fails; a failure is logged and not rethrown.
     */
    public static Evaluation getEvaluationFromBundle(Bundle states, Bundle savedInstanceState, Evaluation evaluation) {
        if (savedInstanceState != null && evaluation == null) {
            if (savedInstanceState.containsKey(KEY_EVALUATION)) {
                try {
                    Builder builder = new Builder();
                    Gson gson = new Gson();
                    return builder.buildFromJsonObject(gson.fromJson(savedInstanceState.getString(KEY_EVALUATION), JsonObject.class));
                } catch (Exception ex) {
                    Timber.tag(TAG).e(ex);
                }
            }
        }
        return evaluation;
    }

    /**
     * Same rules as getEvaluationFromBundle, but reads KEY_ROUTE_FORM and builds a RouteForm.
     */
    public static RouteForm getRouteFormFromBundle(Bundle states, Bundle savedInstanceState, RouteForm routeForm) {
        if (savedInstanceState != null && routeForm == null) {
            if (savedInstanceState.containsKey(KEY_ROUTE_FORM)) {
                try {
                    Builder builder = new Builder();
                    Gson gson = new Gson();
                    return builder.buildRouteFormFromJsonObject(gson.fromJson(savedInstanceState.getString(KEY_ROUTE_FORM), JsonObject.class));
                } catch (Exception ex) {
                    Timber.tag(TAG).e(ex);
                }
            }
        }
        return routeForm;
    }

    public void setActivityFromBundle(Bundle states, Bundle savedInstanceState) {
        // Fills the model only while it is still null. A null result from Builder, or a parse
        // error, leaves it null.
        if (savedInstanceState != null && activity == null) {
            if (savedInstanceState.containsKey(KEY_ACTIVITY)) {
                try {
                    Builder builder = new Builder();
                    Gson gson = new Gson();
                    BaseActivity baseActivity = builder.buildActivityFromJSON(gson.fromJson(savedInstanceState.getString(KEY_ACTIVITY), JsonObject.class));
                    if (baseActivity != null) {
                        setActivity(baseActivity);
                    }
                } catch (Exception ex) {
                    Timber.tag(TAG).e(ex);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns false for a null bundle or a bundle without the flag.
     */
    public boolean isFromRouteForms(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return false;
        }
        return savedInstanceState.getBoolean(IS_KEY_ROUTE_FORMS, false);
    }

    /**
     * A null item leaves the bundle unchanged. Otherwise Serializer's output is stored as a JSON
     * string under the given key.
     */
    public static Bundle saveEvaluationInBundle(Bundle bundle, String key, Evaluation item) {
        if (item == null) {
            return bundle;
        }
        Serializer serializer = new Serializer();
        Gson gson = new Gson();
        bundle.putString(key, gson.toJson(serializer.serialize(item)));
        return bundle;
    }

    public void setAnswerFilled(boolean isFilled) {
        // Forwards the state only when the host is an EvaluationAnswerActivity; under any other
        // host it does nothing.
        if (getActivity() instanceof EvaluationAnswerActivity)
            ((EvaluationAnswerActivity) getActivity()).setAnswerFilled(isFilled);
    }
}
