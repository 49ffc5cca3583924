package it.obrotia.score.util;

import it.obrotia.util.ObroTiaCOSTANTS;

/**
 * I riferimenti per disegnare le note di ogni voce sul doppio pentagramma
 * (il do centrale a y 170 in chiave di sol, a y 230 in chiave di fa) e la
 * lettura inversa della nota da una posizione verticale.
 */
public class NoteUtilities implements ObroTiaCOSTANTS {

	/** Semitoni sopra il do dei gradi naturali C D E F G A B. */
	private static final int[] NATURAL_OFFSETS = {0, 2, 4, 5, 7, 9, 11};

	/** Gradi (0=C .. 6=B) dei diesis e dei bemolle in chiave, nel loro ordine. */
	private static final int[] SHARP_ORDER = {3, 0, 4, 1, 5, 2, 6};
	/**
	 * Entry i is the degree altered by sharp or flat number i+1, so a count above 7 would run past
	 * the array.
	 */
	private static final int[] FLAT_ORDER = {6, 2, 5, 1, 4, 0, 3};

	/**
	 * @param voiceType la voce
	 * @return la posizione verticale del do centrale per la voce
	 */
	public static int getReferencePosition(int voiceType) {
		// Upper voices sit on the treble staff and lower voices on the bass staff, so middle C has
		// a different y for each.
		if (voiceType == ALTO || voiceType == SOPRANO) {
			return 170;
		}
		return 230;
	}

	/**
	 * @param voiceType la voce
	 * @return l'ottava del do centrale (valore / 12)
	 */
	public static int getReferenceOctave(int voiceType) {
		// The same for every voice: both staves share middle C, 60 / 12 = 5.
		return 5;
	}

	/**
	 * @param voiceType la voce
	 * @return il valore del do centrale
	 */
	public static int getReferenceValue(int voiceType) {
		return 60;
	}

	/**
	 * Restituisce il valore della nota sulla linea o sullo spazio alla
	 * posizione verticale data (5 pixel per grado).
	 * @param voiceType la voce
	 * @param y la posizione verticale
	 * @param sharp <code>true</code> per alzare la nota di un semitono
	 * @param flat <code>true</code> per abbassarla di un semitono
	 * @param restore <code>true</code> per la nota naturale
	 * @param sharpsCount i diesis in chiave, usati senza alterazione
	 * @param flatsCount i bemolle in chiave, usati senza alterazione
	 * @return il valore MIDI della nota
	 */
	public static int getValueAtPosition(int voiceType, int y, boolean sharp, boolean flat, boolean restore,
			int sharpsCount, int flatsCount) {
		// Each step is 5 px, a line or a space, and rounding takes the nearest one. On the treble
		// staff y 160 gives step 2, degree 2 and value 64.
		int step = Math.round((getReferencePosition(voiceType) - y) / 5.0f);
		// floorMod and floorDiv put steps below middle C in the octave below. y 175 gives step -1,
		// degree 6 and value 60 - 12 + 11 = 59. With % and / the degree index would be negative.
		int degree = Math.floorMod(step, 7);
		int value = getReferenceValue(voiceType) + Math.floorDiv(step, 7) * 12 + NATURAL_OFFSETS[degree];
		// An explicit accidental wins over the key signature, checked in the order sharp, flat,
		// restore.
		if (sharp) return value + 1;
		if (flat) return value - 1;
		if (restore) return value;
		// Only the first sharpsCount degrees of the order are raised, and sharps are checked
		// before flats.
		for (int i = 0; i < sharpsCount; i++) {
			if (SHARP_ORDER[i] == degree) return value + 1;
		}
		for (int i = 0; i < flatsCount; i++) {
			if (FLAT_ORDER[i] == degree) return value - 1;
		}
		return value;
	}
}
