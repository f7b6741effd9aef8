package lnsc;

/**  
 * A cascade network. A bias unit and an input layer of linear units provide the first
 * internal values. Hidden units are installed one after the other; each one is fed by a
 * weighted sum of all internal values computed before it and appends its outputs to them.
 * The output layer is fed by a weighted sum of all internal values.
 */
public final class CascadeNetwork extends AbstractFunctionalUnit {

    static final long serialVersionUID = -6990460944996456476L;

    // the bias unit
    BiasUnit m_BiasUnit = new BiasUnit();

    // the input layer consists of linear units
    LayerUnit m_InputLayer;

    // the hidden units
    int m_HiddenUnitCount = 0;
    FunctionalUnit m_HiddenUnits[] = new FunctionalUnit[0];

    //  helper variables: the number of internal values (FunctionalUnit outputs)
    int m_InternalValueCount = 0;

    // The input weight matrix of each hidden unit
    double m_Weights[][][] = new double[0][][];

    // the output layer
    LayerUnit m_OutputLayer;

    // weights connecting all internal values to the output layer
    double m_OutputWeights[][];

    // for initializing the weights of a new layer with random weights
    double[] m_WeightsRange = {-1.0, 1.0};

    public CascadeNetwork(
        int newInputCount,
        int newOutputCount,
        FunctionalUnit sampleOutputUnit) {
        super();
        m_IsDifferentiable = true;
        m_IsTwiceDifferentiable = true;
        this.m_InputLayer = new LayerUnit(newInputCount, new LinearUnit(), false);
        this.m_InputCount = m_InputLayer.getInputCount();
        // One bias value plus one value per input unit; with 3 inputs the network starts with 4
        // internal values.
        m_InternalValueCount = 1 /* BiasUnit */ + m_InputLayer.getOutputCount();

        m_OutputLayer = new LayerUnit(newOutputCount, sampleOutputUnit, false);
        m_OutputCount = m_OutputLayer.getOutputCount();
        // One row per output-layer input and one column per internal value; with 2 outputs and 3
        // inputs this is 2 x 4. installUnit widens it as hidden units are added.
        m_OutputWeights = new double[m_OutputLayer.getInputCount()][m_InternalValueCount];
        initializeWeights(m_OutputWeights);

    }

    public CascadeNetwork(int newInputCount, LayerUnit newOutputLayer) {
        super();
        m_IsDifferentiable = true;
        m_IsTwiceDifferentiable = true;
        this.m_InputLayer = new LayerUnit(newInputCount, new LinearUnit(), false);
        this.m_InputCount = m_InputLayer.getInputCount();
        m_InternalValueCount = 1 /* BiasUnit */ + m_InputLayer.getOutputCount();

        m_OutputLayer = newOutputLayer;
        m_OutputCount = m_OutputLayer.getOutputCount();
        m_OutputWeights = new double[m_OutputLayer.getInputCount()][m_InternalValueCount];
        initializeWeights(m_OutputWeights);

    }

    /** Returns a reference to the Bias-Unit.
     */
    public final BiasUnit getBiasUnit() {
        return m_BiasUnit;
    }

    /** Returns a reference to the input layer. 
     */
    public final LayerUnit getInputLayer() {
        return m_InputLayer;
    }

    /** Returns the number of hidden Units in this model.
     */
    public final int getNumberHiddenUnits() {
        return m_HiddenUnitCount;
    }

    /** Returns the number of hidden units.
     */
    public final int getHiddenUnitCount() {
        return m_HiddenUnitCount;
    }

    /** Returns the hidden unit at index if 0 <= index < m_HiddenUnitCount.
     */
    public final FunctionalUnit getHiddenUnits(int index) {
        if ((index < 0) || (index >= m_HiddenUnitCount)) {
            throw new IllegalArgumentException("index is not a valid unit index!");
        }
        return m_HiddenUnits[index];
    }

    /** Returns the number of internal values ( = (sum_0^m_HiddenUnitCount (outputCount of hidden unit)) + outputCount of bias unit + outputCount of input layer).
     */
    public final int getInternalValueCount() {
        return m_InternalValueCount;
    }

