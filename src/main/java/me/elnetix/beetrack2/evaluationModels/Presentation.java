/*
 * Container node of the evaluation tree: it passes its name, code, cast and condition id lists to
 * BaseModel and keeps its child models in order.
 */
package me.elnetix.beetrack2.evaluationModels;

import java.util.List;

import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;

public class Presentation extends BaseModel {

    private List<BaseModel> children;

    public Presentation(
            String name,
            String code,
            String cast,
            List<Long> status_ids,
            List<Long> substatus_ids,
            List<Long> group_ids,
            List<BaseModel> children
    ) {
        super(name, code, cast, status_ids, substatus_ids, group_ids);
        this.children = children;
        // Each direct child activity gets this presentation's name as its parent title. Nested
        // presentations are not affected here, and a null children list throws.
        for (BaseModel child : children) {
            if (child instanceof BaseActivity) {
                ((BaseActivity) child).setParentTitle(name);
            }
        }
    }

    public List<BaseModel> getChildren() {
        return children;
    }
}
