/*
 * Tests the interval predicates on note pairs in either order and across octaves, their
 * ascending-only variants, and contrary and oblique motion between two successive Movements. Rests
 * (value -1) must never count as an interval or as motion. Worked cases: 48 to 72 is 24 semitones
 * and counts as an octave, 67 to 48 is 19 and counts as a fifth, and 60 to 60 is a unison but not
 * an octave.
 */
package it.obrotia.validation.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.obrotia.score.data.Note;
import it.obrotia.stave.StaveElement;
import it.obrotia.validation.data.Movement;

import org.junit.Test;

public class IntervalUtilitiesTest {

	/**
	 * All notes are quarters, so only the pitch differs between cases.
	 */
	private static Note n(int value) {
		return new Note(value, 0.25);
	}

	/**
	 * Each Movement holds a lower and an upper note sounding together; the motion tests compare
	 * one such pair with the next.
	 */
	private static Movement m(int lower, int upper) {
		return new Movement(new StaveElement(n(lower), null, 0), new StaveElement(n(upper), null, 3));
	}

	@Test
	public void unisonOctaveAndFifthAnyOrderAndCompound() {
		assertTrue(IntervalUtilities.isUnisonInterval(n(60), n(60)));
		assertFalse(IntervalUtilities.isUnisonInterval(n(60), n(72)));

		assertTrue(IntervalUtilities.isOctaveInterval(n(48), n(72)));
		assertTrue(IntervalUtilities.isOctaveInterval(n(72), n(60)));
		assertFalse(IntervalUtilities.isOctaveInterval(n(60), n(60)));

		assertTrue(IntervalUtilities.isFifthInterval(n(48), n(55)));
		assertTrue(IntervalUtilities.isFifthInterval(n(67), n(48)));
		// 48 to 53 is 5 semitones, a fourth, so it is not a fifth.
		assertFalse(IntervalUtilities.isFifthInterval(n(48), n(53)));
	}

	@Test
	public void fourthAndStepWithDirection() {
		assertTrue(IntervalUtilities.isFourthInterval(n(48), n(53)));
		assertTrue(IntervalUtilities.isFourthInterval(n(53), n(48)));
		// 48 to 55 is 7 semitones, a fifth, so it is not a fourth.
		assertFalse(IntervalUtilities.isFourthInterval(n(48), n(55)));
		// The ascending variant holds only when the second note is above the first, so 53 to 48
		// fails.
		assertTrue(IntervalUtilities.isFourthIntervalAscendente(n(48), n(53)));
		assertFalse(IntervalUtilities.isFourthIntervalAscendente(n(53), n(48)));

		// A step is 1 or 2 semitones in either direction; 0 and 3 are rejected.
		assertTrue(IntervalUtilities.isGradoCongiunto(n(60), n(61)));
		assertTrue(IntervalUtilities.isGradoCongiunto(n(62), n(60)));
		assertFalse(IntervalUtilities.isGradoCongiunto(n(60), n(60)));
		assertFalse(IntervalUtilities.isGradoCongiunto(n(60), n(63)));
		assertTrue(IntervalUtilities.isGradoCongiuntoAscendente(n(60), n(62)));
		assertFalse(IntervalUtilities.isGradoCongiuntoAscendente(n(62), n(60)));
	}

	@Test
	public void restMakesNoInterval() {
		// -1 dista 12, 7, 5 e 2 semitoni da 11, 6, 4 e 1
		assertFalse(IntervalUtilities.isUnisonInterval(n(-1), n(-1)));
		assertFalse(IntervalUtilities.isOctaveInterval(n(-1), n(11)));
		assertFalse(IntervalUtilities.isFifthInterval(n(6), n(-1)));
		assertFalse(IntervalUtilities.isFourthInterval(n(-1), n(4)));
		// The direction-aware variants must also reject the rest, not just the plain checks.
		assertFalse(IntervalUtilities.isFourthIntervalAscendente(n(-1), n(4)));
		assertFalse(IntervalUtilities.isGradoCongiunto(n(-1), n(1)));
		assertFalse(IntervalUtilities.isGradoCongiuntoAscendente(n(-1), n(1)));
	}

	@Test
	public void contraryAndObliqueMotion() {
		// Lower 48 to 50 rises and upper 72 to 71 falls, so the motion is contrary.
		assertTrue(IntervalUtilities.isMotoContrario(m(48, 72), m(50, 71)));
		assertFalse(IntervalUtilities.isMotoContrario(m(48, 72), m(50, 74)));
		// A held lower note is oblique motion, not contrary.
		assertFalse(IntervalUtilities.isMotoContrario(m(48, 72), m(48, 74)));

		assertTrue(IntervalUtilities.isMotoObliquo(m(48, 72), m(48, 74)));
		assertTrue(IntervalUtilities.isMotoObliquo(m(48, 72), m(43, 72)));
		// Oblique motion needs exactly one voice to move: neither moves here, and both move in the
		// next case.
		assertFalse(IntervalUtilities.isMotoObliquo(m(48, 72), m(48, 72)));
		assertFalse(IntervalUtilities.isMotoObliquo(m(48, 72), m(50, 74)));

		// una pausa non fa moto
		assertFalse(IntervalUtilities.isMotoContrario(m(48, 72), m(-1, 74)));
		// Only the lower voice moves here, but the upper one is a rest, so this does not count as
		// oblique.
		assertFalse(IntervalUtilities.isMotoObliquo(m(48, -1), m(50, -1)));
	}
}
