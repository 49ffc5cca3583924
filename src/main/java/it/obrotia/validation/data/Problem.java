/*
 * Read-only view of a reported finding: its kind, category, text, location, measures and notes.
 */
package it.obrotia.validation.data;

import java.util.Vector;

public interface Problem {

	public String getType();
	public int getCategory();
	public String getDescription();
	public String getLocation();
	
	public Vector getMeasures();
	public Vector getNotes();
	
}
