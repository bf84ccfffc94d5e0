/*
 * Holds a single static evaluation instance model, separate from the one in EvaluationObject, so
 * the two can hold different instances at once. The save method builds the same code, cast, name
 * and children envelope from a route-form tree and stores it only in this slot.
 */
package me.elnetix.beetrack2.evaluationModels;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import me.elnetix.beetrack2.models.RealmModels.EvaluationInstanceModel;

public class EvaluationObjectForPost {

    //Static variable
    private static EvaluationInstanceModel evaluationObject;

    public static EvaluationInstanceModel getEvaluationInstanceModel(){
        return evaluationObject;
    }

    public static void setEvaluationInstanceModel(EvaluationInstanceModel model){
        evaluationObject = model;
    }

    public static void setEvaluationInstanceModelDefault(){
        evaluationObject = null;
    }

    /**
     * Returns with no change when the filename is null. The root is cast to RfPresentation, so any
     * other model type throws ClassCastException.
     */
    public static void saveEvaluationInstanceModel(long routeId, BaseModel root, String filenameInstance, RouteForm source) {
        if (filenameInstance == null) return;

        Serializer serializer = new Serializer();
        JsonObject jsonChildren = serializer.serializeRouteForms((RfPresentation) root);

        JsonObject jsonRoot = new JsonObject();
        JsonArray jsonArray= new JsonArray();

        jsonRoot.addProperty("code", root.getCode());
        jsonRoot.addProperty("cast", source.getCast());
        jsonRoot.addProperty("name", source.getName());

        jsonArray.add(jsonChildren);
        jsonRoot.add("children", jsonArray);


        // With a null serialization result the earlier model is kept, so callers may read a stale
        // instance.
        if (jsonChildren != null) {
            try {

                EvaluationInstanceModel newEvaluationInstanceModel = new EvaluationInstanceModel();
                newEvaluationInstanceModel.setFilename(filenameInstance);
                newEvaluationInstanceModel.setEvaluationInstance(jsonRoot.toString());
                newEvaluationInstanceModel.setRouteId(routeId);

                EvaluationObjectForPost.setEvaluationInstanceModel(newEvaluationInstanceModel);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
