package it.obrotia.stave;

import it.obrotia.score.data.Measure;
import it.obrotia.score.data.Note;

/**
 * Una nota del pentagramma con la sua battuta e la sua voce.
 */
public class StaveElement {

	private Note note;
	private Measure measure;
	private int voice;

	/**
	 * Keeps the given references as they are; nothing is copied and the voice is not checked.
	 */
	public StaveElement(Note note, Measure measure, int voice) {
		this.note = note;
		this.measure = measure;
		this.voice = voice;
	}

	public Note getNote() {
		return note;
	}

	public Measure getMeasure() {
		return measure;
	}

	public int getVoice() {
		return voice;
	}
}
