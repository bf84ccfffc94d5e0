package me.elnetix.beetrack2.models.RealmModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Define modelo en Realm para guardar definición de evaluaciones
 * Tiene campos con ID y una cadena con la definición de la evaluacion.
 *
 */

public class EvaluationDefModel extends RealmObject {

    @PrimaryKey private long id;
    private String evaluationDefinition;

    public EvaluationDefModel(){

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEvaluationDefinition() {
        return evaluationDefinition;
    }

    public void setEvaluationDefinition(String evaluationDefinition) {
        this.evaluationDefinition = evaluationDefinition;
    }
}
