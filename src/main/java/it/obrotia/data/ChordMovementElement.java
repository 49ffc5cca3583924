/*
 * Pairs one note with the voice that sings it; both values are set only in the constructor.
 */
package it.obrotia.data;

public class ChordMovementElement {
	
	private int note;
	private int voice;
	
	public ChordMovementElement(int note, int voice){
		this.note=note;
		this.voice=voice;
	}
	
	public int getNote(){
		return note;
	}
	
	public int getVoice(){
		return voice;
	}
	

}
