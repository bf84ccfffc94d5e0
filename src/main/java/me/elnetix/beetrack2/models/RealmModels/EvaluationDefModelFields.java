package me.elnetix.beetrack2.models.RealmModels;

/**
 * Field names for an evaluation definition record: its id and definition.
 */
public final class EvaluationDefModelFields {
    public static final String ID = "id";
    public static final String EVALUATION_DEFINITION = "evaluationDefinition";
}
