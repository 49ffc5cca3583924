/*
 * Generates four-part voicings, bass to soprano, whose notes come from given pitch classes and lie
 * in each voice's fixed MIDI range. searchPossibleValues expands each voice's pitch classes into
 * concrete note numbers, and buildChords tries every combination of them. verifyRealNoteOfChord
 * keeps only the combinations whose harmonized voice sounds one of the required real notes.
 * Results are strings of the form bass-tenor-alto-soprano, and main runs one sample case and
 * prints them.
 */
package it.obrotia.util;

import java.util.HashSet;
import java.util.Vector;

public class ChordsGenerator implements ObroTiaCOSTANTS {
	
	public ChordsGenerator() {}
	
	public static Vector<String> buildChords(int harmonizationLine, int[] realNoteValues, int[] bassValues, int[] tenorValues, int[] altoValues, int[] sopranoValues) {
				
		Vector<String> chords = new Vector<String>();
		
		Vector<String> possibleBassValues = searchPossibleValues(bassValues, BASSO);

		Vector<String> possibleTenorValues = searchPossibleValues(tenorValues, TENORE);

		Vector<String> possibleAltoValues = searchPossibleValues(altoValues, ALTO);

		Vector<String> possibleSopranoValues = searchPossibleValues(sopranoValues, SOPRANO);
			
		int bassSize = possibleBassValues.size(); 
		int tenorSize = possibleTenorValues.size();
		int altoSize = possibleAltoValues.size();
		int sopranoSize = possibleSopranoValues.size();
		
		// The nested loops try bassSize × tenorSize × altoSize × sopranoSize combinations, so the
		// work grows with the product of the candidate counts. In main the bass has 2 candidates
		// and each upper voice has several, all of them tested.
		for (int i=0; i<bassSize; i++) {
			for (int j=0; j<tenorSize; j++) {
				for (int k=0; k<altoSize; k++) {
					for (int z=0; z<sopranoSize; z++) {
						// at least three different pitch classes, voices not crossing
						HashSet hsDifferent = new HashSet();
						hsDifferent.add(Integer.parseInt(possibleBassValues.elementAt(i)) % 12);
						hsDifferent.add(Integer.parseInt(possibleTenorValues.elementAt(j)) % 12);
						hsDifferent.add(Integer.parseInt(possibleAltoValues.elementAt(k)) % 12);
						hsDifferent.add(Integer.parseInt(possibleSopranoValues.elementAt(z)) % 12);
						// Equal neighbours pass the <= tests, so unisons are allowed. For example,
						// 48-52-55-60 has pitch classes {0, 4, 7} and is kept, while 48-48-55-60
						// has only {0, 7} and is rejected.
						if (
								hsDifferent.size() >= 3 &&
								Integer.parseInt(possibleBassValues.elementAt(i)) <= Integer.parseInt(possibleTenorValues.elementAt(j)) &&
								Integer.parseInt(possibleTenorValues.elementAt(j)) <= Integer.parseInt(possibleAltoValues.elementAt(k)) &&
								Integer.parseInt(possibleAltoValues.elementAt(k)) <= Integer.parseInt(possibleSopranoValues.elementAt(z))
							) {
							String chord = new StringBuilder(possibleBassValues.elementAt(i)).
												append("-").append(possibleTenorValues.elementAt(j)).append("-").append(possibleAltoValues.elementAt(k))
												.append("-").append(possibleSopranoValues.elementAt(z)).toString();
							// Only the note of the voice being harmonized is checked against
							// realNoteValues. Any harmonizationLine other than BASSO, TENORE or
							// ALTO is treated as the soprano.
							if (harmonizationLine == BASSO) {
								if (verifyRealNoteOfChord(realNoteValues, possibleBassValues.elementAt(i))) {
									chords.add(chord);
								}
							} else if (harmonizationLine == TENORE) {
								if (verifyRealNoteOfChord(realNoteValues, possibleTenorValues.elementAt(j))) {
									chords.add(chord);
								}
							} else if (harmonizationLine == ALTO) {
								if (verifyRealNoteOfChord(realNoteValues, possibleAltoValues.elementAt(k))) {
									chords.add(chord);
								}
							} else {
								if (verifyRealNoteOfChord(realNoteValues, possibleSopranoValues.elementAt(z))) {
									chords.add(chord);
								}
							}
						}
					}
				}
			}
		}	
		
		// An empty result is only reported on standard output; the empty Vector is still returned.
		if (chords.size() == 0) {
			System.out.println("NON POSSIAMO AVERE ACCORDI VUOTI");
		}
		
		return chords;
	}
	
	/**
	 * Compares the parsed note with each real note by exact MIDI number, not by pitch class, and
	 * stops at the first match. An empty array gives false.
	 */
	private static boolean verifyRealNoteOfChord(int[] realNoteValues, String noteChord) {
		boolean result = false;
		for (int i=0; i<realNoteValues.length; i++) {
			if (Integer.parseInt(noteChord) == realNoteValues[i]) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	private static Vector<String> searchPossibleValues(int[] values, int voice) {
		Vector<String> possibleValues = new Vector<String>();
		int inf_limit;
		int sup_limit;
		
		// note range of each voice: 0 bass, 1 tenor, 2 alto, otherwise soprano
		if (voice == BASSO) {
			inf_limit = 40;
			sup_limit = 62;
		} else if (voice == TENORE) {
			inf_limit = 48;
			sup_limit = 67;
		} else if (voice == ALTO) {
			inf_limit = 55;
			sup_limit = 72;
		} else {
			inf_limit = 60;
			sup_limit = 81;
		}
		
		int len = values.length;
		 
		// Bounds are inclusive and candidates come out in ascending pitch. A pitch class listed
		// twice in values adds each matching note twice. For the bass range 40..62 with values
		// {0}, only 48 and 60 satisfy i % 12 == 0.
		for (int i=inf_limit; i<=sup_limit; i++) {
			for (int j=0; j<len; j++) {
				if (i % 12 == values[j]) {
					possibleValues.add(String.valueOf(i));
				}
			}
		}
		 
		return possibleValues;
	}

	public static void main(String args[]) {
		
		int[] bassValues = new int[1];
		bassValues[0] = 0;
		int[] tenorValues = new int[3];
		tenorValues[0]=0;
		tenorValues[1]=4;
		tenorValues[2]=7;		
		int[] altoValues = new int[3];	
		altoValues[0]=0;
		altoValues[1]=4;
		altoValues[2]=7;
		int[] sopranoValues = new int[3];
		sopranoValues[0]=0;
		sopranoValues[1]=4;
		sopranoValues[2]=7;	
		
		// harmonize the bass (line 0) on a bass C: its MIDI values in the bass range 40..62
		int[] realNoteValues = {48, 60};
		Vector<String> chords = buildChords(BASSO, realNoteValues, bassValues, tenorValues, altoValues, sopranoValues);
		for (int i=0; i<chords.size(); i++) {
			System.out.println(chords.elementAt(i));
		}
	}
}
