package velrerix.reactionlab3;

/**
*
* <p>Integer parsing helper class.
*/
public final class IntParser extends BoardBase 
{
	// ************************************************************************* ATTRIBUTE
	
	// ///////////////////////////////////////////////////////////////////////// Instance Fields
	
	// (None)

	// ///////////////////////////////////////////////////////////////////////// Static Fields
	
	// (None)

	// ************************************************************************* CONSTRUCTORS

	protected IntParser ()
	{
		super(null);
	}
	
	// ************************************************************************* ACCESSORS

	// (None)

	// ************************************************************************* INVOCATION

	// ///////////////////////////////////////////////////////////////////////// Instance
	
	// (None)

	// ///////////////////////////////////////////////////////////////////////// Static
	
	// ---------------------------------------------------------------------- parseInt

	/**
	*
	* <p>Parses a String to an int.
	*/
	public static int parseInt (final String STR)
	{
		// The total is accumulated negated.
			int total = 0;
			int sign = -1;

		// Get the length of the string.
			final int LENGTH = STR.length();

		// Get the sign.
			final char CH = STR.charAt(0);

		// If the input is negative...
			if (CH == '-')

				// Set the sign equal to one.
				sign = 1;

			// If the input is positive...
			else

				// Negate the number.
				total -= CH - '0';

		// For each remaining character...
			for (int i = 1; i < LENGTH; i++)
			{
				// Add a negated digit to the total.
				total = total * 10 + '0' - STR.charAt(i);
			}
			
			// Adjust the sign and return.
			return sign * total;
	}

	// ************************************************************************ INSTANCE FIELDS

	// (None)

	// ************************************************************************* INNER CLASSES
	
	// (None)

	// ************************************************************************* DERIVED CLASSES

	// (None)
}
