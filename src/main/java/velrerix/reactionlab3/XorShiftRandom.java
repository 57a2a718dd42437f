package velrerix.reactionlab3;

/**
*
* <p>A simple xorshift random number generator.
*/
public final class XorShiftRandom
{
	// ************************************************************************* ATTRIBUTE
	
	// ///////////////////////////////////////////////////////////////////////// Instance Fields
	
	// The current state.
	private long state;

	// ///////////////////////////////////////////////////////////////////////// Static Fields
	
	// (None)

	// ************************************************************************* CONSTRUCTORS
	
		public XorShiftRandom ()
		{
			this((int)System.currentTimeMillis());
		}
		
		private XorShiftRandom (final int seed)
		{
			state = seed;
		}

	// ************************************************************************* ACCESSORS

	// (None)
		
	// ************************************************************************* INVOCATION

	// ///////////////////////////////////////////////////////////////////////// Instance
	
	// ------------------------------------------------------------------------- nextInt
	
	// Return a new random in [0, MAX).
		public final int nextInt (final int MAX)
		{
			long seed = state;
			
			// Modify the seed.
			seed ^= seed << 21;
			seed ^= seed >>> 35;
			seed ^= seed << 4;
			
			// Compute the number.
			final int RES = (int)(seed % MAX);

			// Update the state.
			state = seed;
			
			// Return the result.
			return RES < 0 ? -RES : RES;
		}

	// ///////////////////////////////////////////////////////////////////////// Static

	// (None)

	// ************************************************************************ INSTANCE FIELDS

	// (None)

	// ************************************************************************* INNER CLASSES

	// (None)

	// ************************************************************************* DERIVED CLASSES

	// (None)
}
