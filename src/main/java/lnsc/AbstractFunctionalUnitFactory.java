package lnsc;

/**An abstract implementation of the factory interface that holds a prototype unit but leaves the methods to be implemented by the extender.*/
public abstract class AbstractFunctionalUnitFactory implements FunctionalUnitFactory
{
	/**A functional unit to serve as a prototype for this factory.*/
	protected FunctionalUnit m_PrototypeUnit;
}
