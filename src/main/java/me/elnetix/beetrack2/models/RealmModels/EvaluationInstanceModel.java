/*
 * Stores one evaluation instance string per filename, tagged with the route it belongs to. The
 * filename, not a number, is the primary key.
 */
package me.elnetix.beetrack2.models.RealmModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EvaluationInstanceModel extends RealmObject {

    /**
     * Two instances saved under the same filename map to one row, so filenames must be unique per
     * instance.
     */
    @PrimaryKey private String filename;
    private String evaluationInstance;
    private long routeId;

    public EvaluationInstanceModel() {

    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getEvaluationInstance() {
        return evaluationInstance;
    }

    public void setEvaluationInstance(String evaluationInstance) {
        this.evaluationInstance = evaluationInstance;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }
}
