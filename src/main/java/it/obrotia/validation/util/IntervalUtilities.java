package it.obrotia.validation.util;

import it.obrotia.score.data.Note;
import it.obrotia.validation.data.Movement;

/**
 * Gli intervalli fra due note e i moti fra due accordi consecutivi.
 * Una pausa (valore -1) non forma intervalli ne' moti.
 */
public class IntervalUtilities {
	
	public static boolean isUnisonInterval(Note a, Note b) {
		// The rest check comes first, so two rests (both -1) are not a unison.
		return !isRest(a, b) && a.getValue() == b.getValue();
	}
	
	/**
	 * @return <code>true</code> se le note distano un multiplo non nullo di 12 semitoni
	 */
	public static boolean isOctaveInterval(Note a, Note b) {
		int interval = getInterval(a, b);
		// Zero is excluded so a unison is not an octave; 24 semitones also count.
		return !isRest(a, b) && interval != 0 && interval % 12 == 0;
	}
	
	/**
	 * @return <code>true</code> se le note distano una quinta (7 semitoni), anche composta
	 */
	public static boolean isFifthInterval(Note a, Note b) {
		// Compound fifths count, e.g. 60 and 79: 19 % 12 = 7; unlike isFourthInterval.
		return !isRest(a, b) && getInterval(a, b) % 12 == 7;
	}
	
	/**
	 * @return <code>true</code> se fra le note c'e' un salto di quarta (5 semitoni), in su o in giu'
	 */
	public static boolean isFourthInterval(Note a, Note b) {
		// Only the simple fourth; 17 semitones do not count.
		return !isRest(a, b) && getInterval(a, b) == 5;
	}
	
	/**
	 * @return <code>true</code> se b e' una quarta sopra a
	 */
	public static boolean isFourthIntervalAscendente(Note a, Note b) {
		// A descending fourth gives -5 and is false.
		return !isRest(a, b) && b.getValue() - a.getValue() == 5;
	}
	
	/**
	 * @return <code>true</code> se fra le note c'e' un grado congiunto (1 o 2 semitoni), in su o in giu'
	 */
	public static boolean isGradoCongiunto(Note a, Note b) {
		int interval = getInterval(a, b);
		return !isRest(a, b) && (interval == 1 || interval == 2);
	}
	
	/**
	 * @return <code>true</code> se b e' un grado congiunto sopra a
	 */
	public static boolean isGradoCongiuntoAscendente(Note a, Note b) {
		int interval = b.getValue() - a.getValue();
		return !isRest(a, b) && (interval == 1 || interval == 2);
	}
	
	/**
	 * @return <code>true</code> se dall'accordo di m1 a quello di m2 le due voci si muovono in direzioni opposte
	 */
	public static boolean isMotoContrario(Movement m1, Movement m2) {
		if (isRest(m1, m2)) return false;
		// The product is negative only when both voices move, in opposite directions; a held voice
		// gives 0 and false.
		return getFirstVoiceMotion(m1, m2) * getSecondVoiceMotion(m1, m2) < 0;
	}
	
	/**
	 * @return <code>true</code> se dall'accordo di m1 a quello di m2 una voce tiene la nota e l'altra si muove
	 */
	public static boolean isMotoObliquo(Movement m1, Movement m2) {
		if (isRest(m1, m2)) return false;
		// True only when exactly one voice holds; both holding or both moving give false.
		return (getFirstVoiceMotion(m1, m2) == 0) != (getSecondVoiceMotion(m1, m2) == 0);
	}
	
	private static int getInterval(Note a, Note b) {
		return Math.abs(a.getValue() - b.getValue());
	}
	
	private static int getFirstVoiceMotion(Movement m1, Movement m2) {
		// Positive when the voice rises from the first chord to the second.
		return m2.getFirstStaveItem().getNote().getValue() - m1.getFirstStaveItem().getNote().getValue();
	}
	
	private static int getSecondVoiceMotion(Movement m1, Movement m2) {
		return m2.getSecondStaveItem().getNote().getValue() - m1.getSecondStaveItem().getNote().getValue();
	}
	
	private static boolean isRest(Note a, Note b) {
		return a.getValue() == -1 || b.getValue() == -1;
	}
	
	private static boolean isRest(Movement m1, Movement m2) {
		// A rest in any of the four notes rules out every motion.
		return isRest(m1.getFirstStaveItem().getNote(), m1.getSecondStaveItem().getNote())
				|| isRest(m2.getFirstStaveItem().getNote(), m2.getSecondStaveItem().getNote());
	}

}
