/*
 * Records one image file on the device by absolute path, tied to a route, a bound form and an
 * evaluation index. A soft-delete flag lets rows be hidden without being removed.
 * ImagesRouteRepository assigns the ids and queries by these fields.
 */
package me.elnetix.beetrack2.models.RealmModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ImagesRoute extends RealmObject {
    @PrimaryKey private int id;
    private long routeId;
    private String absPath;
    /**
     * Boxed Boolean: the three-argument constructor sets it to false, but the no-argument
     * constructor leaves it null until set.
     */
    private Boolean isDeleted;
    private String formBinded;
    private int evaluationIndex;
    private int oritentation;

    public ImagesRoute(){

    }

    /**
     * Leaves id at 0, which ImagesRouteRepository.addItem replaces with the next free id before
     * insertion. evaluationIndex stays 0 unless set.
     */
    public ImagesRoute(long routeId, String absPath, String formBinded){
        this.routeId = routeId;
        this.absPath = absPath;
        this.isDeleted = false;
        this.formBinded = formBinded;
    }

    public int getId(){
        return this.id;
    }

    public void setId(int id){
        this.id = id;
    }

    public long getRouteID(){
        return this.routeId;
    }

    /**
     * Takes an int, which is widened into the long field.
     */
    public void setRouteID(int id){
        this.routeId = id;
    }

    public String getAbsPath(){
        return this.absPath;
    }

    public void setAbsPath(String absPath){
        this.absPath = absPath;
    }

    public Boolean getDeleted(){
        return this.isDeleted;
    }

    public void setDeleted(Boolean deleted){
        this.isDeleted = deleted;
    }

    public String getFormBinded(){
        return this.formBinded;
    }

    public void setEvaluationIndex(int evaluationIndex){
        this.evaluationIndex = evaluationIndex;
    }

    public int getEvaluationIndex(){
        return this.evaluationIndex;
    }

    public void setFormBinded(String formBinded){
        this.formBinded = formBinded;
    }

    public void setOritentation(int orientation){
        this.oritentation = orientation;
    }

    public int getOritentation(){
        return this.oritentation;
    }
}
