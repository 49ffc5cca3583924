package it.obrotia.validation.util;

import it.obrotia.stave.StaveElement;
import it.obrotia.util.ChordValidationUtilities;

import java.util.Vector;

public class ValidationUtilities {
	
	/**
	 * Decompone gli elementi di una voce in un elemento per unita' di tempo
	 * (la stessa regola di {@link ChordValidationUtilities#decomposeVoiceItems(Vector, double)}).
	 * @param items gli elementi della voce, in ordine
	 * @param decomposeUnit la durata dell'unita' di tempo
	 * @return un elemento per ogni unita' di tempo
	 */
	public static Vector<StaveElement> decomposeVoiceItems(Vector<StaveElement> items, double decomposeUnit) {
		// Each item lasts its note's duration; the splitting itself is done by
		// ChordValidationUtilities.
		return ChordValidationUtilities.decomposeVoiceItems(items, decomposeUnit, item -> item.getNote().getDuration());
	}

}
