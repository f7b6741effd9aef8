package lnsc;

/**
 * Two-factor ANOVA with equal cell sizes. Entries holds one row per cell, ordered by A level and
 * then B level, with n observations each. Distribution holds the level counts of A and B. Results
 * are only printed, and the DataSet is returned as received.
 */
public class ANOVA2DimNEqual extends AbstractStatistic
{

	static Class cachedDoubleClass;

	public ANOVA2DimNEqual(String newStatisticName) throws ClassNotFoundException
	{
		super(newStatisticName,loadDoubleClass());
	}

	public ANOVA2DimNEqual() throws ClassNotFoundException
	{
		super("STAT_ANOVA",loadDoubleClass());
	}

	// Loads and caches the Double class used as the statistic's value type
	static Class loadDoubleClass() throws ClassNotFoundException
	{
		Class c = cachedDoubleClass;
		if(c == null)
		{
			// A missing class surfaces as NoClassDefFoundError rather than as the declared checked
			// exception.
			try{ c = Class.forName("java.lang.Double");}catch(ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
			cachedDoubleClass = c;
		}
		return c;
	}

    public DataSet computeStatistic(DataSet data, String[] recordList) 
	{
		double[][] entries = (double[][]) data.getData("Entries");
		int[] distribution = (int[]) data.getData("Distribution");
		Double qA = (Double) data.getData("qA");
		Double qB = (Double) data.getData("qB");
		Double qAB = (Double) data.getData("qAB");
 	
		double[][] sums = new double[distribution[0]][distribution[1]];
		
		// row walks the entry rows in step with (i, j), so cell (i, j) is entries[i*distribution[1]+j].
		int row = 0;

		// Calculates the marginals of the combined factor
		for (int i = 0; i < sums.length;i++) {
			for (int j = 0; j < sums[i].length;j++) {
				for(int k = 0; k < entries[row].length; k++) {
					sums[i][j] += entries[row][k];
				}
				row++;
			}
		}
		
		
		// Calculates the marginals for the row factor
		double[] rowSums = new double[distribution[0]];
		
		for (int i = 0; i < rowSums.length;i++) {
			for (int j = 0; j < distribution[1]; j++) {
			rowSums[i] += sums[i][j];
			}
		}
		
		// Calculates the marginals for the column factor
		double[] colSums = new double[distribution[1]];
		
		for (int i = 0; i < colSums.length;i++) {
			for (int j = 0; j < distribution[0]; j++) {
				colSums[i] += sums[j][i];
			}
		}
		
		// Calculates the sum of the squares of the row factor
		double temp = 0.0;
		for (int i = 0; i < rowSums.length; i++) {
			temp = temp + Math.pow(rowSums[i],2.0);			
		}
		// Every cell is taken to hold entries[0].length values. With b=3 and n=4, the squared row
		// totals are divided by 12.
		double SSa = temp/(distribution[1]*entries[0].length); 
		
		System.out.println("SSa: "+ SSa);
		
		// Calculates the sum of the squares of the column factor
		temp = 0.0;
		for (int i = 0; i < colSums.length; i++) {
			temp = temp + Math.pow(colSums[i],2.0);	
		}
		double SSb = temp/(distribution[0]*entries[0].length);
		System.out.println("SSb: "+ SSb);
		
		// Calculates the sum of the squares of the combined factor
		temp = 0.0;
		for (int i = 0; i < sums.length; i++) {
			for(int j=0; j < sums[i].length; j++) {
				temp = temp + Math.pow(sums[i][j], 2.0);
			}
		}
		double SSab = temp/(entries[0].length);
		
		System.out.println("SSab: "+ SSab);
		
		// Calculate SSabn
		temp = 0.0;
		for (int i = 0; i < entries.length; i++) {
			for (int j = 0; j< entries[i].length; j++) {
				temp = temp + Math.pow(entries[i][j], 2.0);
			}
		}
		double SSabn = temp;
		System.out.println("SSabn: "+ SSabn);
		
		// Calculate SS1
		temp = 0.0;
		for (int i = 0; i < colSums.length; i++) {
			temp = temp + colSums[i];
		}
		// Correction term: the grand total squared over N = n*a*b.
		double SS1 = Math.pow(temp, 2.0) / (entries[0].length * distribution[0]* distribution[1]);
		
		System.out.println("SS1: "+ SS1);
		
		double SCA = SSa - SS1;
		double SCB = SSb - SS1;
		double SCAB = SSab - SSa - SSb + SS1;
		double SCS_AB = SSabn - SSab;
		double SCTotal = SSabn - SS1;
		
		System.out.println("Observed sum squared: " + "(A, B, AB, Total)" 
							+ SCA + "\t" + SCB + "\t" + SCAB + "\t" + SCS_AB + "\t" + SCTotal);
		
		// Calculate degrees of freedom
		double dfA = distribution[0] - 1; 
		double dfB = distribution[1] - 1;
		double dfAB = dfA * dfB;
		// With a=2, b=3 and n=4: dfA=1, dfB=2, dfAB=2, dfS_AB=18, and dfTotal=23, which is N-1.
		double dfS_AB = (entries[0].length - 1) * (distribution[0]) * distribution[1];
		double dfTotal = dfA + dfB + dfAB + dfS_AB;
		
		System.out.println("Observed degrees of freedom: " + "(A, B, AB, S/AB)" 
										+ dfA + "\t" + dfB + "\t" + dfAB + "\t" + dfS_AB);
		
		// Calculate means squared
		double CMA = SCA / dfA;
		double CMB = SCB / dfB;
		double CMAB = SCAB / dfAB;
		// The within-cell mean square is the shared denominator of all three F ratios below.
		double CMS_AB = SCS_AB / dfS_AB;
		
		System.out.println("Observed mean squares: " + "(A, B, AB, S/AB)" 
							+ CMA + "\t" + CMB + "\t" + CMAB + "\t" + CMS_AB);
		

		//Calculate F-values
		double FA = CMA / CMS_AB;
		double FB = CMB / CMS_AB;
		double FAB = CMAB / CMS_AB;
		
		System.out.println("Observed Fs: " + "(A, B, AB)" + FA + "\t" + FB + "\t" + FAB);
				
		return data;
	}
}
