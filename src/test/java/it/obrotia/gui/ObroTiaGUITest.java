/*
 * Drives the main window the way a user would, by sending synthetic mouse presses and key presses
 * straight to the stave component on the Swing event thread, and then checking the stave's note
 * lists. The program is built on its own thread because startup shows a modal Score Wizard; the
 * test waits for that dialog, cancels it and joins the thread. Any action that opens a modal
 * dialog is queued with invokeLater, because invokeAndWait would not return until the dialog
 * closed. paint() renders the stave offscreen, and the assertions on note coordinates run after
 * it.
 */
package it.obrotia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.obrotia.score.data.Note;
import it.obrotia.stave.DoubleStave;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * Writes the voices on the stave of the main window as a user does, with
 * clicks and keys delivered to the stave.
 */
public class ObroTiaGUITest {

	/**
	 * Set by startProgram; every helper below uses it.
	 */
	private ObroTiaGUI frame;
	/**
	 * The stave component of the frame: every click and key is dispatched to it.
	 */
	private DoubleStave stave;

	@Test
	public void writesTiesDeletesAndMarksBassNotes() throws Exception {
		startProgram();
		stave = frame.getDoubleStave();

		// Soprano: second line from the bottom of the treble staff is G4, drawn back there.
		selectVoice(3);
		// Voice 3 at y=150 yields a note of value 67.
		press(200, 150, 0, MouseEvent.BUTTON1);
		Note g4 = stave.getNotes(3).lastElement();
		assertEquals(67, g4.getValue());
		paint();
		// After a paint the note's y is back at the clicked 150.
		assertEquals(150, g4.getY());

		// A click beside it appends, a click on it replaces it.
		press(g4.getX() + 60, 150, 0, MouseEvent.BUTTON1);
		// Clicking the first note 5 pixels higher replaces it with value 69 rather than appending,
		// so the voice still holds two notes.
		press(g4.getX(), 145, 0, MouseEvent.BUTTON1);
		assertEquals(2, stave.getNotes(3).size());
		Note a4 = stave.getNotes(3).firstElement();
		assertEquals(69, a4.getValue());
		paint();

		// Shift-click two A4 neighbours, then Tie ties them.
		press(stave.getNotes(3).lastElement().getX(), 145, 0, MouseEvent.BUTTON1);
		// Painting gives the replaced note its drawn x before the shift-clicks read it.
		paint();
		Note second = stave.getNotes(3).lastElement();
		assertEquals(69, second.getValue());
		// Shift-clicks select the two notes without changing them.
		press(a4.getX(), 145, InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1);
		press(second.getX(), 145, InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1);
		clickToolTip("Tie");
		assertTrue(a4.isRightTied() && second.isLeftTied());

		// Delete removes the selected note and its tie.
		press(second.getX(), 145, InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1);
		// Delete goes to the stave as a KEY_PRESSED event, and the assertions check that the
		// partner note is no longer right-tied.
		SwingUtilities.invokeAndWait(() -> stave.dispatchEvent(new KeyEvent(stave, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
		assertEquals(Collections.singletonList(a4), stave.getNotes(3));
		assertTrue(!a4.isRightTied());

		// Bass: a right click on the note opens the Harmonic Wizard; V and OK put the degree on it.
		selectVoice(0);
		// Voice 0 at y=230 yields value 60.
		press(200, 230, 0, MouseEvent.BUTTON1);
		paint();
		Note c4 = stave.getNotes(0).firstElement();
		assertEquals(60, c4.getValue());
		int x = c4.getX();
		// Queued with invokeLater: the right click opens a modal dialog, which would block
		// invokeAndWait.
		SwingUtilities.invokeLater(() -> stave.dispatchEvent(mouseEvent(x, 230, 0, MouseEvent.BUTTON3)));
		Dialog wizard = waitForDialog("Harmonic Wizard");
		// Both clicks run in one event-thread task, so the degree is chosen before OK closes the
		// wizard.
		SwingUtilities.invokeAndWait(() -> {
			findButton(wizard, "V").doClick();
			findButton(wizard, "OK").doClick();
		});
		assertEquals("V", c4.getDegree());
		assertEquals("Cmaj", c4.getLabelKeySignature());

		// New asks to save first: closing that question, or cancelling the save, keeps the score.
		for (boolean save : new boolean[] {false, true}) {
			SwingUtilities.invokeLater(() -> find(frame, button -> "Create a new 4-voices score".equals(button.getToolTipText())).doClick());
			Dialog question = waitForDialog("Save stave");
			if (save) {
				// The Yes label comes from UIManager, so the lookup follows the look-and-feel's
				// text.
				SwingUtilities.invokeAndWait(() -> findButton(question, UIManager.getString("OptionPane.yesButtonText")).doClick());
				close(waitForDialog("Save as VIS File"));
			} else {
				close(question);
			}
			// An empty task flushes events already queued, so the dialogs have finished closing
			// before the checks run.
			SwingUtilities.invokeAndWait(() -> {});
			for (Window window : Window.getWindows())
				assertFalse(window instanceof ScoreWizard && window.isShowing());
			assertEquals(Collections.singletonList(c4), stave.getNotes(0));
		}
		frame.dispose();
	}

	private void startProgram() throws Exception {
		ObroTiaGUI[] started = new ObroTiaGUI[1];
		// The one-element array carries the frame out of the lambda.
		Thread program = new Thread(() -> started[0] = new ObroTiaGUI());
		program.start();
		Dialog wizard = waitForDialog("Score Wizard");
		SwingUtilities.invokeAndWait(() -> findButton(wizard, "Cancel").doClick());
		// Waits at most 20 s; if the constructor has not finished by then, frame stays null.
		program.join(20000);
		frame = started[0];
	}

	private void selectVoice(int voice) throws Exception {
		// The voice number is the button's position in the group's element order.
		SwingUtilities.invokeAndWait(() -> Collections.list(frame.getGrpVoci().getElements()).get(voice).doClick());
	}

	private void clickToolTip(String toolTip) throws Exception {
		SwingUtilities.invokeAndWait(() -> find(frame, button -> toolTip.equals(button.getToolTipText())).doClick());
	}

	private MouseEvent mouseEvent(int x, int y, int modifiers, int button) {
		// The button-down mask matches the button: BUTTON3 gets the right-button mask, and any
		// other button gets the left one.
		return new MouseEvent(stave, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				modifiers | (button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK),
				x, y, 1, false, button);
	}

	private void press(int x, int y, int modifiers, int button) throws Exception {
		SwingUtilities.invokeAndWait(() -> stave.dispatchEvent(mouseEvent(x, y, modifiers, button)));
	}

	private void paint() throws Exception {
		// The image matches the stave's current size; paint() discards it and keeps only the
		// drawing side effects.
		BufferedImage image = new BufferedImage(stave.getWidth(), stave.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> stave.paint(image.getGraphics()));
	}

	private Dialog waitForDialog(String title) throws InterruptedException {
		// Polls up to 300 times at 100 ms, about 30 s, before failing with AssertionError.
		for (int i = 0; i < 300; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && title.equals(((Dialog) window).getTitle()) && window.isShowing())
					return (Dialog) window;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + title);
	}

	private void close(Window window) throws Exception {
		// WINDOW_CLOSING acts like the user closing the window, not like a button choice.
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
	}

	private AbstractButton findButton(Container container, String text) {
		return find(container, button -> text.equals(button.getText()));
	}

	/**
	 * Searches the component tree depth-first and returns the first match, or null if there is
	 * none.
	 */
	private AbstractButton find(Container container, Predicate<AbstractButton> wanted) {
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton && wanted.test((AbstractButton) component))
				return (AbstractButton) component;
			if (component instanceof Container) {
				AbstractButton found = find((Container) component, wanted);
				if (found != null) return found;
			}
		}
		return null;
	}
}
