package lnsc;

/**An abstract implementation of the statistic interface that implements the statistic name and type methods.
All interface implementers should extend this class.*/
public abstract class AbstractStatistic implements Statistic
{
	static final long serialVersionUID = 1171106084405939369L;

	/**The type of data produced by this statistic.*/
	protected Class m_StatisticType;

	/**The name of the statistic.*/
	protected String m_StatisticName;

	/**Returns the data type of the variable or field being measured.
	@return the data type of the variable or field being measured.*/
	public Class getStatisticType()
	{
		return m_StatisticType;
	}//getStatisticType

	/**Returns the name of this statistic.
	@return the name of this statistic.*/
	public String getStatisticName()
	{
		return m_StatisticName;
	}//getStatisticName

	/**Constructs an abstract statistic with the specified name and type.
	@param newStatisticName the name of the statistic produced.
	@param newStatisticType the type of the statisic produced.*/
	protected AbstractStatistic (String newStatisticName, Class newStatisticType)
	{
		// Both values are stored as given, with no null check; getStatisticName and
		// getStatisticType return them unchanged.
		m_StatisticName = newStatisticName;
		m_StatisticType = newStatisticType;
	}//Abstract Statistic

	/**Returns a clone of this object.*/
	public Object clone()
	{
		try
		{
			// Shallow copy; the clone shares the name string and type object, which cannot be
			// altered through these fields.
			return super.clone();
		}
		catch (CloneNotSupportedException x)
		{
			throw new RuntimeException ("Unexpected CloneNotSupportedException!");
		}
	}//clone

}//end of Abstract Statistic class
