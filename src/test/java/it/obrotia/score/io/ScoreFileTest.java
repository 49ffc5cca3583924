/*
 * Writes a fully populated score with ScoreWriter into a JUnit temporary folder, reads it back
 * with ScoreLoader, and compares the result field by field. The score sets the header fields,
 * instruments for two voices and notes in all four voices, covering flats, sharps, restores, ties
 * in both directions, degree and key labels, and a rest (value -1). Instruments and notes are
 * compared for all four voices, so the two voices without an explicit instrument must also match
 * after the round trip.
 */
package it.obrotia.score.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import it.obrotia.score.data.Instrument;
import it.obrotia.score.data.Note;
import it.obrotia.score.data.Score;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScoreFileTest {

	/**
	 * TemporaryFolder gives each test a new directory and deletes it afterwards, so the written
	 * file never outlives the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writtenScoreLoadsBackEqual() throws Exception {
		Score score = new Score();
		score.setTitle("Corale");
		score.setComposer("J. S. Bach");
		score.setRhythmCount(3);
		score.setRhythmUnit(4);
		score.setKeySignature("Ebmaj");
		score.setTempo(90);
		// Only voices 0 and 3 get an instrument here; voices 1 and 2 keep whatever the Score
		// starts with, and the loop below compares those too.
		score.setInstrument(0, new Instrument("Strings", "Cello", 42));
		score.setInstrument(3, new Instrument("Pipe", "Flute", 73));

		Note bass = new Note(51, 0.5);
		bass.setFlat(true);
		bass.setDegree("I");
		bass.setLabelKeySignature("Ebmaj");
		bass.setFlatCount(3);
		Note tiedStart = new Note(55, 0.25);
		tiedStart.setRightTied(true);
		Note tiedEnd = new Note(55, 0.25);
		tiedEnd.setLeftTied(true);
		Note sharp = new Note(66, 0.125);
		sharp.setSharp(true);
		sharp.setSharpCount(1);
		Note restore = new Note(67, 0.125);
		restore.setRestore(true);
		// The note with value -1 is a rest, so the format must carry a negative value as well as
		// pitches.
		score.setNotes(0, new Vector<Note>(Arrays.asList(bass, new Note(-1, 0.25))));
		// The tied pair sets the right tie on the first note and the left tie on the second, so
		// each flag is checked on its own.
		score.setNotes(1, new Vector<Note>(Arrays.asList(tiedStart, tiedEnd, new Note(58, 0.25))));
		score.setNotes(2, new Vector<Note>(Arrays.asList(new Note(63, 0.5), sharp, restore)));
		score.setNotes(3, new Vector<Note>(Arrays.asList(new Note(70, 0.75))));

		File file = new File(folder.getRoot(), "corale.vis");
		// The writer takes a path string and the loader takes a File, and both point at the same
		// file.
		new ScoreWriter(file.getPath()).write(score);
		Score loaded = new ScoreLoader(file).load();

		assertEquals("Corale", loaded.getTitle());
		assertEquals("J. S. Bach", loaded.getComposer());
		assertNull(loaded.getCopyright());
		assertEquals(3, loaded.getRhythmCount());
		assertEquals(4, loaded.getRhythmUnit());
		assertEquals("Ebmaj", loaded.getKeySignature());
		assertEquals(90, loaded.getTempo());
		for (int voice = 0; voice < 4; voice++) {
			Instrument expected = score.getInstrument(voice);
			Instrument actual = loaded.getInstrument(voice);
			assertEquals(expected.getCategory(), actual.getCategory());
			assertEquals(expected.getDescription(), actual.getDescription());
			assertEquals(expected.getMIDINumber(), actual.getMIDINumber());
			// The note counts are compared before the index loop, so a short loaded voice fails
			// here and not with an index error.
			assertEquals(score.getNotes(voice).size(), loaded.getNotes(voice).size());
			for (int i = 0; i < score.getNotes(voice).size(); i++) {
				assertSameNote(score.getNotes(voice).get(i), loaded.getNotes(voice).get(i));
			}
		}
	}

	/**
	 * Packs all eleven note attributes into two lists in the same order, so one assertEquals
	 * compares them and a mismatch prints both complete lists.
	 */
	private void assertSameNote(Note expected, Note actual) {
		assertEquals(Arrays.asList(expected.getValue(), expected.getDuration(), expected.isFlat(),
				expected.isSharp(), expected.isRestore(), expected.isLeftTied(), expected.isRightTied(),
				expected.getDegree(), expected.getLabelKeySignature(), expected.getSharpCount(),
				expected.getFlatCount()),
				Arrays.asList(actual.getValue(), actual.getDuration(), actual.isFlat(),
				actual.isSharp(), actual.isRestore(), actual.isLeftTied(), actual.isRightTied(),
				actual.getDegree(), actual.getLabelKeySignature(), actual.getSharpCount(),
				actual.getFlatCount()));
	}
}
