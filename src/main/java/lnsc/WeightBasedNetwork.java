package lnsc;

/**
<p>
This is a class representing a network of differentiable functionalunits.
The structure of the network is specified by an array of units and
a collection of connection weights (2-dimensional array of matrices).
The upper bound of units that can be stored in the network is given by the
size of the units array component and increasing this size requires
reallocation.


@see DataNames
@see FunctionalUnit
@see LinearAlgebra
@see Tools
*/
public final class WeightBasedNetwork extends AbstractFunctionalUnit {
	static final long serialVersionUID = 8696798255563610439L;
	// meta-data
	protected boolean m_AllowsCrossConnections = true;
	protected boolean m_AllowsSelfConnections = true;
	protected boolean m_AllowsRecurrentConnections = true;
	// default values for allocation
	public final static int DEFAULT_INITIAL_CAPACITY = 20;
	public final static int DEFAULT_INCREASE_CAPACITY = 20;
	// data
	protected FunctionalUnit [] m_Units = new FunctionalUnit [DEFAULT_INITIAL_CAPACITY];
	/**
	 * Indexed [source][target]. A null matrix means the two units are not connected.
	 */
	protected double [] [] [] [] m_Weights = new double [DEFAULT_INITIAL_CAPACITY] [DEFAULT_INITIAL_CAPACITY] [] [];
	protected int m_InputUnitCount;
	protected int m_OutputUnitCount;
	protected int m_UnitCount;    
	protected int m_AllocatedUnitCount = DEFAULT_INITIAL_CAPACITY;
	protected int m_NewlyAllocatedUnitCount = DEFAULT_INCREASE_CAPACITY;
	protected boolean m_DirtyFlag = true;
	protected double [] [] m_IncomesCache;
	protected FunctionalUnit.ProcessPatternResult [] m_ActivationsCache;
	protected double [] [] [] [] m_Derivatives2IncomesCache;

	/**
	 * Public constructor.
	 */
	public WeightBasedNetwork () {
		super();
	}

	/**
	 * Public constructor.
	 * @param theInitialCapacity The new initial capacity.
	 * @param theIncreaseCapacity The new increase capacity.
	 */
	public WeightBasedNetwork (int theInitialCapacity, int theIncreaseCapacity) {
		super();
		m_AllocatedUnitCount = theInitialCapacity;
		m_NewlyAllocatedUnitCount = theIncreaseCapacity;
		m_Units = new FunctionalUnit [m_AllocatedUnitCount];
		m_Weights = new double [m_AllocatedUnitCount] [m_AllocatedUnitCount] [] [];
	}

	/**
	 * Public constructor.
	 * @param theInitialCapacity The new initial capacity.
	 * @param theIncreaseCapacity The new increase capacity.
	 * @param allowsCrossConnections Enable/disable cross connections.
	 * @param allowsSelfConnections Enable/disable self connections.
	 * @param allowsRecurrentConnections Enable/disable recurrent connections.
	 */
	public WeightBasedNetwork (int theInitialCapacity, int theIncreaseCapacity, boolean allowsCrossConnections, boolean allowsSelfConnections, boolean allowsRecurrentConnections) {
		this (theInitialCapacity, theIncreaseCapacity);
		m_AllowsCrossConnections = allowsCrossConnections;
		m_AllowsSelfConnections = allowsSelfConnections;
		m_AllowsRecurrentConnections = allowsRecurrentConnections;
	}

	/**
	 * Public constructor.
	 * @param allowsCrossConnections Enable/disable cross connections.
	 * @param allowsSelfConnections Enable/disable self connections.
	 * @param allowsRecurrentConnections Enable/disable recurrent connections.
	 */
	public WeightBasedNetwork (boolean allowsCrossConnections, boolean allowsSelfConnections, boolean allowsRecurrentConnections) {
		super ();
		m_AllowsCrossConnections = allowsCrossConnections;
		m_AllowsSelfConnections = allowsSelfConnections;
		m_AllowsRecurrentConnections = allowsRecurrentConnections;
	}
		
	/**
	 * Is cross connections allowed?.
	 * @return true iff cross connections are allowed.
	 */
	public boolean allowsCrossConnections () {
		return m_AllowsCrossConnections;
	}

