/*
 * Checked exception with an optional message and no extra state.
 */
package it.obrotia.validation;

public class InvalidSolutionException extends Exception {
	
	public InvalidSolutionException() {
		super();
	}	
	
	public InvalidSolutionException(String msg) {
		super(msg);
		
	}

}
