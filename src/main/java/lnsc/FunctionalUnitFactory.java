package lnsc;

/**An interface for factories that create functional units.*/
public interface FunctionalUnitFactory
{
	/**Creates a functional unit.
	@return a new functional unit.*/
	public FunctionalUnit createUnit();

}//end of FunctionalUnitFactory interface
