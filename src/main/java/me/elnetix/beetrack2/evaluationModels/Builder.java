/*
 * Turns Gson JSON trees into the evaluation model: buildFromJsonObject yields an Evaluation and
 * buildRouteFormFromJsonObject yields a RouteForm, each recursing through "children". Group
 * entries (cast "Presentation" or "RfPresentation") recurse into their own children, and every
 * other entry becomes an activity chosen by its cast string. The evaluation path copies dispatch
 * status, substatus and group id filters onto each child. The route form path instead drops
 * activities whose group_ids do not match the truck read from EvaluationObject. Per-child parse
 * errors are printed and swallowed, leaving a null in the children list, while errors on top-level
 * keys propagate.
 */
package me.elnetix.beetrack2.evaluationModels;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;
import me.elnetix.beetrack2.evaluationModels.activities.CurrencyActivity;
import me.elnetix.beetrack2.evaluationModels.activities.EmailActivity;
import me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity;
import me.elnetix.beetrack2.evaluationModels.activities.NumberActivity;
import me.elnetix.beetrack2.evaluationModels.activities.PhoneActivity;
import me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity;
import me.elnetix.beetrack2.evaluationModels.activities.RutActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity;
import me.elnetix.beetrack2.evaluationModels.activities.TextActivity;
import me.elnetix.beetrack2.helpers.ObjectHelper;

import timber.log.Timber;

public class Builder
{
	private static final String TAG = "Builder";
	public Evaluation buildFromJsonObject(JsonObject obj)
	{
		// A null root yields null rather than an empty Evaluation. Name, code, cast and children
		// must all be present, or the lookup throws out of this method.
		if (obj == null) return null;

		String name = obj.get("name").getAsString();
		String code = obj.get("code").getAsString();
		String cast = obj.get("cast").getAsString();

		// Children are built recursively before the Evaluation is created, so the whole tree is
		// parsed eagerly in one call.
		List<BaseModel> children = getChildrenFromJSON(obj.get("children").getAsJsonArray());

		return new Evaluation(name, code, cast, children);
	}

	public RouteForm buildRouteFormFromJsonObject(JsonObject obj)
	{
		if (obj == null) return null;

		String name = obj.get("name").getAsString();
		String code = obj.get("code").getAsString();
		String cast = obj.get("cast").getAsString();

		// Uses the route form variant, which filters activities by truck group and reads
		// "rf_choices" instead of "choices".
		List<BaseModel> children = getRouteFormChildrenFromJSON(obj.get("children").getAsJsonArray());

		return new RouteForm(name, code, cast, children);
	}

	private List<me.elnetix.beetrack2.evaluationModels.BaseModel> getChildrenFromJSON(com.google.gson.JsonArray arr)
	{
		List<me.elnetix.beetrack2.evaluationModels.BaseModel> children = new ArrayList<>();
		// Entries are kept in JSON order. An entry that fails to parse is still appended as null,
		// so consumers of the children list must tolerate null entries.
		for (int i = 0; i < arr.size(); i++)
		{
			children.add(this.buildChildFromJsonObject(arr.get(i).getAsJsonObject()));
		}
		return children;
	}

	private List<me.elnetix.beetrack2.evaluationModels.BaseModel> getRouteFormChildrenFromJSON(com.google.gson.JsonArray arr)
	{
		List<me.elnetix.beetrack2.evaluationModels.BaseModel> children = new ArrayList<>();
		for (int i = 0; i < arr.size(); i++)
		{
			// A null here comes either from a parse failure or from an activity filtered out by
			// checkRouteFormGroupIds, and both are appended.
			me.elnetix.beetrack2.evaluationModels.BaseModel child = this.buildChildRouteFormFromJsonObject(arr.get(i).getAsJsonObject());
			children.add(child);
		}
		return children;
	}
	