    /** Returns a reference to the output layer.
     */
    public final LayerUnit getOutputLayer() {
        return m_OutputLayer;
    }

    /** Returns the weight matrix of hidden unit index if 0 <= index < m_HiddenUnitCount.
     */
    public final double[][] getWeights(int index) {
        if ((index < 0) || (index >= m_HiddenUnitCount)) {
            throw new IllegalArgumentException(
                "index: " + index + " is not a valid weight index!");
        }
        return m_Weights[index];
    }

    /** Returns the output weight matrix.
     */
    public final double[][] getOutputWeights() {
        // This returns the live array, so changes made by the caller change the network's weights.
        return m_OutputWeights;
    }

    /** Sets the output weights to newOutputWeights.
     */
    public final void setOutputWeights(double[][] newOutputWeights) {
        // The array is stored as given, without a shape check. It needs one row per output-layer
        // input and getInternalValueCount() columns.
        m_OutputWeights = newOutputWeights;
    }

    /**  Initializes the weights of each hidden unit and the output structure
     */
    public void resetWeights() {
        // Indices are 1-based. 1 to m_HiddenUnitCount select hidden units, and m_HiddenUnitCount +
        // 1 selects the output weights. With 2 hidden units this resets indices 1, 2 and 3.
        for (int i = 1; i <= (m_HiddenUnitCount + 1); i++) {
            resetWeights(i);
        }
    }

    /** Calls the initializeWeights(*) method to reset the weights of unit index.
     */
    public void resetWeights(int index) {
        if ((index <= 0) || (index > (m_HiddenUnitCount + 1))) {
            throw new IllegalArgumentException("index is not a valid weight index!");
        }
        if (index == (m_HiddenUnitCount + 1)) {
            initializeWeights(m_OutputWeights);
        } else {
            initializeWeights(m_Weights[index - 1]);
        }
    }

    /** Computes a random number uniformly distributed between m_WeightsRange[0] and m_WeightsRange[1].
     */
    public double randomWeights() {
        double dist = m_WeightsRange[1] - m_WeightsRange[0];
        // Math.random() lies in [0, 1), so the result lies in [low, high). With the default {-1,
        // 1}, a draw of 0.25 gives -0.5.
        return Math.random() * dist + m_WeightsRange[0];
    }

    /** Initializes the weight matrix weights with random generated weights between m_WeightsRange[0] and m_WeightsRange[1].
     */
    public void initializeWeights(double[][] weights) {
        for (int i = 0; i < weights.length; ++i) {
            // The column count is taken from the first row, so the matrix must be rectangular. An
            // empty matrix leaves this loop unentered.
            for (int j = 0; j < weights[0].length; ++j) {
                weights[i][j] = randomWeights();
            }
        }
    }


    /** Defines the interval from which random weights are drawn. 
     */
    public void setInitWeightsRange(double low, double high) {
        m_WeightsRange = new double[] { low, high };
    }

    /**  Appends a new hidden unit with its input weights and adds random output weights for its outputs.
     */
    public void installUnit(FunctionalUnit newUnit, double[][] newWeights) {
        FunctionalUnit oldHiddenUnits[] = m_HiddenUnits;
        double oldWeights[][][] = m_Weights;

        m_HiddenUnits = new FunctionalUnit[m_HiddenUnitCount + 1];
        m_Weights = new double[m_HiddenUnitCount + 1][][];

        for (int i = 0; i < m_HiddenUnitCount; i++) {
            m_HiddenUnits[i] = oldHiddenUnits[i];
            m_Weights[i] = oldWeights[i];
        }
        m_HiddenUnits[m_HiddenUnitCount] = newUnit;
        m_Weights[m_HiddenUnitCount] = newWeights;

        // Update other members
        int outputCount = newUnit.getOutputCount();
        // The new columns start at the current m_InternalValueCount, so the count must be raised
        // only after they are filled.
        m_OutputWeights = LinearAlgebra.appendNewColumns(m_OutputWeights, outputCount);
        for (int i = 0; i < outputCount; i++) {
            for (int j = 0; j < m_OutputWeights.length; j++) {
                m_OutputWeights[j][m_InternalValueCount + i] = randomWeights();
            }
        }
        // Differentiability can only be lowered: once a non-differentiable unit is installed, the
        // flag stays false.
        m_IsDifferentiable &= newUnit.isDifferentiable();
        m_InternalValueCount += newUnit.getOutputCount();
        m_HiddenUnitCount++;
    }

