package it.obrotia.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.obrotia.score.data.Note;
import it.obrotia.score.data.Score;
import it.obrotia.stave.Stave;
import it.obrotia.validation.data.Problem;

import java.util.Vector;

import org.junit.Test;

public class ValidatorTest {

	/** Due accordi di semiminime: chords[accordo] = {basso, tenore, alto, soprano}. */
	private static Vector validate(int[]... chords) {
		Stave stave = new Stave();
		for (int[] chord : chords) {
			for (int voice = 0; voice < 4; voice++) stave.addNote(new Note(chord[voice], 0.25), voice);
		}
		return new Validator(new Score(), stave).validate();
	}

	@Test
	public void reportsParallelOctaves() {
		// Bass and soprano stand two octaves apart (48/72, then 50/74) and both rise 2. The tenor
		// falls and the alto rises, so they add no second problem.
		Vector problems = validate(new int[] {48, 55, 64, 72}, new int[] {50, 53, 65, 74});
		assertEquals(1, problems.size());
		Problem problem = (Problem) problems.firstElement();
		assertEquals("Ottave parallele", problem.getDescription());
		assertEquals("error", problem.getType());
		// The problem is reported at measure 1, where both chords stand.
		assertEquals("1", problem.getLocation());
	}

	@Test
	public void reportsParallelFifths() {
		// Bass and tenor form a fifth (48/55, then 50/57) and both rise. The soprano falls to 69
		// so that no octave forms as well.
		Vector problems = validate(new int[] {48, 55, 64, 72}, new int[] {50, 57, 65, 69});
		assertEquals(1, problems.size());
		assertEquals("Quinte parallele", ((Problem) problems.firstElement()).getDescription());
	}

	@Test
	public void cleanProgressionHeldChordAndRestHaveNoProblems() {
		// The bass falls 48 to 43 while the soprano falls only 72 to 71, so the octave is not
		// kept. The tenor holds 55.
		assertTrue(validate(new int[] {48, 55, 64, 72}, new int[] {43, 55, 67, 71}).isEmpty());
		// a half-note chord with a fifth and an octave is cut into two equal slices, which do not move
		Stave stave = new Stave();
		int[] chord = {48, 55, 64, 72};
		for (int voice = 0; voice < 4; voice++) stave.addNote(new Note(chord[voice], 0.5), voice);
		assertTrue(new Validator(new Score(), stave).validate().isEmpty());
		// the tenor resting is no crossing below the bass, a repeated octave no parallel
		assertTrue(validate(new int[] {48, 55, 64, 72}, new int[] {48, -1, 64, 72}).isEmpty());
	}
}
