/*
 * Rebuilds a Score from the XML that ScoreWriter produces. Root attributes fill in the general
 * information and settings. Each voice element supplies that voice's instrument and its ordered
 * notes. Parse and read failures surface as unchecked RuntimeExceptions.
 */
package it.obrotia.score.io;

import it.obrotia.score.data.Instrument;
import it.obrotia.score.data.Note;
import it.obrotia.score.data.Score;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Legge una partitura da un file .vis scritto da ScoreWriter.
 * 
 * @see ScoreWriter
 */
public class ScoreLoader {

	private File file = null;

	public ScoreLoader(File file) {
		this.file = file;
	}

	/**
	 * Legge la partitura dal file.
	 * @return la partitura
	 * @throws RuntimeException se il file non si puo' leggere o non e' valido
	 */
	public Score load() {
		Element root = null;
		try {
			// Parses the whole file at once. JDOMException and IOException are both wrapped so
			// that callers handle no checked exceptions.
			root = new SAXBuilder().build(file).getRootElement();
		} catch (JDOMException ex) {
			throw new RuntimeException(ex);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}

		Score score = new Score();
		// Gli attributi assenti danno null, come nella partitura scritta
		score.setTitle(root.getAttributeValue("title"));
		score.setComposer(root.getAttributeValue("composer"));
		score.setCopyright(root.getAttributeValue("copyright"));
		// rhythmCount, rhythmUnit and tempo are required: a missing attribute gives null, and
		// Integer.parseInt then throws NumberFormatException.
		score.setRhythmCount(Integer.parseInt(root.getAttributeValue("rhythmCount")));
		score.setRhythmUnit(Integer.parseInt(root.getAttributeValue("rhythmUnit")));
		// If keySignature is absent, the Score's default key is replaced with null.
		score.setKeySignature(root.getAttributeValue("keySignature"));
		score.setTempo(Integer.parseInt(root.getAttributeValue("tempo")));

		List voiceElements = root.getChildren("voice");
		for (int i = 0; i < voiceElements.size(); i++) {
			Element voiceElement = (Element) voiceElements.get(i);
			// The voice number indexes the Score's four slots, so any value outside 0..3 throws. A
			// voice that is not in the file keeps the default instrument and the empty note list
			// from new Score(). If a number appears twice, the later element wins.
			int voice = Integer.parseInt(voiceElement.getAttributeValue("number"));

			// The instrument child and its midiNumber are required; getChild gives null when the
			// element is missing.
			Element instrumentElement = voiceElement.getChild("instrument");
			score.setInstrument(voice, new Instrument(instrumentElement.getAttributeValue("category"),
					instrumentElement.getAttributeValue("description"),
					Integer.parseInt(instrumentElement.getAttributeValue("midiNumber"))));

			Vector<Note> notes = new Vector<Note>();
			List noteElements = voiceElement.getChildren("note");
			for (int j = 0; j < noteElements.size(); j++) {
				Element noteElement = (Element) noteElements.get(j);
				Note note = new Note(Integer.parseInt(noteElement.getAttributeValue("value")),
						Double.parseDouble(noteElement.getAttributeValue("duration")));
				// Boolean.parseBoolean gives false for null or any text but "true", so a missing
				// flag reads as false.
				note.setFlat(Boolean.parseBoolean(noteElement.getAttributeValue("flat")));
				note.setSharp(Boolean.parseBoolean(noteElement.getAttributeValue("sharp")));
				note.setRestore(Boolean.parseBoolean(noteElement.getAttributeValue("restore")));
				note.setLeftTied(Boolean.parseBoolean(noteElement.getAttributeValue("leftTied")));
				note.setRightTied(Boolean.parseBoolean(noteElement.getAttributeValue("rightTied")));
				// degree and labelKeySignature stay null when absent, which matches ScoreWriter
				// skipping null values.
				note.setDegree(noteElement.getAttributeValue("degree"));
				note.setLabelKeySignature(noteElement.getAttributeValue("labelKeySignature"));
				// sharpCount and flatCount must be present and numeric.
				note.setSharpCount(Integer.parseInt(noteElement.getAttributeValue("sharpCount")));
				note.setFlatCount(Integer.parseInt(noteElement.getAttributeValue("flatCount")));
				notes.add(note);
			}
			score.setNotes(voice, notes);
		}
		return score;
	}
}
