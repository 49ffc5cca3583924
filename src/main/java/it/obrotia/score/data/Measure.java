package it.obrotia.score.data;

import java.util.Vector;

/**
 * Una battuta della partitura: le note di ogni voce che vi cadono.
 */
public class Measure {

	/** Numero della battuta, 1 per la prima. */
	private int number;

	/** Durata della battuta (rythmCount / rythmUnit). */
	private double length;

	/** Le note di ogni voce (0=BASSO, 1=TENORE, 2=ALTO, 3=SOPRANO). */
	private Vector<Vector<Note>> notes = new Vector<Vector<Note>>();

	/** Posizione X di inizio e di fine, impostate durante il disegno. */
	private int startPosition = 0;
	private int endPosition = 0;

	public Measure(int number, double length) {
		this.number = number;
		this.length = length;
		// Every voice list exists from the start, so getNotes(0..3) never returns null.
		for (int voice = 0; voice < 4; voice++) {
			notes.add(new Vector<Note>());
		}
	}

	/**
	 * @param voice la voce
	 * @return la durata delle note della voce in questa battuta
	 */
	private double getDuration(int voice) {
		double duration = 0.0;
		for (Note note : notes.elementAt(voice)) {
			duration += note.getDuration();
		}
		return duration;
	}

	/**
	 * @param voice la voce
	 * @return <code>true</code> se le durate della voce riempiono la battuta
	 */
	public boolean isFull(int voice) {
		// The tolerance absorbs rounding in the double sum. A 3/4 measure of length 0.75 filled
		// with 0.5 + 0.25 counts as full even if the sum lands just below.
		return getDuration(voice) >= length - 1e-9;
	}

	/**
	 * @return la durata minima fra tutte le note della battuta
	 */
	public double getMinimumDuration() {
		// Starting from the measure length means an empty measure returns its own length.
		double minimumDuration = length;
		for (Vector<Note> voiceNotes : notes) {
			for (Note note : voiceNotes) {
				minimumDuration = Math.min(minimumDuration, note.getDuration());
			}
		}
		return minimumDuration;
	}

	public Vector<Note> getNotes(int voice) {
		return notes.elementAt(voice);
	}

	public int getNumber() {
		return number;
	}

	public int getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
	}

	public void setEndPosition(int endPosition) {
		this.endPosition = endPosition;
	}
}
