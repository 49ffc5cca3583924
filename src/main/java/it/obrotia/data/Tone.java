package it.obrotia.data;

import java.util.Vector;

/**
 * Plain holder for a description, a type and the grades of a tone.
 */
public class Tone{
	
	private String description;
	private String type;
	private Vector<Grade> grades;
	
	/** Costruttore.
	 */
	public Tone(){}

	/** @return la description.
	 */
	public String getDescription(){
		return description;
	}
	
	/** @param description la description da impostare.
	 */
	public void setDescription(String description){
		this.description=description;
	}
	
	/** @return il type.
	 */
	public String getType(){
		return type;
	}
	
	/** @param type il type da impostare.
	 */
	public void setType(String type){
		this.type=type;
	}
	
	/** @return i grades.
	 */
	public Vector<Grade> getGrades(){
		return grades;
	}
	
	/** @param grades i grades da impostare.
	 */
	public void setGrades(Vector<Grade> grades){
		this.grades=grades;
	}
	
	/** (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone(){
		// The copy shares the same grades Vector, so adding or removing a grade through either
		// Tone shows in both. super.clone() is not used, so Cloneable is not needed.
		Tone target;
		target=new Tone();
		target.setDescription(this.getDescription());
		target.setType(this.getType());
		target.setGrades(this.getGrades());
		return target;
	}
}
