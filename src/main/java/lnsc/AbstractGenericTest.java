package lnsc;

/**An abstract implementation of the GenericTest interface that implements the clone method and the default toString method.
toString prints out the interface name; if the implementing class has any data members,
this method should be overridden and a new method should be implemented that calls super.toString() and appends the new strings.
All interface implementers should extend this class.*/
public abstract class AbstractGenericTest implements GenericTest
{
	static final long serialVersionUID = -7818247433269856034L;

	/**Returns a text description of this object.
	@return a string containing a description of this object.*/
	public String toString()
	{
		String ret;

		//initialize the string
		ret = new String();

		//append the interface name
		ret = ret + "Interface: GenericTest";

		//return the string
		return ret;
	}//toString

	/**Returns a clone of this object.*/
	public Object clone()
	{
		try
		{
			// Shallow copy. Object.clone throws CloneNotSupportedException only when the runtime
			// class does not implement Cloneable; it is rethrown unchecked so callers need no
			// throws clause.
			return super.clone();
		}
		catch (CloneNotSupportedException x)
		{
			throw new RuntimeException ("Unexpected CloneNotSupportedException!");
		}
	}//clone

}//end of Abstract GenericTest class