	private BaseModel buildChildFromJsonObject(com.google.gson.JsonObject obj)
	{
		me.elnetix.beetrack2.evaluationModels.BaseModel child = null;

		try {
			String name = obj.get("name").getAsString();
			String code = obj.get("code").getAsString();
			String cast = obj.get("cast").getAsString();
			// The status and substatus arrays are required. A missing key throws, and the catch
			// below then leaves this child null.
			List<Long> status_ids = buildLongArrayFromJsonArray(obj.get("dispatch_status_id").getAsJsonArray());
			List<Long> substatus_ids = buildLongArrayFromJsonArray(obj.get("dispatch_sub_status_id").getAsJsonArray());
			List<Long> groups_ids = new ArrayList<>();
			// A JSON null group_ids leaves the list empty, which BaseModel treats as available for
			// every delivery group.
			if (!obj.get("group_ids").isJsonNull())
				groups_ids = buildLongArrayFromJsonArray(obj.get("group_ids").getAsJsonArray());

			// Presentations keep their own filters and recurse through getChildrenFromJSON, so
			// nesting depth is bounded only by the JSON.
			if (cast.contentEquals("Presentation")) {
				List<me.elnetix.beetrack2.evaluationModels.BaseModel> children = getChildrenFromJSON(obj.get("children").getAsJsonArray());
				child = new Presentation(name, code, cast, status_ids, substatus_ids, groups_ids, children);
			} else {
				child = buildActivityFromJSON(obj);
			}

			if (child != null) {
				ObjectHelper.hasJsonArrayKey(obj, "extras");
			}
		} catch (Exception e) {
			// Failures are printed and not rethrown, so one malformed child does not stop its
			// siblings from being parsed.
			e.printStackTrace();
		}

		return child;
	}

