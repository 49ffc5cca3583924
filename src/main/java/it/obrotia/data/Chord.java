package it.obrotia.data;

import it.obrotia.util.ObroTiaCOSTANTS;

/**
 * Gets the BASSO, TENORE, ALTO and SOPRANO voice constants from ObroTiaCOSTANTS. A Chord built
 * with the no-argument constructor has all four positions at 0.
 */
public class Chord implements ObroTiaCOSTANTS {
    
	/** Posizione delle voci e non delle note.*/
	private int positionBASSO;
	private int positionTENORE;
	private int positionALTO;
	private int positionSOPRANO;
	
	/** Costruttore della classe.
	 */
	public Chord(){}
	
	/** Costruttore della classe.
	 */
	public Chord(
		int positionBASSO, 
		int positionTENORE,
		int positionALTO,
		int positionSOPRANO
	){
		this.positionBASSO=positionBASSO; 
		this.positionTENORE=positionTENORE;
		this.positionALTO=positionALTO;
		this.positionSOPRANO=positionSOPRANO;
	}

	/** @return la positionALTO_.
	 */
	public int getPositionALTO(){
		return positionALTO;
	}

	/** @param positionALTO la positionALTO_ da impostare.
	 */
	public void setPositionALTO(int positionALTO){
		this.positionALTO=positionALTO;
	}

	/** @return la positionBASSO_.
	 */
	public int getPositionBASSO(){
		return positionBASSO;
	}

	/** @param positionBASSO la positionBASSO_ da impostare.
	 */
	public void setPositionBASSO(int positionBASSO){
		this.positionBASSO=positionBASSO;
	}

	/** @return la positionSOPRANO_.
	 */
	public int getPositionSOPRANO(){
		return positionSOPRANO;
	}

	/** @param positionSOPRANO la positionSOPRANO_ da impostare.
	 */
	public void setPositionSOPRANO(int positionSOPRANO){
		this.positionSOPRANO=positionSOPRANO;
	}

	/** @return la positionTENORE_.
	 */
	public int getPositionTENORE(){
		return positionTENORE;
	}

	/** @param positionTENORE la positionTENORE_ da impostare.
	 */
	public void setPositionTENORE(int positionTENORE){
		this.positionTENORE=positionTENORE;
	}

	/**
	 * Any voice other than BASSO, TENORE or ALTO returns the soprano position, so an unknown voice
	 * value raises no error.
	 */
	public int getPositionByVoice(int voice){
		// Voce di basso.
		if (voice==BASSO){
			return positionBASSO;
		}
		// Voce di tenore.
		else if (voice==TENORE){
			return positionTENORE;
		}
		// Voce di alto.
		else if (voice==ALTO){
			return positionALTO;
		}
		// Voce di soprano.
		else{
			return positionSOPRANO;
		}
	}

	/** (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone(){
		Chord target;
		target=new Chord();
		target.setPositionALTO(this.getPositionALTO());
		target.setPositionSOPRANO(this.getPositionSOPRANO());
		target.setPositionTENORE(this.getPositionTENORE());
		target.setPositionBASSO(this.getPositionBASSO());
		return target;
		 
	}

}
