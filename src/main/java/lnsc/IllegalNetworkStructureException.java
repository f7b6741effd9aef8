package lnsc;

/**Thrown when the structure of a network does not allow it to be processed.*/
public class IllegalNetworkStructureException extends RuntimeException
{
	static final long serialVersionUID = -4851562281190412930L;

	/**Creates the exception with a message.
	@param message what is wrong with the structure.*/
	public IllegalNetworkStructureException (String message)
	{
		super (message);
	}//IllegalNetworkStructureException constructor

}//end of IllegalNetworkStructureException class
