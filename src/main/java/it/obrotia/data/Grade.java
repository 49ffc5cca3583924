package it.obrotia.data;

import java.util.Vector;

public class Grade{
	
	private String description;
	private Tone parent;
	private Vector<Position> positions;
	
	/** Costruttore.
	 */
	public Grade(){}
	
	/** Costruttore.
	 */
	public Grade(String description, Tone parent, Vector<Position> positions){
		this.description=description;
		this.parent=parent;
		this.positions=positions;
	}

	/** @return la positions.
	 */
	public Vector<Position> getPositions(){
		return positions;
	}
	
	/** @param positions la positions da impostare.
	 */
	public void setPositions(Vector<Position> positions){
		this.positions=positions;
	}
	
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
	
	/** @return il parent.
	 */
	public Tone getParent(){
		return parent;
	}

	/** @param parent il parent da impostare.
	 */
	public void setParent(Tone parent){
		this.parent=parent;
	}
	
	/** (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone(){
		Grade target;
		target=new Grade();
		target.setDescription(this.getDescription());
		target.setPositions(this.getPositions());
		target.setParent(this.getParent());
		return target;
	}
}
