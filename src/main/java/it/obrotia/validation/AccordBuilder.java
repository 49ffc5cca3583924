/*
 * Turns a stave's four voices into a list of Accord objects, one for each shared position. The
 * constructor reads the rhythm unit duration and the basso, tenore, alto and soprano element lists
 * once. buildAccords then decomposes each list with that duration and zips the four results
 * together index by index.
 */
package it.obrotia.validation;

import it.obrotia.stave.Stave;
import it.obrotia.stave.StaveElement;
import it.obrotia.util.ObroTiaCOSTANTS;
import it.obrotia.validation.data.Accord;
import it.obrotia.validation.util.ValidationUtilities;

import java.util.Vector;

public class AccordBuilder implements ObroTiaCOSTANTS {
    	
	public AccordBuilder(Stave stave) {
		
		this.rythmUnitDuration = stave.getRythmUnitDuration();
		
		this.bassoItems = stave.getStaveElements(BASSO);
		this.tenoreItems = stave.getStaveElements(TENORE);
		this.altoItems = stave.getStaveElements(ALTO);
		this.sopranoItems = stave.getStaveElements(SOPRANO);
		
	}

	public Vector buildAccords() {
		
		Vector accords = new Vector();
		Vector bassoItemsDecomposition, tenoreItemsDecomposition, altoItemsDecomposition, sopranoItemsDecomposition;
		StaveElement bassoItem, tenoreItem, altoItem, sopranoItem;
		Accord accord;
				
		bassoItemsDecomposition = ValidationUtilities.decomposeVoiceItems(bassoItems,rythmUnitDuration);
		tenoreItemsDecomposition = ValidationUtilities.decomposeVoiceItems(tenoreItems,rythmUnitDuration);
		altoItemsDecomposition = ValidationUtilities.decomposeVoiceItems(altoItems,rythmUnitDuration);
		sopranoItemsDecomposition = ValidationUtilities.decomposeVoiceItems(sopranoItems,rythmUnitDuration);
		
		// The loop runs only to the length of the shortest decomposition, so trailing items of
		// longer voices form no accord. An empty voice gives an empty result.
		for (int i=0; i<bassoItemsDecomposition.size() && i<tenoreItemsDecomposition.size() && 
					i<altoItemsDecomposition.size() && i<sopranoItemsDecomposition.size(); i++) {
			
						bassoItem = (StaveElement)bassoItemsDecomposition.elementAt(i);				
						tenoreItem = (StaveElement)tenoreItemsDecomposition.elementAt(i);
						altoItem = (StaveElement)altoItemsDecomposition.elementAt(i);
						sopranoItem = (StaveElement)sopranoItemsDecomposition.elementAt(i);
						
						// Accords are formed by position alone, with no check that the four
						// elements start at the same time.
						accord = new Accord(bassoItem, tenoreItem, altoItem, sopranoItem);
						accords.add(accord);
			
		}
		
		return accords;
				
	}
	
	private Vector bassoItems = null, tenoreItems = null, altoItems = null, sopranoItems = null;
	private double rythmUnitDuration = 0;
    
}
