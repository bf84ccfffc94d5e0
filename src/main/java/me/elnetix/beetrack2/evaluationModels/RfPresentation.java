/*
 * Container node for route forms. It is built without the status, substatus and group lists and
 * carries a form type string that is set after construction.
 */
package me.elnetix.beetrack2.evaluationModels;

import java.util.List;

import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;

public class RfPresentation extends BaseModel
{
    private List<BaseModel> children;
    private String form_type;

    public RfPresentation(
            String name,
            String code,
            String cast,
            List<BaseModel> children
    )
    {
        super(name, code, cast);
        this.children = children;
        // As in Presentation, only direct child activities get this node's name as their parent
        // title.
        for (BaseModel child : children) {
            if (child instanceof BaseActivity) {
                ((BaseActivity) child).setParentTitle(name);
            }
        }
    }

    public void setForm_type(String type){
        this.form_type = type;
    }

    public String getFormType(){
        return this.form_type;
    }

    public List<BaseModel> getChildren()
    {
        return children;
    }
}
