/*
 * Pairs the elements of two voices in the same accord and offers note, pitch-order and measure
 * views of that pair.
 */
package it.obrotia.validation.data;

import it.obrotia.score.data.Measure;
import it.obrotia.score.data.Note;
import it.obrotia.stave.StaveElement;

import java.util.Vector;

public class Movement {
	
	public Movement(StaveElement firstStaveItem, StaveElement secondStaveItem) {
		this.firstStaveItem = firstStaveItem;
		this.secondStaveItem = secondStaveItem;
	}
	
	public StaveElement getFirstStaveItem() {
		return firstStaveItem;
	}
	
	public StaveElement getSecondStaveItem() {
		return secondStaveItem;
	}
	
	public Vector getStaveItems() {
		
		Vector items = new Vector();
		items.add(firstStaveItem);
		items.add(secondStaveItem);
		
		return items;
		
	}
	
	/**
	 * Compares note values; on a tie, such as a unison, the second item's note is returned, as in
	 * getLowerNote.
	 */
	public Note getUpperNote() {
		Note firstNote = firstStaveItem.getNote();
		Note secondNote = secondStaveItem.getNote();
		if (firstNote.getValue() > secondNote.getValue()) return firstNote;
		else return secondNote;
	}
	
	public Note getLowerNote() {
		Note firstNote = firstStaveItem.getNote();
		Note secondNote = secondStaveItem.getNote();
		if (firstNote.getValue() < secondNote.getValue()) return firstNote;
		else return secondNote;
	}
	
	/**
	 * Returns two notes in first, second order, taken from getStaveItems.
	 */
	public Vector getNotes() {
		
		Vector notes = new Vector();
		Note note = null;
		StaveElement item = null;
		
		Vector items = getStaveItems();
		
		for (int i=0; i<items.size(); i++) {
			item = (StaveElement)items.elementAt(i);
			note = item.getNote();
			notes.add(note);
		}
		
		return notes;
		
	}
	
	/**
	 * Returns the measure of the first element only; HarmonyProblem.getMeasures relies on this.
	 */
	public Measure getMeasure() {		
		return firstStaveItem.getMeasure();		
	}
	
	
	private StaveElement firstStaveItem, secondStaveItem;

}
