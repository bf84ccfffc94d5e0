/*
 * Keeps process-wide static slots for one truck entity and one evaluation instance model, which
 * any caller can read or overwrite. The save method serializes a route-form tree into a JSON
 * envelope and puts the result in the model slot in memory only; nothing is written to storage
 * here.
 */
package me.elnetix.beetrack2.evaluationModels;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.models.RealmModels.EvaluationInstanceModel;

public class EvaluationObject {

    //Static variable
    private static TruckEntity truckEntity;
    private static EvaluationInstanceModel evaluationObject;

    public static void setTruckEntity(TruckEntity truck){
        truckEntity = truck;
    }

    public static TruckEntity getTruckEntity(){
        return truckEntity;
    }

    public static EvaluationInstanceModel getEvaluationInstanceModel(){
        return evaluationObject;
    }

    public static void setEvaluationInstanceModel(EvaluationInstanceModel model){
        evaluationObject = model;
    }

    /**
     * Resets both slots together, unlike the single setters.
     */
    public static void setEvaluationInstanceModelDefault(){
        truckEntity = null;
        evaluationObject = null;
    }

    /**
     * A null filename leaves the slot untouched. The root must be an RfPresentation because of the
     * cast. The envelope takes its code from the root and its cast and name from the source form,
     * and its children array wraps the single serialized object.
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


        // The slot is replaced only when serialization returned an object; otherwise the previous
        // model stays in place.
        if (jsonChildren != null) {
            try {

                EvaluationInstanceModel newEvaluationInstanceModel = new EvaluationInstanceModel();
                newEvaluationInstanceModel.setFilename(filenameInstance);
                newEvaluationInstanceModel.setEvaluationInstance(jsonRoot.toString());
                newEvaluationInstanceModel.setRouteId(routeId);

                EvaluationObject.setEvaluationInstanceModel(newEvaluationInstanceModel);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
