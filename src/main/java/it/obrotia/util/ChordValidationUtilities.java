package it.obrotia.util;

import it.obrotia.score.data.Note;

import java.util.Vector;
import java.util.function.ToDoubleFunction;

public class ChordValidationUtilities {
	
	public ChordValidationUtilities() {}

	public static Vector<Note> decomposeVoiceItems(Vector<Note> items, double decomposeUnit) {
		return decomposeVoiceItems(items, decomposeUnit, Note::getDuration);
	}
	
	/**
	 * Decompone gli elementi di una voce in un elemento per unita' di tempo,
	 * cosi' che l'i-esimo elemento di ogni voce suoni nello stesso momento.
	 * @param items gli elementi della voce, in ordine
	 * @param decomposeUnit la durata dell'unita' di tempo
	 * @param durationOf legge la durata di un elemento
	 * @return un elemento per ogni unita' di tempo
	 */
	public static <T> Vector<T> decomposeVoiceItems(Vector<T> items, double decomposeUnit, ToDoubleFunction<T> durationOf) {
		Vector<T> decomposedItems = new Vector<T>();
		Vector<T> splittedItems = new Vector<T>();
		
		// The slice length is the shortest item duration, but never longer than decomposeUnit.
		double minimumNoteDuration = getItemsMinimumDuration(items, decomposeUnit, durationOf);
		
		// split every item into slices of the minimum duration
		for (int i=0; i<items.size(); i++) {
			T item = items.elementAt(i);
			double duration = durationOf.applyAsDouble(item);
			// The count truncates. With durations 1.0 and 0.5 the slice is 0.5, so 1.0 gives 2
			// slices. A 0.75 item with a 0.5 slice gives only 1. Durations must be positive.
			int n = (int) (duration / minimumNoteDuration);
			for (int j=0; j<n; j++) {
				splittedItems.add(item);
			}
		}
		
		// keep one slice for each decompose unit
		int jump = (int) (decomposeUnit / minimumNoteDuration);
		for (int i=0; i<splittedItems.size(); i=i+jump) {
			decomposedItems.add(splittedItems.elementAt(i));
		}
		
		return decomposedItems;
	}
	
	/**
	 * The raw Vector is cast unchecked, so it must hold only Note items.
	 */
	public static double getItemsMinimumNoteDuration(Vector items, double decomposeUnit) {
		return getItemsMinimumDuration((Vector<Note>) items, decomposeUnit, Note::getDuration);
	}
	
	private static <T> double getItemsMinimumDuration(Vector<T> items, double decomposeUnit, ToDoubleFunction<T> durationOf) {
		
		double minimumDuration = 0;
		double duration = 0;

		// An empty list leaves the minimum at 0.
		if (items.size() > 0) {
			minimumDuration = durationOf.applyAsDouble(items.elementAt(0));
			for (int i=1; i<items.size(); i++) {
				duration = durationOf.applyAsDouble(items.elementAt(i));
				if (duration < minimumDuration) {
					minimumDuration = duration;
				}
			}
		}
		
		if (minimumDuration > decomposeUnit) {
			minimumDuration = decomposeUnit;
		}
		
		return minimumDuration;
	}
	
	

}
