package lnsc;

/**A layer of units side by side.
The inputs of the layer are those of its units joined in order, and so are its outputs;
its derivatives are block-diagonal.*/
public class LayerUnit extends AbstractFunctionalUnit
{
	static final long serialVersionUID = 3160585371472962298L;

	/**The units of the layer, in order.*/
	protected FunctionalUnit[] m_Units;

	/**Creates a layer of copies of a sample unit.
	@param unitCount the number of units in the layer.
	@param sampleUnit the unit copied at each position.
	@param shareSampleUnit if true, every position holds the sample unit itself; otherwise each holds its own clone of it.*/
	public LayerUnit (int unitCount, FunctionalUnit sampleUnit, boolean shareSampleUnit)
	{
		m_Units = new FunctionalUnit[unitCount];
		for (int i = 0; i < unitCount; i++)
		{
			try
			{
				m_Units[i] = shareSampleUnit ? sampleUnit : (FunctionalUnit)sampleUnit.clone();
			}
			catch (CloneNotSupportedException x)
			{
				throw new RuntimeException ("Unexpected CloneNotSupportedException!");
			}
		}//for

		m_InputCount = unitCount * sampleUnit.getInputCount();
		m_OutputCount = unitCount * sampleUnit.getOutputCount();
		m_IsDifferentiable = sampleUnit.isDifferentiable();
		m_IsTwiceDifferentiable = sampleUnit.isTwiceDifferentiable();
	}//LayerUnit constructor

	/**Processes a pattern, each unit taking its own part of the inputs.
	@param inputPattern the pattern to process.
	@param computeDerivative if true, the derivatives of the outputs are computed too.
	@param computeSecondDerivative if true, the second derivatives of the outputs are computed too.
	@return the result of processing this pattern.*/
	public FunctionalUnit.ProcessPatternResult processPattern (double[] inputPattern, boolean computeDerivative, boolean computeSecondDerivative)
	{
		FunctionalUnit.ProcessPatternResult ret = new FunctionalUnit.ProcessPatternResult();
		int in = 0;		//the first input of the current unit
		int out = 0;	//the first output of the current unit

		ret.outputPattern = new double[m_OutputCount];
		if (computeDerivative)
			ret.derivative = new double[m_OutputCount][m_InputCount];
		if (computeSecondDerivative)
			ret.secondDerivative = new double[m_OutputCount][m_InputCount][m_InputCount];

		for (int i = 0; i < m_Units.length; i++)
		{
			int inputCount = m_Units[i].getInputCount();
			int outputCount = m_Units[i].getOutputCount();
			double[] x = new double[inputCount];

			System.arraycopy (inputPattern, in, x, 0, inputCount);
			FunctionalUnit.ProcessPatternResult unitRet = m_Units[i].processPattern (x, computeDerivative, computeSecondDerivative);
			System.arraycopy (unitRet.outputPattern, 0, ret.outputPattern, out, outputCount);
			if (computeDerivative)
				LinearAlgebra.overwriteSubMatrix (out, in, unitRet.derivative, ret.derivative);
			if (computeSecondDerivative)
				for (int o = 0; o < outputCount; o++)
					LinearAlgebra.overwriteSubMatrix (in, in, unitRet.secondDerivative[o], ret.secondDerivative[out + o]);

			in += inputCount;
			out += outputCount;
		}//for

		return ret;
	}//processPattern

	/**Returns a text description of this object.
	@return a string containing a description of this object.*/
	public String toString()
	{
		String ret = super.toString() + "\n";

		ret += "Class: LayerUnit\n";
		ret += "\tUnitCount: " + Integer.toString (m_Units.length);
		for (int i = 0; i < m_Units.length; i++)
		{
			ret += "\n\tUnits[" + Integer.toString (i) + "] = \n";
			ret += Tools.tabText (m_Units[i].toString(), 2);
		}//for

		return ret;
	}//toString

}//end of LayerUnit class
