/*
 * Turns two kinds of model tree into Gson JSON objects. serialize() walks an Evaluation tree of
 * Presentations and activities. It writes dispatch status, sub-status and group id arrays, lists
 * choices under "choices", and adds an extras array to each node. serializeRouteForms() walks an
 * RfPresentation tree, adds a form_type, writes no id arrays and lists choices under "rf_choices".
 * Both paths recurse through children, skip null children and pass each activity's answer to the
 * inner visitor. Any exception is caught, printed and turned into a null result, never a partial
 * object.
 */
package me.elnetix.beetrack2.evaluationModels;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;
import me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity;
import me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity;
import me.elnetix.beetrack2.evaluationModels.activities.TextActivity;

public class Serializer {
    /**
     * Key names shared by both activity shapes; the last two are written in upper case, unlike the
     * other keys.
     */
    public static final String CHARACTER_LIMIT = "character_limit";
    public static final String SHOW_IN_SIGNATURE = "show_in_signature";
    public static final String HAS_CONTACTLESS_METHOD_TO_SIGN = "contactless";
    public static final String MANUAL_SIGN_METHOD = "MANUAL_SIGN_METHOD";
    public static final String CONTACTLESS_CODE_IS_VALID = "CONTACTLESS_CODE_IS_VALID";

    public Serializer() {}


