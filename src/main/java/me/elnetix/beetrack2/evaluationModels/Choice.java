/*
 * A selectable option of a choice activity that may name the code of the activity to go to next.
 * Equality compares only codes, and toString shows the name.
 */
package me.elnetix.beetrack2.evaluationModels;

public class Choice extends BaseModel
{
	private String nextActivityCode = null;

	public Choice(String name, String code)
	{
		super(name, code);
	}
	
	public String getNextActivityCode() {
		return nextActivityCode;
	}

	public void setNextActivityCode(String nextActivityCode) {
		this.nextActivityCode = nextActivityCode;
	}

	public boolean hasNextActivity() {
		return (nextActivityCode != null && nextActivityCode.length() > 0);
	}
	
	@Override
	public boolean equals(Object other)
	{
		if (this.getCode().contentEquals(((Choice)other).getCode())) return true;
		else return false;
	}
	
	@Override
	public String toString()
	{
		return this.getName();
	}
}
