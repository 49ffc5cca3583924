package it.obrotia.data;

public class Position {

	private int[] chordNotes;
	private String description;
	private int referenceNote;
	private Grade parent;
	
	/** Costruttore della classe.
	 */
	public Position(){}
	
	/** Costruttore della classe.
	 */
	public Position(int[] chordNotes, String description, Grade parent, int referenceNote){
		this.chordNotes=chordNotes;
		this.description=description;
		this.parent=parent;
		this.referenceNote=referenceNote;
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
	
	/** @return la referenceNote.
	 */
	public int getReferenceNote(){
		return referenceNote;
	}
	
	/** @param referenceNote la referenceNote da impostare.
	 */
	public void setReferenceNote(int referenceNote){
		this.referenceNote=referenceNote;
	}
	
	/** @return la parent.
	 */
	public Grade getParent(){
		return parent;
	}
	
	/** @param parent la parent da impostare.
	 */
	public void setParent(Grade parent){
		this.parent=parent;
	}
	
	/** @return la chordNotes.
	 */
	public int[] getChordNotes(){
		return chordNotes;
	}
	
	/** @param chordNotes la chordNotes da impostare.
	 */
	public void setChordNotes(int[] chordNotes){
		this.chordNotes=chordNotes;
	}
	
	/** (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone(){
		Position target;
		target=new Position();
		target.setDescription(this.getDescription());
		target.setReferenceNote(this.getReferenceNote());
		target.setChordNotes(this.getChordNotes());
		target.setParent(this.getParent());
		return target;
	}

	
}