    /**
     * Returns null if anything in the tree throws, for example a child that is neither a
     * Presentation nor a BaseActivity.
     */
    public JsonObject serialize(Evaluation evaluation) {
        JsonObject json = null;
        try {
            json = serializeEvaluation(evaluation);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    private JsonObject serializeEvaluation(Evaluation evaluation) {
        JsonObject jsonEvaluation = new JsonObject();
        jsonEvaluation.addProperty("name", evaluation.getName());
        jsonEvaluation.addProperty("code", evaluation.getCode());
        jsonEvaluation.addProperty("cast", evaluation.getCast());
        jsonEvaluation.add("children", serializeChildren(evaluation.getChildren()));

        return jsonEvaluation;
    }

    public JsonObject serializeRouteForms(RfPresentation rfPresentaion) {
        JsonObject json = null;
        try {
            json = serializeRfPresentation(rfPresentaion);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    private JsonObject serializeRfPresentation(RfPresentation rfPresentation) {
        JsonObject jsonRfPresenation = new JsonObject();
        jsonRfPresenation.addProperty("name", rfPresentation.getName());
        jsonRfPresenation.addProperty("code", rfPresentation.getCode());
        jsonRfPresenation.addProperty("cast", rfPresentation.getCast());
        // Children are serialized before form_type is chosen, so that the emptiness check below
        // can use childs. form_type is still added ahead of children, and Gson keeps insertion
        // order, so the output reads name, code, cast, form_type, children.
        JsonArray childs = serializeRouteFormChildren(rfPresentation.getChildren());
        // With no form type of its own, the first child's form type is used when that child is an
        // RfPresentation; otherwise the null form type is kept.
        if (rfPresentation.getFormType() == null) {
            if (childs.size() > 0 && rfPresentation.getChildren().get(0) instanceof RfPresentation) {
                // Uses getChildren().get(0), not the first non-null child, so a null first entry
                // keeps the null form type even though childs skipped it.
                RfPresentation r = (RfPresentation) rfPresentation.getChildren().get(0);
                // If that first child also has a null form type, the property is stored as JSON
                // null.
                jsonRfPresenation.addProperty("form_type", r.getFormType());
            } else {
                jsonRfPresenation.addProperty("form_type", rfPresentation.getFormType());
            }
        } else {
            jsonRfPresenation.addProperty("form_type", rfPresentation.getFormType());
        }
        jsonRfPresenation.add("children", childs);

        return jsonRfPresenation;
    }

    private JsonArray serializeRouteFormChildren(List<BaseModel> children) {
        JsonArray jsonChildren = new JsonArray();
        for (BaseModel child : children) {
            if (child != null) {
                jsonChildren.add(serializeRouteFormChild(child));
            }
        }
        return jsonChildren;
    }

    private JsonArray serializeChildren(List<BaseModel> children) {
        JsonArray jsonChildren = new JsonArray();
        for (BaseModel child : children) {
            if (child != null) {
                jsonChildren.add(serializeChild(child));
            }
        }

        return jsonChildren;
    }

    private JsonObject serializeChild(BaseModel baseModel) {
        JsonObject jsonChild = new JsonObject();
        jsonChild.addProperty("name", baseModel.getName());
        jsonChild.addProperty("code", baseModel.getCode());
        jsonChild.addProperty("cast", baseModel.getCast());

        // These lists are iterated directly, so each model must return a non-null list; an empty
        // list gives an empty JSON array.
        JsonArray statusIds = serializeLongArray(baseModel.getStatusIds());
        JsonArray substatusIds = serializeLongArray(baseModel.getSubstatusIds());
        JsonArray groupsIds = serializeLongArray(baseModel.getGroupsIds());

        jsonChild.add("dispatch_status_id", statusIds);
        jsonChild.add("dispatch_sub_status_id", substatusIds);
        jsonChild.add("group_ids", groupsIds);

        if (baseModel instanceof Presentation) {
            jsonChild.add("children", serializeChildren(((Presentation)baseModel).getChildren()));
        } else {
            // Any child that is not a Presentation is cast to BaseActivity. Any other type throws
            // ClassCastException, which reaches serialize() and makes the whole result null.
            JsonObject jsonActivity = serializeActivity((BaseActivity)baseModel);
            // This replaces the object built above. serializeActivity writes name, code, cast and
            // the three id arrays itself, so nothing is lost.
            jsonChild = jsonActivity;
        }

        // Added after the branch so that activities, whose object was replaced, also get the
        // extras key.
        jsonChild.add("extras", serializeExtrasArray(baseModel.extras));
        return jsonChild;
    }

    private JsonObject serializeRouteFormChild(BaseModel baseModel) {
        JsonObject jsonChild;

        jsonChild = new JsonObject();
        jsonChild.addProperty("name", baseModel.getName());
        jsonChild.addProperty("code", baseModel.getCode());
        jsonChild.addProperty("cast", baseModel.getCast());

        // si es presentation añadir sus children, si no serializo la question
        if (baseModel instanceof RfPresentation) {
            // Recurses only through RfPresentation children; a plain Presentation here falls to
            // the activity cast below.
            jsonChild.add("children", serializeRouteFormChildren(((RfPresentation)baseModel).getChildren()));
        } else {
            JsonObject jsonActivity = serializeRouteFormsActivity((BaseActivity)baseModel);
            jsonChild = jsonActivity;
        }

        return jsonChild;
    }

    /**
     * Route-form shape of an activity: like serializeActivity but without the dispatch and group
     * id arrays, and with choices under "rf_choices" instead of "choices".
     */
    public JsonObject serializeRouteFormsActivity(BaseActivity baseActivity) {
        JsonObject jsonActivity = new JsonObject();
        jsonActivity.addProperty("name", baseActivity.getName());
        jsonActivity.addProperty("code", baseActivity.getCode());
        jsonActivity.addProperty("cast", baseActivity.getCast());
        jsonActivity.addProperty("required", baseActivity.getRequired());
        jsonActivity.addProperty(SHOW_IN_SIGNATURE, baseActivity.isShowInSignature());
        // Gson stores a null from the visitor as JSON null, so every activity carries answer_value
        // even when unanswered or of a type the visitor does not handle.
        jsonActivity.add("answer_value", serializeActivityAnswerValue(baseActivity));

        // The character_limit key is left out entirely rather than written as null.
        if (baseActivity.getCharacterLimit() != null){
            jsonActivity.addProperty(CHARACTER_LIMIT, baseActivity.getCharacterLimit());
        }

        // checar si viene la opcion de choices, si no no mostrarlo
        if ( (baseActivity instanceof MultipleChoiceActivity) || baseActivity instanceof SingleChoiceActivity ) {

            if (baseActivity instanceof MultipleChoiceActivity) {
                jsonActivity.add("rf_choices", serializeChoices(((MultipleChoiceActivity)baseActivity).getChoices()));
                jsonActivity.addProperty("autocomplete", ((MultipleChoiceActivity)baseActivity).autoComplete);
            } else if (baseActivity instanceof  SingleChoiceActivity) {
                jsonActivity.add("rf_choices", serializeChoices(((SingleChoiceActivity)baseActivity).getChoices()));
                jsonActivity.addProperty("autocomplete", ((SingleChoiceActivity)baseActivity).autoComplete);
            }

        }
        // si es signature agregar el codigo de contactless
        if ( baseActivity instanceof  SignatureActivity ) {
            // Only signature activities get the contactless flag, the manual-method flag and the
            // code-validity flag.
            jsonActivity.addProperty(HAS_CONTACTLESS_METHOD_TO_SIGN, ((SignatureActivity)baseActivity).hasContactlessMethodToSign());
            jsonActivity.addProperty(MANUAL_SIGN_METHOD, ((SignatureActivity)baseActivity).manualSigningMethodWasSelected());
            jsonActivity.addProperty(CONTACTLESS_CODE_IS_VALID, ((SignatureActivity)baseActivity).isCodeContactlessIsValid());
        }

        return jsonActivity;
    }

    /**
     * Evaluation shape of an activity, which also carries dispatch status, sub-status and group
     * ids. It is called for each non-presentation child of an evaluation.
     */
    public JsonObject serializeActivity(BaseActivity baseActivity) {
        JsonObject jsonActivity = new JsonObject();
        jsonActivity.addProperty("name", baseActivity.getName());
        jsonActivity.addProperty("code", baseActivity.getCode());
        jsonActivity.addProperty("cast", baseActivity.getCast());

        JsonArray statusIds = serializeLongArray(baseActivity.getStatusIds());
        JsonArray substatusIds = serializeLongArray(baseActivity.getSubstatusIds());
        JsonArray groupsIds = serializeLongArray(baseActivity.getGroupsIds());

        jsonActivity.add("dispatch_status_id", statusIds);
        jsonActivity.add("dispatch_sub_status_id", substatusIds);
        jsonActivity.add("group_ids", groupsIds);
        jsonActivity.addProperty("required", baseActivity.getRequired());
        jsonActivity.addProperty(SHOW_IN_SIGNATURE, baseActivity.isShowInSignature());
        jsonActivity.add("answer_value", serializeActivityAnswerValue(baseActivity));

        if (baseActivity.getCharacterLimit() != null){
            jsonActivity.addProperty(CHARACTER_LIMIT, baseActivity.getCharacterLimit());
        }

        // checar si viene la opcion de choices, si no no mostrarlo
        if ( (baseActivity instanceof MultipleChoiceActivity) || baseActivity instanceof SingleChoiceActivity ) {
            if (baseActivity instanceof MultipleChoiceActivity) {
                jsonActivity.add("choices", serializeChoices(((MultipleChoiceActivity)baseActivity).getChoices()));
                jsonActivity.addProperty("autocomplete", ((MultipleChoiceActivity)baseActivity).autoComplete);

            } else if (baseActivity instanceof SingleChoiceActivity) {
                jsonActivity.add("choices", serializeChoices(((SingleChoiceActivity)baseActivity).getChoices()));
                jsonActivity.addProperty("autocomplete", ((SingleChoiceActivity)baseActivity).autoComplete);

            }

        }

        // si es signature agregar el codigo de contactless
        if ( baseActivity instanceof  SignatureActivity ) {
            jsonActivity.addProperty(HAS_CONTACTLESS_METHOD_TO_SIGN, ((SignatureActivity)baseActivity).hasContactlessMethodToSign());
            jsonActivity.addProperty(MANUAL_SIGN_METHOD, ((SignatureActivity)baseActivity).manualSigningMethodWasSelected());
            jsonActivity.addProperty(CONTACTLESS_CODE_IS_VALID, ((SignatureActivity)baseActivity).isCodeContactlessIsValid());
        }

        return jsonActivity;
    }

    /**
     * Each choice becomes an object with name and code, plus next_activity only when the choice
     * has one. These are the codes that RouteFormsIterator follows when it jumps.
     */
    private JsonArray serializeChoices(List<Choice> choices) {
        JsonArray jsonChoices = new JsonArray();

        for (Choice choice : choices) {
            JsonObject jsonChoice = new JsonObject();
            jsonChoice.addProperty("name", choice.getName());
            jsonChoice.addProperty("code", choice.getCode());

            if (choice.hasNextActivity()) {
                jsonChoice.addProperty("next_activity", choice.getNextActivityCode());
            }
            jsonChoices.add(jsonChoice);
        }

        return jsonChoices;
    }

    private JsonElement serializeActivityAnswerValue(BaseActivity activity) {
        // The visitor holds no state, so a fresh instance per activity only costs an allocation.
        return new JSONActivityAnswerValueVisitor().visit(activity);
    }

    private JsonArray serializeLongArray(List<Long> rawIds) {
        JsonArray jsonArray = new JsonArray();
        for (Long id: rawIds) {
            jsonArray.add(new JsonPrimitive(id));
        }
        return jsonArray;
    }
    /**
     * A null or empty list is replaced by an empty one, so the loop below never sees null.
     */
    private JsonArray serializeExtrasArray(List<CustomFieldEntity> extras) {
        JsonArray jsonArray = new JsonArray();

        if(extras == null || extras.isEmpty()) {
            extras = new ArrayList<>();
        }
        // extras are not written out; the array is always empty
        for (CustomFieldEntity cf : extras){
        }

        return jsonArray;
    }

    private class JSONActivityAnswerValueVisitor {
        /**
         * Chooses the typed overload by instanceof in the order text, photo, single choice,
         * multiple choice. Any other activity, such as a signature, yields null.
         */
        public JsonElement visit(BaseActivity activity) {
            // checar que tipo de cast es, para obtener la estructura (array or value)
            if (activity instanceof TextActivity) {
                return visit((TextActivity)activity);
            } else if (activity instanceof PhotoActivity) {
                return visit((PhotoActivity)activity);
            } else if (activity instanceof SingleChoiceActivity) {
                return visit((SingleChoiceActivity)activity);
            } else if (activity instanceof MultipleChoiceActivity) {
                return visit((MultipleChoiceActivity)activity);
            }
            return null;
        }

        private JsonPrimitive visit(TextActivity activity) {
            if (activity.getAnswerValue() == null) {
                return null;
            }
            return new JsonPrimitive(activity.getAnswerValue());
        }

        /**
         * A null answer gives null. Otherwise, if the URL list is non-empty, only the URL strings
         * are written, for example ["a","b"]. Without URLs, each image becomes an object with
         * local_file, and url only when it is set.
         */
        private JsonArray visit(PhotoActivity activity) {
            if (activity.getAnswerValue() == null) {
                return null;
            }
            JsonArray jsonImages = new JsonArray();
            if (activity.getAnswerValueUrl() != null && !activity.getAnswerValueUrl().isEmpty()) {
                for (String url :activity.getAnswerValueUrl()) {
                    jsonImages.add(url);
                }
            } else {
                for (ImageDescriptor image: activity.getAnswerValue()) {
                    JsonObject jsonImage = new JsonObject();
                    jsonImage.addProperty("local_file", image.localFile);
                    if (image.url != null) {
                        jsonImage.addProperty("url", image.url);
                    }
                    jsonImages.add(jsonImage);
                }
            }
            return jsonImages;
        }

        /**
         * The answer is the single chosen choice, written as one object rather than an array.
         */
        private JsonObject visit(SingleChoiceActivity activity) {
            if (activity.getAnswerValue() == null) {
                return null;
            }
            return serializeChoice(activity.getAnswerValue());
        }

        /**
         * No null check here, so an unanswered multiple-choice activity must return an empty list;
         * that gives [].
         */
        private JsonArray visit(MultipleChoiceActivity activity) {
            JsonArray jsonChoices = new JsonArray();
            List<Choice> selectedChoices = activity.getAnswerValue();
            for (Choice selectedChoice: selectedChoices) {
                jsonChoices.add(serializeChoice(selectedChoice));
            }
            return jsonChoices;
        }

        /**
         * Same shape as the entries of serializeChoices, so a selected answer and its entry in the
         * choice list match by name and code.
         */
        private JsonObject serializeChoice(Choice choice) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", choice.getName());
            jsonObject.addProperty("code", choice.getCode());
            if (choice.hasNextActivity())
                jsonObject.addProperty("next_activity", choice.getNextActivityCode());
            return jsonObject;
        }

    }
}