	/**
	 * Is self connections allowed?.
	 * @return true iff self connections are allowed.
	 */
	public boolean allowsSelfConnections () {
		return m_AllowsSelfConnections;
	}

	/**
	 * Is recurrent connections allowed?.
	 * @return true iff recurrent connections are allowed.
	 */
	public boolean allowsRecurrentConnections () {
		return m_AllowsRecurrentConnections;
	}

	/**
	 * Gets the number of units in the network.
	 * @return The number of units in the network.
	 */
	public int getUnitCount () {
		return m_UnitCount;
	}

	/**
	 * Gets the number of input units in the network.
	 * @return The number of input units in the network.
	 */
	public int getInputUnitCount () {
		return m_InputUnitCount;
	} 

	/**
	 * Gets the number of output units in the network.
	 * @return The number of output units in the network.
	 */
	public int getOutputUnitCount () {
		return m_OutputUnitCount;
	}

	/**
	 * Gets a specific unit of the network.
	 * @param theIndex The index of the wanted unit.
	 * @return The wanted unit.
	 */
	public FunctionalUnit getUnit (int theIndex) {
		if ((theIndex < 0) || (theIndex > m_UnitCount - 1)) {
			throw new IllegalArgumentException ("" + theIndex + " is not a valid unit index!");
		}
		return m_Units [theIndex];
	}

	/**
	 * Gets a specific input unit of the network.
	 * @param theIndex The index of the wanted unit, starting from 0 for the 1st input unit.
	 * @return The wanted "theIndex"-th input unit.
	 */
	public FunctionalUnit getInputUnit (int theIndex) {
		if ((theIndex < 0) || (theIndex > m_InputUnitCount - 1)) {
			throw new IllegalArgumentException ("" + theIndex + " is not a valid input unit index!");
		}
		return m_Units [theIndex];
	} 

	/**
	 * Gets a specific output unit of the network.
	 * @param theIndex The index of the wanted unit, starting from 0 for the 1st output unit.
	 */
	public FunctionalUnit getOutputUnit (int theIndex) {
		if ((theIndex < 0) || (theIndex > m_OutputUnitCount - 1)) {
			throw new IllegalArgumentException ("" + theIndex + " is not a valid output unit index!");
		}
		// Output units are the last m_OutputUnitCount units. Example: 10 units with 3 outputs,
		// theIndex 0 gives unit 7.
		return m_Units [m_UnitCount - m_OutputUnitCount + theIndex];
	} 

	/**
	 * Gets the weights arriving from a specified unit of the network to another.
	 * When (theSourceIndex = theTargetIndex) we get the self-connection, otherwise the cross-connection.
	 * @param theSourceIndex The index of the unit from which we wish to get the output.
	 * @param theTargetIndex The index of the units to which we wish to get the connection.
	 * @return The matrix of weights originating from the "theSourceIndex"-th unit to the "theTargetIndex"-th unit.
	 */
	public double [] [] getWeights (int theSourceIndex, int theTargetIndex) {
		if ((theSourceIndex < 0) || (theSourceIndex > m_UnitCount - 1)) {
			throw new IllegalArgumentException ("" + theSourceIndex + " is not a valid source unit index!");
		}
		if ((theTargetIndex < 0) || (theTargetIndex > m_UnitCount - 1)) {
			throw new IllegalArgumentException ("" + theTargetIndex + " is not a valid target unit index!");
		}
		return m_Weights [theSourceIndex] [theTargetIndex];
	}

