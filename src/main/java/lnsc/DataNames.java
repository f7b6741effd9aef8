package lnsc;

/**Helpers for the names of the records that functional units, statistics and tests keep in a data set.*/
public final class DataNames
{
	/**A library of static methods; it is not instantiated.*/
	private DataNames()
	{
	}//DataNames constructor

	/**Checks whether a record list holds a name.
	@param name the name looked for.
	@param list the record list.
	@return true if list holds name.*/
	public static boolean isMember (String name, String[] list)
	{
		for (int i = 0; i < list.length; i++)
			if (name.equals (list[i]))
				return true;
		return false;
	}//isMember

}//end of DataNames class
