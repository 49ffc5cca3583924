/*
 * Holds one voice's instrument: category and description strings and the MIDI program number that
 * the playback pattern writes after "I". The constructor sets all three values.
 */
package it.obrotia.score.data;

/**
 * Lo strumento General MIDI di una voce.
 */
public class Instrument {

	private String category;
	private String description;
	private int midiNumber;

	public Instrument(String category, String description, int midiNumber) {
		this.category = category;
		this.description = description;
		this.midiNumber = midiNumber;
	}

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	public int getMIDINumber() {
		return midiNumber;
	}
}
