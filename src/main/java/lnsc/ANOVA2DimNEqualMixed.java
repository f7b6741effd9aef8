package lnsc;

/**
 * Two-factor ANOVA whose A, B and AB effects are all tested against the AS/B mean square. Entries
 * and Distribution use the same layout as ANOVA2DimNEqual. entries[0].length is taken as the
 * number of subjects at each B level, and column i of the rows of one B level is read as subject
 * i. Results are only printed.
 */
public class ANOVA2DimNEqualMixed extends AbstractStatistic
{

	static Class cachedDoubleClass;

	public ANOVA2DimNEqualMixed(String newStatisticName) throws ClassNotFoundException
	{
		super(newStatisticName,loadDoubleClass());
	}

	public ANOVA2DimNEqualMixed() throws ClassNotFoundException
	{
		super("STAT_ANOVA",loadDoubleClass());
	}

	// Loads and caches the Double class used as the statistic's value type
	static Class loadDoubleClass() throws ClassNotFoundException
	{
		Class c = cachedDoubleClass;
		if(c == null)
		{
			// A missing class surfaces as NoClassDefFoundError.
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
		
		// SSan
		double SSan = 0.0;
		temp = 0.0;
		// Create sum by merging B rows in Entry matrix
		double sumbMatrix[][] = new double[entries[0].length][distribution[0]];
		int subject = 0;
		int level = 0;
		// Each A level spans distribution[1] consecutive entry rows, so j jumps to the first row
		// of the next A level. sumbMatrix[subject][A level] collects that subject's values; with
		// distribution[1]=2 this is entries[j][i]+entries[j+1][i].
		for (int j = 0; j <= entries.length -1; j += distribution[1]) 
		{
			for (int i = 0; i < entries[0].length; i ++)
			{
				for(int k =0; k < distribution[1]; k++) 
				{
					temp = temp + entries[j+k][i];
				}
				sumbMatrix[subject][level] = temp;
				subject++;
				temp = 0.0;
			}
			subject = 0;
			level++;
		}
		
		for (int i=0; i<sumbMatrix.length; i++) {
			for (int j = 0; j < sumbMatrix[i].length; j++) 
			{
				SSan += Math.pow(sumbMatrix[i][j], 2.0);
			}
		}
		// Each sumbMatrix cell adds up distribution[1] observations, hence the division.
		SSan /= distribution[1];
		
		System.out.println("SSan: " + SSan);
		
		//SSbn
		double SSbn = 0.0;
		temp = 0.0;
		// sumaMatrix[subject][B level] collects each subject's values across the A levels.
		double sumaMatrix[][] = new double[entries[0].length][distribution[1]];
		subject = 0;
		level = 0;
		
		for (int k = 0; k < distribution[1]; k++) 
		{
			for (int j = 0; j < entries[0].length; j++) 
			{
				for (int i = 0; i < distribution[0]*distribution[1]; i += distribution[1]) 
				{
					temp = temp +  entries[i+k][j];
				}
				sumaMatrix[subject][level] = temp;
				temp = 0.0;
				subject++;
			}
			level++;
			subject = 0;
		}
		
		for (int i=0; i<sumaMatrix.length; i++) {
			for (int j = 0; j < sumaMatrix[i].length; j++) {
				SSbn += Math.pow(sumaMatrix[i][j], 2.0);
			}
		}
		// Each sumaMatrix cell adds up distribution[0] observations, hence the division.
		SSbn /= distribution[0];
		
			
		System.out.println("SSbn: " + SSbn + "\n");
		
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
		double SS1 = Math.pow(temp, 2.0) / (entries[0].length * distribution[0]* distribution[1]);
		
		System.out.println("SS1: "+ SS1);
		
		double SCA = SSa - SS1;
		double SCB = SSb - SS1;
		double SCAB = SSab - SSa - SSb + SS1;
		// Equals the within-cell sum of squares minus SCS_B, that is, the within-cell variation
		// left after removing the subject component.
		double SCAS_B = SSabn - SSab - SSbn + SSb;
		double SCS_B = SSbn - SSb;
		double SCTotal = SSabn - SS1;
		
		System.out.println("Observed sum squared: " + "(A, B, AB, AS/B, S/B, Total)" 
							+ SCA + "\t" + SCB + "\t" + SCAB + "\t" + SCAS_B + "\t" + SCS_B + "\t" + SCTotal);
		
		// Calculate degrees of freedom
		double dfA = distribution[0] - 1; 
		double dfB = distribution[1] - 1;
		double dfAB = dfA * dfB;
		double dfS = entries[0].length - 1;
		double dfSA = dfA * dfS;
		double dfSB = distribution[1] * dfS;
		double dfAS_B = dfSA * distribution[1];
		double dfTotal = dfA + dfB + dfAB + dfAS_B + dfSB;
		
		System.out.println("Observed degrees of freedom: " + "(A, B, AB, AS/B, S/B)" 
										+ dfA + "\t" + dfB + "\t" + dfAB + "\t" + dfAS_B + "\t" + dfSB);
		
		// Calculate means squared
		double CMA = SCA / dfA;
		double CMB = SCB / dfB;
		double CMAB = SCAB / dfAB;
		// This mean square is the denominator of all three F ratios below.
		double CMAS_B = SCAS_B / dfAS_B;
		double CMS_B = SCS_B / dfSB;
		
		System.out.println("Observed mean squares: " + "(A, B, AB, AS_B, S_B)" 
							+ CMA + "\t" + CMB + "\t" + CMAB + "\t" + CMAS_B + "\t" + CMS_B);
		

		//Calculate F-values
		double FA = CMA / CMAS_B;
		double FB = CMB / CMAS_B;
		double FAB = CMAB / CMAS_B;
		
		System.out.println("Observed Fs: " + "(A, B, AB)" + FA + "\t" + FB + "\t" + FAB);
				
		return data;
	}
}
