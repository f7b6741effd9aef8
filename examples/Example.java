import lnsc.CascadeNetwork;
import lnsc.DataSet;
import lnsc.LinearAlgebra;
import lnsc.SSE;
import lnsc.TanhUnit;

/**Builds a cascade network with one hidden unit, processes the XOR patterns and prints the outputs and their SSE.*/
public class Example
{
	public static void main (String[] args) throws Exception
	{
		//two inputs, one tanh output
		CascadeNetwork net = new CascadeNetwork (2, 1, new TanhUnit());

		//the hidden unit sees (bias, x1, x2) and is near 1 only when both inputs are 1
		net.installUnit (new TanhUnit(), new double[][] {{-15, 10, 10}});

		//the output sees (bias, x1, x2, hidden)
		net.setOutputWeights (new double[][] {{-6, 4, 4, -4}});

		//the four XOR patterns, with targets -1 and 1
		DataSet data = new DataSet();
		data.setData ("InputPatterns", new double[][] {{0, 0}, {0, 1}, {1, 0}, {1, 1}});
		data.setData ("TargetPatterns", new double[][] {{-1}, {1}, {1}, {-1}});
		net.processDataSet (data, new String[] {"ErrorPatterns"});
		new SSE().computeStatistic (data, new String[0]);

		System.out.println ("Outputs:\n" + LinearAlgebra.toString ((double[][])data.getData ("OutputPatterns")));
		System.out.println ("SSE: " + data.getData ("SSE"));
	}//main

}//end of Example class
