package me.elnetix.beetrack2.models.RealmModels;

/**
 * Field names for an evaluation instance: filename, instance content and owning route id.
 */
public final class EvaluationInstanceModelFields {
    public static final String FILENAME = "filename";
    public static final String EVALUATION_INSTANCE = "evaluationInstance";
    public static final String ROUTE_ID = "routeId";
}
