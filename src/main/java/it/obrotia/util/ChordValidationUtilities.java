package it.obrotia.util;

import it.obrotia.score.data.Note;
import it.obrotia.stave.StaveElement;

import java.util.Vector;

public class ChordValidationUtilities {
	
	public ChordValidationUtilities() {}

	public static Vector<Note> decomposeVoiceItems(Vector<Note> items, double decomposeUnit) {
		Note note;
		Vector<Note> decomposedItems = new Vector<Note>();
		Vector<Note> splittedItems = new Vector<Note>();
		
		double minimumNoteDuration = getItemsMinimumNoteDuration(items, decomposeUnit);
		
		// split every note into slices of the minimum duration
		for (int i=0; i<items.size(); i++) {
			note = (Note) items.elementAt(i);
			double duration = note.getDuration();
			int n = (int) (duration / minimumNoteDuration);
			for (int j=0; j<n; j++) {
				splittedItems.add(note);
			}
		}
		
		// keep one slice for each decompose unit
		int jump = (int) (decomposeUnit / minimumNoteDuration);
		for (int i=0; i<splittedItems.size(); i=i+jump) {
			decomposedItems.add(splittedItems.elementAt(i));
		}
		
		return decomposedItems;
	}
	
	public static double getItemsMinimumNoteDuration(Vector items, double decomposeUnit) {
		
		Note note = null;
		StaveElement item = null;
		double minimumDuration = 0;
		double duration = 0;

		if (items.size() > 0) {
			note = (Note) items.elementAt(0);
			minimumDuration = note.getDuration();
			for (int i=1; i<items.size(); i++) {
				note = (Note) items.elementAt(i);
				duration = note.getDuration();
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