	/**
	 * Inserts a unit in the network.
	 * @param newUnit The inserted unit.
	 * @param theIndex The index, starting from 0, where the unit is inserted.
	 */
	public void insertUnit (FunctionalUnit newUnit, int theIndex) {
		if (newUnit == null) {
			throw new NullPointerException ("newUnit cannot be null!");
		}

		if ((theIndex < 0) || (theIndex > m_UnitCount)) {
			throw new IllegalArgumentException ("" + theIndex + " is not a valid new unit index!");
		}
			
		if (m_UnitCount == m_AllocatedUnitCount) {
			reallocateStructure ();
		}
		
		m_DirtyFlag = true;
		
		// Shifts from the top down so that no entry is overwritten before it has been moved. A
		// free slot at m_UnitCount is ensured by the reallocation above.
		for (int i = m_UnitCount; i > theIndex; i --) {
			m_Units [i] = m_Units [i - 1];
		}
		m_Units [theIndex] = newUnit;
		
		// Columns after theIndex move right for source rows before it. The next two loops shift the
		// other two blocks, and the block where both indices are below theIndex stays put.
		for (int i = m_UnitCount; i > theIndex; i --) {
			for (int j = 0; j < theIndex; j++) {
				m_Weights [j] [i] = m_Weights [j] [i - 1];
			}
		}
		
		for (int i = m_UnitCount; i > theIndex; i --) {
			for (int j = 0; j < theIndex; j++) {
				m_Weights [i] [j] = m_Weights [i - 1] [j];
			}
		}
		
		for (int i = m_UnitCount; i > theIndex; i --) {
			for (int j = m_UnitCount; j > theIndex; j--) {
				m_Weights [i] [j] = m_Weights [i - 1] [j - 1];
			}
		}
		
		// The new unit starts with no incoming or outgoing connections.
		for (int i = 0; i < m_UnitCount; i++) {
			m_Weights [theIndex] [i] = null;
			m_Weights [i] [theIndex] = null;
		}

		// Inserting inside the input block makes the input block one larger.
		if (theIndex < m_InputUnitCount) {
			m_InputUnitCount++;
		}

		// Inserting at or after the start of the output block makes the output block one larger.
		// Example: 5 units with 2 outputs at 3–4; inserting at 3 or 5 gives 3 outputs.
		if (theIndex >= (m_UnitCount - m_OutputUnitCount)) {
			m_OutputUnitCount ++;
		}
		
		m_UnitCount ++;
		
		countInputs ();
		countOutputs ();
		checkDifferentiability ();
		checkTwiceDifferentiability ();
	}

	/**
	 * Removes a unit from the network.
	 * @param theIndex The index, starting from 0, of the removed unit.
	 * @return The removed unit.
	 */
	public FunctionalUnit removeUnit (int theIndex) {
		if ((theIndex < 0) || (theIndex > m_UnitCount - 1)) {
			throw new IllegalArgumentException ("" + theIndex + " is not a valid old unit index!");
		}
		FunctionalUnit temp = m_Units [theIndex];
		
		m_DirtyFlag = true;
		
		// Shifts from the bottom up, the mirror image of insertUnit. The emptied last slot is then
		// cleared.
		for (int i = theIndex; i < m_UnitCount - 1; i ++) {
			m_Units [i] = m_Units [i + 1]; 
		}
		m_Units [m_UnitCount - 1] = null;
		
		for (int i = theIndex; i < m_UnitCount - 1; i ++) {
			for (int j = 0; j < theIndex; j++) {
				m_Weights [j] [i] = m_Weights [j] [i + 1];
			}
		}
		
		for (int i = theIndex; i < m_UnitCount - 1; i ++) {
			for (int j = 0; j < theIndex; j++) {
				m_Weights [i] [j] = m_Weights [i + 1] [j];
			}
		}
		
		for (int i = theIndex; i < m_UnitCount - 1; i ++) {
			for (int j = theIndex; j < m_UnitCount - 1; j ++) {
				m_Weights [i] [j] = m_Weights [i + 1] [j + 1];
			}
		}
		
		
		for (int i = 0; i < m_UnitCount; i++) {
			m_Weights [m_UnitCount - 1] [i] = null;
			m_Weights [i] [m_UnitCount - 1] = null;
		}
		
		// Removing a unit inside the input or output block makes that block one smaller.
		if (theIndex < m_InputUnitCount) {
			m_InputUnitCount--;
		}

		if (theIndex >= (m_UnitCount - m_OutputUnitCount)) {
			m_OutputUnitCount--;
		}

		m_UnitCount --;
		
		countInputs ();
		countOutputs ();
		checkDifferentiability ();
		checkTwiceDifferentiability ();
		
		return temp;
	}

	/**
	 * Sets a unit in the network.
	 * @param theIndex The index of the wanted unit (valid values in [0,m_UnitCount - 1]).
	 * @param newUnit The new unit to be set.
	 * @return The old unit of the specified index.
	 */
	public FunctionalUnit setUnit (int theIndex, FunctionalUnit newUnit) {
		if ((theIndex < 0) || (theIndex > m_UnitCount - 1)) {
			throw new IllegalArgumentException ("" + theIndex + " is not a valid unit index!");
		}
		if (newUnit == null) {
			throw new NullPointerException ("newUnit cannot be null!");
		}
		FunctionalUnit temp = m_Units [theIndex];
		
		m_DirtyFlag = true;
		m_Units [theIndex] = newUnit;

		countInputs ();
		countOutputs ();
		checkDifferentiability ();
		checkTwiceDifferentiability ();
		
		return temp;
	}

