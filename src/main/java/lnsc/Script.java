package lnsc;

/**
 * Defines the interface to all training, pruning, or assessment scripts.
 */
public interface Script {
    /**
     * Run script according to the passed in DataSetCollection and return 
     * the resulting DataSetCollection.
     * @param dataSetCollection DataSetCollection used by the script to train, recall, and test.
     * @return The DataSetCollection produced by the script.
     * @see lnsc.DataSetCollection
     */
    public DataSetCollection runScript(DataSetCollection dataSetCollection);
}
