package it.obrotia.score.io;

import it.obrotia.score.data.Instrument;
import it.obrotia.score.data.Note;
import it.obrotia.score.data.Score;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Scrive una partitura in un file .vis (XML): le informazioni generali,
 * le impostazioni e, per ogni voce, lo strumento e le note.
 * 
 * @see ScoreLoader
 */
public class ScoreWriter {

	private String fileName = null;

	public ScoreWriter(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Scrive la partitura nel file.
	 * @param score la partitura
	 * @throws RuntimeException se il file non si puo' scrivere
	 */
	public void write(Score score) {
		// Attribute names here must match the ones ScoreLoader reads; renaming one side stops
		// saved files from loading.
		Element root = new Element("score");
		setAttribute(root, "title", score.getTitle());
		setAttribute(root, "composer", score.getComposer());
		setAttribute(root, "copyright", score.getCopyright());
		// Numbers are always written, because the loader parses them with no default.
		root.setAttribute("rhythmCount", String.valueOf(score.getRhythmCount()));
		root.setAttribute("rhythmUnit", String.valueOf(score.getRhythmUnit()));
		setAttribute(root, "keySignature", score.getKeySignature());
		root.setAttribute("tempo", String.valueOf(score.getTempo()));

		// All four voices are always written, each with its number, so the loader does not depend
		// on element order.
		for (int voice = 0; voice < 4; voice++) {
			Element voiceElement = new Element("voice");
			voiceElement.setAttribute("number", String.valueOf(voice));

			Instrument instrument = score.getInstrument(voice);
			Element instrumentElement = new Element("instrument");
			setAttribute(instrumentElement, "category", instrument.getCategory());
			setAttribute(instrumentElement, "description", instrument.getDescription());
			instrumentElement.setAttribute("midiNumber", String.valueOf(instrument.getMIDINumber()));
			voiceElement.addContent(instrumentElement);

			for (Note note : score.getNotes(voice)) {
				Element noteElement = new Element("note");
				noteElement.setAttribute("value", String.valueOf(note.getValue()));
				// String.valueOf(double) is read back by Double.parseDouble as the same value.
				noteElement.setAttribute("duration", String.valueOf(note.getDuration()));
				noteElement.setAttribute("flat", String.valueOf(note.isFlat()));
				noteElement.setAttribute("sharp", String.valueOf(note.isSharp()));
				noteElement.setAttribute("restore", String.valueOf(note.isRestore()));
				noteElement.setAttribute("leftTied", String.valueOf(note.isLeftTied()));
				noteElement.setAttribute("rightTied", String.valueOf(note.isRightTied()));
				// Grado e tonalita' dell'Harmonic Wizard, solo se presenti
				setAttribute(noteElement, "degree", note.getDegree());
				setAttribute(noteElement, "labelKeySignature", note.getLabelKeySignature());
				// These counts are always written, because the loader parses them and fails if
				// they are absent.
				noteElement.setAttribute("sharpCount", String.valueOf(note.getSharpCount()));
				noteElement.setAttribute("flatCount", String.valueOf(note.getFlatCount()));
				voiceElement.addContent(noteElement);
			}
			root.addContent(voiceElement);
		}

		// try-with-resources closes the stream even when output fails. An existing file with this
		// name is overwritten.
		try (OutputStream out = new FileOutputStream(fileName)) {
			new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Un valore assente (null) non si scrive: alla lettura resta null.
	 */
	private void setAttribute(Element element, String name, String value) {
		if (value != null)
			element.setAttribute(name, value);
	}
}
