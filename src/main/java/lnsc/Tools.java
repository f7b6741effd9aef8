package lnsc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**Miscellaneous static tools used throughout the library.*/
public final class Tools
{
	/**A library of static methods; it is not instantiated.*/
	private Tools()
	{
	}//Tools constructor

	/**Indents a text.
	@param text the text to indent.
	@param tabCount the number of tab characters put before every line.
	@return the indented text.*/
	public static String tabText (String text, int tabCount)
	{
		String tabs = "";
		for (int i = 0; i < tabCount; i++)
			tabs += "\t";
		return tabs + text.replaceAll ("\n", "\n" + tabs);
	}//tabText

	/**Makes a deep copy of an object by serializing it and reading it back.
	@param source the object to copy; it and everything it refers to must be serializable.
	@return the copy.*/
	public static Object copyObject (Object source)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream (bytes);
			out.writeObject (source);
			out.close();
			return new ObjectInputStream (new ByteArrayInputStream (bytes.toByteArray())).readObject();
		}
		catch (IOException x)
		{
			throw new RuntimeException ("Object cannot be copied: " + x);
		}
		catch (ClassNotFoundException x)
		{
			throw new RuntimeException ("Object cannot be copied: " + x);
		}
	}//copyObject

}//end of Tools class
