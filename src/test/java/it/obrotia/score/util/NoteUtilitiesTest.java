package it.obrotia.score.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoteUtilitiesTest {

	/**
	 * The three button flags stay off, so only the position and the key's sharp and flat counts
	 * decide the value.
	 */
	private static int value(int voice, int y, int sharps, int flats) {
		return NoteUtilities.getValueAtPosition(voice, y, false, false, false, sharps, flats);
	}

	@Test
	public void readsTheStaffStepUnderThePointer() {
		// treble staff lines 120..160, bass staff lines 240..280
		assertEquals(64, value(3, 160, 0, 0));
		// a click beside a line takes the nearest step
		assertEquals(67, value(2, 152, 0, 0));
		// Lines stand 10 apart and each 5 is one staff step. 160 is 64, so 150 is 67 and 152
		// rounds to it. 120 is eight steps up, giving 77.
		assertEquals(77, value(3, 120, 0, 0));
		assertEquals(43, value(0, 280, 0, 0));
		assertEquals(57, value(1, 240, 0, 0));
		// Voice 0 reads the bass staff even above it: 230 is two steps over its top line (240,
		// which is 57), giving 60.
		assertEquals(60, value(0, 230, 0, 0));
		assertEquals(84, value(3, 100, 0, 0));
	}

	@Test
	public void keySignatureAndAccidentals() {
		// Gmaj: F sharp; Dmaj: C sharp too; Fmaj: B flat; Bbmaj: E flat too
		assertEquals(78, value(3, 120, 1, 0));
		assertEquals(72, value(3, 135, 1, 0));
		assertEquals(73, value(3, 135, 2, 0));
		assertEquals(70, value(3, 140, 0, 1));
		assertEquals(76, value(3, 125, 0, 1));
		assertEquals(75, value(3, 125, 0, 2));
		// the buttons win over the key: sharp, flat, natural
		assertEquals(72, NoteUtilities.getValueAtPosition(3, 140, true, false, false, 0, 1));
		assertEquals(76, NoteUtilities.getValueAtPosition(3, 120, false, true, false, 1, 0));
		assertEquals(77, NoteUtilities.getValueAtPosition(3, 120, false, false, true, 1, 0));
	}
}
