package lnsc;

/**
 * A functional unit defined as the composition of two given functional units.
 * I.e. the output of unit <I>A</I> is fed into the input of unit <I>B</I>.
 * 
 */
public final class ComposedFunction extends AbstractFunctionalUnit {
	static final long serialVersionUID = 6401251294390396012L;

	/** reference to the input functional unit <I>A</I> */
	FunctionalUnit m_FunctionA;
	/** reference to the output functional unit <I>B</I> */
	FunctionalUnit m_FunctionB;

	/** 
	 * constructs a new <code>ComposedFunction</code> composed from
	 * two given functions.
	 * 
	 * @param newFunctionA the reference <I>A</I> to the input functional unit
	 * @param newFunctionB the reference <I>B</I> to the output functional unit
	 */
	public ComposedFunction(
		FunctionalUnit newFunctionA,
		FunctionalUnit newFunctionB) {
		super();
		// The composition is only defined when A's outputs match B's inputs in number.
		if (newFunctionA.getOutputCount() != newFunctionB.getInputCount()) {
			throw new IllegalArgumentException(
				"Number of outpus of function A must be equal to number of inputs of function B!");
		}
		m_FunctionA = newFunctionA;
		m_FunctionB = newFunctionB;
		m_InputCount = m_FunctionA.getInputCount();
		m_OutputCount = m_FunctionB.getOutputCount();
		m_IsDifferentiable =
			m_FunctionA.isDifferentiable() && m_FunctionB.isDifferentiable();
		// Only first derivatives are combined below, so the composition does not report second
		// derivatives.
		m_IsTwiceDifferentiable = false;
	}

	public DataSet processDataSet(DataSet dataSet, String[] recordList) {
		preProcessDataSet(dataSet, recordList);
		m_FunctionA.processDataSet(dataSet, recordList);
		// B runs on its own data set, so its records do not overwrite A's until they are merged.
		DataSet ds2 =
			new DataSet(
				new String[] { "InputPatterns", "PatternCount" },
				new Object[] {
					dataSet.getData("OutputPatterns"),
					dataSet.getData("PatternCount")});
		m_FunctionB.processDataSet(ds2, recordList);
		dataSet.addDataSet(ds2, false);
		if (DataNames.isMember("IntermediateOutputs", recordList)) {
			// A's outputs survive only when requested, because the next line overwrites
			// "OutputPatterns" with B's.
			dataSet.renameData("OutputPatterns", "IntermediateOutputs");
		}
		dataSet.setData("OutputPatterns", ds2.getData("OutputPatterns"));
		if (DataNames.isMember("Derivatives", recordList)) {
			double Ap[][][] = (double[][][]) dataSet.getData("Derivatives");
			double Bp[][][] = (double[][][]) ds2.getData("Derivatives");
			// Requires "PatternCount" to be stored as an Integer.
			int pCount = ((Integer) dataSet.getData("PatternCount")).intValue();
			double Cp[][][] = new double[pCount][][];
			for (int p = 0; p < pCount; p++) {
				// Chain rule B'(A(x)) * A'(x). With A mapping 3 to 2 and B mapping 2 to 1, this is
				// a 1x2 by 2x3 product giving 1x3.
				Cp[p] = LinearAlgebra.multMatrixMatrix(Bp[p], Ap[p]);
			}
			dataSet.setData("Derivatives", Cp);
			return dataSet;
		} else {
			return dataSet;
		}
	}

	public String toString() {
		String ret = super.toString() + "\n";
		ret += "Class: ComposedFunction\n";
		ret +=
			"\tInner Function: \n" + Tools.tabText(m_FunctionA.toString(), 2) + "\n";
		ret +=
			"\tOuter Function: \n" + Tools.tabText(m_FunctionB.toString(), 2);
		return ret;
	}
}
