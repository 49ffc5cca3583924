/*
 * Turns mouse presses and the Delete key on a DoubleStave into score edits, using the main frame's
 * reference voice and current note settings. A right-click on a pitched bass note opens
 * HarmonicWizard. A shift-click toggles that note in the main frame's selection. A plain click
 * builds a new note and either replaces the note under the pointer or adds it. Delete removes
 * every selected note and then empties the selection; the remaining listener methods do nothing.
 */
package it.obrotia.stave;

import it.obrotia.gui.HarmonicWizard;
import it.obrotia.gui.ObroTiaGUI;
import it.obrotia.score.data.Note;
import it.obrotia.score.data.Score;
import it.obrotia.score.util.NoteUtilities;
import it.obrotia.util.ObroTiaCOSTANTS;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Scrive la partitura sul doppio pentagramma: il click scrive una nota nella
 * voce di riferimento, shift + click seleziona una nota, il tasto Canc toglie
 * le note selezionate, il tasto destro su una nota del basso apre
 * l'Harmonic Wizard.
 */
public class DoubleStaveListener implements MouseListener, MouseMotionListener, KeyListener, ObroTiaCOSTANTS {

	private DoubleStave doubleStave = null;

	public DoubleStaveListener(DoubleStave doubleStave) {
		this.doubleStave = doubleStave;
	}

	public void mousePressed(MouseEvent e) {
		// Focus is taken first so that key events go to the stave.
		doubleStave.requestFocusInWindow();
		ObroTiaGUI mainFrame = doubleStave.getMainFrame();
		int voiceType = mainFrame.getReferenceVoice();
		// A right-click always looks at BASSO, whatever the reference voice is; a rest (value -1)
		// or empty space opens nothing.
		if (SwingUtilities.isRightMouseButton(e)) {
			//Grado e tonalita' sulla nota del basso
			Note bassNote = doubleStave.getNoteAtPos(BASSO, e.getX(), e.getY());
			if (bassNote != null && bassNote.getValue() != -1) {
				new HarmonicWizard(mainFrame, bassNote).setVisible(true);
			}
			return;
		}
		Note noteAtPos = doubleStave.getNoteAtPos(voiceType, e.getX(), e.getY());
		// A shift-click never writes a note, and on empty space it changes nothing.
		if (e.isShiftDown()) {
			//Selezione delle note da legare o da togliere
			if (noteAtPos != null) {
				if (noteAtPos.isSelected()) {
					mainFrame.removeFromSelectedNotes(noteAtPos);
				}
				else {
					mainFrame.addSelectedNote(noteAtPos);
				}
				doubleStave.repaint();
			}
			return;
		}
		// The note starts as a rest with the chosen duration and gets a pitch only when rest mode
		// is off.
		Note note = new Note(-1, mainFrame.getDuration());
		if (!mainFrame.isRest()) {
			Score score = doubleStave.getScore();
			// Pitch comes from the y position. For example, for SOPRANO at y 160 with no key
			// signature and no accidental: step round((170-160)/5) = 2, degree E, value 60+4 = 64.
			note.setValue(NoteUtilities.getValueAtPosition(voiceType, e.getY(),
					mainFrame.isSharp(), mainFrame.isFlat(), mainFrame.isRestore(),
					score.getKeySignatureSharpsCount(), score.getKeySignatureFlatsCount()));
			note.setSharp(mainFrame.isSharp());
			note.setFlat(mainFrame.isFlat());
			note.setRestore(mainFrame.isRestore());
		}
		if (noteAtPos != null) {
			// A click on an existing note of the reference voice overwrites it; otherwise the new
			// note goes to addNote.
			doubleStave.replaceNote(noteAtPos, note);
		}
		else {
			doubleStave.addNote(note);
		}
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			ObroTiaGUI mainFrame = doubleStave.getMainFrame();
			Vector selectedNotes = mainFrame.getSelectedNotes();
			// Removes each selected note, then clears the selection so that it holds no removed
			// notes.
			for (int i = 0; i < selectedNotes.size(); i++) {
				doubleStave.removeNote((Note) selectedNotes.elementAt(i));
			}
			mainFrame.clearSelectedNotes();
		}
	}

	public void mouseClicked(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseDragged(MouseEvent e) {}
	public void mouseMoved(MouseEvent e) {}
	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}
}
