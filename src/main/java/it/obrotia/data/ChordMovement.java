package it.obrotia.data;

import java.util.Vector;

public class ChordMovement {

	private ChordMovementElement firstItem;
	private ChordMovementElement secondItem;
	
	public ChordMovement(ChordMovementElement firstItem, ChordMovementElement secondItem){
		this.firstItem=firstItem;
		this.secondItem=secondItem;
	}
	
	public ChordMovementElement getFirstItem(){
		return firstItem;
	}
	
	public ChordMovementElement getSecondItem(){
		return secondItem;
	}
	
	/**
	 * Returns a new Vector on each call, first item then second, so changing the list leaves this
	 * movement unchanged.
	 */
	public Vector getStaveItems(){
		Vector items;
		items=new Vector();
		// Inserico l'elemento 'primo'.
		items.add(firstItem);
		// Inserico l'elemento 'secondo'.
		items.add(secondItem);
		return items;
	}
	
	/**
	 * Both items must be non-null. On equal notes the second item's note is returned, which is the
	 * same value.
	 */
	public int getUpperNote(){
		int firstNote;
		int secondNote;
		// Estraggo la nota dal primo item.
		firstNote=firstItem.getNote();
		// Estraggo la nota dal secondo item.
		secondNote=secondItem.getNote();
		// Primo item più alto.
		if (firstNote>secondNote){
			return firstNote;
		}
		// Secondo item piu' alto.
		else{
			return secondNote;
		}
	}
	
	public int getLowerNote(){
		int firstNote;
		int secondNote;
		// Estraggo la nota dal primo item.
		firstNote=firstItem.getNote();
		// Estraggo la nota dal secondo item.
		secondNote=secondItem.getNote();
		// Primo item più basso.
		if (firstNote<secondNote){
			return firstNote;
		}
		// Secondo item più basso.
		else{
			return secondNote;
		}
	}

	/**
	 * Notes come out in the same order as getStaveItems, boxed as Integer.
	 */
	public Vector getNotes(){
		int note;
		Vector notes;
		Vector items;
		ChordMovementElement item;
		notes = new Vector();
		items = this.getStaveItems(); 
		for (int i = 0; i < items.size(); i++) {
			item = (ChordMovementElement) items.elementAt(i);
			note = item.getNote();
			notes.add(note);
		}
		return notes;
	}	

}