	private me.elnetix.beetrack2.evaluationModels.BaseModel buildChildRouteFormFromJsonObject(com.google.gson.JsonObject obj)
	{
		me.elnetix.beetrack2.evaluationModels.BaseModel child = null;
		try {
			String name = obj.get("name").getAsString();
			String code = obj.get("code").getAsString();
			String cast = obj.get("cast").getAsString();

			// Route form groups are not filtered by truck group, and only leaf activities pass
			// through checkRouteFormGroupIds. These groups also require a form_type key.
			if (cast.contentEquals("RfPresentation")) {
				List<me.elnetix.beetrack2.evaluationModels.BaseModel> children = getRouteFormChildrenFromJSON(obj.get("children").getAsJsonArray());
				RfPresentation p = new RfPresentation(name, code, cast, children);
				p.setForm_type(obj.get("form_type").getAsString());
				child = p;
			} else {
				// When the truck's groups do not match, child stays null, so the activity is
				// dropped.
				if (checkRouteFormGroupIds(obj)) {
					child = buildRouteFormActivityFromJSON(obj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return child;
	}

	/**
	 * Decides whether a route form activity applies to the current truck. It passes when there is
	 * no truck or the truck has no groups, when the rule has no group_ids (missing, null or
	 * empty), or when any rule id equals any truck group id compared as text, ignoring case.
	 * Example: truck groups [7, 12] with group_ids [3, "12"] pass on the second entry, while
	 * group_ids [3] fail.
	 */
	private boolean checkRouteFormGroupIds(JsonObject obj) {
		// Reads the truck from EvaluationObject, so the result depends on that truck being set
		// before the route form is built.
		TruckEntity truckEntity = EvaluationObject.getTruckEntity();

		boolean response = false;

		List<Long> truck_group_ids = new ArrayList<>();
		if (truckEntity != null) {
			truck_group_ids = truckEntity.getGroupIds();
		}

		if (truck_group_ids.isEmpty()) {
			response = true;

		} else {
			// This throws if group_ids is present but neither an array nor JSON null. The
			// caller catches it and the activity is dropped.
			JsonElement groupIdsElement = obj.get("group_ids");
			JsonArray jsonArray = (groupIdsElement == null || groupIdsElement.isJsonNull()) ? null : groupIdsElement.getAsJsonArray();

			if (jsonArray == null || jsonArray.size() < 1) {
				response = true;

			} else {

				for (int i = 0; i < jsonArray.size(); i++) {
					// getAsString lets both numeric and string ids in the JSON match the truck's
					// Long ids through toString.
					String rule_group_id = jsonArray.get(i).getAsString();

					for (Long truck_group_id : truck_group_ids) {
						if (truck_group_id.toString().equalsIgnoreCase(rule_group_id)) {
							response = true;
							break;
						}
					}

					// Stops at the first match, so the order of the ids does not change the
					// result.
					if (response) {
						break;
					}
				}
			}
		}

		return response;
	}

	/**
	 * Builds a route form activity from its cast string. Unlike buildActivityFromJSON, it takes no
	 * dispatch status, substatus or group lists from the JSON and reads choices from "rf_choices".
	 * Missing or malformed required keys throw to the caller.
	 */
	public me.elnetix.beetrack2.evaluationModels.activities.BaseActivity buildRouteFormActivityFromJSON(com.google.gson.JsonObject obj)
	{
		me.elnetix.beetrack2.evaluationModels.activities.BaseActivity activity = null;

		String name = obj.get("name").getAsString();
		String code = obj.get("code").getAsString();
		String cast = obj.get("cast").getAsString();
		boolean required = obj.get("required").getAsBoolean();
		boolean showInSignature = false;
		if (obj.get("show_in_signature") != null) {
			showInSignature = obj.get("show_in_signature").getAsBoolean();
		}
		// An absent or JSON-null character_limit leaves the limit null. Any other value must be
		// convertible to int.
		Integer characterLimit = null;
		if (obj.get("character_limit") != null && obj.get("character_limit") != com.google.gson.JsonNull.INSTANCE) {
			characterLimit = obj.get("character_limit").getAsInt();
		}

		if (cast.contentEquals("text")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.TextActivity(name, code, cast, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), required, showInSignature, characterLimit);
		} else if (cast.contentEquals("number")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.NumberActivity(name, code, cast, null, null, null, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("email")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.EmailActivity(name, code, cast, null, null, null, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("phone")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.PhoneActivity(name, code, cast, null, null, null, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("currency")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.CurrencyActivity(name, code, cast, null, null, null, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("time")) {
			// The time cast has no class of its own and is built as a TextActivity.
			activity = new me.elnetix.beetrack2.evaluationModels.activities.TextActivity(name, code, cast, null, null, null, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("rut")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.RutActivity(name, code, cast, null, null, null, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("signature")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity(name, code, cast, null, null, null, required, showInSignature, characterLimit);
			// A missing contactless key sets contactless signing to false explicitly.
			if (obj.get("contactless") != null) {
				boolean hasContactlessSign = obj.get("contactless").getAsBoolean();
				((me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity) activity).setHasContactlessMethodToSign(hasContactlessSign);
			} else {
				((me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity) activity).setHasContactlessMethodToSign(false);
			}
			// The manual-sign and code-validity flags are applied only when both keys are present.
			// With just one key, neither setter runs.
			if ((obj.get("MANUAL_SIGN_METHOD") != null) && (obj.get("CONTACTLESS_CODE_IS_VALID") != null)) {
				boolean manualSingWasSelected = obj.get("MANUAL_SIGN_METHOD").getAsBoolean();
				boolean codeContactlessIsValid = obj.get("CONTACTLESS_CODE_IS_VALID").getAsBoolean();

				((me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity) activity).setManualSigningMethodWasSelected(manualSingWasSelected);
				((me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity) activity).setCodeContactlessIsValid(codeContactlessIsValid);
			}
		} else if (cast.contentEquals("photo") || cast.contentEquals("scanner")) {
			// Scanner entries share PhotoActivity, so their answer_value is parsed as an image
			// array.
			activity = new me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity(name, code, cast, null, null, null, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("single_choice") || cast.contentEquals("multiple_choice")) {
			List<me.elnetix.beetrack2.evaluationModels.Choice> choices = buildChoicesFromJSON(obj.get("rf_choices").getAsJsonArray());
			if (cast.contentEquals("single_choice")) {
				activity = new me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity(name, code, cast, null, null, null, required, choices, showInSignature, characterLimit);
				((me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity) activity).autoComplete = getAutocomplete(obj);
			} else {
				activity = new me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity(name, code, cast, null, null, null, required, choices, showInSignature, characterLimit);
				((me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity) activity).autoComplete = getAutocomplete(obj);
			}
		} else {
			// Any unrecognised cast falls back to a TextActivity rather than failing.
			activity = new me.elnetix.beetrack2.evaluationModels.activities.TextActivity(name, code, cast, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), required, showInSignature, characterLimit);
		}

		// A stored answer is attached last, through buildAnswerValueFromJSON. The JSON shape it
		// expects depends on the activity class created above.
		if (obj.has("answer_value")) {
			buildAnswerValueFromJSON(activity, obj.get("answer_value"));
		}
		return activity;
	}
	
	/**
	 * Evaluation counterpart of buildRouteFormActivityFromJSON. It uses the same cast dispatch,
	 * but it also copies the dispatch status, substatus and group filters, and it reads choices
	 * from "choices".
	 */
	public me.elnetix.beetrack2.evaluationModels.activities.BaseActivity buildActivityFromJSON(com.google.gson.JsonObject obj)
	{
		me.elnetix.beetrack2.evaluationModels.activities.BaseActivity activity = null;

		String name = obj.get("name").getAsString();
		String code = obj.get("code").getAsString();
		String cast = obj.get("cast").getAsString();
		boolean required = obj.get("required").getAsBoolean();
		boolean showInSignature = false;
		if (obj.get("show_in_signature") != null) {
			showInSignature = obj.get("show_in_signature").getAsBoolean();
		}

		List<Long> status_ids = buildLongArrayFromJsonArray(obj.get("dispatch_status_id").getAsJsonArray());
		List<Long> substatus_ids = buildLongArrayFromJsonArray(obj.get("dispatch_sub_status_id").getAsJsonArray());
		List<Long> groups_ids = new ArrayList<>();
		// Unlike buildChildFromJsonObject, this method tolerates a missing group_ids key as well
		// as a JSON null.
		if (obj.get("group_ids") != null && !obj.get("group_ids").isJsonNull()) {
			groups_ids = buildLongArrayFromJsonArray(obj.get("group_ids").getAsJsonArray());
		}
		Integer characterLimit = null;
		if (obj.get("character_limit") != null && obj.get("character_limit") != com.google.gson.JsonNull.INSTANCE) {
			characterLimit = obj.get("character_limit").getAsInt();
		}


		if (cast.contentEquals("text")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.TextActivity(name, code, cast, status_ids, substatus_ids, groups_ids, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("number")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.NumberActivity(name, code, cast, status_ids, substatus_ids, groups_ids, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("email")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.EmailActivity(name, code, cast, status_ids, substatus_ids, groups_ids, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("phone")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.PhoneActivity(name, code, cast, status_ids, substatus_ids, groups_ids, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("currency")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.CurrencyActivity(name, code, cast, status_ids, substatus_ids, groups_ids, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("time")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.TextActivity(name, code, cast, status_ids, substatus_ids, groups_ids, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("rut")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.RutActivity(name, code, cast, status_ids, substatus_ids, groups_ids, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("signature")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity(name, code, cast, status_ids, substatus_ids, groups_ids, required, showInSignature, characterLimit);
			if (obj.get("contactless") != null) {
				boolean hasContactlessSign = obj.get("contactless").getAsBoolean();
				((me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity) activity).setHasContactlessMethodToSign(hasContactlessSign);
			} else {
				((me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity) activity).setHasContactlessMethodToSign(false);
			}
			if ((obj.get("MANUAL_SIGN_METHOD") != null) && (obj.get("CONTACTLESS_CODE_IS_VALID") != null)) {
				boolean manualSingWasSelected = obj.get("MANUAL_SIGN_METHOD").getAsBoolean();
				boolean codeContactlessIsValid = obj.get("CONTACTLESS_CODE_IS_VALID").getAsBoolean();

				((me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity) activity).setManualSigningMethodWasSelected(manualSingWasSelected);
				((me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity) activity).setCodeContactlessIsValid(codeContactlessIsValid);
			}
		} else if (cast.contentEquals("photo") || cast.contentEquals("scanner")) {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity(name, code, cast, status_ids, substatus_ids, groups_ids, required, showInSignature, characterLimit);
		} else if (cast.contentEquals("single_choice") || cast.contentEquals("multiple_choice")) {
			List<me.elnetix.beetrack2.evaluationModels.Choice> choices = buildChoicesFromJSON(obj.get("choices").getAsJsonArray());
			if (cast.contentEquals("single_choice")) {
				activity = new me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity(name, code, cast, status_ids, substatus_ids, groups_ids,  required, choices, showInSignature, characterLimit);
				((me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity) activity).autoComplete = getAutocomplete(obj);
			} else {
				activity = new me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity(name, code, cast, status_ids, substatus_ids, groups_ids,  required, choices, showInSignature, characterLimit);
				((me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity) activity).autoComplete = getAutocomplete(obj);
			}
		} else {
			activity = new me.elnetix.beetrack2.evaluationModels.activities.TextActivity(name, code, cast, status_ids, substatus_ids, groups_ids,  required, showInSignature, characterLimit);
		}
	
		if (obj.has("answer_value")) {
			buildAnswerValueFromJSON(activity, obj.get("answer_value"));
		}

		return activity;
	}

	/**
	 * Returns false unless ObjectHelper.hasPrimitiveKey accepts "autocomplete", in which case that
	 * boolean value is used.
	 */
	public boolean getAutocomplete(JsonObject obj) {
		boolean autocomplete = false;
		if (ObjectHelper.hasPrimitiveKey(obj, "autocomplete")) {
			autocomplete = obj.get("autocomplete").getAsBoolean();
		}
		return autocomplete;
	}
	
	/**
	 * Keeps array order. Each element must be an object with name and code, or the conversion
	 * throws.
	 */
	private List<me.elnetix.beetrack2.evaluationModels.Choice> buildChoicesFromJSON(com.google.gson.JsonArray arr)
	{
		List<me.elnetix.beetrack2.evaluationModels.Choice> choices = new ArrayList<>();
		for (int i = 0; i < arr.size(); i++)
		{
			choices.add(buildChoiceFromJSON(arr.get(i).getAsJsonObject()));
		}
		return choices;
	}
	
	private me.elnetix.beetrack2.evaluationModels.Choice buildChoiceFromJSON(com.google.gson.JsonObject chObj)
	{
		String name = chObj.get("name").getAsString();
		String code = chObj.get("code").getAsString();

		me.elnetix.beetrack2.evaluationModels.Choice choice = new me.elnetix.beetrack2.evaluationModels.Choice(name, code);
		// next_activity is optional. Without it, the choice keeps a null next activity code and
		// hasNextActivity is false.
		if (ObjectHelper.hasPrimitiveKey(chObj, "next_activity")) {
			String nextActivityCode = chObj.get("next_activity").getAsString();
			choice.setNextActivityCode(nextActivityCode);
		}

		return choice;
	}
	
	/**
	 * Attaches a stored answer by activity class: a string for TextActivity, an array of image
	 * elements for PhotoActivity, an object for SingleChoiceActivity and an array of choices for
	 * MultipleChoiceActivity. Null or JSON-null input, a null activity, or any other class leaves
	 * the activity unchanged. A value of the wrong JSON shape makes the cast or conversion throw
	 * to the caller.
	 */
	private <T extends com.google.gson.JsonElement> void buildAnswerValueFromJSON(me.elnetix.beetrack2.evaluationModels.activities.BaseActivity activity, T json)
	{
		if (json == null || json instanceof com.google.gson.JsonNull) return;
		
		if (activity == null) return;
		
		// Branches are checked in order, and only the first matching class receives an answer.
		if (activity instanceof me.elnetix.beetrack2.evaluationModels.activities.TextActivity)
		{
			((me.elnetix.beetrack2.evaluationModels.activities.TextActivity) activity).setAnswerValue(json.getAsString());
		}
		else if (activity instanceof me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity)
		{
			JsonArray arr = (JsonArray) json;
			List<ImageDescriptor> images = new ArrayList<>();
			
			for (int i = 0; i < arr.size(); i++)
			{
				JsonElement elem = arr.get(i);
				// Each array element is passed as a raw JsonElement to the ImageDescriptor
				// constructor, and array order is kept.
				ImageDescriptor img = new ImageDescriptor(elem);
				images.add(img);
			}

			((me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity) activity).setAnswerValue(images);
		}
		else if (activity instanceof me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity)
		{
			JsonObject obj = (JsonObject) json;
			// A single-choice answer is parsed with the same rules as a choice definition, so its
			// next_activity is restored too.
			me.elnetix.beetrack2.evaluationModels.Choice choice = buildChoiceFromJSON(obj);
			((me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity) activity).setAnswerValue(choice);
		}
		else if (activity instanceof me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity)
		{
			JsonArray arr = (JsonArray) json;
			List<Choice> choices = buildChoicesFromJSON(arr);
			((me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity) activity).setAnswerValue(choices);
		}
	}
	
	/**
	 * Converts an array to Longs. Elements that cannot convert are logged under TAG and skipped
	 * rather than failing the whole array. Example: [3, "x", "5"] gives [3, 5], and a null array
	 * gives an empty list.
	 */
	private static List<Long> buildLongArrayFromJsonArray(JsonArray array){
		List<Long> longArray = new ArrayList<>();
		if (array != null) {
			for (int j = 0; j < array.size(); j++) {
				try {
					longArray.add(array.get(j).getAsLong());
				} catch (Exception e) {
					Timber.tag(TAG).e(e);
				}
			}
		}
		return longArray;
	}

	/**
	 * Keeps Object's identity-based hash.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