	/**
	 * Sets the weights arriving from a specified unit of the network to another.
	 * @param theSourceIndex The index of the unit from which we wish to get the output.
	 * @param theTargetIndex The index of the units to which we wish to get the connection.
	 * @param newWeights The new weights of the connection.
	 * @return The previous matrix of weights originating from the "theSourceIndex"-th unit to the "theTargetIndex"-th unit.
	 */
	public double [] [] setWeights (int theSourceIndex, int theTargetIndex, double [] [] newWeights) {
		if ((theSourceIndex < 0) || (theSourceIndex > m_UnitCount - 1)) {
			throw new IllegalArgumentException ("" + theSourceIndex + " is not a valid source unit index!");
		}
		if ((theTargetIndex < 0) || (theTargetIndex > m_UnitCount - 1)) {
			throw new IllegalArgumentException ("" + theTargetIndex + " is not a valid target unit index!");
		}
		double [] [] temp = m_Weights [theSourceIndex] [theTargetIndex];

		m_DirtyFlag = true;
		// The matrix is stored as given, and null removes the connection. Its size is not checked
		// here; it takes effect at the next processing.
		m_Weights [theSourceIndex] [theTargetIndex] = newWeights;
		
		return temp;
	}

	/**
		* Sets the number of input units in the network.
		* @param newInputUnitCount The new number input units of this network.
	*/   
	public void setInputUnitCount (int newInputUnitCount) {
		// Input units are the first newInputUnitCount units, so the count must lie in 1 to
		// m_UnitCount.
		if ((newInputUnitCount < 1) || (newInputUnitCount > m_UnitCount)) {
			throw new IllegalArgumentException ("" + newInputUnitCount + " is not a valid input unit count!");
		}

		m_InputUnitCount = newInputUnitCount;
		countInputs ();
	}

	/**
		* Sets the number of output units in the network.
		* @param newOutputUnitCount The new number of output units of this network.
	*/
	public void setOutputUnitCount (int newOutputUnitCount) {
		// Output units are the last newOutputUnitCount units, so the count must lie in 1 to
		// m_UnitCount.
		if ((newOutputUnitCount < 1) || (newOutputUnitCount > m_UnitCount)) {
			throw new IllegalArgumentException ("" + newOutputUnitCount + " is not a valid output unit count!");
		}

		m_OutputUnitCount = newOutputUnitCount;
		countOutputs ();
	}

	/**
	 * Calculates the number of network inputs.
	 */
	protected void countInputs () {
		m_InputCount = 0;
		for (int i = 0; i < m_InputUnitCount; i ++) {
			m_InputCount += m_Units [i].getInputCount ();
		}
	}

	/**
	 * Calculates the number of network outputs.
	 */
	protected void countOutputs () {
		m_OutputCount = 0;
		for (int i = 0; i < m_OutputUnitCount; i ++) {
			// Sums only over the trailing output block. It must run again after any change to
			// units or to the output count.
			m_OutputCount += m_Units [m_UnitCount - m_OutputUnitCount + i].getOutputCount ();
		}
	}

	/**
	 * Checks whether the network is differentiable or not.
	 */
	protected void checkDifferentiability () {
		// True only if every unit is differentiable. With no units it stays true.
		m_IsDifferentiable = true;
		for (int i = 0; i < m_UnitCount; i ++) {
			m_IsDifferentiable &= m_Units [i].isDifferentiable ();
		}
	}

	/**
	 * Checks whether the network is twice differentiable or not.
	 */
	protected void checkTwiceDifferentiability () {
		m_IsTwiceDifferentiable = true;
		for (int i = 0; i < m_UnitCount; i ++) {
			m_IsTwiceDifferentiable &= m_Units [i].isTwiceDifferentiable ();
		}
	}

