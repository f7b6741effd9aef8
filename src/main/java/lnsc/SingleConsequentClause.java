package lnsc;

import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * SingleConsequentClause represents a Horn clause which is an OR/AND/MofN of literals which can be positive or negated.
 */

    public class SingleConsequentClause {

    protected final String DIVIDER_TOKEN  = ":-";
    protected final String NEGATION_TOKEN = "NOT";
    protected final String OR_TOKEN = "OR";
    protected final String AND_TOKEN = "AND";
    protected final String MofN_TOKEN = "MofN";

    /**
     * Code 0 occurs only after the no-argument constructor. Every other constructor sets AND, OR
     * or MofN, or throws.
     */
    public final int UNINITIALIZED_OPERATOR = 0;
    public final static int AND_OPERATOR = 1;
    public final static int OR_OPERATOR = 2;
    public final static int MofN_OPERATOR = 4;


    protected int operator;

    protected String consequent;
    protected LinkedList antecedentList;
    /**
     * Parallel to antecedentList: entry i is true for a plain antecedent i and false for a negated
     * one. Every constructor keeps both lists the same length.
     */
    LinkedList antecedentBooleanStatus; // Each boolean value describes corresponding antecedent
                                // true if rule is positive, false if negated
    protected int MValue;

    public SingleConsequentClause(){
        operator = UNINITIALIZED_OPERATOR;
        consequent = "";
        antecedentList = new LinkedList();
        antecedentBooleanStatus = new LinkedList();
        MValue = 0;
    }
    /**
     * The caller's lists are stored by reference, so later changes to them change this clause.
     * MValue stays 0.
     */
    public SingleConsequentClause(  int  operator_in,
                                    String consequent_in,
                                    LinkedList antecedentList_in,
                                    LinkedList antecedentBooleanStatus_in)
    throws java.text.ParseException
    {
        // TODO: we need to make a type of ParseException for the constructors
        if( (operator_in != OR_OPERATOR) && (operator_in != AND_OPERATOR) )
            throw new java.text.ParseException( "ERROR: Expecting an OR or and AND operator", 0);
        // An empty antecedent list is rejected. Null lists throw NullPointerException here.
        if( antecedentList_in.size() < 1 )
            throw new java.text.ParseException( "ERROR: Horn clauses must have at least one antecedent", 0);
        if( antecedentBooleanStatus_in.size() != antecedentList_in.size() )
            throw new java.text.ParseException( "ERROR: Antecedents list and negation status list have equal lengths", 0);
        operator = operator_in;
        antecedentList = antecedentList_in;
        consequent = consequent_in;
        antecedentBooleanStatus =antecedentBooleanStatus_in;

    }
    /**
     * M of N form: M must be from 1 to N. For example, 3 antecedents allow M = 1, 2 or 3.
     */
    public SingleConsequentClause(  
    int  operator_in,
    String consequent_in,
    LinkedList antecedentList_in,
    LinkedList antecedentBooleanStatus_in,
    int MValue_in)
    throws java.text.ParseException
    {
        // TODO: we need to make a type of ParseException for the constructors
        if( operator_in != MofN_OPERATOR)
            throw new java.text.ParseException( "ERROR: Expecting an M of N operator", 0);
        if( antecedentList_in.size() < 1 )
            throw new java.text.ParseException( "ERROR: Horn clauses must have at least one antecedent", 0);
        if( antecedentBooleanStatus_in.size() != antecedentList_in.size() )
            throw new java.text.ParseException( "ERROR: Antecedents list and negation status list have equal lengths", 0);
        if((MValue_in<= 0)|| (MValue_in> antecedentList_in.size() ) )
            throw new java.text.ParseException( "ERROR: Invalid M-value", 0);

        operator = operator_in;
        antecedentList = antecedentList_in;
        consequent = consequent_in;
        antecedentBooleanStatus =antecedentBooleanStatus_in;
        MValue = MValue_in;
    }


    public SingleConsequentClause(  
    int  operator_in,
    String consequent_in,
    String []antecedentList_in,
    boolean []antecedentBooleanStatus_in)
    throws java.text.ParseException
    {
        // TODO: we need to make a type of ParseException for the constructors
        if( (operator_in != OR_OPERATOR) && (operator_in != AND_OPERATOR) )
            throw new java.text.ParseException( "ERROR: Expecting an OR or and AND operator", 0);
        if( antecedentList_in.length < 1 )
            throw new java.text.ParseException( "ERROR: Horn clauses must have at least one antecedent", 0);
        if( antecedentBooleanStatus_in.length != antecedentList_in.length )
            throw new java.text.ParseException( "ERROR: Antecedents list and negation status list have equal lengths", 0);
        operator = operator_in;

        consequent = consequent_in;
        // The arrays are copied into new lists, with each boolean wrapped as a Boolean.
        antecedentList = new LinkedList();
        antecedentBooleanStatus = new LinkedList();

        for(int i=0; i< antecedentList_in.length; i++)  {
            antecedentList.add( antecedentList_in[i] );
            antecedentBooleanStatus.add( new Boolean(antecedentBooleanStatus_in[i]) );
        }
    }

        public SingleConsequentClause(  
        int  operator_in,
        String consequent_in,
        String []antecedentList_in,
        boolean []antecedentBooleanStatus_in,
        int MValue_in)
        throws java.text.ParseException
    {
        // TODO: we need to make a type of ParseException for the constructors
        if( operator_in != MofN_OPERATOR)
            throw new java.text.ParseException( "ERROR: Expecting an M of N operator", 0);
        if( antecedentList_in.length < 1 )
            throw new java.text.ParseException( "ERROR: Horn clauses must have at least one antecedent", 0);
        if( antecedentBooleanStatus_in.length != antecedentList_in.length )
            throw new java.text.ParseException( "ERROR: Antecedents list and negation status list have equal lengths", 0);
        if((MValue_in<= 0)|| (MValue_in> antecedentList_in.length ) )
            throw new java.text.ParseException( "ERROR: Invalid M-value", 0);
        operator = operator_in;

        consequent = consequent_in;
        antecedentList = new LinkedList();
        antecedentBooleanStatus = new LinkedList();
        MValue = MValue_in;

        for(int i=0; i< antecedentList_in.length; i++)  {
            antecedentList.add( antecedentList_in[i] );
            antecedentBooleanStatus.add( new Boolean(antecedentBooleanStatus_in[i]) );
        }
    }

    public SingleConsequentClause(String unparsedClauseString)
    throws java.text.ParseException
    {
        // TODO: we need to make a type of ParseException for the constructors
        consequent = "";
        antecedentList=new LinkedList();
        antecedentBooleanStatus = new LinkedList();

        String token;
        // Space, comma and parentheses all separate tokens. So "p :- MofN(2, q, NOT(r), s)" yields
        // p, :-, MofN, 2, q, NOT, r, s, giving M = 2, antecedents q, r, s and status true, false,
        // true.
        StringTokenizer stringToken = new StringTokenizer(unparsedClauseString, " ,()" );

        if( !stringToken.hasMoreTokens() )
            throw new java.text.ParseException(
                "Clause too short - No Consequent Found : " + unparsedClauseString,0
            );

        // We know we can call nextToken() because of the above error test
        token = stringToken.nextToken();

        consequent = token;

        if( !stringToken.hasMoreTokens() )
            throw new java.text.ParseException(
                "Clause too short - Divider token not found: " + unparsedClauseString,0
            );

        // We know we can call nextToken() because of the above error test
        token = stringToken.nextToken();
        // The divider must be its own token. "p:-AND" is a single token and fails here.
        if( !token.equals(DIVIDER_TOKEN) )
            throw new java.text.ParseException(
                "Divider character not found : " + unparsedClauseString,0
            );

        if( !stringToken.hasMoreTokens() )
            throw new java.text.ParseException(
                "Clause too short - No Operator Found : " + unparsedClauseString, 0
            );

        // Check for operator.
        // if the operator is MofN, then we also have to capture the MValue
        token = stringToken.nextToken();
        // Operator names are matched case-sensitively.
        if( token.equals(OR_TOKEN) ){
            operator = OR_OPERATOR;
        }
        else if( token.equals(AND_TOKEN) ){
            operator = AND_OPERATOR;
        }
        else if( token.equals( MofN_TOKEN) ){
            operator = MofN_OPERATOR;
        }
        else{
            throw new java.text.ParseException(
                "Invalid / unknown Operator Found : " + unparsedClauseString, 0
            );

        }

        if( !stringToken.hasMoreTokens() )
            throw new java.text.ParseException(
                "Clause too short - No Antecedent Found : " + unparsedClauseString, 0
            );

        // We know we can call nextToken() because of the above error test
        token = stringToken.nextToken();
        // check to see if we need to get the Mof integer from the inputs string
        if( operator == MofN_OPERATOR ){
            // Text that is not an integer throws NumberFormatException, not ParseException.
            MValue = Integer.parseInt(token);
            if( !stringToken.hasMoreTokens() )
                throw new java.text.ParseException(
                    "Clause too short - No Antecedent Found : " + unparsedClauseString, 0
                );
            // We know we can call nextToken() because of the above error test
            token = stringToken.nextToken();
        }


        // NOT negates only the token that follows it. Its status is recorded before that name is
        // added.
        if ( token.equals(NEGATION_TOKEN) ){
            antecedentBooleanStatus.add(new Boolean(false));

            if( !stringToken.hasMoreTokens() )
                throw new java.text.ParseException(
                    "Clause too short - Unexpected end of clause " + unparsedClauseString, 0
                );

            // We know we can call nextToken() because of the above error test
            token = stringToken.nextToken();
        }
        else{
            antecedentBooleanStatus.add( new Boolean(true) );
        }
        antecedentList.add( token );

        // Each remaining token is one antecedent, optionally preceded by NOT.
        while( stringToken.hasMoreTokens() ){

            // We know we can call nextToken() because of the above error test
            token = stringToken.nextToken();

            if( token.equals(NEGATION_TOKEN)){
                antecedentBooleanStatus.add(new Boolean(false));

                if( !stringToken.hasMoreTokens() )
                    throw new java.text.ParseException(
                        "Clause too short - Unexpected end of clause " + unparsedClauseString, 0
                    );

                // We know we can call nextToken() because of the above error test
                token = stringToken.nextToken();
            }
            else{
                antecedentBooleanStatus.add( new Boolean(true) );
            }
            antecedentList.add( token );

        } // while( stringToken.hasMoreTokens() )

    }

    /**
     * Prints nothing for a clause with an empty consequent, such as one from the no-argument
     * constructor. The operator is printed as its numeric code, so an AND clause appears as
     * "p:-1(q, NOT(r))".
     */
    public void print(){

        if( antecedentBooleanStatus.size() != antecedentList.size() ){
            System.out.println( "ERROR: Antecedents list and negation status list have equal lengths" );
            return;
        }
        if( consequent.equals("") ){
            return;
        }
        System.out.print( consequent + DIVIDER_TOKEN);

        // print the operator
        System.out.print(  operator + "(");

        if( operator == MofN_OPERATOR ){
            System.out.print(MValue + ", " );
        }

        // Print the first element
        printBool( (String)(antecedentList.get(0))  , ((Boolean)antecedentBooleanStatus.get(0)).booleanValue()  );

        // Print out the rest of the elements
        for( int i = 1; i < antecedentList.size(); ++i ){
            System.out.print(", ");
            printBool( (String)(antecedentList.get(i))  , ((Boolean)antecedentBooleanStatus.get(i)).booleanValue()  );
        }

        System.out.print(")");
        System.out.println();
    }
    /**
     * A negated symbol is printed as NOT(symbol).
     */
    protected void printBool(String symbol, boolean boolValue){
        if ( boolValue ) System.out.print( symbol );
        else System.out.print( NEGATION_TOKEN + "(" + symbol + ")" );
    }

    }
