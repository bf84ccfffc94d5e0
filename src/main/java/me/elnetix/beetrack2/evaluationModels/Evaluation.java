/*
 * Root presentation of an evaluation, built from a children list and given empty status, substatus
 * and group id lists.
 */
package me.elnetix.beetrack2.evaluationModels;

import java.util.ArrayList;
import java.util.List;

public class Evaluation extends Presentation
{
	public Evaluation(String name, String code, String cast, List<me.elnetix.beetrack2.evaluationModels.BaseModel> children)
	{
		super(name, code, cast, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), children);
	}
}
