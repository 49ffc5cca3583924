/*
 * Describes one finding between two consecutive Movement objects. The integer type selects error
 * (0) or warning (1), and category picks the Italian text from the matching table. Location,
 * measures and notes are all derived from the two movements on each request.
 */
package it.obrotia.validation.data;

import it.obrotia.score.data.Measure;
import it.obrotia.util.ObroTiaCOSTANTS;

import java.util.Vector;

public class HarmonyProblem implements Problem, ObroTiaCOSTANTS {
	
	public HarmonyProblem(int type, int category, Movement firstMovement, Movement secondMovement) {
		
		this.type = type;
		this.category = category;
		this.firstMovement = firstMovement;
		this.secondMovement = secondMovement;
		
	}
	
	/**
	 * Any type other than 0 or 1 gives an empty string.
	 */
	@Override
	public String getType() {
		String typeString = null;
		if (type==0) typeString = "error";
		else if (type==1) typeString = "warning";
		else typeString = "";
		return typeString;
	}

	@Override
	public int getCategory() {
		return category;
	}
	
	@Override
	public String getDescription() {
		
		String description = null;
		
		if (type==0) description = getErrorDescription();
		else if (type==1) description = getWarningDescription();
		else description = "Nessuna descrizione disponibile";
				
		return description;
		
	}

	/**
	 * Uses the measure number of each movement's first element: 12 and 12 give "12", while 12 and
	 * 13 give "12-13".
	 */
	@Override
	public String getLocation() {
			
		int firstMovementMeasureNumber = firstMovement.getFirstStaveItem().getMeasure().getNumber();
		int secondMovementMeasureNumber = secondMovement.getFirstStaveItem().getMeasure().getNumber();
		
		if (firstMovementMeasureNumber==secondMovementMeasureNumber) return String.valueOf(firstMovementMeasureNumber);
		else return String.valueOf(firstMovementMeasureNumber)+"-"+String.valueOf(secondMovementMeasureNumber);

	}

	/**
	 * Holds one or two measures; the second is left out when contains finds it equal to the first.
	 */
	@Override
	public Vector getMeasures() {
		
		Vector measures = new Vector();
		Measure m = null;
		
		m = firstMovement.getMeasure();		
		measures.add(m);
		
		m = secondMovement.getMeasure();
		
		if (!measures.contains(m))
			measures.add(m);
	
		return measures;
		
	}

	/**
	 * Returns four notes: the first movement's two, then the second's.
	 */
	@Override
	public Vector getNotes() {
		
		Vector notes = new Vector();
		
		notes.addAll(firstMovement.getNotes());
		notes.addAll(secondMovement.getNotes());
		
		return notes;
		
	}
	
	public Vector getMovements() {
		Vector movements = new Vector();
		movements.add(firstMovement);
		movements.add(secondMovement);
		return movements;
	}
	
	public Movement getFirstMovement() {
		return firstMovement;
	}
		
	public Movement getSecondMovement() {
		return secondMovement;
	}
	
	/**
	 * Categories 2 to 8 have error texts and 9 to 11 have warning texts, matching the numbers
	 * HarmonyValidator passes. A category from the other table falls through to the default text.
	 */
	private String getErrorDescription() {
		
		String description = "";
				
		switch(category) {
		
			case 2: description = "Incrocio"; break;			
		
			case 3: description = "Unisono"; break;
			case 6: description = "Unisono nascosto"; break;
			
			case 7: description = "Quinta nascosta"; break;
			case 8: description = "Ottava nascosta"; break;
			
			case 4: description = "Quinte parallele"; break;
			case 5: description = "Ottave parallele"; break;
			
			default: description = "Nessuna descrizione disponibile";
				
		}
		
		return description;
		
	}
	
	private String getWarningDescription() {
		
		String description = "";
				
		switch(category) {
		
			case 9: description = "Unisono nascosto ammesso"; break;
			case 11: description = "Quinta nascosta ammessa"; break;
			case 10: description = "Ottava nascosta ammessa"; break;
		
			default: description = "Nessuna descrizione disponibile";
				
		}
		
		return description;
		
	}
	
	/**
	 * -1 means unset, although the only constructor assigns both.
	 */
	private int type = -1, category = -1;
	private Movement firstMovement = null, secondMovement = null;
		
}
