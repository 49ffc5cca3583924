/*
 * Builds a four-voice score with tempo 90 and one program number per voice, exports its pattern to
 * a temporary MIDI file through JFugue's Player, and reads the file back with javax.sound.midi.
 * The read-back counts note-ons per channel, program changes per channel and tempo meta events,
 * and expects channel n to carry voice n.
 */
package it.obrotia.score.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.jfugue.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Esporta la partitura come fa "Export as midi" e rilegge il file.
 * Player ha bisogno di un'uscita audio: vedi stubs/alsa-null.conf.
 */
public class SongPatternTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void exportedMidiHoldsVoicesTempoAndInstruments() throws Exception {
		Score score = new Score();
		score.setTempo(90);
		// The expected program change on each channel, with voice i on channel i.
		int[] programs = {32, 42, 40, 73};
		for (int voice = 0; voice < 4; voice++) {
			score.setInstrument(voice, new Instrument("", "", programs[voice]));
		}
		// Basso: do legato (due semiminime) e sol, una sola NOTE_ON per il do
		Note tiedStart = new Note(48, 0.25);
		tiedStart.setRightTied(true);
		Note tiedEnd = new Note(48, 0.25);
		tiedEnd.setLeftTied(true);
		score.setNotes(0, new Vector<Note>(Arrays.asList(tiedStart, tiedEnd, new Note(43, 0.5))));
		// The rest (value -1) must produce no note-on, so the tenor yields only 55, 55.
		score.setNotes(1, new Vector<Note>(Arrays.asList(new Note(55, 0.5), new Note(-1, 0.25), new Note(55, 0.25))));
		score.setNotes(2, new Vector<Note>(Arrays.asList(new Note(64, 0.25), new Note(63, 0.25), new Note(62, 0.5))));
		score.setNotes(3, new Vector<Note>(Arrays.asList(new Note(72, 1.0))));

		File file = new File(folder.getRoot(), "song.midi");
		Player player = new Player();
		// Player needs an audio output even just to save a file.
		player.saveMidi(score.getSongPattern(), file);
		player.close();

		Sequence sequence = MidiSystem.getSequence(file);
		List<List<Integer>> noteOns = new ArrayList<List<Integer>>();
		int[] programChanges = {-1, -1, -1, -1};
		for (int channel = 0; channel < 4; channel++) {
			noteOns.add(new ArrayList<Integer>());
		}
		int tempoEvents = 0;
		for (Track track : sequence.getTracks()) {
			for (int i = 0; i < track.size(); i++) {
				MidiMessage message = track.get(i).getMessage();
				// 0x51 is the standard MIDI Set Tempo meta event.
				if (message instanceof MetaMessage && ((MetaMessage) message).getType() == 0x51) {
					tempoEvents++;
				} else if (message instanceof ShortMessage) {
					ShortMessage shortMessage = (ShortMessage) message;
					int channel = shortMessage.getChannel();
					// A NOTE_ON with velocity 0 acts as a note-off, so it is not counted.
					if (shortMessage.getCommand() == ShortMessage.NOTE_ON && shortMessage.getData2() > 0)
						noteOns.get(channel).add(shortMessage.getData1());
					else if (shortMessage.getCommand() == ShortMessage.PROGRAM_CHANGE)
						programChanges[channel] = shortMessage.getData1();
				}
			}
		}
		// The tied pair gives one note-on for 48, not two.
		assertEquals(Arrays.asList(48, 43), noteOns.get(0));
		assertEquals(Arrays.asList(55, 55), noteOns.get(1));
		assertEquals(Arrays.asList(64, 63, 62), noteOns.get(2));
		assertEquals(Arrays.asList(72), noteOns.get(3));
		assertArrayEquals(programs, programChanges);
		// Il set tempo dice quanto dura la partitura: 4 battiti a 90 al minuto
		assertEquals(1, tempoEvents);
		// Every voice totals a whole note (bass 0.25+0.25+0.5), so 4 beats at 90 bpm are 4*60/90 ≈
		// 2.667 s, within 0.03 s.
		assertEquals(4 * 60.0 / 90, sequence.getMicrosecondLength() / 1e6, 0.03);
	}
}
