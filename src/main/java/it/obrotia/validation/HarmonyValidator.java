/*
 * Checks a sequence of accords for errors and warnings between consecutive chords. validate first
 * builds a list of Movement objects for each of the six voice pairs, each Movement holding the two
 * voices' elements in one accord. It then walks every list, comparing entry i with entry i+1. Each
 * comparison runs a fixed chain of checks that append HarmonyProblem objects to the shared
 * problems field. The accords and problems fields are replaced on each call, so one instance can
 * be reused for later validate calls.
 */
package it.obrotia.validation;

import it.obrotia.score.data.Note;
import it.obrotia.stave.StaveElement;
import it.obrotia.util.ObroTiaCOSTANTS;
import it.obrotia.validation.data.Accord;
import it.obrotia.validation.data.HarmonyProblem;
import it.obrotia.validation.data.Movement;
import it.obrotia.validation.util.IntervalUtilities;

import java.util.Vector;

public class HarmonyValidator implements ObroTiaCOSTANTS {
	
	public HarmonyValidator() {}
	
	public HarmonyValidator(Vector accords) {
		this.accords = accords;
	}
	
	public Vector validate() {
		
		// A fresh list on each call keeps problems from an earlier run out of this result. A null
		// accords list returns it empty.
		problems = new Vector();
		
		if (accords!=null) {
			buildMovements();
			verifyMotoRettoErrors();
		}
					
		return problems;
		
	}
	
	/**
	 * Fills the six pair lists that verifyMotoRettoErrors reads, so it must run first.
	 */
	private void buildMovements() {
		
		movementsBassoTenore = buildMovements(BASSO,TENORE);
		movementsBassoAlto = buildMovements(BASSO,ALTO);
		movementsBassoSoprano = buildMovements(BASSO,SOPRANO);
		
		movementsTenoreAlto = buildMovements(TENORE,ALTO);
		movementsTenoreSoprano = buildMovements(TENORE,SOPRANO);
		
		movementsAltoSoprano = buildMovements(ALTO,SOPRANO);
		
	}

	
	public Vector validate(Vector accords) {
		
		// Replaces any accords given to the constructor, then runs the normal path.
		this.accords=accords;
		return validate();
		
	}
	
	/**
	 * Builds one Movement per accord, holding the two voices' elements side by side, so the list
	 * has accords.size() entries in accord order. An accord with an unset voice gives a Movement
	 * with a null element.
	 */
	private Vector buildMovements(int voiceType1, int voiceType2) {
		
		Accord accord = null;
		StaveElement itemVoiceType1 = null, itemVoiceType2 = null;
		Movement movement = null;
		
		Vector movements = new Vector();
		
		for (int i=0; i<accords.size(); i++) {
			accord = (Accord)accords.elementAt(i);
			itemVoiceType1 = accord.getAccordStaveElement(voiceType1);
			itemVoiceType2 = accord.getAccordStaveElement(voiceType2);
			movement = new Movement(itemVoiceType1, itemVoiceType2);
			movements.add(movement);
		}
		
		return movements;
		
	}
	
	private boolean verificaIncrocio(Movement m1, Movement m2) {
		
		Note note1M1 = m1.getFirstStaveItem().getNote();
		Note note2M1 = m1.getSecondStaveItem().getNote();
		
		Note note1M2 = m2.getFirstStaveItem().getNote();
		Note note2M2 = m2.getSecondStaveItem().getNote();
		
		// A negative product means the two voices swapped order between the accords. For example,
		// values 40 and 45 give diff1 -5, then 47 and 44 give diff2 3, product -15. A zero
		// difference on either side is never a crossing.
		int diff1 = note1M1.getValue() - note2M1.getValue();
		int diff2 = note1M2.getValue() - note2M2.getValue();
		
		// a rest (-1) crosses no voice
		if (diff1*diff2<0 && note1M1.getValue()!=-1 && note2M1.getValue()!=-1 && note1M2.getValue()!=-1 && note2M2.getValue()!=-1) {
			// Type 0 marks an error. Category 2 maps to the crossing text in HarmonyProblem.
			problems.add(new HarmonyProblem(0, 2, m1, m2));	
			return true;
		}
		return false;
		
	}
		
