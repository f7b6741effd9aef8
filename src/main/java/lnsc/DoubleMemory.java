/*
 * Declares a memory storing double-array values under double-array addresses, with a read-only
 * flag.
 */
package lnsc;

public interface DoubleMemory
{

	public void write(double[] address,double[] value);

	public double[] read(double[] address);

	public void readOnly(boolean setReadonly);

	public boolean isReadOnly();

}