    /**  Replaces the last hidden unit and its weights, adding random output weights for its extra outputs.
     */
    public void reinstallUnit(FunctionalUnit newUnit, double[][] newWeights) {
        // Needs at least one installed hidden unit. outputCount is how many more outputs newUnit
        // has than the unit it replaces. Output weights for the outputs both share are kept.
        int outputCount =
            newUnit.getOutputCount() - m_HiddenUnits[m_HiddenUnitCount - 1].getOutputCount();
        m_OutputWeights = LinearAlgebra.appendNewColumns(m_OutputWeights, outputCount);
        for (int i = 0; i < outputCount; i++) {
            for (int j = 0; j < m_OutputWeights.length; j++) {
                // The last hidden unit's outputs are the last internal values, so its extra
                // outputs go right after the current ones.
                m_OutputWeights[j][m_InternalValueCount + i] = randomWeights();
            }
        }

        m_HiddenUnits[m_HiddenUnitCount - 1] = newUnit;
        // newWeights must have the same column count as the weights it replaces, because the
        // unit's inputs do not change.
        m_Weights[m_HiddenUnitCount - 1] = newWeights;

        // Update other members
        m_IsDifferentiable &= newUnit.isDifferentiable();
        m_InternalValueCount += outputCount;
    }

    protected DataSet processInternalValues(
        DataSet dataSet,
        String[] recordList)  {

        int current, count;
        double[][][] internalDerivatives = new double[0][0][0];
        double[][] prevInternalDerivative = new double[0][0];
        double[][][][] internalSecondDerivatives = new double[0][0][0][0];

        preProcessDataSet(dataSet, recordList);
        double[][] inputs = (double[][]) dataSet.getData("InputPatterns");
        int patternCount = inputs.length;
        // Each row is laid out as bias, then inputs, then each hidden unit's outputs in install
        // order. With 2 inputs and two 1-output hidden units, the indices are 0, 1-2, 3 and 4.
        double[][] internals = new double[patternCount][m_InternalValueCount];
        
		boolean computeSecondDerivative =
			DataNames.isMember("SecondDerivatives", recordList) || DataNames.isMember("InternalSecondDerivatives", recordList) || DataNames.isMember("HiddenSecondDerivatives", recordList);
		boolean computeDerivative =
			DataNames.isMember("Derivatives", recordList) || DataNames.isMember("InternalDerivatives", recordList) || DataNames.isMember("HiddenDerivatives", recordList) || computeSecondDerivative;
			
		if (computeDerivative) {
			// Rows are appended as internal values are computed, so row i ends up as the gradient
			// of internal value i with respect to the network inputs.
			internalDerivatives = new double[patternCount][0][m_InputCount];
        }
        // Allocated always, but entries are filled only when the record is requested; otherwise
        // they stay null.
        double[][][][] hiddenDerivatives =
			new double[patternCount][m_HiddenUnitCount][][];

        if (computeSecondDerivative) {
            internalSecondDerivatives = new double[patternCount][0][m_InputCount][m_InputCount];
        }
        double[][][][][] hiddenSecondDerivatives =
            new double[patternCount][m_HiddenUnitCount][][][];

        // get output values (and derivatives and second derivatives) for the bias unit
        // and for the input layer. 
        // These outputs are the first internal values of each pattern.
        // In addition the derivative and second derivatives are saved.

        FunctionalUnit.ProcessPatternResult ret = m_BiasUnit.processPattern(EMPTY_PATTERN, computeDerivative, computeSecondDerivative);
        for (int p = 0; p < patternCount; p++) {
            internals[p][0] = ret.outputPattern[0];
			if (computeDerivative) {
				internalDerivatives[p] = LinearAlgebra.appendMatrixBelow(internalDerivatives[p], new double[1][m_InputCount]);
			}
			if (computeSecondDerivative) {
				internalSecondDerivatives[p] = LinearAlgebra.appendMatrixBelow(internalSecondDerivatives[p], new double[1][m_InputCount][m_InputCount]);
			}
        }
        current = 1;
        count = m_InputLayer.getOutputCount();
        for (int p = 0; p < patternCount; p++) {
            ret = m_InputLayer.processPattern(inputs[p], computeDerivative, computeSecondDerivative);                    
            for (int i = 0; i < count; i++) {
                internals[p][current + i] = ret.outputPattern[i];
            }
            if (computeDerivative) {
                internalDerivatives[p] = LinearAlgebra.appendMatrixBelow(internalDerivatives[p], ret.derivative);
            }
            if (computeSecondDerivative) {
                internalSecondDerivatives[p] = LinearAlgebra.appendMatrixBelow(internalSecondDerivatives[p], ret.secondDerivative);
            }
        }
        current += count;

        // iterate through all hidden units, get output and derivatives given the weighted
		// internal values computed so far, and append them at the end of the internal values
		
        for (int u = 0; u < m_HiddenUnitCount; u++) {
            count = m_HiddenUnits[u].getOutputCount();
            
            // Only the first current values exist yet, and they are exactly this unit's inputs.
            // The columns of m_Weights[u] must equal current.
            double feedingValues[] = new double[current];
            for (int p = 0; p < patternCount; p++) {
                for (int i = 0; i < current; i++) {
                    feedingValues[i] = internals[p][i];
                }
                double netInput[] = LinearAlgebra.multMatrixVector(m_Weights[u], feedingValues);

                ret = m_HiddenUnits[u].processPattern(netInput, computeDerivative, computeSecondDerivative);
                for (int i = 0; i < count; i++) {
                    internals[p][current + i] = ret.outputPattern[i];
                }

                if (computeDerivative) {
                    if (DataNames.isMember("HiddenDerivatives", recordList)) {
						hiddenDerivatives[p][u] = ret.derivative;
					}
					// Chain rule: the gradient of the unit's outputs is u' * W * dX, where dX
					// holds the gradients of the values feeding the unit.
					double unitGradient[][] = LinearAlgebra.multMatrixMatrix(m_Weights[u], internalDerivatives[p]);
					unitGradient = LinearAlgebra.multMatrixMatrix(ret.derivative, unitGradient);
                    // This keeps the gradient rows of only the feeding values, to match W's
                    // columns in the Hessian step below. That step relies on this block running
                    // first; second derivatives always imply first derivatives.
                    prevInternalDerivative = internalDerivatives[p];
                    internalDerivatives[p] = LinearAlgebra.appendMatrixBelow(internalDerivatives[p], unitGradient);
                }
                if (computeSecondDerivative) {
                    if (DataNames.isMember("HiddenSecondDerivatives", recordList)) {
                        hiddenSecondDerivatives[p][u] = ret.secondDerivative;
                    }
                    // S = u''*(W*dX)*(W*dX)' + u'*(W*d2X)
                    double Hess[][][] = new double[ret.outputPattern.length][][];
                    for (int o = 0; o < ret.outputPattern.length; o++) {
                        double uprime[] = ret.derivative[o];
                        double uprimeprime[][] = ret.secondDerivative[o];
                        double weightedGrad[][] = LinearAlgebra.multMatrixMatrix(m_Weights[u], prevInternalDerivative);
                        double Hess1[][] = LinearAlgebra.multMatrixMatrix(LinearAlgebra.transposeMatrix(weightedGrad), LinearAlgebra.multMatrixMatrix(uprimeprime, weightedGrad));
                        // internalSecondDerivatives[p] still holds only the first current
                        // Hessians, because this unit's Hessians are appended after the loop.
                        double Hess2[][] = LinearAlgebra.weightedSumMatrices(LinearAlgebra.multVectorMatrix(uprime, m_Weights[u]), internalSecondDerivatives[p]);
                        Hess[o] = LinearAlgebra.addMatrices(Hess1, Hess2);      
                    }
                    internalSecondDerivatives[p] = LinearAlgebra.appendMatrixBelow(internalSecondDerivatives[p], Hess);
                }
            }
            current += count;
        }
        dataSet.setData("InternalOutputs", internals);
		// Stored whenever full Derivatives or SecondDerivatives are requested, because
		// processOutputLayer reads them from the data set.
		if (DataNames.isMember("InternalDerivatives", recordList) || DataNames.isMember("Derivatives", recordList) || DataNames.isMember("SecondDerivatives", recordList)) {
			dataSet.setData("InternalDerivatives", internalDerivatives);
		}
		if (DataNames.isMember("InternalSecondDerivatives", recordList) || DataNames.isMember("SecondDerivatives", recordList)) {
			dataSet.setData("InternalSecondDerivatives", internalSecondDerivatives);
		}
		if (DataNames.isMember("HiddenDerivatives", recordList)) {
			dataSet.setData("HiddenDerivatives", hiddenDerivatives);
		}
		if (DataNames.isMember("HiddenSecondDerivatives", recordList)) {
			dataSet.setData("HiddenSecondDerivatives", hiddenSecondDerivatives);
		}
        return dataSet;
    }


