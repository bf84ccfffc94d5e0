/*
 * Queues one evaluation payload string, keyed by filename and tagged with its route id. It has the
 * same shape as the stored evaluation instances but lives in its own Realm table.
 */
package me.elnetix.beetrack2.models.RealmModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EvaluationToUpload extends RealmObject {

    /**
     * Primary key: saving another payload under the same filename targets the same row.
     */
    @PrimaryKey private String filename;
    private String evaluationToUpload;
    private long routeId;

    public EvaluationToUpload() {

    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getEvaluationToUpload() {
        return evaluationToUpload;
    }

    public void setEvaluationToUpload(String evaluationToUpload) {
        this.evaluationToUpload = evaluationToUpload;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }
}
