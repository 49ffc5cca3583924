/*
 * Tests ValidationUtilities.decomposeVoiceItems, which turns a voice into one stave element per
 * rhythm unit so that voices of different durations line up beat by beat. A long note repeats the
 * same element, and short notes keep only the ones that start on a unit.
 */
package it.obrotia.validation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import it.obrotia.score.data.Note;
import it.obrotia.stave.Stave;
import it.obrotia.stave.StaveElement;

import java.util.Vector;

import org.junit.Test;

public class ValidationUtilitiesTest {

	@Test
	public void linesUpVoicesOfDifferentDurations() {
		Stave stave = new Stave();
		// A half note spans two units and yields the same element twice, not two copies.
		stave.addNote(new Note(72, 0.5), 3);
		stave.addNote(new Note(48, 0.25), 0);
		stave.addNote(new Note(50, 0.25), 0);
		for (int value = 60; value < 64; value++) stave.addNote(new Note(value, 0.125), 2);
		// The default Stave's unit; the counts below imply it is 0.25, since a half note gives two
		// slices and each quarter gives one.
		double unit = stave.getRythmUnitDuration();

		Vector<StaveElement> soprano = ValidationUtilities.decomposeVoiceItems(stave.getStaveElements(3), unit);
		assertEquals(2, soprano.size());
		assertSame(soprano.elementAt(0), soprano.elementAt(1));

		// Two quarters give exactly one element each, in order.
		Vector<StaveElement> basso = ValidationUtilities.decomposeVoiceItems(stave.getStaveElements(0), unit);
		assertEquals(2, basso.size());
		assertEquals(48, basso.elementAt(0).getNote().getValue());
		assertEquals(50, basso.elementAt(1).getNote().getValue());

		// quattro crome: una per unita', quella che cade sul tempo
		Vector<StaveElement> alto = ValidationUtilities.decomposeVoiceItems(stave.getStaveElements(2), unit);
		assertEquals(2, alto.size());
		assertEquals(60, alto.elementAt(0).getNote().getValue());
		assertEquals(62, alto.elementAt(1).getNote().getValue());
	}
}
