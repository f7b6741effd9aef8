package lnsc;

import java.util.HashMap;

/**A collection of data sets by name, such as the training, validation and test sets that a script works on.*/
public class DataSetCollection extends HashMap
{
	static final long serialVersionUID = 4128377160562011045L;

}//end of DataSetCollection class
