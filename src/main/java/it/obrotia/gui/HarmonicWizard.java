/*
 * Modal dialog that edits the harmonic settings of an optional bass note: a scale degree picked
 * from seven toggle buttons, and a key signature built from a sharp or flat count plus a major or
 * minor mode. The constructors set the size and absolute layout, build the panels, attach
 * listeners and then center the window; listeners can only be attached once the components exist.
 * Edits are held in the degree field and the preview stave, and only OK copies them into the note
 * and has the main window's double stave recreate its lines and rectangles. Reset clears the note
 * directly, and Cancel just closes.
 */
package it.obrotia.gui;

import it.obrotia.score.data.Note;
import it.obrotia.stave.MiniSingleStave;
import it.obrotia.util.ToolkitImages;
import it.obrotia.util.ObroTiaCOSTANTS;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class HarmonicWizard extends JDialog implements ObroTiaCOSTANTS {

	// null when the dialog is opened without a bass note
	private Note bassNote = null;
	
	/**
	 * Dialog size; because the content pane has a null layout, every child below is placed by
	 * absolute coordinates inside it, e.g. the bottom buttons at y 335 with height 35.
	 */
	public static final int 	WIDTH 					= 500;
	public static final int 	HEIGHT 					= 420;

	public static final int 	PANEL_WIDTH 			= 480;
	public static final int 	PANEL_HEIGHT 			= 320;

	/**
	 * Major key names indexed by sharp count from 0 to 7: one sharp gives index 1, "Gmaj", and
	 * index 0 equals DEFAULT_MAJOR_KEY. Each of the four tables has eight entries, so a count
	 * above 7 would index past the end.
	 */
	public static final String[] SHARPED_MAJOR_SCALE 	= 
		{ "Cmaj", "Gmaj", "Dmaj", "Amaj", "Emaj", "Bmaj", "F#maj", "C#maj" };

	public static final String[] SHARPED_MINOR_SCALE 	= 
		{ "Amin", "Emin", "Bmin", "F#min",  "C#min", "G#min", "D#min", "A#min" };

	/**
	 * Same indexing by flat count: two flats give "Bbmaj" here and "Gmin" in the minor table.
	 */
	public static final String[] FLATTED_MAJOR_SCALE 	= 
		{ "Cmaj", "Fmaj", "Bbmaj", "Ebmaj", "Abmaj", "Dbmaj", "Gbmaj", "Cbmaj" };

	public static final String[] FLATTED_MINOR_SCALE	= 
		{ "Amin", "Dmin", "Gmin", "Cmin", "Fmin", "Bbmin", "Ebmin",  "Abmin" };

	public static final String DEFAULT_MAJOR_KEY 		= "Cmaj";
	public static final String DEFAULT_MINOR_KEY 		= "Amin";

	private final Font BTN_FONT 						= new Font("Tahoma", Font.BOLD, 11);
	private final Font LBL_FONT 						= new Font("Tahoma", Font.PLAIN, 11);
	private final Font LBL_FONT_2 						= new Font("Tahoma", Font.BOLD, 11);
	private final Font TXT_FONT 						= new Font("Verdana", Font.PLAIN, 11);
	private final Font LIST_LBL_FONT 					= new Font("Tahoma", Font.ITALIC, 10);

	private final int 	TXT_MAX_LEN 					= 70;

	private final String[] VOICES 						= { "Basso", "Tenore", "Alto", "Soprano" };
	/**
	 * buildKeySignatureString compares the combo box item with the first entry to choose major or
	 * minor, so the two texts must stay equal.
	 */
	private final String[] KEY_MODES 					= { "Major Key", "Minor Key" };

	
	private JPanel pnlSettings 							= null;

	private JPanel pnlDegrees 							= null;

	private JToggleButton btnDegreeI 					= null;
	private JToggleButton btnDegreeII 					= null;
	private JToggleButton btnDegreeIII 					= null;
	private JToggleButton btnDegreeIV 					= null;
	private JToggleButton btnDegreeV 					= null;
	private JToggleButton btnDegreeVI 					= null;
	private JToggleButton btnDegreeVII 					= null;

	/**
	 * Roman numeral of the chosen degree, written to the bass note on OK; the listener only
	 * changes it when a bass note exists, so with none it stays null.
	 */
	private String degree								= null;
	
	private ButtonGroup grpDegrees 						= null;


	private JPanel pnlKeySignature 						= null;
	private MiniSingleStave singleStave					= null;

	private JButton btnKeySignatureUp 					= null;
	private JButton btnKeySignatureDown 				= null;
	
	/**
	 * Index 0 is major and index 1 is minor; the build code selects by index and the listeners
	 * read the item text.
	 */
	private JComboBox comboBoxKeyMode 						= null;

	private JButton btnOK 								= null;
	private JButton btnReset 							= null;
	private JButton btnCancel 							= null;

	private int rythmCount 								= 4; 
	private int rythmUnit 								= 4;

	private ToolkitImages toolkit 						= ToolkitImages.getInstance();
	private ObroTiaGUI mf 						= null;

	
	/**
	 * Without a bass note, degree and key edits only drive the preview, and OK just rebuilds the
	 * main stave.
	 */
	public HarmonicWizard(ObroTiaGUI mf) {

		// Modal: showing it blocks the caller until a button or the window's close control
		// disposes it.
		super(mf, "Harmonic Wizard", true);
		this.mf = mf;
		setDialogProperties();
		buildComponents();
		setEventListeners();
		// Centering runs last because it reads the bounds that setDialogProperties sets.
		centerInScreen();
	}

	
	/**
	 * The note is changed in place by OK or Reset, and its stored degree and key preselect the
	 * controls.
	 */
	public HarmonicWizard(ObroTiaGUI mf, Note bassNote) {

		super(mf, "Harmonic Wizard", true);
		this.mf = mf;
		this.bassNote = bassNote;
		setDialogProperties();
		buildComponents();
		setEventListeners();
		centerInScreen();
	}


	private void buildComponents() {

		buildSettingsPanel();
		buildButtons();
	}

	
	private void buildSettingsPanel() {

		Border b = BorderFactory.createEtchedBorder();

		TitledBorder tbFinalSettingsPanel = BorderFactory.createTitledBorder(b, "  Settings  ", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Verdana", Font.BOLD | Font.ITALIC, 11));
		pnlSettings = new JPanel();
		pnlSettings.setSize(PANEL_WIDTH, PANEL_HEIGHT);
		// Null layout: every child needs an explicit setSize and setLocation, otherwise it has
		// zero size and does not show.
		pnlSettings.setLayout(null);
		pnlSettings.setBorder(tbFinalSettingsPanel);
		pnlSettings.setLocation(10, 10);
		pnlSettings.setVisible(true);

		TitledBorder tbDegreesPanel = BorderFactory.createTitledBorder(b, "  Degrees  ", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Verdana", Font.ITALIC, 10));
		pnlDegrees = new JPanel();
		pnlDegrees.setSize(400, 80);
		pnlDegrees.setLayout(null);
		pnlDegrees.setBorder(tbDegreesPanel);
		pnlDegrees.setLocation(40, 25);

		// The group makes the seven toggles mutually exclusive, so at most one degree is selected
		// at a time.
		grpDegrees = new ButtonGroup();

		btnDegreeI = new JToggleButton("I");
		btnDegreeI.setFont(BTN_FONT);
		btnDegreeI.setSize(50, 50);
		btnDegreeI.setLocation(25, 15);
		btnDegreeI.setEnabled(true);
		btnDegreeI.setFocusable(false);
		grpDegrees.add(btnDegreeI);

		btnDegreeII = new JToggleButton("II");
		btnDegreeII.setFont(BTN_FONT);
		btnDegreeII.setSize(50, 50);
		btnDegreeII.setLocation(75, 15);
		btnDegreeII.setEnabled(true);
		btnDegreeII.setFocusable(false);
		grpDegrees.add(btnDegreeII);

		btnDegreeIII = new JToggleButton("III");
		btnDegreeIII.setFont(BTN_FONT);
		btnDegreeIII.setSize(50, 50);
		btnDegreeIII.setLocation(125, 15);
		btnDegreeIII.setEnabled(true);
		btnDegreeIII.setFocusable(false);
		grpDegrees.add(btnDegreeIII);

		btnDegreeIV = new JToggleButton("IV");
		btnDegreeIV.setFont(BTN_FONT);
		btnDegreeIV.setSize(50, 50);
		btnDegreeIV.setLocation(175, 15);
		btnDegreeIV.setEnabled(true);
		btnDegreeIV.setFocusable(false);
		grpDegrees.add(btnDegreeIV);

		btnDegreeV = new JToggleButton("V");
		btnDegreeV.setFont(BTN_FONT);
		btnDegreeV.setSize(50, 50);
		btnDegreeV.setLocation(225, 15);
		btnDegreeV.setEnabled(true);
		btnDegreeV.setFocusable(false);
		grpDegrees.add(btnDegreeV);

		btnDegreeVI = new JToggleButton("VI");
		btnDegreeVI.setFont(BTN_FONT);
		btnDegreeVI.setSize(50, 50);
		btnDegreeVI.setLocation(275, 15);
		btnDegreeVI.setEnabled(true);
		btnDegreeVI.setFocusable(false);
		grpDegrees.add(btnDegreeVI);

		btnDegreeVII = new JToggleButton("VII");
		btnDegreeVII.setFont(BTN_FONT);
		// Buttons sit 50 px apart from x 25; VII is 55 wide, so it ends at x 380, inside the
		// 400-wide panel.
		btnDegreeVII.setSize(55, 50);
		btnDegreeVII.setLocation(325, 15);
		btnDegreeVII.setEnabled(true);
		btnDegreeVII.setFocusable(false);
		grpDegrees.add(btnDegreeVII);

		pnlDegrees.add(btnDegreeI);
		pnlDegrees.add(btnDegreeII);
		pnlDegrees.add(btnDegreeIII);
		pnlDegrees.add(btnDegreeIV);
		pnlDegrees.add(btnDegreeV);
		pnlDegrees.add(btnDegreeVI);
		pnlDegrees.add(btnDegreeVII);

		// Preselect the note's stored degree; a value matching none of the seven numerals leaves
		// every button unselected and degree null.
		if(bassNote!=null){
			
			if(bassNote.getDegree()!=null){
	
				if(bassNote.getDegree().equals("I")){
					btnDegreeI.setSelected(true);
					degree = "I";
				}
				if(bassNote.getDegree().equals("II")){
					btnDegreeII.setSelected(true);
					degree = "II";
				}
				if(bassNote.getDegree().equals("III")){
					btnDegreeIII.setSelected(true);
					degree = "III";
				}
				if(bassNote.getDegree().equals("IV")){
					btnDegreeIV.setSelected(true);
					degree = "IV";
				}
				if(bassNote.getDegree().equals("V")){
					btnDegreeV.setSelected(true);
					degree = "V";
				}
				if(bassNote.getDegree().equals("VI")){
					btnDegreeVI.setSelected(true);
					degree = "VI";
				}
				if(bassNote.getDegree().equals("VII")){
					btnDegreeVII.setSelected(true);
					degree = "VII";
	
				}
			}
		}
		
		

		TitledBorder tbKeySignaturePanel = BorderFactory.createTitledBorder(b, "  Key Signature  ", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Verdana", Font.ITALIC, 10));
		pnlKeySignature = new JPanel();
		pnlKeySignature.setSize(400, 170);
		pnlKeySignature.setLayout(null);
		pnlKeySignature.setBorder(tbKeySignaturePanel);
		pnlKeySignature.setLocation(40, 110);

		singleStave = new MiniSingleStave();
		singleStave.setLocation(15, 20);
		singleStave.setBorder(b);
		singleStave.setSize(new Dimension(180, 140));
		singleStave.setPreferredSize(new Dimension(200, 140));
		
		btnKeySignatureUp = new JButton(new ImageIcon(toolkit.getArrowUp()));
		btnKeySignatureUp.setFont(BTN_FONT);
		btnKeySignatureUp.setSize(34, 40);
		btnKeySignatureUp.setLocation(200, 49);
		btnKeySignatureUp.setEnabled(true);

		btnKeySignatureDown = new JButton(new ImageIcon(toolkit.getArrowDown()));
		btnKeySignatureDown.setFont(BTN_FONT);
		btnKeySignatureDown.setSize(34, 40);
		btnKeySignatureDown.setLocation(200, 94);
		btnKeySignatureDown.setEnabled(true);

		comboBoxKeyMode = new JComboBox(KEY_MODES);
		comboBoxKeyMode.setEnabled(true);
		comboBoxKeyMode.setSize(130, 25);
		comboBoxKeyMode.setLocation(255, 80);

		pnlKeySignature.add(singleStave);
		pnlKeySignature.add(btnKeySignatureUp);
		pnlKeySignature.add(btnKeySignatureDown);
		pnlKeySignature.add(comboBoxKeyMode);

		pnlSettings.add(pnlDegrees);
		pnlSettings.add(pnlKeySignature);
		
		
		
		/*
		 * load the key signature stored in the bass note, if any:
		 */
		if(this.bassNote != null){
			// Restore the stored key. The combo index is set before any listener is attached, so
			// it does not trigger a label rebuild; the label is set again after the counts are
			// loaded.
			if(bassNote.getLabelKeySignature()!=null){
				
				String key = bassNote.getLabelKeySignature();
				
				singleStave.setKeySignatureLabel(key);
				
				// Mode follows the label text: any label containing "maj" selects Major Key, and
				// anything else selects Minor Key.
				if(key.contains("maj"))
					comboBoxKeyMode.setSelectedIndex(0);
				else comboBoxKeyMode.setSelectedIndex(1);
				
				singleStave.setSharpsCount(bassNote.getSharpCount());
				singleStave.setFlatsCount(bassNote.getFlatCount());
				singleStave.setKeySignatureLabel(key);
			}
			
			singleStave.repaint();
		}
		

		getContentPane().add(pnlSettings);
	}

	
	private void buildButtons() {

		btnOK = new JButton("OK");
		btnOK.setFont(BTN_FONT);
		btnOK.setSize(100, 35);
		btnOK.setLocation(183, 335);
		btnOK.setEnabled(true);

		btnReset = new JButton("Reset");
		btnReset.setFont(BTN_FONT);
		btnReset.setSize(100, 35);
		btnReset.setLocation(285, 335);
		btnReset.setEnabled(true);

		btnCancel = new JButton("Cancel");
		btnCancel.setFont(BTN_FONT);
		btnCancel.setSize(100, 35);
		btnCancel.setLocation(387, 335);
		btnCancel.setEnabled(true);

		getContentPane().add(btnOK);
		getContentPane().add(btnReset);
		getContentPane().add(btnCancel);
	}


	private void setDialogProperties() {

		setSize(WIDTH, HEIGHT);
		setResizable(false);
		getContentPane().setLayout(null);
		// Closing the window from its title bar disposes it without saving, the same as Cancel.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	
	private void centerInScreen() {
		
		Dimension dim = getToolkit().getScreenSize();
		Rectangle bounds = getBounds();
		// Example: a 1920x1080 screen places the 500x420 dialog at (710, 330).
		setLocation((dim.width - bounds.width) / 2, (dim.height - bounds.height) / 2);
	}

	
	/**
	 * Both helpers need the buttons and controls created by buildComponents, which is why the
	 * constructors call it first.
	 */
	private void setEventListeners() {

		setButtonsEvents();
		setSettingsPanelEvents();
	}

	
	private void setSettingsPanelEvents() {

		// The degree buttons:
		ActionListener degreeButtonActionListener =
			new ActionListener() {
	
				/*
				 * (non-Javadoc)
				 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
				 */
				@Override
				public void actionPerformed(ActionEvent e) {
	
					// Only the seven degree toggles get this listener, so the cast always holds.
					JToggleButton selectedButton = (JToggleButton) e.getSource();
	
					if (selectedButton == btnDegreeI) {
	
						// A selection is recorded only when there is a bass note to receive it.
						if(bassNote != null)
							degree = "I";
					} 
					
					else if (selectedButton == btnDegreeII) {
	
						if(bassNote != null)
							degree = "II";
					} 
					
					else if (selectedButton == btnDegreeIII) {
	
						if(bassNote != null)
							degree = "III";
					} 
					
					else if (selectedButton == btnDegreeIV) {
	
						if(bassNote != null)
							degree = "IV";
					} 
					
					else if (selectedButton == btnDegreeV) {
	
						if(bassNote != null)
							degree = "V";
					} 
					
					else if (selectedButton == btnDegreeVI) {
	
						if(bassNote != null)
							degree = "VI";
					} 
					
					else if (selectedButton == btnDegreeVII) {
	
						if(bassNote != null)
							degree = "VII";
					} 
				}
			};
	
			btnDegreeI.addActionListener(degreeButtonActionListener);
			btnDegreeII.addActionListener(degreeButtonActionListener);
			btnDegreeIII.addActionListener(degreeButtonActionListener);
			btnDegreeIV.addActionListener(degreeButtonActionListener);
			btnDegreeV.addActionListener(degreeButtonActionListener);
			btnDegreeVI.addActionListener(degreeButtonActionListener);
			btnDegreeVII.addActionListener(degreeButtonActionListener);

		
		// 2 - KEY SIGNATURE BUTTONS:
		// Up removes flats first, then adds sharps until 7 are reached:
		btnKeySignatureUp.addActionListener(
				new ActionListener() {

					/*
					 * (non-Javadoc)
					 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
					 */
					@Override
					public void actionPerformed(ActionEvent e) {

						// Up takes flats off before it adds sharps. Example in major: 2 flats
						// become 1 flat, labelled "Fmaj"; with no accidentals, one sharp is added,
						// labelled "Gmaj".
						if(singleStave.getFlatsCount() > 0){

							// Decrement flats:
							singleStave.decrementFlatsCount();
							
							// Set enabled down button:
							btnKeySignatureDown.setEnabled(true);
						}
						else // make sharps rise
							singleStave.incrementSharpsCount();

						// Down is re-enabled whenever the step leaves sharps that can be removed.
						if(singleStave.getSharpsCount() > 0)
							btnKeySignatureDown.setEnabled(true);
						
						// 7 is the last index of the sharp tables, so Up is disabled there.
						if(singleStave.getSharpsCount() == 7)
							btnKeySignatureUp.setEnabled(false);

						// The label is rebuilt from the new counts and the current mode before the
						// repaint, so the preview text matches the accidentals.
						String keySignatureLabel = buildKeySignatureString();

						// update singleStave object
						singleStave.setKeySignatureLabel(keySignatureLabel);

						// RE draw
						singleStave.repaint();
					}
				});


		btnKeySignatureDown.addActionListener(
				new ActionListener() {

					/*
					 * (non-Javadoc)
					 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
					 */
					@Override
					public void actionPerformed(ActionEvent e) {

						// Mirror of Up: sharps come off first, then flats are added; 3 sharps
						// become 2, labelled "Dmaj", and from no accidentals one flat gives
						// "Fmaj".
						if(singleStave.getSharpsCount() > 0){

							// Decrement sharps:
							singleStave.decrementSharpsCount();
							
							// Set enabled up button:
							btnKeySignatureUp.setEnabled(true);
						}
						else
							singleStave.incrementFlatsCount();

						
						// Up is re-enabled whenever the step leaves flats that can be removed.
						if(singleStave.getFlatsCount() > 0)
							btnKeySignatureUp.setEnabled(true);
						
						// 7 is the last index of the flat tables, so Down stops there.
						if(singleStave.getFlatsCount() == 7){
							
							btnKeySignatureDown.setEnabled(false);
						}

						String keySignatureLabel = buildKeySignatureString();

						// singleStave object
						singleStave.setKeySignatureLabel(keySignatureLabel);

						// RE draw
						singleStave.repaint();
					}
				});


		// Changing the mode keeps the counts and only renames the key, e.g. one sharp goes from
		// "Gmaj" to "Emin".
		comboBoxKeyMode.addActionListener(
				new ActionListener() {

					/*
					 * (non-Javadoc)
					 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
					 */
					@Override
					public void actionPerformed(ActionEvent e) {

						String keySignatureLabel = buildKeySignatureString();

						// single stave object
						singleStave.setKeySignatureLabel(keySignatureLabel);

						// RE draw
						singleStave.repaint();
					}
				});
	}


	private void setButtonsEvents() {

		// OK: 
		btnOK.addActionListener(
				new ActionListener() {

					/*
					 * (non-Javadoc)
					 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
					 */
					@Override
					public void actionPerformed(ActionEvent e) {

						// With no main window, as when started from main, OK only closes the
						// dialog.
						if (mf != null) {

							/*
							 * if bassNote is != null, store the dialog settings into it
							 */
							if(bassNote != null){

								// Update the bassNote attributes:
								String keySignatureLabel = buildKeySignatureString();
								// Copy the label, counts and degree into the note; the degree is
								// null if no button was ever chosen.
								bassNote.setLabelKeySignature(keySignatureLabel);
								bassNote.setSharpCount(singleStave.getSharpsCount());
								bassNote.setFlatCount(singleStave.getFlatsCount());
								bassNote.setDegree(degree);
							}

							// recreate the staves/panes/whatever
							mf.getDoubleStave().createLines();
							mf.getDoubleStave().createRectangles();

							mf.repaint();
						}

						dispose();
					}
				});

		// RESET: 
			btnReset.addActionListener(
					new ActionListener() {
	
						/*
						 * (non-Javadoc)
						 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
						 */
						@Override
						public void actionPerformed(ActionEvent e) {

							// Reset the bassNote attributes:
							if(bassNote != null){
								// Reset writes zero counts and a null degree and label straight to
								// the note, then closes without waiting for OK.
								bassNote.setFlatCount(0);
								bassNote.setSharpCount(0);
								bassNote.setDegree(null);
							}
							String keySignatureString = DEFAULT_MAJOR_KEY;
							if(bassNote != null)
								bassNote.setLabelKeySignature(null);
							singleStave.setSharpsCount(0);
							singleStave.setFlatsCount(0);
							// The preview returns to no accidentals, labelled "Cmaj", whatever
							// mode is selected.
							singleStave.setKeySignatureLabel(keySignatureString);
							
							// recreate the staves/panes/whatever
							if(mf != null){
								// Rebuild the main window's stave geometry after clearing the
								// note.
								mf.getDoubleStave().createLines();
								mf.getDoubleStave().createRectangles();
							}

							dispose();
						}
					});

		// CANCEL:
			btnCancel.addActionListener(
					new ActionListener() {
	
						/*
						 * (non-Javadoc)
						 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
						 */
						@Override
						public void actionPerformed(ActionEvent e) {

							// The note is left untouched, so any degree or key changes made in the
							// dialog are dropped.
							dispose();
						}
					});
	}


	/**
	 * 
	 * @return the key signature String
	 */
	private String buildKeySignatureString() {

		String keySignatureString = null;

		String keySignatureMode = 
			(String) comboBoxKeyMode.getSelectedItem();

		// The counts index the tables directly, so they must stay within 0 to 7.
		int sharpsCount = singleStave.getSharpsCount();
		int flatsCount = singleStave.getFlatsCount();

		/*
		 * Major Key selected: 
		 */
		if (keySignatureMode.equals(KEY_MODES[0])) {

			if(sharpsCount == 0 && flatsCount == 0)
				keySignatureString = DEFAULT_MAJOR_KEY;

			if(sharpsCount > 0) 
				keySignatureString = SHARPED_MAJOR_SCALE[sharpsCount];

			// Flats are tested last, so if both counts were positive the flat table would decide
			// the name.
			if(flatsCount > 0)
				keySignatureString = FLATTED_MAJOR_SCALE[flatsCount];
		} else { /* Minor Key */

			if(sharpsCount == 0 && flatsCount == 0)
				keySignatureString = DEFAULT_MINOR_KEY;

			if(sharpsCount > 0) 
				keySignatureString = SHARPED_MINOR_SCALE[sharpsCount];

			if(flatsCount > 0)
				keySignatureString = FLATTED_MINOR_SCALE[flatsCount];
		}

		return keySignatureString;
	}
	


	public static void main(String[] args) {

		// Test entry point: with no owner and no note, the controls only update the preview, and
		// each button just closes.
		HarmonicWizard sw = new HarmonicWizard(null);

		// Because the dialog is modal, this call blocks until it is disposed.
		sw.show();
	}
}