	private boolean verificaUnisono(Movement m1, Movement m2) {
		
		Note note1M1 = m1.getFirstStaveItem().getNote();
		Note note2M1 = m1.getSecondStaveItem().getNote();
		
		Note note1M2 = m2.getFirstStaveItem().getNote();
		Note note2M2 = m2.getSecondStaveItem().getNote();
		
		// Reported only when the pair forms a unison in both accords. The case where neither note
		// changes is already filtered out by the caller.
		if (IntervalUtilities.isUnisonInterval(note1M1,note2M1) && IntervalUtilities.isUnisonInterval(note1M2,note2M2)) {
			problems.add(new HarmonyProblem(0, 3, m1, m2));
			return true;
		}
		
		return false;
		
	}
	
	
	private boolean verificaQuintaParallela(Movement m1, Movement m2) {
		
		Note note1M1 = m1.getFirstStaveItem().getNote();
		Note note2M1 = m1.getSecondStaveItem().getNote();
		
		Note note1M2 = m2.getFirstStaveItem().getNote();
		Note note2M2 = m2.getSecondStaveItem().getNote();
		
		if (IntervalUtilities.isFifthInterval(note1M1,note2M1) && IntervalUtilities.isFifthInterval(note1M2,note2M2)) {
			problems.add(new HarmonyProblem(0, 4, m1, m2));
			return true;
		}
		
		return false;
		
	}
	
	private boolean verificaOttavaParallela(Movement m1, Movement m2) {
		
Note note1M1 = m1.getFirstStaveItem().getNote();
		
		Note note2M1 = m1.getSecondStaveItem().getNote();
		
		Note note1M2 = m2.getFirstStaveItem().getNote();
		Note note2M2 = m2.getSecondStaveItem().getNote();
		
		if (IntervalUtilities.isOctaveInterval(note1M1,note2M1) && IntervalUtilities.isOctaveInterval(note1M2,note2M2)) {
			problems.add(new HarmonyProblem(0, 5, m1, m2));
			return true;
		}
		return false;
		
	}
	
	/**
	 * Only the second movement's interval is tested, and contrary or oblique motion clears it.
	 * Otherwise, an ascending step in the upper note with an ascending fourth in the lower note
	 * gives warning 9, and anything else gives error 6. Both paths return true, which ends the
	 * caller's chain.
	 */
	private boolean verificaUnisonoNascosto(Movement m1, Movement m2) {
		
		Note note1M2 = m2.getFirstStaveItem().getNote();
		Note note2M2 = m2.getSecondStaveItem().getNote();
				
			if (IntervalUtilities.isUnisonInterval(note1M2,note2M2)) {
				
                if (IntervalUtilities.isMotoContrario(m1,m2) || IntervalUtilities.isMotoObliquo(m1,m2)) 
                    return false;
                
                if (IntervalUtilities.isGradoCongiuntoAscendente(m1.getUpperNote(),m2.getUpperNote()) && IntervalUtilities.isFourthIntervalAscendente(m1.getLowerNote(),m2.getLowerNote())) {
                		problems.add(new HarmonyProblem(1, 9, m1, m2));
                		return true;
                }
                else {
                	problems.add(new HarmonyProblem(0, 6, m1, m2));
                	return true;
                }
               
            }
			
			return false;
		
	}
	
	private boolean verificaQuintaNascosta(Movement m1, Movement m2) {
		
		Note note1M1 = m1.getFirstStaveItem().getNote();
		Note note2M1 = m1.getSecondStaveItem().getNote();
		
		Note note1M2 = m2.getFirstStaveItem().getNote();
		Note note2M2 = m2.getSecondStaveItem().getNote();
		
		// When exactly one of the two voices moves by step, the hidden fifth is only warning 11
		// and false is returned, so the caller still runs the hidden-octave check. When both
		// voices or neither move by step, it is error 7 and the chain stops.
		if (IntervalUtilities.isFifthInterval(note1M2,note2M2)) {
			
			if (IntervalUtilities.isMotoContrario(m1,m2) || IntervalUtilities.isMotoObliquo(m1,m2)) 
                return false;
			
			if (IntervalUtilities.isGradoCongiunto(note1M1,note1M2) && !IntervalUtilities.isGradoCongiunto(note2M1,note2M2)) {
					problems.add(new HarmonyProblem(1, 11, m1, m2));
					return false;
			}
			else if (!IntervalUtilities.isGradoCongiunto(note1M1,note1M2) && IntervalUtilities.isGradoCongiunto(note2M1,note2M2)) {
					problems.add(new HarmonyProblem(1, 11, m1, m2));
					return false;
			}
			else {
				problems.add(new HarmonyProblem(0, 7, m1, m2));
				return true;
			}
		}
			
		return false;	
	}
	
