/*
 * Root node type for route forms; it adds nothing to RfPresentation.
 */
package me.elnetix.beetrack2.evaluationModels;

import java.util.List;

public class RouteForm extends RfPresentation
{
    public RouteForm(String name, String code, String cast, List<BaseModel> children)
    {
        super(name, code, cast, children);
    }
}
