package lnsc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**A set of named data entries, each name mapped to an Object.
Functional units, statistics, tests and optimizers read their arguments from a data set and store their results in it.*/
public class DataSet
{
	/**The entries of this data set, by name.*/
	protected HashMap m_Data;

	/**Creates an empty data set.*/
	public DataSet()
	{
		m_Data = new HashMap();
	}//DataSet constructor

	/**Creates a data set holding the given entries.
	@param names the names of the entries.
	@param values the values of the entries, in the same order as the names.*/
	public DataSet (String[] names, Object[] values)
	{
		this();
		for (int i = 0; i < names.length; i++)
			m_Data.put (names[i], values[i]);
	}//DataSet constructor

	/**Returns the entry of the given name.
	@param name the name of the entry.
	@return the entry, or null when there is none.*/
	public Object getData (String name)
	{
		return m_Data.get (name);
	}//getData

	/**Adds an entry, or replaces the entry of the same name.
	@param name the name of the entry.
	@param value the value of the entry.*/
	public void setData (String name, Object value)
	{
		m_Data.put (name, value);
	}//setData

	/**Removes an entry.
	@param name the name of the entry.
	@return the removed entry, or null when there was none.*/
	public Object removeData (String name)
	{
		return m_Data.remove (name);
	}//removeData

	/**Gives an entry a new name.
	@param oldName the current name of the entry.
	@param newName the new name of the entry.*/
	public void renameData (String oldName, String newName)
	{
		m_Data.put (newName, m_Data.remove (oldName));
	}//renameData

	/**Copies the entries of another data set into this one.
	@param other the data set whose entries are copied.
	@param overwrite if true, an entry already present is replaced; otherwise it is kept.*/
	public void addDataSet (DataSet other, boolean overwrite)
	{
		Iterator it = other.m_Data.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry)it.next();
			if (overwrite || !m_Data.containsKey (entry.getKey()))
				m_Data.put (entry.getKey(), entry.getValue());
		}//while
	}//addDataSet

}//end of DataSet class
