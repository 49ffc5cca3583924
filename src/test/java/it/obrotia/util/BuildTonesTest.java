/*
 * Checks that BuildTones reads the tones file from xml/Tones.xml relative to the working directory
 * into Tone objects with grades and chord positions. It also checks that construction throws an
 * IllegalStateException naming the file when the file is missing.
 */
package it.obrotia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.obrotia.data.Position;
import it.obrotia.data.Tone;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

public class BuildTonesTest {

    @Test
    public void loadsShippedTones() {
        // A null constructor argument is enough for loading; the expected two tones and their
        // seven grades come from the file in the project.
        Vector<Tone> tones = new BuildTones(null).loadTones();
        assertEquals(2, tones.size());
        assertEquals("Cmaj", tones.get(0).getDescription());
        assertEquals(7, tones.get(0).getGrades().size());
        Tone aMinor = tones.get(1);
        assertEquals("Amin", aMinor.getDescription());
        assertEquals("min", aMinor.getType());
        assertEquals(7, aMinor.getGrades().size());
        assertEquals("V", aMinor.getGrades().get(4).getDescription());
        // Index 4 is the fifth grade, and its first position is the one named Base.
        Position vBase = aMinor.getGrades().get(4).getPositions().get(0);
        assertEquals("Base", vBase.getDescription());
        assertEquals(4, vBase.getReferenceNote());
        assertArrayEquals(new int[] {4, 8, 11}, vBase.getChordNotes());
    }

    @Test
    public void missingTonesFileFailsAtOnce() {
        File tones = new File("xml/Tones.xml");
        File aside = new File("xml/Tones.xml.aside");
        // The real file is moved aside, and the rename is asserted so the test cannot pass without
        // actually hiding it.
        assertTrue(tones.renameTo(aside));
        try {
            // The constructor itself must fail, before loadTones is ever called.
            new BuildTones(null);
            fail("no error for a missing " + tones);
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("Tones.xml"));
        } finally {
            // The finally block restores the file even when an assertion fails, so later tests,
            // such as loadsShippedTones, still find it.
            assertTrue(aside.renameTo(tones));
        }
    }
}