	/**
	 * Checks if the structure of the newwork respects the following:
	 * -no intra-inputs connections.
	 * -no intra-outputs connections.
	 * -no self connections.
	 * -no recurrent connections.
	 */
	protected void checkIntegrity () {
		// Input units occupy indices [0, m_InputUnitCount) and must not connect to each other in
		// either direction.
		for (int i = 0; i < m_InputUnitCount; i ++) {
			for (int j = 0; j < m_InputUnitCount; j ++) {
				if (m_Weights [i] [j] != null) {
					throw new IllegalNetworkStructureException ("Intra-inputs connections not allowed!");
				}
			}
		}

		for (int i = 0; i < m_OutputUnitCount; i ++) {
			for (int j = 0; j < m_OutputUnitCount; j ++) {
				// Output units occupy the last m_OutputUnitCount indices, counted here from
				// m_UnitCount - 1 downward.
				if (m_Weights [m_UnitCount - 1 - i] [m_UnitCount - 1 - j] != null) {
					throw new IllegalNetworkStructureException ("Intra-outputs connections not allowed!");
				}
			}
		}
		
		for (int i = 0; i < m_UnitCount; i ++) {
			if (m_Weights [i] [i] != null) {
				throw new IllegalNetworkStructureException ("Self connections not allowed!");
			}
		}
		
		// Any weight with source index above target index is a backward connection, so the network
		// has to stay strictly feed-forward by index.
		for (int i = 1; i < m_UnitCount; i ++) {
			for (int j = 0; j < i; j ++) {
				if (m_Weights [i] [j] != null) {
					throw new IllegalNetworkStructureException ("Recurrent connections not allowed!");
				}
			}
		}
	}

	/**
	 * Reallocate the structure to accomodate more units.
	 */
	void reallocateStructure () {
		// Capacity grows by a fixed step. Example: 20 + 20 gives 40.
		int newAllocatedUnitCount = m_AllocatedUnitCount + m_NewlyAllocatedUnitCount;
		FunctionalUnit [] newUnits = new FunctionalUnit [newAllocatedUnitCount];
		double [] [] [] [] newWeights = new double [newAllocatedUnitCount] [newAllocatedUnitCount] [] [];

		// Only the occupied m_UnitCount square is copied. Every cell outside it starts as null,
		// meaning no connection.
		for (int i = 0; i < m_UnitCount; i ++) {
			newUnits [i] = m_Units [i];
			for (int j = 0; j < m_UnitCount; j ++) {
				newWeights [i] [j] = m_Weights [i] [j];
			}
		}

		m_AllocatedUnitCount = newAllocatedUnitCount;
		m_Units = newUnits;
		m_Weights = newWeights;
	}

	/**
	 * Rebuilds the cache.
	 */
	protected void rebuildCache () {
		m_IncomesCache = new double [m_UnitCount] [];
		m_ActivationsCache = new FunctionalUnit.ProcessPatternResult [m_UnitCount];
		// Second index is the output unit number, so the size must track m_OutputUnitCount.
		m_Derivatives2IncomesCache = new double [m_UnitCount] [m_OutputUnitCount] [] [];
	}

	/**
	 * Resets the cache to allow another pattern processing.
	 */
	protected void resetIncomesCache () {
		for (int i = 0; i < m_UnitCount; i ++) {
			// Reallocates when the unit's input count has changed since the last pattern;
			// otherwise zeroes in place to avoid allocating again.
			if ((m_IncomesCache [i] == null) || (m_IncomesCache [i].length != m_Units [i].getInputCount ())) {
				m_IncomesCache [i] = new double [m_Units [i].getInputCount ()];
			}
			else {
				for (int j = 0; j < m_Units [i].getInputCount (); j ++) {
					m_IncomesCache [i] [j] = 0;
				}
			}
		}
	}
	
