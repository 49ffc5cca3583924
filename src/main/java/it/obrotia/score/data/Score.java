package it.obrotia.score.data;

import it.obrotia.gui.ScoreWizard;
import it.obrotia.util.ObroTiaCOSTANTS;

import java.util.Arrays;
import java.util.Vector;

import org.jfugue.Pattern;

/**
 * La partitura a quattro voci: informazioni generali, strumenti,
 * impostazioni e note di ogni voce.
 */
public class Score implements ObroTiaCOSTANTS {

	private String title = null;
	private String composer = null;
	private String copyright = null;

	/**
	 * One instrument per voice, indexed 0..3 like notes; any other voice index throws.
	 */
	private Instrument[] instruments = new Instrument[4];

	private int rhythmCount = 4;
	private int rhythmUnit = 4;

	private String keySignature = ScoreWizard.DEFAULT_MAJOR_KEY;

	private int tempo = 60;

	private Vector<Vector<Note>> notes = new Vector<Vector<Note>>();

	public Score() {
		for (int voice = 0; voice < 4; voice++) {
			// Every voice starts with the first category and instrument of the constants, MIDI
			// program 0 and an empty note list.
			instruments[voice] = new Instrument(INSTRUMENT_CATEGORIES[0], INSTRUMENTS[0][0], 0);
			notes.add(new Vector<Note>());
		}
	}

	/**
	 * @return il numero di diesis in chiave, dalla tonalita'
	 */
	public int getKeySignatureSharpsCount() {
		return getScaleIndex(ScoreWizard.SHARPED_MAJOR_SCALE, ScoreWizard.SHARPED_MINOR_SCALE);
	}

	/**
	 * @return il numero di bemolle in chiave, dalla tonalita'
	 */
	public int getKeySignatureFlatsCount() {
		return getScaleIndex(ScoreWizard.FLATTED_MAJOR_SCALE, ScoreWizard.FLATTED_MINOR_SCALE);
	}

	/**
	 * @return la posizione della tonalita' nelle scale date, 0 se non vi compare
	 */
	private int getScaleIndex(String[] majorScale, String[] minorScale) {
		// The position in the list is taken as the count. indexOf gives -1 for a key missing from
		// a list, and the outer max turns that into 0.
		return Math.max(0, Math.max(Arrays.asList(majorScale).indexOf(keySignature),
				Arrays.asList(minorScale).indexOf(keySignature)));
	}

	/**
	 * Costruisce il pattern JFugue della partitura: il tempo, poi ogni voce
	 * (V0..V3) con il suo strumento; le note legate suonano come una sola.
	 * @return il pattern da suonare o da esportare
	 */
	public Pattern getSongPattern() {
		// For example "T60 V0 I0 [60]q- [60]-q": the tempo comes first, then each voice with its
		// instrument and notes.
		StringBuilder music = new StringBuilder("T" + tempo);
		for (int voice = 0; voice < 4; voice++) {
			music.append(" V").append(voice).append(" I").append(instruments[voice].getMIDINumber());
			for (Note note : notes.elementAt(voice)) {
				music.append(note.getValue() == -1 ? " R" : " [" + note.getValue() + "]");
				// A "-" before the duration continues a tie from the previous note, and a "-"
				// after it starts one into the next. Rests never get ties.
				if (note.getValue() != -1 && note.isLeftTied()) music.append("-");
				music.append(getDurationString(note.getDuration()));
				if (note.getValue() != -1 && note.isRightTied()) music.append("-");
			}
		}
		return new Pattern(music.toString());
	}

	/**
	 * @param duration la durata come frazione dell'intero
	 * @return la durata in JFugue (w, h, q, i, s, altrimenti /decimale)
	 */
	private String getDurationString(double duration) {
		String[] letters = {"w", "h", "q", "i", "s"};
		double letterDuration = 1.0;
		for (String letter : letters) {
			// Exact == works because repeated halving of 1.0 gives exact doubles. Any other value,
			// such as 0.375, becomes "/0.375".
			if (duration == letterDuration) return letter;
			letterDuration /= 2;
		}
		return "/" + duration;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComposer() {
		return composer;
	}

	public void setComposer(String composer) {
		this.composer = composer;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public Instrument getInstrument(int voice) {
		return instruments[voice];
	}

	public void setInstrument(int voice, Instrument instrument) {
		instruments[voice] = instrument;
	}

	public int getRhythmCount() {
		return rhythmCount;
	}

	public void setRhythmCount(int rhythmCount) {
		this.rhythmCount = rhythmCount;
	}

	public int getRhythmUnit() {
		return rhythmUnit;
	}

	public void setRhythmUnit(int rhythmUnit) {
		this.rhythmUnit = rhythmUnit;
	}

	public String getKeySignature() {
		return keySignature;
	}

	public void setKeySignature(String keySignature) {
		this.keySignature = keySignature;
	}

	public int getTempo() {
		return tempo;
	}

	public void setTempo(int tempo) {
		this.tempo = tempo;
	}

	public Vector<Note> getNotes(int voice) {
		return notes.elementAt(voice);
	}

	public void setNotes(int voice, Vector<Note> voiceNotes) {
		// Stores the caller's Vector itself, so later changes to it change the score.
		notes.set(voice, voiceNotes);
	}
}
