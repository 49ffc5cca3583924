/*
 * Tests how Stave distributes each voice's notes into numbered measures of the given meter, how
 * replacing and removing notes keep the next-note links and ties consistent, and how
 * DoubleStave.cleanStave rebuilds with a new meter before a position lookup. In the first test the
 * measure contents and counts follow from the durations: in 3/4 a measure holds 0.75.
 */
package it.obrotia.stave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.obrotia.score.data.Measure;
import it.obrotia.score.data.Note;

import java.util.Arrays;

import org.junit.Test;

public class StaveTest {

	@Test
	public void voicesFillMeasuresInOrder() {
		// 3/4: the unit comes first
		Stave stave = new Stave(4, 3);
		// Soprano: 0.25 + 0.5 fills the first measure exactly; 0.25 + 0.25 = 0.5 starts a second
		// measure that stays short. Bass: 0.5 + 0.25 = 0.75 fills only the first.
		Note[] soprano = {new Note(72, 0.25), new Note(74, 0.5), new Note(76, 0.25), new Note(77, 0.25)};
		for (Note note : soprano) stave.addNote(note, 3);
		stave.addNote(new Note(48, 0.5), 0);
		stave.addNote(new Note(-1, 0.25), 0);

		assertEquals(2, stave.getMeasures().size());
		Measure first = stave.getMeasures().elementAt(0);
		Measure second = stave.getMeasures().elementAt(1);
		assertEquals(1, first.getNumber());
		assertEquals(2, second.getNumber());
		assertEquals(Arrays.asList(soprano[0], soprano[1]), first.getNotes(3));
		assertTrue(first.isFull(3) && first.isFull(0));
		assertFalse(second.isFull(3));
		// The first measure holds 0.25, 0.5, 0.5 and 0.25, so its shortest duration is 0.25.
		assertEquals(0.25, first.getMinimumDuration(), 0.0);
		// Stave element 2 of the soprano is the third note, 76, which is the first note past the
		// 0.75 boundary and so lies in the second measure.
		assertSame(second, stave.getStaveElements(3).elementAt(2).getMeasure());
		// The unit 4 from the constructor gives a rhythm unit of one quarter, 0.25.
		assertEquals(0.25, stave.getRythmUnitDuration(), 0.0);

		// the measures stay the same objects; the links follow the notes
		Note replacement = new Note(79, 0.25);
		// Replacing the third note with one of equal length leaves the measure split unchanged, so
		// the measure objects and the neighbours' links are checked.
		stave.replaceNote(soprano[2], replacement, 3);
		assertSame(first, stave.getMeasures().elementAt(0));
		assertSame(replacement, soprano[1].getNextNote());
		assertSame(soprano[3], replacement.getNextNote());

		// removing a tied note unties its neighbour; an emptied last measure goes
		replacement.setRightTied(true);
		soprano[3].setLeftTied(true);
		stave.removeNote(soprano[3], 3);
		// After both removals the second measure is empty and is dropped. The chain then ends at
		// soprano[1], with 72 and 74 left.
		stave.removeNote(replacement, 3);
		assertFalse(replacement.isRightTied());
		assertNull(soprano[1].getNextNote());
		assertEquals(1, stave.getMeasures().size());
		assertEquals(Arrays.asList(72, 74), stave.getValueNotes(3));
	}

	@Test
	public void cleanStaveTakesTheNewMeasure() {
		// The stave starts in 4/4, and cleanStave(4, 3) switches it to 3/4 before any note is
		// added.
		DoubleStave doubleStave = new DoubleStave(null, 4, 4);
		doubleStave.cleanStave(4, 3);
		Note[] soprano = {new Note(72, 0.25), new Note(74, 0.25), new Note(76, 0.25), new Note(77, 0.25)};
		// The lookup at 125 hits the fourth quarter only if cleanStave's 3/4 measure is in force,
		// because the extra offset described below comes from the measure closing after three
		// quarters.
		for (Note note : soprano) doubleStave.getStave().addNote(note, 3);
		// quarters stand 30 apart; the close of the 3/4 measure moves the fourth 10 further
		assertSame(soprano[3], doubleStave.getNoteAtPosOLD(3, 125, 0));
	}
}