	/**
	 * Return the output corresponding to the theInputs.
	 * @param dataSet The input dataSet. The OutputPatterns and Derivatives will be stored in dataSet. See AbstractFunctionalUnit for more details.
	 * @param recordList The list of data record to process.
	 * @return Output of the network.
	 */
	public DataSet processDataSet (DataSet dataSet, String [] recordList) {
		// Any change to units or weights sets the flag. The structure is checked again and the
		// caches are resized here before processing.
		if (m_DirtyFlag) {
			checkIntegrity ();
			checkDifferentiability ();
			checkTwiceDifferentiability ();
			rebuildCache ();
		}

		// Handling the missing dataSet values.
		preProcessDataSet (dataSet, recordList);

		// Looking for the requested records.
		boolean computeDerivative = DataNames.isMember("Derivatives", recordList);
		boolean computeDerivative2Weights = false;

		// Getting the dataSet values.
		int patternCount = ((Integer) dataSet.getData("PatternCount")).intValue();
		double [] [] inputs = (double [] []) dataSet.getData ("InputPatterns");
		double [] [] outputs = new double [patternCount] [m_OutputCount];
		double [] [] [] gradients = computeDerivative ? new double [patternCount] [m_OutputCount] [m_InputCount] : null;

		for (int p = 0; p < patternCount; p ++) {
			// Incomes are built by adding in place, so each unit's vector has to start from zero
			// for every pattern.
			resetIncomesCache ();

			// The inputs of the network are fed to the first units of the network.
			for (int i = 0, index = 0; i < m_InputUnitCount; i ++) {
				// Network inputs are split across input units in index order. Example: units with
				// 2 and 3 inputs take columns 0–1 and 2–4 of the pattern.
				for (int j = 0; j < m_Units [i].getInputCount (); j ++, index ++) {
					m_IncomesCache [i] [j] = inputs [p][index];
				}
			}

			// Propagate the activation.
			for (int i = 0; i < m_UnitCount; i ++) {
				double [] income = m_IncomesCache [i];
				// Only sources with a lower index feed unit i. A weight from a higher index to a
				// lower one is never used here, and checkIntegrity rejects it anyway.
				for (int j = 0; j < i; j ++) {
					if (m_Weights [j] [i] != null) {
						// Each matrix maps a source's output into the target's income: rows =
						// target input count, columns = source output count. Several sources add
						// into the same income vector.
						LinearAlgebra.addeVectors (income, LinearAlgebra.multMatrixVector (m_Weights [j] [i], m_ActivationsCache [j].outputPattern));
					}
				}
				m_IncomesCache [i] = income;
				// Units run in ascending index order, so every source j < i already has its
				// activation for this pattern when unit i reads it.
				m_ActivationsCache [i] = m_Units [i].processPattern (income, computeDerivative, false);
			}

			// The outputs of the network are taken from the last units of the network.
			for (int i = m_UnitCount - m_OutputUnitCount, index = 0; i < m_UnitCount; i ++) {
				// Network outputs are the output units' outputs joined in index order.
				for (int j = 0; j < m_Units [i].getOutputCount (); j ++, index ++) {
					outputs [p] [index] = m_ActivationsCache [i].outputPattern [j];
				}
			}

			// Estimating derivatives.
			if (computeDerivative || computeDerivative2Weights) {
				// For output unit o, the cache holds d(outputs of o) / d(income of unit). Its rows
				// are o's output count and its columns are that unit's input count.
				for (int o = 0; o < m_OutputUnitCount; o ++) {
					for (int k = 0; k < m_OutputUnitCount; k ++) {
						if (k == o) {
							// Output units never feed one another (intra-output connections are
							// rejected), so only o depends on its own income. The other output
							// units get a zero matrix of matching shape.
							m_Derivatives2IncomesCache [m_UnitCount - m_OutputUnitCount + k] [o] = m_ActivationsCache [m_UnitCount - m_OutputUnitCount + o].derivative;
						}
						else {
							m_Derivatives2IncomesCache [m_UnitCount - m_OutputUnitCount + k] [o] = new double [m_Units [m_UnitCount - m_OutputUnitCount + o].getOutputCount ()] [m_Units [m_UnitCount - m_OutputUnitCount + k].getInputCount ()];
						}
					}

					// Runs backwards because each unit's entry sums entries of units with higher
					// indices, which must already be filled in. Output units are seeded just
					// above, so the walk starts at the last non-output unit.
					for (int src = m_UnitCount - m_OutputUnitCount - 1; src >= 0; src --) {
						// Chain-rule.
						// d(E) / d(incomes [src]) = Sum. {dest}((derivativeofoutputs / d(incomes [dest]) * d(incomes[dest]) / d(outputs [src])) * Derivatives [src]
						double [] [] derivative2UnitOutput = new double [m_Units [m_UnitCount - m_OutputUnitCount + o].getOutputCount ()] [m_Units [src].getOutputCount ()];

						// d(E) / d(outputs [src]) = Sum. {dest}(d(E) / d(incomes [dest])) * Weights [src] [dest].
						for (int j = src + 1; j < m_UnitCount; j ++) {
							// Only forward connections, j > src, can carry src's output on to o.
							if (m_Weights [src] [j] != null) {
								LinearAlgebra.addeMatrices (derivative2UnitOutput, LinearAlgebra.multMatrixMatrix (m_Derivatives2IncomesCache [j] [o], m_Weights [src] [j]));
							}
						}

						// Moves from d/d(outputs of src) to d/d(incomes of src) through src's own
						// derivative.
						m_Derivatives2IncomesCache [src] [o] = LinearAlgebra.multMatrixMatrix (derivative2UnitOutput, m_ActivationsCache [src].derivative);
					}
				}
			}
			if (computeDerivative) {
				for (int currentIn = 0, inputUnit = 0; inputUnit < m_InputUnitCount; inputUnit ++) {
					for (int currentOut = 0, j = 0; j < m_OutputUnitCount; j ++) {
						// Places the block for (output unit j, input unit) into the full Jacobian
						// at the row and column offsets built from unit sizes. Example: output
						// units with 2 and 1 outputs start at rows 0 and 2.
						LinearAlgebra.overwriteSubMatrix (currentOut, currentIn, m_Derivatives2IncomesCache [inputUnit] [j], gradients [p]);
						currentOut += m_Units [m_UnitCount - m_OutputUnitCount + j].getOutputCount ();
					}
					currentIn += m_Units [inputUnit].getInputCount ();
				}
			}
		}

		// Storing OutputPatterns and Derivatives.
		dataSet.setData("OutputPatterns", outputs);
		if (computeDerivative) {
			dataSet.setData("Derivatives", gradients);
		}

		//Computing Errors.
		if (DataNames.isMember("ErrorPatterns", recordList)) {
			computeErrorPatterns(dataSet);
		}

		return dataSet;
	}

