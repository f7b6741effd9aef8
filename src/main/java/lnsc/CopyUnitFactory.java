/*
 * Produces functional units by cloning: the constructor clones the source once as prototype, and
 * each createUnit call returns a fresh clone of that prototype.
 */
package lnsc;

public class CopyUnitFactory extends AbstractFunctionalUnitFactory {

  public CopyUnitFactory( FunctionalUnit source ) {
    try {
      m_PrototypeUnit = (FunctionalUnit)source.clone();
    } catch( CloneNotSupportedException e ) {
      throw new Error( "Cloning error!" );
    }
  }
  protected CopyUnitFactory() {

    super();
  }

  public FunctionalUnit createUnit() {

    try {
      return (FunctionalUnit)(m_PrototypeUnit.clone() );
    } catch( CloneNotSupportedException e ) {
      throw new Error( "Cloning error!" );
    }
  }
}
