package me.elnetix.beetrack2.models.RealmModels;

/**
 * Field names for a route image record, covering path, orientation, form binding, evaluation
 * index, route and deletion flag.
 */
public final class ImagesRouteFields {
    public static final String ID = "id";
    /**
     * Each value is a literal field name, spelling included, so editing one changes which field it
     * denotes.
     */
    public static final String ORITENTATION = "oritentation";
    public static final String ABS_PATH = "absPath";
    public static final String FORM_BINDED = "formBinded";
    public static final String EVALUATION_INDEX = "evaluationIndex";
    public static final String ROUTE_ID = "routeId";
    public static final String IS_DELETED = "isDeleted";
}