    protected DataSet preProcessOutputLayer(DataSet dataSet, String[] recordList) {
        return dataSet;
    }


    protected DataSet processOutputLayer(DataSet dataSet, String[] recordList)  {

        double[][][] internalDerivatives = new double[0][0][0];
        double[][][][] internalSecondDerivatives = new double[0][0][0][0];
        double[][][] outputLayerDerivatives = new double[0][0][0];
        double[][][][] outputLayerSecondDerivatives = new double[0][0][0][0];

        preProcessOutputLayer(dataSet, recordList);
        // Reads what processInternalValues stored, so that method must run first.
        double[][] internals = (double[][]) dataSet.getData("InternalOutputs");
        int patternCount = internals.length;
        double[][] outputs = new double[patternCount][];
        double[][][] unitDerivatives = new double[patternCount][0][0];
        double[][][][] unitSecondDerivatives = new double[patternCount][m_OutputCount][0][0];

        // Only "SecondDerivatives" triggers second derivatives here; requests for internal or
        // hidden ones are handled in processInternalValues alone.
        boolean computeSecondDerivative = DataNames.isMember("SecondDerivatives", recordList);
        boolean computeDerivative = DataNames.isMember("Derivatives", recordList) || computeSecondDerivative;
        boolean computeOutputSecondDerivative = DataNames.isMember("OutputLayerSecondDerivative", recordList) || computeSecondDerivative;
        // The output layer's derivative is needed whenever full derivatives are, for the chain
        // rule below.
        boolean computeOutputDerivative = DataNames.isMember("OutputLayerDerivative", recordList) || computeOutputSecondDerivative || computeDerivative;

        if (computeDerivative) {
			internalDerivatives = (double[][][])dataSet.getData("InternalDerivatives");
		}
		if (computeSecondDerivative) {
			internalSecondDerivatives = (double[][][][])dataSet.getData("InternalSecondDerivatives");
		}
        if (computeOutputDerivative) {
            outputLayerDerivatives =  new double[patternCount][][];
        }
        if (computeOutputSecondDerivative) {
            outputLayerSecondDerivatives =  new double[patternCount][][][];
        }
        // process each pattern of the internals saved earlier
        for (int p = 0; p < patternCount; p++) {
            double netInput[] = LinearAlgebra.multMatrixVector(m_OutputWeights, internals[p]);
            FunctionalUnit.ProcessPatternResult ret = m_OutputLayer.processPattern(netInput, computeOutputDerivative, computeOutputSecondDerivative);
            outputs[p] = ret.outputPattern;
            if (computeOutputDerivative) {
                outputLayerDerivatives[p] = ret.derivative;
                if (computeDerivative) {							
                    // Chain rule: f' * Wout * dX gives one row per output and one column per
                    // network input.
                    double[][] weightedGrad = LinearAlgebra.multMatrixMatrix(m_OutputWeights, internalDerivatives[p]);
                    unitDerivatives[p] = LinearAlgebra.multMatrixMatrix(ret.derivative, weightedGrad);
                }
            }
            if (computeOutputSecondDerivative) {
                outputLayerSecondDerivatives[p] = ret.secondDerivative;
            }
            if (computeSecondDerivative) {
				for (int o = 0; o < m_OutputCount; o++) {
					// ret.derivative is present here because computeSecondDerivative implies
					// computeOutputDerivative.
					double uprime[] = ret.derivative[o];
					double uprimeprime[][] = ret.secondDerivative[o];
					double weightedGrad[][] = LinearAlgebra.multMatrixMatrix(m_OutputWeights, internalDerivatives[p]);
					double Hess1[][] = LinearAlgebra.multMatrixMatrix(LinearAlgebra.transposeMatrix(weightedGrad), LinearAlgebra.multMatrixMatrix(uprimeprime, weightedGrad));
					double Hess2[][] = LinearAlgebra.weightedSumMatrices(LinearAlgebra.multVectorMatrix(uprime, m_OutputWeights), internalSecondDerivatives[p]);
					unitSecondDerivatives[p][o] = LinearAlgebra.addMatrices(Hess1, Hess2);
				}
            }
        }
        dataSet.setData("OutputPatterns", outputs);
		if (computeDerivative) {
			dataSet.setData("Derivatives", unitDerivatives);
		}
		if (computeSecondDerivative) {
			dataSet.setData("SecondDerivatives", unitSecondDerivatives);
		}
        if (DataNames.isMember("OutputLayerDerivative", recordList)) {
            dataSet.setData("OutputLayerDerivative", outputLayerDerivatives);
        }		        
        if (DataNames.isMember("OutputLayerSecondDerivative", recordList)) {
            dataSet.setData("OutputLayerSecondDerivative", outputLayerSecondDerivatives);
        }
        return dataSet;
    }

    
    public DataSet processDataSet(DataSet dataSet, String[] recordList) {
		// The order matters: the output layer reads the internal values this call leaves in the
		// data set.
		processInternalValues(dataSet, recordList);
		processOutputLayer(dataSet, recordList);
        // The internal records only pass data between the two stages. They are dropped unless
        // "InternalOutputs" is requested, even when "InternalDerivatives" was.
        if (!DataNames.isMember("InternalOutputs", recordList)) {
            dataSet.removeData("InternalOutputs");
            dataSet.removeData("InternalDerivatives");
        }
		if ( DataNames.isMember("ErrorPatterns", recordList)) {
			computeErrorPatterns(dataSet);
		}
        return dataSet;
    }
                        
    
    public String toString() {
        String ret = super.toString() + "\n";
        ret += "Class: CascadeNetwork\n";

        ret += "\tBiasUnit:\n";
        ret += Tools.tabText(m_BiasUnit.toString(), 2) + "\n";

        ret += "\tInputLayer:\n";
        ret += Tools.tabText(m_InputLayer.toString(), 2) + "\n";

        ret += "\tHiddenUnitCount: " + Integer.toString(m_HiddenUnitCount) + "\n";

        for (int i = 0; i < m_HiddenUnitCount; i++) {
            ret += "\tWeights[" + Integer.toString(i) + "] = \n";
            ret += Tools.tabText(LinearAlgebra.toString(m_Weights[i]), 2) + "\n";
            ret += "\tHiddenUnits[" + Integer.toString(i) + "] = \n";
            ret += Tools.tabText(m_HiddenUnits[i].toString(), 2) + "\n";
        }

        ret += "\tOutputWeights:\n";
        ret += Tools.tabText(LinearAlgebra.toString(m_OutputWeights), 2) + "\n";
        ret += "\tOutputLayer:\n";
        ret += Tools.tabText(m_OutputLayer.toString(), 2);

        return ret;
    }
    
    public Object clone() {
        return Tools.copyObject(this);
    }


}
