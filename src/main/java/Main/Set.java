package Main;

/**
 * The fixed screen of the phone, landscape.
 */
public class Set {
	// width/2+2 must be a multiple of 3: the Loading state loads its second image batch when
	// loadindex, stepping by 3, equals it.
	static final int width = 320, height = 240;
}
