package me.elnetix.beetrack2.models.RealmModels;

/**
 * Field names for an evaluation pending upload: filename, upload content and route id.
 */
public final class EvaluationToUploadFields {
    public static final String FILENAME = "filename";
    public static final String EVALUATION_TO_UPLOAD = "evaluationToUpload";
    public static final String ROUTE_ID = "routeId";
}
