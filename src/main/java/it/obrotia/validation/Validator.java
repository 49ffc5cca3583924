/*
 * Runs the full check for one stave: builds accords from it, passes them to a HarmonyValidator,
 * and returns the collected problems. It keeps the accords for later lookup.
 */
package it.obrotia.validation;

import it.obrotia.score.data.Score;
import it.obrotia.stave.Stave;
import it.obrotia.util.ObroTiaCOSTANTS;

import java.util.Vector;

public class Validator implements ObroTiaCOSTANTS {
	
	public Validator() {}
	
	public Validator(Score score, Stave stave) {
		
		accordBuilder = new AccordBuilder(stave);
		harmonyValidator = new HarmonyValidator(); 		
		
	}
	
	public Vector validate() {
		
		problems = new Vector();
				
		accords = accordBuilder.buildAccords();
		
		problems.addAll(harmonyValidator.validate(accords));
				
		return problems;
		
	}
	
	/**
	 * Null until validate has run; afterwards it holds the accords of the latest run.
	 */
	public Vector getAccords() {
		return accords;
	}
	
	private Vector accords = null;
	private Vector problems = null;
	
	private AccordBuilder accordBuilder = null;
	private HarmonyValidator harmonyValidator = null;
	
}