	/**
	 * Gives a String reprsentation of the object.
	 * @return The string representation.
	 */
	public String toString () {
		String ret = super.toString () + "\n";
		ret += "Class: FunctionaNetwork\n";
		ret += "\tAllowsCrossConnection: " + new Boolean (m_AllowsCrossConnections).toString () + "\n";
		ret += "\tAllowsSelfConnection: " + new Boolean (m_AllowsSelfConnections).toString () + "\n";
		ret += "\tAllowsRecurrentConnection: " + new Boolean (m_AllowsRecurrentConnections).toString () + "\n";
		ret += "\tInputUnitCount: " + Integer.toString (m_InputUnitCount) + "\n";
		ret += "\tOutputUnitCount: " + Integer.toString (m_OutputUnitCount) + "\n";
		ret += "\tUnitCount: " + Integer.toString (m_UnitCount) + "\n";
		ret += "\tAllocatedUnitCount: " + Integer.toString (m_AllocatedUnitCount) + "\n";
		ret += "\tNewlyAllocatedUnitCount: " + Integer.toString (m_NewlyAllocatedUnitCount) + "\n";
		ret += "\tUnits[" + Integer.toString (0) + "] = " + "\n";
		ret += Tools.tabText (String.valueOf (m_Units [0]), 2);
		ret += "\n";
		for (int i = 1; i < m_UnitCount; i ++) {
			for (int j = 0; j < i; j ++) {
				// Lists each unit's incoming forward weights just before the unit itself.
				if (m_Weights [j] [i] != null) {
					ret += "\tWeights[" + Integer.toString (j) + "][" + Integer.toString (i) + "] = " + "\n";
					ret += Tools.tabText (LinearAlgebra.toString (m_Weights [j] [i]), 2);
					ret += "\n";
				}
			}
			ret += "\tUnits[" + Integer.toString (i) + "] = " + "\n";
			ret += Tools.tabText (m_Units [i].toString (), 2);
			ret += "\n";
		}
		ret += "\tRequiresIntegrityCheck: " + new Boolean (m_DirtyFlag).toString ();
		return ret;
	}

	/**
	 * Clone the current object, perfoming a deep copy (recursive).
	 * @return A clone of this object.
	 */
	public Object clone () {
		return Tools.copyObject (this);
	}
}
