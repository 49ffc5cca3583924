package it.obrotia.stave;

import it.obrotia.score.data.Measure;
import it.obrotia.score.data.Note;
import it.obrotia.util.ObroTiaCOSTANTS;

import java.util.Vector;

/**
 * La rappresentazione interna del doppio pentagramma: le note di ogni voce,
 * in ordine, e le battute che esse riempiono.
 * 
 * @see DoubleStave
 */
public class Stave implements ObroTiaCOSTANTS {

	private int rythmUnit;
	private int rythmCount;

	/** Le note di ogni voce, in ordine. */
	private Vector<Vector<Note>> voices = new Vector<Vector<Note>>();

	/** Le battute: restano gli stessi oggetti, le note vengono ridistribuite. */
	private Vector<Measure> measures = new Vector<Measure>();

	/**
	 * Costruttore: 4/4.
	 */
	public Stave() {
		this(4, 4);
	}

	/**
	 * Costruttore.
	 * @param rythmUnit unita' di tempo
	 * @param rythmCount numero di unita' per battuta
	 */
	public Stave(int rythmUnit, int rythmCount) {
		this.rythmUnit = rythmUnit;
		this.rythmCount = rythmCount;
		// Always exactly four voices, indexed like BASSO to SOPRANO; a voice outside 0-3 fails in
		// elementAt.
		for (int voice = 0; voice < 4; voice++) {
			voices.add(new Vector<Note>());
		}
	}

	public void addNote(Note note, int voice) {
		voices.elementAt(voice).add(note);
		updateVoice(voice);
	}

	public void addNotes(Vector<Note> notes, int voice) {
		voices.elementAt(voice).addAll(notes);
		updateVoice(voice);
	}

	public void replaceNote(Note noteToReplace, Note substituteNote, int voice) {
		Vector<Note> notes = voices.elementAt(voice);
		int index = notes.indexOf(noteToReplace);
		// A note not in the voice leaves the stave untouched and skips the redistribution.
		if (index < 0) return;
		notes.set(index, substituteNote);
		updateVoice(voice);
	}

	public void removeNote(Note note, int voice) {
		// La legatura con la nota tolta non ha piu' senso.
		if (note.getPreviousNote() != null && note.isLeftTied())
			note.getPreviousNote().setRightTied(false);
		if (note.getNextNote() != null && note.isRightTied())
			note.getNextNote().setLeftTied(false);
		// Vector.remove drops the first element equal to the note, then the links and measures are
		// rebuilt.
		voices.elementAt(voice).remove(note);
		updateVoice(voice);
	}

	public boolean isEmpty() {
		for (Vector<Note> notes : voices) {
			if (!notes.isEmpty()) return false;
		}
		return true;
	}

	public Vector<Note> getNotes(int voice) {
		// A copy: changing it does not change the voice or the measures.
		return new Vector<Note>(voices.elementAt(voice));
	}

	public Vector<Integer> getValueNotes(int voice) {
		Vector<Integer> values = new Vector<Integer>();
		for (Note note : voices.elementAt(voice)) {
			values.add(note.getValue());
		}
		return values;
	}

	/**
	 * @param voice la voce
	 * @return un elemento per ogni nota della voce, in ordine, con la sua battuta
	 */
	public Vector<StaveElement> getStaveElements(int voice) {
		Vector<StaveElement> elements = new Vector<StaveElement>();
		for (Measure measure : measures) {
			for (Note note : measure.getNotes(voice)) {
				elements.add(new StaveElement(note, measure, voice));
			}
		}
		return elements;
	}

	public Vector<Measure> getMeasures() {
		// The live list, not a copy; updateVoice adds and removes its trailing measures.
		return measures;
	}

	public double getRythmUnitDuration() {
		return 1.0 / rythmUnit;
	}

	/**
	 * Aggiorna i collegamenti fra le note della voce e le ridistribuisce
	 * nelle battute: una battuta prende note finche' la loro durata non
	 * raggiunge la sua lunghezza, la nota seguente apre la battuta successiva.
	 * @param voice la voce
	 */
	private void updateVoice(int voice) {
		Vector<Note> notes = voices.elementAt(voice);
		// Length in whole notes, e.g. rythmCount 3 and rythmUnit 4 give 3 / 4 = 0.75.
		double measureLength = (double) rythmCount / rythmUnit;
		for (Measure measure : measures) {
			// Only this voice is cleared, so the other voices keep their notes and the Measure
			// objects are reused.
			measure.getNotes(voice).clear();
		}
		int index = 0;
		for (int i = 0; i < notes.size(); i++) {
			Note note = notes.elementAt(i);
			// Links are rebuilt from the order on every change, so the ends always get null.
			note.setPreviousNote(i > 0 ? notes.elementAt(i - 1) : null);
			note.setNextNote(i + 1 < notes.size() ? notes.elementAt(i + 1) : null);
			// A measure is added only when this voice runs past the last one; numbers start at 1.
			if (index == measures.size()) {
				measures.add(new Measure(index + 1, measureLength));
			}
			Measure measure = measures.elementAt(index);
			measure.getNotes(voice).add(note);
			// The note that fills a measure stays in it; only the next note moves on.
			if (measure.isFull(voice)) index++;
		}
		// Le battute finali rimaste vuote in tutte le voci si tolgono.
		while (!measures.isEmpty() && isEmpty(measures.lastElement())) {
			measures.remove(measures.size() - 1);
		}
	}

	private boolean isEmpty(Measure measure) {
		for (int voice = 0; voice < 4; voice++) {
			if (!measure.getNotes(voice).isEmpty()) return false;
		}
		return true;
	}
}