	private boolean verificaOttavaNascosta(Movement m1, Movement m2) {
		
		Note note1M2 = m2.getFirstStaveItem().getNote();
		Note note2M2 = m2.getSecondStaveItem().getNote();
				
			if (IntervalUtilities.isOctaveInterval(note1M2,note2M2)) {
				 if (IntervalUtilities.isMotoContrario(m1,m2) || IntervalUtilities.isMotoObliquo(m1,m2)) 
	                 return false;
				 
				 // A step in the upper note plus a fourth in the lower note gives warning 10 and
				 // returns false; any other motion gives error 8. Unlike the unison check, these
				 // tests are not limited to ascending motion.
				 if (IntervalUtilities.isGradoCongiunto(m1.getUpperNote(),m2.getUpperNote()) && IntervalUtilities.isFourthInterval(m1.getLowerNote(),m2.getLowerNote())) {
                		problems.add(new HarmonyProblem(1, 10, m1, m2));
                		return false;
                }
                else {
                	problems.add(new HarmonyProblem(0, 8, m1, m2));
                	return true;
                }
	                
	            }
			
			return false;
			
		}
	
	/**
	 * Runs the pair lists in a fixed order, basso pairs first, so problems come out grouped by
	 * voice pair.
	 */
	private void verifyMotoRettoErrors() {
		
		verifyMotoRettoErrors(movementsBassoTenore);
		verifyMotoRettoErrors(movementsBassoAlto);
		verifyMotoRettoErrors(movementsBassoSoprano);
		
		verifyMotoRettoErrors(movementsTenoreAlto);
		verifyMotoRettoErrors(movementsTenoreSoprano);
		
		verifyMotoRettoErrors(movementsAltoSoprano);
		
	}
	
	private void verifyMotoRettoErrors(Vector movements) {
		
        Movement m1 = null, m2 = null;
                
        for (int i=0; i<movements.size(); i++) {
            
            m1 = (Movement)movements.elementAt(i);
            
            // The last movement has no successor, so the loop breaks there. A list with zero or
            // one entry produces no checks.
            if (i+1<movements.size()) {
            
            // m2 is the same voice pair in the next accord, so every check compares one chord with
            // the one that follows it.
            m2 = (Movement)movements.elementAt(i+1);
                
                // stops at the first check that reports a blocking problem
                if (m1.getFirstStaveItem().getNote().getValue()==m2.getFirstStaveItem().getNote().getValue()
                		&& m1.getSecondStaveItem().getNote().getValue()==m2.getSecondStaveItem().getNote().getValue()) {} // neither voice moves
                else if (verificaIncrocio(m1,m2)) {}
                else if (verificaUnisono(m1,m2)) {}
                else if (verificaQuintaParallela(m1,m2)) {}
                else if (verificaOttavaParallela(m1,m2)) {}
                else if (verificaUnisonoNascosto(m1,m2)) {}
                else if (verificaQuintaNascosta(m1,m2)) {}
                else if (verificaOttavaNascosta(m1,m2)) {}                
                            
            }
            else break;			
		    
		}
		
	}
		
	private Vector movementsBassoTenore = null, movementsBassoAlto = null, movementsBassoSoprano = null;
	private Vector movementsTenoreAlto = null, movementsTenoreSoprano = null;
	private Vector movementsAltoSoprano = null;
	
	private Vector accords = null;
	private Vector problems = null;
	
}
