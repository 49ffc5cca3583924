/*
 * Builds the main Swing window of a four-voice score editor and routes menu, toolbar, player and
 * table events to the score held by a DoubleStave. The constructor lays out absolutely positioned
 * panels, shows a logo for five seconds, runs the score wizard and stores the key signature in the
 * user preference node it/obrotia, which opening a file and closing the window also write. Editing
 * choices from the toolbars (note length, rest, accidental flags, reference voice, selected notes)
 * are kept in fields that other components can read through public getters. An integer program
 * mode (0 normal, 1 problems check, 2 and 3 visual views) and a player mode (0 playing, 1 paused,
 * 2 stopped) decide which actions may run. Playback turns the score's JFugue pattern into a MIDI
 * Sequence and plays it through a Java Sound sequencer and synthesizer opened anew for each play.
 */
package it.obrotia.gui;

import it.obrotia.data.Tone;
import it.obrotia.score.data.Measure;
import it.obrotia.score.data.Note;
import it.obrotia.score.data.Score;
import it.obrotia.score.io.ScoreLoader;
import it.obrotia.score.io.ScoreWriter;
import it.obrotia.score.util.TableCellRenderer;
import it.obrotia.score.util.TableUtilities;
import it.obrotia.stave.DoubleStave;
import it.obrotia.stave.Stave;
import it.obrotia.util.PropertiesManager;
import it.obrotia.util.ToolkitImages;
import it.obrotia.util.ObroTiaCOSTANTS;
import it.obrotia.validation.Validator;
import it.obrotia.validation.data.Problem;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Transmitter;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.jfugue.Pattern;
import org.jfugue.Player;

/**
 * The main window of the application: it presents a visual score, a menubar,
 * the toolbars for editing the score, a player panel and a problems table.
 * 
 */
public class ObroTiaGUI extends JFrame implements ObroTiaCOSTANTS
{
	private static final long serialVersionUID = 1L;

	
	/**
	 * Constructs a main GUI, showing a logo window and starting the score
	 * wizard for the first time
	 * 
	 */
	public ObroTiaGUI()
	{
		// Base window title; openAction later appends the loaded score's title after " - ", e.g. a
		// score titled Chorale gives "VISUAL HARMONY - Chorale".
		super("VISUAL HARMONY");
		
		// Runs both for the window's close button and for the Exit menu item, which dispatches a
		// WINDOW_CLOSING event; each time it writes "0" to the daltonize and colorblindcircle keys
		// before EXIT_ON_CLOSE ends the process, so the next start finds those two settings reset.
		addWindowListener(new WindowAdapter() 
		        {
		          public void windowClosing(WindowEvent windowEvent)
		          {
		        	// Preferences.node with a relative path creates it/obrotia under the user root
		        	// if it is missing; buildTones and openVisFile use the same node.
		        	Preferences preferences=Preferences.userRoot().node("it/obrotia");
		        	preferences.put("daltonize","0");
		        	preferences.put("colorblindcircle","0");
		          }
		    });
		
		// The size must be set before centerInScreen, which computes the location from the current
		// bounds.
		setGUIProperties();
		
		centerInScreen();
		
		// All panels exist before the frame is shown, and the stave must exist before
		// startScoreWizard hands it the new score.
		buildComponents();
		
		// Blocks the constructing thread for five seconds while the logo window is shown; the main
		// frame is not yet visible during that time.
		launchLogoWindow();
		
		setVisible(true);
		
		// Runs after setVisible, so the wizard has a visible owner; when it returns, the new score
		// has been given to the stave.
		startScoreWizard();
		
		// Must follow the wizard, because buildTones reads the key signature from the stave's
		// score, which startScoreWizard sets at its end.
		buildTones();
		
		//Creo il color wizard.
		cb=new ColorBlindCircleWizard(this);
	}

	/**
	 * Keeps LogoWindow open for a fixed 5000 ms by sleeping the calling thread, then closes it; an
	 * interrupted sleep only prints its stack trace and the window is still closed.
	 */
	private void launchLogoWindow()
    {
	   LogoWindow sw = new LogoWindow(this);
	   
	   //Attendo 5 secondi.
	   try {
           Thread.sleep(5000);
	   } catch (Exception ex) {
           ex.printStackTrace();
	   }	
	   //Chiudo la finestra del logo
	   sw.close();
    }
	
	/**
	 * Fixes the frame at 1044x620 and turns off resizing because every child uses absolute
	 * coordinates under a null layout; closing exits the process after the window listeners have
	 * run.
	 */
	private void setGUIProperties()
	{
		setSize(1044, 620);

		setResizable(false);

		getContentPane().setLayout(null);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Centres the frame with integer division; e.g. a 1920x1080 screen and the 1044x620 frame give
	 * a location of (438, 230). A frame larger than the screen gets a negative coordinate.
	 */
	private void centerInScreen()
	{
		Dimension dim = getToolkit().getScreenSize();
		Rectangle bounds = getBounds();
		setLocation((dim.width - bounds.width) / 2,
				(dim.height - bounds.height) / 2);
	}

	/**
	 * Order matters: buildPlayerPanel adds the player to pnlDoubleStave, so buildStavePanel has to
	 * run before it.
	 */
	private void buildComponents()
	{
		buildMenuBar();
		buildToolBar();
		buildStaveToolBar();
		buildStavePanel();

		buildPlayerPanel();
		buildProblemsPanel();
	}

	
	/**
	 * Creates a fresh Score on every call and passes it with this frame to ScoreWizard; the score
	 * field and the stave then share that object. The dialog is shown after a 100 ms pause on the
	 * calling thread.
	 */
	private void startScoreWizard()
	{
		score = new Score();
		ScoreWizard sw = new ScoreWizard(this, score);
		
		//Attendo 100 ms.
		try {
            Thread.sleep(100);
		} catch (Exception ex) {
            ex.printStackTrace();
		}
		
		sw.setVisible(true);
		
		// Assigned after setVisible returns, so the stave shows the score as it stands once the
		// wizard is done.
		doubleStave.setScore(score);
	}
	
	
	/**
	 * Salva nell'albero delle preferenze la tonalità della partitura
	 * corrente.
	 */
	private void buildTones()
	{	
		//Carico il file definitivo.
		try {
			// Errors while reading the node or importing configuration.xml are caught and only
			// reported on standard error, so startup carries on.
			Preferences preferences=Preferences.userRoot().node("it/obrotia");
			
			if (preferences==null) {
				InputStream preferencesInputStream=new FileInputStream("configuration.xml");
				Preferences.importPreferences(preferencesInputStream);				
			}
		}  catch (Exception e) {
			System.err.println("Unable to load application preferences");
		}		
		
		Preferences preferences=null;
		
		//Carico l'albero delle chiavi.
		preferences=Preferences.userRoot().node("it/obrotia");
			
		//Ora mi posiziono sull'ultima tonalità.
		preferences.put("currentTone",getDoubleStave().getScore().getKeySignature());
	}
	
	
	/**
	 * menuBar is created first because buildMenu adds the File, Tools and View menus directly to
	 * this field.
	 */
	private void buildMenuBar()
	{
		menuBar = new JMenuBar();
		menuBar.setSize(1044, 25);
		buildMenu();
		setJMenuBar(menuBar);
	}

	
	private void buildMenu()
	{
		// One bold 10-point Tahoma font is shared by the menus and items built here.
		Font f = new Font("Tahoma", Font.BOLD, 10);

		fileMenu = new JMenu("File");
		fileMenu.setFont(f);

		newMenuItem = new JMenuItem("New");
		newMenuItem.setFont(f);
		newMenuItem.setEnabled(true);
		// Actions are wired to mousePressed, so each menu item acts as soon as the mouse button
		// goes down on it.
		newMenuItem.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
				newAction();
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});
		fileMenu.add(newMenuItem);

		fileMenu.addSeparator();

		openMenuItem = new JMenuItem("Open");
		openMenuItem.setFont(f);
		openMenuItem.setEnabled(true);
		openMenuItem.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
				openAction();
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});
		fileMenu.add(openMenuItem);

		saveMenuItem = new JMenuItem("Save as ...");
		saveMenuItem.setFont(f);
		saveMenuItem.setEnabled(true);
		saveMenuItem.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
				// The boolean returned by saveAction is ignored here; newAction is the caller that
				// uses it.
				saveAction();
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});
		fileMenu.add(saveMenuItem);

		fileMenu.addSeparator();

		// Exports the current score as a MIDI file through midiAction.
		exportMenuItem = new JMenuItem("Export as midi");
		exportMenuItem.setFont(f);
		exportMenuItem.setEnabled(true);
		exportMenuItem.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
				midiAction();
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});
		fileMenu.add(exportMenuItem);
		
		fileMenu.addSeparator();
		exitMenuItem = new JMenuItem("Exit");
		exitMenuItem.setFont(f);
		exitMenuItem.setEnabled(true);
		exitMenuItem.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}

			// Going through WINDOW_CLOSING instead of exiting directly makes the constructor's
			// window listener reset the color preferences as well.
			public void mousePressed(MouseEvent e)
			{
				// Chiude la finestra come il suo pulsante di chiusura.
				dispatchEvent(new WindowEvent(ObroTiaGUI.this, WindowEvent.WINDOW_CLOSING));
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});
		fileMenu.add(exitMenuItem);

		toolsMenu = new JMenu("Tools");
		toolsMenu.setFont(f);

		errorsCheckMenuItem = new JMenuItem("Errors check");
		errorsCheckMenuItem.setFont(f);
		errorsCheckMenuItem.setEnabled(true);

		colorBlindMenuItem = new JMenuItem("Customize");
		colorBlindMenuItem.setFont(f);
		colorBlindMenuItem.setEnabled(true);
		colorBlindMenuItem.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
				// Each press builds a new ColorBlindCircleWizard and shows it, replacing cb, so
				// getDaltonizationMode then reads from the newest wizard.
				colorBlindManager();
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});
		toolsMenu.add(colorBlindMenuItem);

		propertiesMenuItem = new JMenuItem("Properties");
		propertiesMenuItem.setFont(f);
		propertiesMenuItem.setEnabled(true);
		propertiesMenuItem.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
				// A new PropertiesManager dialog, owned by this frame, is built for every press.
				new PropertiesManager(ObroTiaGUI.this).setVisible(true);
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});
		toolsMenu.add(propertiesMenuItem);
		
		viewMenu = new JMenu("View");
		viewMenu.setFont(f);

		viewProblemsTableItem = new JCheckBoxMenuItem("Problems");
		viewProblemsTableItem.setFont(f);
		viewProblemsTableItem.setEnabled(true);
		// Starts unticked because pnlProblems is built hidden.
		viewProblemsTableItem.setState(false);
		viewProblemsTableItem.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
				
				// The handler runs on press, before the check box item flips its own state on
				// release, so getState still tells whether the table is shown: ticked means shown,
				// so it is hidden, and the reverse.
				if (viewProblemsTableItem.getState())
					hideProblemsTable();
				else
					showProblemsTable();
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});
		viewMenu.add(viewProblemsTableItem);


		// Menus appear left to right in this order: File, Tools, View.
		menuBar.add(fileMenu);
		menuBar.add(toolsMenu);
		menuBar.add(viewMenu);
	}
	
	private void colorBlindManager()
    {
	   cb=new ColorBlindCircleWizard(this);
	   cb.setVisible(true);
	}

	private void buildToolBar()
	{
		// The top toolbar spans the full 1044-pixel width at the origin of the content pane;
		// setFloatable(false) keeps it from being dragged out of the null layout.
		toolbar = new JToolBar();
		toolbar.setSize(1044, 35);
		toolbar.setLocation(0, 0);
		toolbar.setFloatable(false);

		getContentPane().add(toolbar);

		// New, Open and Save are toggle buttons with fixed 40x40 sizes; openAction sets btnOpen
		// back to unselected when it finishes.
		btnNew = new JToggleButton();
		btnNew.setIcon(new ImageIcon(toolkitImages.getNewIcon()));
		btnNew.setToolTipText("Create a new 4-voices score");
		btnNew.setFocusable(false);
		btnNew.setMargin(new Insets(2, 2, 2, 2));
		btnNew.setMaximumSize(new Dimension(40, 40));
		btnNew.setMinimumSize(new Dimension(40, 40));
		btnNew.setPreferredSize(new Dimension(40, 40));
		btnNew.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				newAction();
			}
		});

		btnOpen = new JToggleButton();
		btnOpen.setIcon(new ImageIcon(toolkitImages.getOpenIcon()));
		btnOpen.setToolTipText("Open VIS file");
		btnOpen.setFocusable(false);
		btnOpen.setMargin(new Insets(2, 2, 2, 2));
		btnOpen.setMaximumSize(new Dimension(40, 40));
		btnOpen.setMinimumSize(new Dimension(40, 40));
		btnOpen.setPreferredSize(new Dimension(40, 40));
		btnOpen.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				openAction();
			}
		});

		btnSave = new JToggleButton();
		btnSave.setIcon(new ImageIcon(toolkitImages.getSaveIcon()));
		btnSave.setToolTipText("Save as VIS file");
		btnSave.setFocusable(false);
		btnSave.setMargin(new Insets(2, 2, 2, 2));
		btnSave.setMaximumSize(new Dimension(40, 40));
		btnSave.setMinimumSize(new Dimension(40, 40));
		btnSave.setPreferredSize(new Dimension(40, 40));
		btnSave.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				saveAction();
			}
		});

		// Added in the order New, Save, Open, which is how they appear left to right.
		toolbar.add(btnNew);
		toolbar.add(btnSave);
		toolbar.add(btnOpen);
	}

	private void buildStaveToolBar()
	{
		// The stave toolbar sits at (15, 15) inside the Score panel's titled border; the stave
		// scroller placed at y 60 starts just below its 35-pixel height.
		staveToolbar = new JToolBar();
		staveToolbar.setSize(988, 35);
		staveToolbar.setLocation(15, 15);
		staveToolbar.setFloatable(false);

		// Three button groups make note and rest lengths, accidentals and voices each mutually
		// exclusive; btnTie, btnCheck and the two visual buttons belong to no group.
		grpNotesAndRests = new ButtonGroup();
		grpModifiers = new ButtonGroup();
		grpVoci = new ButtonGroup();

		// Lengths are fractions of a whole note: 1.0, 0.5, 0.25, 0.125 and 0.0625 (one sixteenth);
		// the same value is passed to getNoteIcon and to btnNoteActionPerformed.
		btnWholeNote = new JToggleButton();
		btnWholeNote
				.setIcon(new ImageIcon(toolkitImages.getNoteIcon(1.0)));
		btnWholeNote.setToolTipText("Whole note");
		btnWholeNote.setFocusable(false);
		btnWholeNote.setMargin(new Insets(2, 2, 2, 2));
		btnWholeNote.setMaximumSize(new Dimension(30, 35));
		btnWholeNote.setMinimumSize(new Dimension(30, 35));
		btnWholeNote.setPreferredSize(new Dimension(30, 35));
		btnWholeNote.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnNoteActionPerformed(1.0);
			}
		});
		
		grpNotesAndRests.add(btnWholeNote);

		btnHalfNote = new JToggleButton();
		btnHalfNote.setIcon(new ImageIcon(toolkitImages.getNoteIcon(0.5)));
		btnHalfNote.setToolTipText("Half note");
		btnHalfNote.setFocusable(false);
		btnHalfNote.setMargin(new Insets(2, 2, 2, 2));
		btnHalfNote.setMaximumSize(new Dimension(30, 35));
		btnHalfNote.setMinimumSize(new Dimension(30, 35));
		btnHalfNote.setPreferredSize(new Dimension(30, 35));
		btnHalfNote.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnNoteActionPerformed(0.5);
			}
		});
		
		grpNotesAndRests.add(btnHalfNote);

		btnQuarterNote = new JToggleButton();
		btnQuarterNote.setIcon(new ImageIcon(toolkitImages
				.getNoteIcon(0.25)));
		btnQuarterNote.setToolTipText("Quarter note");
		btnQuarterNote.setFocusable(false);
		// The quarter note starts selected, matching the duration field's default of 0.25 and the
		// rest flag's default of false.
		btnQuarterNote.setSelected(true);
		btnQuarterNote.setIconTextGap(0);
		btnQuarterNote.setMargin(new Insets(2, 2, 2, 2));
		btnQuarterNote.setMaximumSize(new Dimension(30, 35));
		btnQuarterNote.setMinimumSize(new Dimension(30, 35));
		btnQuarterNote.setPreferredSize(new Dimension(30, 35));
		btnQuarterNote.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnNoteActionPerformed(0.25);
			}
		});
		
		grpNotesAndRests.add(btnQuarterNote);

		btnEighthNote = new JToggleButton();
		btnEighthNote.setIcon(new ImageIcon(toolkitImages
				.getNoteIcon(0.125)));
		btnEighthNote.setToolTipText("Eighth note");
		btnEighthNote.setFocusable(false);
		btnEighthNote.setMargin(new Insets(2, 2, 2, 2));
		btnEighthNote.setMaximumSize(new Dimension(30, 35));
		btnEighthNote.setMinimumSize(new Dimension(30, 35));
		btnEighthNote.setPreferredSize(new Dimension(30, 35));
		btnEighthNote.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnNoteActionPerformed(0.125);
			}
		});
		
		grpNotesAndRests.add(btnEighthNote);

		btnSixteenthNote = new JToggleButton();
		btnSixteenthNote.setIcon(new ImageIcon(toolkitImages
				.getNoteIcon(0.0625)));
		btnSixteenthNote.setToolTipText("Sixteenth note");
		btnSixteenthNote.setFocusable(false);
		btnSixteenthNote.setMargin(new Insets(2, 2, 2, 2));
		btnSixteenthNote.setMaximumSize(new Dimension(30, 35));
		btnSixteenthNote.setMinimumSize(new Dimension(30, 35));
		btnSixteenthNote.setPreferredSize(new Dimension(30, 35));
		btnSixteenthNote.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnNoteActionPerformed(0.0625);
			}
		});
		
		grpNotesAndRests.add(btnSixteenthNote);

		// Rest buttons share grpNotesAndRests with the note buttons, so choosing a rest deselects
		// any note length; both kinds write the same duration field and the rest flag tells them
		// apart.
		btnWholeRest = new JToggleButton();
		btnWholeRest.setIcon(new ImageIcon(toolkitImages
				.getRestIcon(1.0)));
		btnWholeRest.setToolTipText("Whole rest");
		btnWholeRest.setFocusable(false);
		btnWholeRest.setMargin(new Insets(2, 2, 2, 2));
		btnWholeRest.setMaximumSize(new Dimension(30, 35));
		btnWholeRest.setMinimumSize(new Dimension(30, 35));
		btnWholeRest.setPreferredSize(new Dimension(30, 35));
		btnWholeRest.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnRestActionPerformed(1.0);
			}
		});

		grpNotesAndRests.add(btnWholeRest);
		
		btnHalfRest = new JToggleButton();
		btnHalfRest.setIcon(new ImageIcon(toolkitImages.getRestIcon(0.5)));
		btnHalfRest.setToolTipText("Half rest");
		btnHalfRest.setFocusable(false);
		btnHalfRest.setMargin(new Insets(2, 2, 2, 2));
		btnHalfRest.setMaximumSize(new Dimension(30, 35));
		btnHalfRest.setMinimumSize(new Dimension(30, 35));
		btnHalfRest.setPreferredSize(new Dimension(30, 35));
		btnHalfRest.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnRestActionPerformed(0.5);
			}
		});

		grpNotesAndRests.add(btnHalfRest);
		
		btnQuarterRest = new JToggleButton();
		btnQuarterRest.setIcon(new ImageIcon(toolkitImages
				.getRestIcon(0.25)));
		btnQuarterRest.setToolTipText("Quarter rest");
		btnQuarterRest.setFocusable(false);
		btnQuarterRest.setMargin(new Insets(2, 2, 2, 2));
		btnQuarterRest.setMaximumSize(new Dimension(30, 35));
		btnQuarterRest.setMinimumSize(new Dimension(30, 35));
		btnQuarterRest.setPreferredSize(new Dimension(30, 35));
		btnQuarterRest.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnRestActionPerformed(0.25);
			}
		});
		
		grpNotesAndRests.add(btnQuarterRest);

		btnEighthRest = new JToggleButton();
		btnEighthRest.setIcon(new ImageIcon(toolkitImages
				.getRestIcon(0.125)));
		btnEighthRest.setToolTipText("Eighth rest");
		btnEighthRest.setFocusable(false);
		btnEighthRest.setMargin(new Insets(2, 2, 2, 2));
		btnEighthRest.setMaximumSize(new Dimension(30, 35));
		btnEighthRest.setMinimumSize(new Dimension(30, 35));
		btnEighthRest.setPreferredSize(new Dimension(30, 35));
		btnEighthRest.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnRestActionPerformed(0.125);
			}
		});
		
		grpNotesAndRests.add(btnEighthRest);

		btnSixteenthRest = new JToggleButton();
		btnSixteenthRest.setIcon(new ImageIcon(toolkitImages
				.getRestIcon(0.0625)));
		btnSixteenthRest.setToolTipText("Sixteenth rest");
		btnSixteenthRest.setFocusable(false);
		btnSixteenthRest.setMargin(new Insets(2, 2, 2, 2));
		btnSixteenthRest.setMaximumSize(new Dimension(30, 35));
		btnSixteenthRest.setMinimumSize(new Dimension(30, 35));
		btnSixteenthRest.setPreferredSize(new Dimension(30, 35));
		btnSixteenthRest.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnRestActionPerformed(0.0625);
			}
		});
		
		grpNotesAndRests.add(btnSixteenthRest);

		// The accidental buttons only set the flat, sharp and restore flags; other components read
		// them through isFlat, isSharp and isRestore.
		btnFlat = new JToggleButton();
		btnFlat.setIcon(new ImageIcon(toolkitImages.getFlatIcon()));
		btnFlat.setToolTipText("Flat");
		btnFlat.setFocusable(false);
		btnFlat.setMargin(new Insets(2, 2, 2, 2));
		btnFlat.setMaximumSize(new Dimension(30, 35));
		btnFlat.setMinimumSize(new Dimension(30, 35));
		btnFlat.setPreferredSize(new Dimension(30, 35));
		btnFlat.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnFlatActionPerformed(e);
			}
		});
		
		grpModifiers.add(btnFlat);

		btnSharp = new JToggleButton();
		btnSharp.setIcon(new ImageIcon(toolkitImages.getSharpIcon()));
		btnSharp.setToolTipText("Sharp");
		btnSharp.setFocusable(false);
		btnSharp.setMargin(new Insets(2, 2, 2, 2));
		btnSharp.setMaximumSize(new Dimension(30, 35));
		btnSharp.setMinimumSize(new Dimension(30, 35));
		btnSharp.setPreferredSize(new Dimension(30, 35));
		btnSharp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnSharpActionPerformed(e);
			}
		});
		
		grpModifiers.add(btnSharp);

		btnRestore = new JToggleButton();
		btnRestore.setIcon(new ImageIcon(toolkitImages.getRestoreIcon()));
		btnRestore.setToolTipText("Restore");
		btnRestore.setFocusable(false);
		btnRestore.setMargin(new Insets(2, 2, 2, 2));
		btnRestore.setMaximumSize(new Dimension(30, 35));
		btnRestore.setMinimumSize(new Dimension(30, 35));
		btnRestore.setPreferredSize(new Dimension(30, 35));
		btnRestore.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnRestoreActionPerformed(e);
			}
		});
		
		grpModifiers.add(btnRestore);
		

		btnClear = new JToggleButton("C");
		btnClear.setFont(new Font("Tahoma", Font.BOLD, 11));
		btnClear.setToolTipText("Clear");
		btnClear.setFocusable(false);
		// Clear starts selected, matching all three accidental flags being false at startup.
		btnClear.setSelected(true);
		btnClear.setMargin(new Insets(2, 2, 2, 2));
		btnClear.setMaximumSize(new Dimension(30, 35));
		btnClear.setMinimumSize(new Dimension(30, 35));
		btnClear.setPreferredSize(new Dimension(30, 35));
		btnClear.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnClearActionPerformed(e);
			}
		});
		
		grpModifiers.add(btnClear);
		
		// Tie is a toggle outside any group, but btnTieActionPerformed unselects it at once, so it
		// behaves like a push button.
		btnTie = new JToggleButton(new ImageIcon(toolkitImages.getTieIcon()));
		btnTie.setFont(new Font("Tahoma", Font.BOLD, 11));
		btnTie.setToolTipText("Tie");
		btnTie.setFocusable(false);
		btnTie.setSelected(false);
		btnTie.setMargin(new Insets(2, 2, 2, 2));
		btnTie.setMaximumSize(new Dimension(30, 35));
		btnTie.setMinimumSize(new Dimension(30, 35));
		btnTie.setPreferredSize(new Dimension(30, 35));
		btnTie.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnTieActionPerformed(e);
			}
		});
		

		btnBasso = new JToggleButton("B");
		btnBasso.setFont(new Font("Helvetica", Font.BOLD, 13));
		btnBasso.setToolTipText("Basso");
		// The bass voice button starts selected; the referenceVoice field starts at the int
		// default of 0 until a voice button is pressed.
		btnBasso.setSelected(true);
		btnBasso.setFocusable(false);
		btnBasso.setForeground(Color.BLACK);
		btnBasso.setMargin(new Insets(2, 2, 2, 2));
		btnBasso.setMaximumSize(new Dimension(30, 35));
		btnBasso.setMinimumSize(new Dimension(30, 35));
		btnBasso.setPreferredSize(new Dimension(30, 35));
		btnBasso.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// BASSO, TENORE, ALTO and SOPRANO come from the ObroTiaCOSTANTS interface this
				// class implements.
				btnVoiceActionPerformed(BASSO);
			}
		});
		
		grpVoci.add(btnBasso);

		btnTenore = new JToggleButton("T");
		btnTenore.setFont(new Font("Helvetica", Font.BOLD, 13));
		btnTenore.setToolTipText("Tenore");
		btnTenore.setFocusable(false);
		btnTenore.setForeground(Color.BLACK);
		btnTenore.setMargin(new Insets(2, 2, 2, 2));
		btnTenore.setMaximumSize(new Dimension(30, 35));
		btnTenore.setMinimumSize(new Dimension(30, 35));
		btnTenore.setPreferredSize(new Dimension(30, 35));
		btnTenore.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnVoiceActionPerformed(TENORE);
			}
		});
		
		grpVoci.add(btnTenore);

		btnAlto = new JToggleButton("A");
		btnAlto.setFont(new Font("Helvetica", Font.BOLD, 13));
		btnAlto.setToolTipText("Alto");
		btnAlto.setFocusable(false);
		btnAlto.setForeground(Color.BLACK);
		btnAlto.setMargin(new Insets(2, 2, 2, 2));
		btnAlto.setMaximumSize(new Dimension(30, 35));
		btnAlto.setMinimumSize(new Dimension(30, 35));
		btnAlto.setPreferredSize(new Dimension(30, 35));
		btnAlto.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnVoiceActionPerformed(ALTO);
			}
		});
		
		grpVoci.add(btnAlto);

		btnSoprano = new JToggleButton("S");
		btnSoprano.setFont(new Font("Helvetica", Font.BOLD, 13));
		btnSoprano.setToolTipText("Soprano");
		btnSoprano.setFocusable(false);
		btnSoprano.setForeground(Color.BLACK);
		btnSoprano.setMargin(new Insets(2, 2, 2, 2));
		btnSoprano.setMaximumSize(new Dimension(30, 35));
		btnSoprano.setMinimumSize(new Dimension(30, 35));
		btnSoprano.setPreferredSize(new Dimension(30, 35));
		btnSoprano.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnVoiceActionPerformed(SOPRANO);
			}
		});
		
		grpVoci.add(btnSoprano);
		
		// btnCheck stays selected while the problems view is on; hideProblemsTable releases it and
		// sets program mode 0.
		btnCheck = new JToggleButton();
		btnCheck.setToolTipText("Problems check");
		btnCheck.setIcon(new ImageIcon(toolkitImages.getCheckIcon()));
		btnCheck.setFocusable(false);
		btnCheck.setMargin(new Insets(2, 2, 2, 2));
		btnCheck.setMaximumSize(new Dimension(40, 40));
		btnCheck.setMinimumSize(new Dimension(40, 40));
		btnCheck.setPreferredSize(new Dimension(40, 40));
		btnCheck.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnProblemsCheckActionPerformed();
			}
		});
		
		// The two visual buttons are not grouped; each handler unselects the other by hand, so
		// through these buttons at most one of modes 2 and 3 is on.
		btnVisual1 = new JToggleButton();
		btnVisual1.setToolTipText("Visual representation");
		btnVisual1.setIcon(new ImageIcon(toolkitImages.getVisualIcon()));
		btnVisual1.setFocusable(false);
		btnVisual1.setMargin(new Insets(2, 2, 2, 2));
		btnVisual1.setMaximumSize(new Dimension(40, 40));
		btnVisual1.setMinimumSize(new Dimension(40, 40));
		btnVisual1.setPreferredSize(new Dimension(40, 40));
		btnVisual1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnProblemsVisualRepresentation1ActionPerformed();
			}
		});
		
		btnVisual2 = new JToggleButton();
		btnVisual2.setToolTipText("Visual representation");
		btnVisual2.setIcon(new ImageIcon(toolkitImages.getVisualIcon()));
		btnVisual2.setFocusable(false);
		btnVisual2.setMargin(new Insets(2, 2, 2, 2));
		btnVisual2.setMaximumSize(new Dimension(40, 40));
		btnVisual2.setMinimumSize(new Dimension(40, 40));
		btnVisual2.setPreferredSize(new Dimension(40, 40));
		btnVisual2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnProblemsVisualRepresentation2ActionPerformed();
			}
		});
		
		lblVisual=new JLabel("   Visualize");
		lblVisual.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblVisual.setSize(60,40);
		
		lblVisual.setMaximumSize(new Dimension(60, 40));
		lblVisual.setMinimumSize(new Dimension(60, 40));
		lblVisual.setPreferredSize(new Dimension(60, 40));
		
		// VISUAL_MODES is an instance field, and instance initializers run before the constructor
		// body, so the array is ready here.
		comboVisual=new JComboBox(VISUAL_MODES);
		comboVisual.setToolTipText("Choose visualization");
		comboVisual.setEnabled(true);
		
		comboVisual.setSize(100,40);
		
		comboVisual.setMaximumSize(new Dimension(100, 40));
		comboVisual.setMinimumSize(new Dimension(100, 40));
		comboVisual.setPreferredSize(new Dimension(100, 40));
		comboVisual.setFont(new Font("Tahoma", Font.ITALIC, 11));		
		comboVisual.setBackground(Color.white);
		
		// A listener intercepts the view selection.
		comboVisual.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				
				// Maps combo indices to program modes: 0 to 0, 1 to 2 and any other index to 3,
				// the same modes set by btnVisual1 and btnVisual2; the combo does not change those
				// buttons' selected state.
				int selected=comboVisual.getSelectedIndex();
				
				if (selected==0)
				{
		          setProgramMode(0); 
		          repaint();
				} 
				else if (selected==1) 
				{
					setProgramMode(2); 
					repaint();
				} 
				else 
				{
					setProgramMode(3); 
					repaint();
				}
			}
		});
		
		comboVisual.setSelectedIndex(0);
			
		//Scelta del tipo di daltonismo.
		lblDaltonize=new JLabel("    Daltonize");
		lblDaltonize.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblDaltonize.setSize(70,40);
		
		lblDaltonize.setMaximumSize(new Dimension(70, 40));
		lblDaltonize.setMinimumSize(new Dimension(70, 40));
		lblDaltonize.setPreferredSize(new Dimension(70, 40));
		
		comboDaltonize=new JComboBox(DALTONIZE_MODES);
		
		comboDaltonize.setToolTipText("Choose daltonization");
		comboDaltonize.setEnabled(true);
		
		comboDaltonize.setSize(100,40);
		
		comboDaltonize.setMaximumSize(new Dimension(100, 40));
		comboDaltonize.setMinimumSize(new Dimension(100, 40));
		comboDaltonize.setPreferredSize(new Dimension(100, 40));
		comboDaltonize.setFont(new Font("Tahoma", Font.ITALIC, 11));		
		comboDaltonize.setBackground(Color.white);
		
		comboDaltonize.setSelectedIndex(0);
		
		//Scelta delle variazioni cromatiche da simulare.
		lblSimulateDaltonize=new JLabel("   Simulate");
		lblSimulateDaltonize.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblSimulateDaltonize.setSize(70,40);
		
		lblSimulateDaltonize.setMaximumSize(new Dimension(70, 40));
		lblSimulateDaltonize.setMinimumSize(new Dimension(70, 40));
		lblSimulateDaltonize.setPreferredSize(new Dimension(70, 40));
		
		comboSimulateDaltonize=new JComboBox(SIMULATE_DALTONIZE_MODES);
		
		comboSimulateDaltonize.setToolTipText("Choose daltonization");
		comboSimulateDaltonize.setEnabled(true);
		
		comboSimulateDaltonize.setSize(100,40);
		
		comboSimulateDaltonize.setMaximumSize(new Dimension(100, 40));
		comboSimulateDaltonize.setMinimumSize(new Dimension(100, 40));
		comboSimulateDaltonize.setPreferredSize(new Dimension(100, 40));
		comboSimulateDaltonize.setFont(new Font("Tahoma", Font.ITALIC, 11));		
		comboSimulateDaltonize.setBackground(Color.white);
		
		// Starts at index 0, so getSimulateDaltonizationMode returns 0 until another entry is
		// chosen.
		comboSimulateDaltonize.setSelectedIndex(0);
		
		cbxDaltonize=new JCheckBox();
		
		cbxDaltonize.setSize(20,20);
		
		cbxDaltonize.setMaximumSize(new Dimension(20, 20));
		cbxDaltonize.setMinimumSize(new Dimension(20, 20));
		cbxDaltonize.setPreferredSize(new Dimension(20, 20));
		
		// Left to right: five note lengths, five rests, then clear, flat, sharp, restore and tie,
		// the four voices, and finally the check and visual buttons, with separators between the
		// groups.
		staveToolbar.add(btnWholeNote);
		staveToolbar.add(btnHalfNote);
		staveToolbar.add(btnQuarterNote);
		staveToolbar.add(btnEighthNote);
		staveToolbar.add(btnSixteenthNote);
		staveToolbar.add(new JToolBar.Separator());
		staveToolbar.add(btnWholeRest);
		staveToolbar.add(btnHalfRest);
		staveToolbar.add(btnQuarterRest);
		staveToolbar.add(btnEighthRest);
		staveToolbar.add(btnSixteenthRest);
		staveToolbar.add(new JToolBar.Separator());
		staveToolbar.add(btnClear);
		staveToolbar.add(btnFlat);
		staveToolbar.add(btnSharp);
		staveToolbar.add(btnRestore);
		staveToolbar.add(btnTie);
		staveToolbar.add(new JToolBar.Separator());
		staveToolbar.add(btnBasso);
		staveToolbar.add(btnTenore);
		staveToolbar.add(btnAlto);
		staveToolbar.add(btnSoprano);
		staveToolbar.add(new JToolBar.Separator());
		staveToolbar.add(btnCheck);
		staveToolbar.add(btnVisual1);
		staveToolbar.add(btnVisual2);
	}
	
	// Ottengo la modalità correntemente selezionata.
	public int getSimulateDaltonizationMode()
	{
		// The result indexes SIMULATE_DALTONIZE_MODES, 0 to 8, or is -1 if the combo has no
		// selection.
		return comboSimulateDaltonize.getSelectedIndex();
	}
	
	/**
	 * Delegates to the wizard in cb, which the constructor assigns as its last step and
	 * colorBlindManager replaces on each use.
	 */
	public int getDaltonizationMode()
	{
		return cb.getDaltonizationMode();
	}
	
	/**
	 * Reads the wizard class's static COLOR_BLIND_CIRCLE field, so the value is shared by all
	 * wizard instances rather than taken from cb.
	 */
	public int getColorBlindCircle()
	{
		return ColorBlindCircleWizard.COLOR_BLIND_CIRCLE;
	}
	
	/**
	 * Builds the 1020x515 Score panel at (10, 45), below the top toolbar, and puts the DoubleStave
	 * inside a horizontally scrolling pane.
	 */
	private void buildStavePanel()
	{
		Border b = BorderFactory.createEtchedBorder();

		TitledBorder tb = BorderFactory.createTitledBorder(b, "  Score ",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Verdana", Font.BOLD | Font.ITALIC,
						11));

		pnlDoubleStave = new JPanel();
		pnlDoubleStave.setSize(1020, 515);
		pnlDoubleStave.setLocation(10, 45);
		pnlDoubleStave.setLayout(null);
		pnlDoubleStave.setBorder(tb);

		doubleStave = new DoubleStave(this);
		doubleStave.setLocation(0, 0);
		doubleStave.setBackground(Color.white);
		// The stave is 35 pixels narrower than its panel and 410 high; resizeStave applies the
		// same arithmetic when the panel width changes.
		doubleStave.setSize(new Dimension(pnlDoubleStave.getWidth() - 35, 410));
		doubleStave.setPreferredSize(new Dimension(
				pnlDoubleStave.getWidth() - 35, 410));

		scrollerStave = new JScrollPane(doubleStave);
		scrollerStave.setLocation(15, 60);
		scrollerStave.setBorder(BorderFactory.createEtchedBorder());
		// The scroller is 4 pixels wider than the stave and the same height, so it frames the
		// stave from y 60 down to 470.
		scrollerStave.setSize(doubleStave.getWidth() + 4, doubleStave
				.getHeight());

		JScrollBar scrollbar = new JScrollBar(Adjustable.HORIZONTAL);
		scrollerStave.setHorizontalScrollBar(scrollbar);
		scrollerStave.getHorizontalScrollBar().setValue(
				scrollerStave.getWidth());
		// Only horizontal scrolling is offered, since the stave height is fixed at 410; a block
		// step of 200 and a unit step of 30 pixels set how far page clicks and arrows move.
		scrollerStave.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollerStave.getHorizontalScrollBar().setBlockIncrement(200);
		scrollerStave.getHorizontalScrollBar().setUnitIncrement(30);

		buildStaveToolBar();

		pnlDoubleStave.add(scrollerStave);
		pnlDoubleStave.add(staveToolbar);

		getContentPane().add(pnlDoubleStave);
	}

	
	private void buildPlayerPanel()
	{
		// A 196x40 player panel at (412, 470) inside pnlDoubleStave: (1020 - 196) / 2 = 412
		// centres it, and y 470 is just below the scroller, which ends at 60 + 410.
		pnlPlayer = new JPanel();
		pnlPlayer.setLocation(412, 470);
		pnlPlayer.setSize(196, 40);
		pnlPlayer.setLayout(null);
		pnlPlayer.setBorder(null);

		// All five player buttons start disabled; resetPlayer, stopAction, pauseAction,
		// continueAction and playAction switch them according to the player mode.
		btnRewind = new JButton();
		btnRewind.setIcon(new ImageIcon(toolkitImages.getRewindIcon()));
		btnRewind.setToolTipText("Rewind");
		btnRewind.setEnabled(false);
		// Buttons sit 35 pixels apart at x 10, 45, 80, 115 and 150, so the last one ends at 185
		// inside the 196-pixel panel.
		btnRewind.setLocation(10, 2);
		btnRewind.setFocusable(false);
		btnRewind.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		btnRewind.setMargin(new Insets(2, 2, 2, 2));
		btnRewind.setSize(new Dimension(35, 35));
		btnRewind.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnRewindActionPerformed(e);
			}
		});
		pnlPlayer.add(btnRewind);

		btnPlay = new JButton();
		btnPlay.setIcon(new ImageIcon(toolkitImages.getPlayIcon()));
		btnPlay.setToolTipText("Play");
		btnPlay.setEnabled(false);
		btnPlay.setLocation(45, 2);
		btnPlay.setFocusable(false);
		btnPlay.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		btnPlay.setMargin(new Insets(2, 2, 2, 2));
		btnPlay.setSize(new Dimension(35, 35));
		btnPlay.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnPlayActionPerformed(e);
			}
		});
		pnlPlayer.add(btnPlay);

		btnPause = new JButton();
		btnPause.setIcon(new ImageIcon(toolkitImages.getPauseIcon()));
		btnPause.setToolTipText("Pause");
		btnPause.setEnabled(false);
		btnPause.setLocation(80, 2);
		btnPause.setFocusable(false);
		btnPause.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		btnPause.setMargin(new Insets(2, 2, 2, 2));
		btnPause.setSize(new Dimension(35, 35));
		btnPause.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnPauseActionPerformed(e);
			}
		});
		pnlPlayer.add(btnPause);

		btnStop = new JButton();
		btnStop.setIcon(new ImageIcon(toolkitImages.getStopIcon()));
		btnStop.setToolTipText("Stop");
		btnStop.setEnabled(false);
		btnStop.setLocation(115, 2);
		btnStop.setFocusable(false);
		btnStop.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		btnStop.setMargin(new Insets(2, 2, 2, 2));
		btnStop.setSize(new Dimension(35, 35));
		btnStop.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnStopActionPerformed(e);
			}
		});
		pnlPlayer.add(btnStop);

		btnForward = new JButton();
		btnForward.setIcon(new ImageIcon(toolkitImages.getForwardIcon()));
		btnForward.setToolTipText("Forward");
		btnForward.setEnabled(false);
		btnForward.setLocation(150, 2);
		btnForward.setFocusable(false);
		btnForward.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		btnForward.setMargin(new Insets(2, 2, 2, 2));
		btnForward.setSize(new Dimension(35, 35));
		btnForward.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnForwardActionPerformed(e);
			}
		});
		pnlPlayer.add(btnForward);
		
		// Meta event 47 is the MIDI end of track.
		eventListener = new MetaEventListener()
		{
			public void meta(MetaMessage message)
			{
				int type = message.getType();
				// Playback that reaches the end of the track on its own runs stopAction, which
				// rewinds to 0 and enables Play again, just as the Stop button does.
				if (type == 47)
					stopAction();
			}
		};

		// Added to pnlDoubleStave rather than the content pane, so its coordinates are relative to
		// the stave panel; showProblemsTable and hideProblemsTable re-centre it there.
		pnlDoubleStave.add(pnlPlayer);
	}
	
	// Voci 0=BASSO, 1=TENORE, 2=ALTO, 3=SOPRANO
	private void createPassingNotes()
	{
		Vector<Note> bassoNotes = (Vector<Note>)doubleStave.getNotes(BASSO).clone();
		Vector<Note> tenoreNotes = (Vector<Note>)doubleStave.getNotes(TENORE).clone();
		Vector<Note> altoNotes = (Vector<Note>)doubleStave.getNotes(ALTO).clone();
		Vector<Note> sopranoNotes = (Vector<Note>)doubleStave.getNotes(SOPRANO).clone();
		
		doubleStave.cleanStave(doubleStave.getScore().getRhythmUnit(), doubleStave.getScore().getRhythmCount());
		
		for (int i = 0; i < bassoNotes.size() ; i++)
		{
			setReferenceVoice(BASSO);
			doubleStave.addNote(bassoNotes.elementAt(i));
		}
		
		analizeNotes(sopranoNotes, SOPRANO, altoNotes, ALTO, tenoreNotes, TENORE);
		
	}
	
	
	private void analizeNotes(Vector<Note> notes, int voice)
	{
		try
		{
			for(int i=0; i < notes.size()-1; i++)
			{
				Note currentNote = notes.elementAt(i);
				Note nextNote = notes.elementAt(i+1);
				
				int nextValue = nextNote.isNextThirdOf(currentNote);
				
				if(nextValue != -1)
				{
					double newDuration = currentNote.getDuration()/2.0;
					currentNote.setDuration(newDuration);
					
					setReferenceVoice(voice);
					doubleStave.addNote(currentNote);
					
					Note newNote = new Note();
					
					newNote.setPosition(currentNote.getPosition());
					newNote.setValue(nextValue);
					newNote.setDuration(newDuration);
					
					setReferenceVoice(voice);
					doubleStave.addNote(newNote);
				}
				else
				{
					setReferenceVoice(voice);
					doubleStave.addNote(currentNote);
				}
			}
			setReferenceVoice(voice);
			doubleStave.addNote(notes.elementAt(notes.size()-1));
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	private void analizeNotes(Vector<Note> notes1, int voice1, Vector<Note> notes2, int voice2, Vector<Note> notes3, int voice3)
	{
		try
		{
			
			for(int i=0; i < notes1.size()-1; i++)
			{	
				Note currentNote1 = notes1.elementAt(i);
				Note nextNote1 = notes1.elementAt(i+1);
				Note currentNote2 = notes2.elementAt(i);
				Note nextNote2 = notes2.elementAt(i+1);
				Note currentNote3 = notes3.elementAt(i);
				Note nextNote3 = notes3.elementAt(i+1);
				
				int nextValue1 = nextNote1.isNextThirdOf(currentNote1);
				int nextValue2 = nextNote2.isNextThirdOf(currentNote2);
				int nextValue3 = nextNote3.isNextThirdOf(currentNote3);
				
				if(nextValue1 != -1)
				{
					double newDuration = currentNote1.getDuration()/2.0;
					currentNote1.setDuration(newDuration);
					
					setReferenceVoice(voice1);
					doubleStave.addNote(currentNote1);
					
					Note newNote = new Note();
					
					newNote.setPosition(currentNote1.getPosition());
					newNote.setValue(nextValue1);
					newNote.setDuration(newDuration);
					
					setReferenceVoice(voice1);
					doubleStave.addNote(newNote);
					
					setReferenceVoice(voice2);
					doubleStave.addNote(currentNote2);
					
					setReferenceVoice(voice3);
					doubleStave.addNote(currentNote3);
					
				}
				else if(nextValue2 != -1)
				{
					double newDuration = currentNote2.getDuration()/2.0;
					currentNote2.setDuration(newDuration);
					
					setReferenceVoice(voice2);
					doubleStave.addNote(currentNote2);
					
					Note newNote = new Note();
					
					newNote.setPosition(currentNote2.getPosition());
					newNote.setValue(nextValue2);
					newNote.setDuration(newDuration);
					
					setReferenceVoice(voice2);
					doubleStave.addNote(newNote);
					
					setReferenceVoice(voice1);
					doubleStave.addNote(currentNote1);
					
					setReferenceVoice(voice3);
					doubleStave.addNote(currentNote3);
				}
				else if(nextValue3 != -1)
				{
					double newDuration = currentNote3.getDuration()/2.0;
					currentNote3.setDuration(newDuration);
					
					setReferenceVoice(voice3);
					doubleStave.addNote(currentNote3);
					
					Note newNote = new Note();
					
					newNote.setPosition(currentNote3.getPosition());
					newNote.setValue(nextValue3);
					newNote.setDuration(newDuration);
					
					setReferenceVoice(voice3);
					doubleStave.addNote(newNote);
					
					setReferenceVoice(voice2);
					doubleStave.addNote(currentNote2);
					
					setReferenceVoice(voice1);
					doubleStave.addNote(currentNote1);
				}
				else
				{
					setReferenceVoice(voice1);
					doubleStave.addNote(currentNote1);
					
					setReferenceVoice(voice2);
					doubleStave.addNote(currentNote2);
					
					setReferenceVoice(voice3);
					doubleStave.addNote(currentNote3);
				}
			}
			
			if(notes1.size()>0){
				setReferenceVoice(voice1);
				doubleStave.addNote(notes1.elementAt(notes1.size()-1));
			}
			
			if(notes2.size()>0){
				setReferenceVoice(voice2);
				doubleStave.addNote(notes2.elementAt(notes2.size()-1));
			}
			
			if(notes3.size()>0){
				setReferenceVoice(voice3);
				doubleStave.addNote(notes3.elementAt(notes3.size()-1));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Builds the hidden problems side panel: a close label and a three-column table inside a
	 * vertical scroller.
	 */
	private void buildProblemsPanel()
	{
		Border b = BorderFactory.createEtchedBorder();

		TitledBorder tb = BorderFactory.createTitledBorder(b, "  Problems  ",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Verdana", Font.BOLD | Font.ITALIC,
						11));

		pnlProblems = new JPanel();
		pnlProblems.setLocation(10, 493);
		pnlProblems.setSize(350, 385);
		// The panel ends up at (680, 35), 350x385, to the right of the stave panel once
		// showProblemsTable narrows it to 660 pixels (10 + 660 = 670).
		pnlProblems.setLocation(680, 35);
		pnlProblems.setVisible(false);
		pnlProblems.setLayout(null);
		pnlProblems.setBorder(tb);

		// An "X" label, 30x30 at x = 350 - 30 = 320, that hides the table on click and unticks the
		// View menu item so both stay in step.
		lblHideProblemsPanel = new JLabel("<html><b>X<html>",
				SwingConstants.CENTER);
		lblHideProblemsPanel.setFont(new Font("Verdana", Font.PLAIN, 11));
		lblHideProblemsPanel.setToolTipText("Hide problems table");
		lblHideProblemsPanel.setOpaque(false);
		lblHideProblemsPanel.setSize(30, 30);
		lblHideProblemsPanel.setLocation(pnlProblems.getWidth() - 30, 3);
		lblHideProblemsPanel.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
				hideProblemsTable();
				viewProblemsTableItem.setSelected(false);
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});

		tblProblems = new JTable();
		// The table is 320x340 (panel width minus 30, height minus 45); its scroller takes the
		// same height and 4 extra pixels of width.
		tblProblems.setSize(pnlProblems.getWidth() - 30, pnlProblems
				.getHeight() - 45);
		tblProblems.setLocation(0, 0);
		// String cells are drawn by the project's TableCellRenderer; getProblemsInfo produces only
		// string cells.
		tblProblems.setDefaultRenderer(String.class, new TableCellRenderer());
		tblProblems.setColumnSelectionAllowed(false);
		tblProblems.getTableHeader().setFont(new Font("Verdana", Font.BOLD, 10));
		tblProblems.setBorder(null);
		tblProblems.setFocusable(false);
		tblProblems.setShowHorizontalLines(false);
		tblProblems.setShowVerticalLines(true);
		tblProblems.setShowGrid(false);
		tblProblems.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
				// A click on a row scrolls the stave to that problem and hands it to the stave for
				// display.
				tblProblemsActionPerformed(e);
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});

		// Filled with an empty row vector at startup so the header and column widths exist before
		// the first check.
		TableUtilities.fillTable(tblProblems, PROBLEMS_TABLE_HEADER,
				PROBLEMS_TABLE_COLUMN_SIZE, new Vector());

		tblProblemsScroller = new JScrollPane(tblProblems);
		tblProblemsScroller.setLocation(15, 30);
		tblProblemsScroller.setBorder(BorderFactory.createEtchedBorder());
		tblProblemsScroller.setSize(tblProblems.getWidth() + 4, tblProblems
				.getHeight());

		JScrollBar scrollbar = new JScrollBar(Adjustable.VERTICAL);
		tblProblemsScroller.setVerticalScrollBar(scrollbar);
		// Only vertical scrolling, with a block step of 100 and a unit step of 30 pixels.
		tblProblemsScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		tblProblemsScroller.getVerticalScrollBar().setBlockIncrement(100);
		tblProblemsScroller.getVerticalScrollBar().setUnitIncrement(30);

		pnlProblems.add(tblProblemsScroller);
		pnlProblems.add(lblHideProblemsPanel);

		getContentPane().add(pnlProblems);
	}

	/**
	 * Starts a new score. If the stave holds notes the user is asked whether to save: No clears
	 * the stave, Yes goes on only if saveAction reports success, closing the dialog aborts. Then
	 * the stave returns to full width, any playback stops, the player is reset and the score
	 * wizard runs again.
	 */
	private void newAction()
	{
		if (!doubleStave.getStave().isEmpty())
		{
			int choice=JOptionPane.showConfirmDialog(this,
					"Salvare il lavoro corrente?", "Save stave",
					JOptionPane.YES_NO_OPTION);

			if (choice == JOptionPane.NO_OPTION)
			//Scelta infausta.
			{
					// Besides the notes, the rectangles and lines drawn on the stave are set to
					// null.
					doubleStave.cleanStave();
					doubleStave.setRectangles(null);
					doubleStave.setLines(null);
			}
			else if (choice == JOptionPane.YES_OPTION)
			{
				// Otherwise, save the current score; a save not done keeps it
				if (!saveAction())
				{
					repaint();
					return;
				}
			}
			else if (choice == JOptionPane.CANCEL_OPTION || choice == JOptionPane.CLOSED_OPTION)
			//L'utente ha cambiato idea (o ha chiuso la finestra).
			{
				repaint();
				return;
			}
		}

		doubleStave.setInfoIconVisible(false);

		// Back to the full 1020-pixel stave panel, the width used while the problems table is
		// hidden.
		resizeStave(1020, 515);
		
		// Only a playing sequencer (mode 0) is stopped here; resetPlayer then forces mode 2 and
		// disables every player button whatever the earlier mode was.
		if (getPlayerMode() == 0)
			stopAction();

		resetPlayer();

		startScoreWizard();
		
		// A score made by the wizard did not come from a file, so OPEN_MODE is cleared.
		OPEN_MODE=false;
	}
	

	/**
	 * Returns true only when the user approved a path and writing threw nothing; a cancelled
	 * dialog or a failed write gives false, which newAction uses to keep the current score.
	 */
	private boolean saveAction()
	{
		boolean saved = false;

		// Opens in the last directory used by the open or save dialog; lastPath is null until one
		// of them is approved.
		if (lastPath!=null)
			saveChooser = new JFileChooser(lastPath);
		else
			saveChooser = new JFileChooser();

		saveChooser.setDialogTitle("Save as VIS File");
		saveChooser.setApproveButtonText("Save");

		int result = saveChooser.showSaveDialog(this);

		if (result == JFileChooser.APPROVE_OPTION)
		{
			File fChoosen = saveChooser.getSelectedFile();
			String path = fChoosen.getPath();

			// The suffix check is case-sensitive: "chorale" becomes "chorale.vis", "chorale.vis"
			// stays as is, and "chorale.VIS" becomes "chorale.VIS.vis".
			if (!path.endsWith(".vis"))
			{
				path += ".vis";
			}

			try
			{
				// The directory is remembered before writing, so it is kept even when the write
				// fails.
				lastPath = saveChooser.getCurrentDirectory();
				saveVisFile(path);
				//Resetto l'OPEN_MODE.
				OPEN_MODE=false;
				saved = true;
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, "Error: " + ex.toString(),
						"Warning", JOptionPane.WARNING_MESSAGE);
			}
			
			// Runs for every approved dialog, whether or not the write succeeded.
			doubleStave.setRectangles(null);
			doubleStave.setLines(null);
		}
		return saved;
	}

	/**
	 * Lets the user pick a VIS file, loads it into the stave, updates the title and sets
	 * OPEN_MODE. Whatever happened, a cancel or a load error included, the player is reset
	 * afterwards and Play ends up enabled only if the stave holds notes.
	 */
	private void openAction()
	{
		try
		{
			if (lastPath!=null)
				openChooser = new JFileChooser(lastPath);
			else
				openChooser = new JFileChooser();

			openChooser.setDialogTitle("Open VIS File");
			openChooser.setApproveButtonText("Open");

			int result = openChooser.showOpenDialog(this);

			if (result == JFileChooser.APPROVE_OPTION)
			{
				File f = openChooser.getSelectedFile();
				lastPath = openChooser.getCurrentDirectory();
				// If loading throws, the catch below reports it, the stave keeps its previous
				// score and the title and OPEN_MODE are left unchanged.
				openVisFile(f);
				
				if (doubleStave.getScore().getTitle() != null)
					setTitle("VISUAL HARMONY - "
						+ doubleStave.getScore().getTitle());
				
				OPEN_MODE=true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, "Error: " + ex.toString(),
					"Warning", JOptionPane.WARNING_MESSAGE);
		}
		// btnOpen is a toggle button, so it is unselected by hand to look like a push button
		// again.
		btnOpen.setSelected(false);
		btnPlay.setEnabled(true);
		doubleStave.setInfoIconVisible(false);
		
		// In program mode 1 the problems table is hidden, which also releases btnCheck and returns
		// to mode 0.
		if (getProgramMode() == 1)
			hideProblemsTable();

		// resetPlayer disables every player button, so Play is set again only after it, from
		// whether the stave is empty.
		resetPlayer();
		// Play solo se la partitura mostrata ha note.
		btnPlay.setEnabled(!doubleStave.getStave().isEmpty());
		
		doubleStave.setRectangles(null);
		doubleStave.setLines(null);
	}

	/**
	 * Exports the current score's JFugue pattern as a MIDI file with JFugue's Player.saveMidi; the
	 * chooser is an open dialog relabelled Export and does not use lastPath.
	 */
	private void midiAction()
	{
		midiChooser = new JFileChooser();
		midiChooser.setDialogTitle("Export as Midi File");
		midiChooser.setApproveButtonText("Export");

		int result = midiChooser.showOpenDialog(this);

		if (result == JFileChooser.APPROVE_OPTION)
		{
			File fChoosen = midiChooser.getSelectedFile();
			String path = fChoosen.getPath();

			// As with saving, a missing ".midi" suffix is appended, e.g. "chorale" becomes
			// "chorale.midi"; the match is case-sensitive.
			if (!path.endsWith(".midi"))
			{
				path += ".midi";
			}

			Player player = null;
			try
			{
				player = new Player();
				Pattern songPattern = doubleStave.getScore().getSongPattern();
				player.saveMidi(songPattern, new File(path));
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, "Error: " + ex.toString(),
						"Warning", JOptionPane.WARNING_MESSAGE);
			}
			finally
			{
				// The player is closed whether saving succeeded or threw; it stays null only if
				// its constructor failed.
				if (player != null)
					player.close();
			}
		}
	}

	/**
	 * Validates the score, fills the problems table and passes the accords
	 * found to the stave.
	 */
	private void problemsCheckAction()
	{
		// A new Validator is built for each check from the score and the stave; problems keeps its
		// result so a table row index can later be used to find the Problem.
		validator = new Validator(doubleStave.getScore(), doubleStave.getStave());
		problems = validator.validate();
		// Rows are built from problems in the same order, which tblProblemsActionPerformed depends
		// on when it maps a row back to a Problem.
		TableUtilities.fillTable(tblProblems, PROBLEMS_TABLE_HEADER,
				PROBLEMS_TABLE_COLUMN_SIZE, getProblemsInfo(problems));
		showProblemsTable();
		
		// The accords found are handed to the stave for display; hideProblemsTable clears them
		// with setAccords(null).
		Vector accords = validator.getAccords();
		
		doubleStave.setAccords(accords);
		
		btnCheck.setSelected(true);
		// Mode 1 makes playAction return at once until the table is hidden again.
		setProgramMode(1);
		
	}

	/**
	 * Turns each Problem into a row of three strings, description, location and type, each
	 * prefixed by one space; an empty input gives an empty row vector.
	 */
	private Vector getProblemsInfo(Vector errors)
	{
		Vector rows = new Vector();
		Vector row = null;
		Problem problem = null;

		for (int i = 0; i < errors.size(); i++)
		{
			problem = (Problem) errors.elementAt(i);
			row = new Vector();
			row.add(" " + problem.getDescription());
			row.add(" " + problem.getLocation());
			row.add(" " + problem.getType());
			rows.add(row);
		}

		return rows;
	}

	/**
	 * Stores the chosen length and clears the rest flag; e.g. the eighth note button sets duration
	 * 0.125 and rest false.
	 */
	private void btnNoteActionPerformed(double duration)
	{
		this.duration = duration;
		setRest(false);
	}

	/**
	 * Same as btnNoteActionPerformed but sets rest true; note and rest buttons write the same
	 * duration field.
	 */
	private void btnRestActionPerformed(double duration)
	{
		this.duration = duration;
		setRest(true);
	}

	/**
	 * Keeps the three accidental flags exclusive: selecting Flat clears sharp and restore, and the
	 * sharp and restore handlers below do the same for their own flag.
	 */
	private void btnFlatActionPerformed(ActionEvent e)
	{
		if (btnFlat.isSelected())
		{
			setRestore(false);
			setSharp(false);
			setFlat(true);
		}
		else
		{
			setFlat(false);
		}
	}

	private void btnSharpActionPerformed(ActionEvent e)
	{
		if (btnSharp.isSelected())
		{
			setRestore(false);
			setSharp(true);
			setFlat(false);
		}
		else
		{
			setSharp(false);
		}
	}

	private void btnRestoreActionPerformed(ActionEvent e)
	{
		if (btnRestore.isSelected())
		{
			setRestore(true);
			setSharp(false);
			setFlat(false);
		}
		else
		{
			setRestore(false);
		}
	}

	/**
	 * Clear sets all three accidental flags to false and turns its label blue while selected;
	 * otherwise the label is black.
	 */
	private void btnClearActionPerformed(ActionEvent e)
	{
		if (btnClear.isSelected())
		{
			setFlat(false);
			setSharp(false);
			setRestore(false);
			btnClear.setForeground(Color.BLUE);
		}
		else
		{
			btnClear.setForeground(Color.BLACK);
		}
	}
	
	/**
	 * Ties the selected notes and unselects btnTie again, so every click runs tieAction once.
	 */
	private void btnTieActionPerformed(ActionEvent e)
	{
		tieAction();
		btnTie.setSelected(false);
	}
	
	/**
	 * For each pair of selected notes with equal value where one is the other's previous or next
	 * note, flips the tie on the side facing the other note. E.g. A and B both of value 60, with
	 * A.getNextNote() == B and B.getPreviousNote() == A: A's right tie and B's left tie flip, so
	 * tying the same pair twice removes the tie. Notes without such a neighbour in the selection
	 * are left alone; the selection is cleared and the stave redrawn afterwards.
	 */
	private void tieAction()
	{		
		if (selectedNotes.isEmpty()) return;
		
		int size = selectedNotes.size();
		for (int i = 0; i < size; i++)
		{

			Note currentSelectedNote = (Note) selectedNotes.elementAt(i);
			Note previousNote = currentSelectedNote.getPreviousNote();
			Note nextNote = currentSelectedNote.getNextNote();
			
			for (int j = 0; j < size; j++)
			{
				
				Note note = (Note) selectedNotes.elementAt(j);
				// Notes of different value are never tied, and the identity check skips comparing
				// a note with itself.
				if (currentSelectedNote != note && currentSelectedNote.getValue() == note.getValue())
				{
					if (note == previousNote)
					{
						currentSelectedNote.setLeftTied(!currentSelectedNote.isLeftTied());
					}
					else if (note == nextNote)
					{
						currentSelectedNote.setRightTied(!currentSelectedNote.isRightTied());
					}
				}
			}
		}
		clearSelectedNotes();
		doubleStave.updateUI();
	}

	/**
	 * Sets the voice that getReferenceVoice reports; an exception here is only printed to standard
	 * output.
	 */
	private void btnVoiceActionPerformed(int voiceType)
	{
		try
		{
			setReferenceVoice(voiceType);
		}
		catch (Exception ex)
		{
			System.out.println(ex);
		}
	}

	
	/**
	 * Pressing btnCheck turns the problems view on (mode 1, validation, table shown, View item
	 * ticked); pressing it again returns to mode 0, hides the table and unticks the item.
	 */
	private void btnProblemsCheckActionPerformed()
	{
		if (btnCheck.isSelected())
		{
			setProgramMode(1);
			problemsCheckAction();
			viewProblemsTableItem.setSelected(true);
		}
		else
		{
			setProgramMode(0);
			hideProblemsTable();
			viewProblemsTableItem.setSelected(false);
		}
	}
	
	/**
	 * btnVisual2 is unselected first, so turning on view 1 turns off view 2; turning btnVisual1
	 * off returns to mode 0 and repaints.
	 */
	private void btnProblemsVisualRepresentation1ActionPerformed()
	{
		btnVisual2.setSelected(false);
		if (btnVisual1.isSelected())
		{
			setProgramMode(2);
			repaint();
		}
		else
		{
			setProgramMode(0);
			repaint();
		}
	}
	
	private void btnProblemsVisualRepresentation2ActionPerformed()
	{
		btnVisual1.setSelected(false);
		
		if (btnVisual2.isSelected())
		{
			setProgramMode(3);
			repaint();
		}
		else
		{
			setProgramMode(0);
			repaint();
		}
	}

	/**
	 * Unmarks each note before emptying the list, so no note keeps its selected flag after leaving
	 * the selection.
	 */
	public void clearSelectedNotes()
	{
		for(int j = 0; j< selectedNotes.size(); j++)
		{
			((Note)selectedNotes.elementAt(j)).setSelected(false);
		}
		selectedNotes.clear();
	}
	
	/**
	 * The accidental flags are plain fields; the toolbar handlers keep at most one of them true,
	 * but these public setters do not enforce that.
	 */
	public void setRestore(boolean restore)
	{
		this.restore = restore;
	}

	public boolean isRestore()
	{
		return this.restore;
	}

	public void setFlat(boolean flat)
	{
		this.flat = flat;
	}

	public boolean isFlat()
	{
		return this.flat;
	}

	public void setSharp(boolean sharp)
	{
		this.sharp = sharp;
	}

	public boolean isSharp()
	{
		return this.sharp;
	}

	/**
	 * Resizes the stave panel, the stave (width minus 35, height fixed at 410) and its scroller
	 * (stave width plus 4). E.g. width 660 gives a 625-pixel stave in a 629-pixel scroller, and
	 * 1020 gives 985 and 989; the height argument only affects the panel.
	 */
	private void resizeStave(int width, int height)
	{
		pnlDoubleStave.setSize(width, height);
		doubleStave.setSize(new Dimension(width - 35, 410));
		doubleStave.setPreferredSize(new Dimension(width - 35, 410));
		scrollerStave.setSize(doubleStave.getWidth() + 4, doubleStave.getHeight());
	}

	/**
	 * Player modes: 0 playing, 1 paused, 2 stopped; the Play and Pause handlers branch on this
	 * value.
	 */
	private void setPlayerMode(int mode)
	{
		playerMode = mode;
	}

	public int getPlayerMode()
	{
		return playerMode;
	}

	/**
	 * Puts the buttons into the stopped state first, so the window is consistent even when the
	 * sequencer calls fail; rewinding to position 0 makes the next Play start from the beginning.
	 */
	private void stopAction()
	{
		setStopButtonEnabled(false);
		setRewindButtonEnabled(false);
		setForwardButtonEnabled(false);
		setPauseButtonEnabled(false);
		setPlayButtonEnabled(true);
		setPlayerMode(2);
		// Before the first playback sequencer is null, and a closed sequencer throws
		// IllegalStateException; both cases are ignored because the buttons are already reset.
		try
		{
			sequencer.stop();
			sequencer.setMicrosecondPosition(0);
		}
		catch (NullPointerException ex)
		{
			
		}
		catch (IllegalStateException ex)
		{
			
		}
	}

	/**
	 * These button setters are public, so code outside this class can change the player buttons as
	 * well.
	 */
	public void setPlayButtonEnabled(boolean b)
	{
		btnPlay.setEnabled(b);
	}
	
	public void setPauseButtonEnabled(boolean b)
	{
		btnPause.setEnabled(b);
	}
	
	public void setStopButtonEnabled(boolean b)
	{
		btnStop.setEnabled(b);
	}
	
	public void setRewindButtonEnabled(boolean b)
	{
		btnRewind.setEnabled(b);
	}
	
	public void setForwardButtonEnabled(boolean b)
	{
		btnForward.setEnabled(b);
	}

	/**
	 * Stopped mode with every player button disabled, Play included; openAction and stopAction
	 * enable Play again.
	 */
	private void resetPlayer()
	{
		setPlayerMode(2);
		setRewindButtonEnabled(false);
		setPlayButtonEnabled(false);
		setPauseButtonEnabled(false);
		setStopButtonEnabled(false);
		setForwardButtonEnabled(false);
	}

	// Saving/opening file sub-routine
	private void saveVisFile(String fileName)
	{
		// Writes the score object held by the stave; any exception thrown here reaches the catch
		// in saveAction.
		new ScoreWriter(fileName).write(doubleStave.getScore());
	}

	
	/**
	 * Loads the score, stores its key signature as currentTone in the it/obrotia preference node,
	 * the same key buildTones writes at startup, then shows it on the stave. An exception from the
	 * loader leaves both the preference and the stave unchanged.
	 */
	private void openVisFile(File file)
	{
		ScoreLoader s = new ScoreLoader(file);
		Score score = s.load();
		
		
		Preferences preferences=null;
		
		//Carico l'albero delle chiavi.
		preferences=Preferences.userRoot().node("it/obrotia");
									
		//Comunico la nuova tonalità.
		preferences.put("currentTone", score.getKeySignature());
		
		doubleStave.setScore(score);
	}

	/**
	 * Program modes: 0 normal, 1 problems check, 2 and 3 the two visual views; set by the check
	 * and visual buttons, the Visualize combo and hideProblemsTable.
	 */
	private void setProgramMode(int mode)
	{
		programMode = mode;
	}

	public int getProgramMode()
	{
		return programMode;
	}

	/**
	 * Restores the full-width stave, re-centres the player at (1020 - 196) / 2 = 412, hides the
	 * panel and clears what the problems view drew on the stave (chosen problem, info icon,
	 * accords). If btnCheck is still selected it is released and the mode goes back to 0.
	 */
	private void hideProblemsTable()
	{
		resizeStave(1020, 515);
		pnlPlayer.setLocation((pnlDoubleStave.getWidth() - pnlPlayer.getWidth()) / 2, 470);
		pnlProblems.setVisible(false);
		doubleStave.setProblemToDisplay(null);
		doubleStave.setInfoIconVisible(false);
		doubleStave.setAccords(null);
		
		if (btnCheck.isSelected())
		{
			btnCheck.setSelected(false);
			setProgramMode(0);
		}
		
	}

	/**
	 * Shows the side panel and narrows the stave panel to 660 pixels so the two do not overlap;
	 * the player is re-centred at (660 - 196) / 2 = 232.
	 */
	private void showProblemsTable()
	{
		pnlProblems.setVisible(true);
		resizeStave(660, 515);
		pnlPlayer.setLocation((pnlDoubleStave.getWidth() - pnlPlayer.getWidth()) / 2, 470);
	}

	public void setRest(boolean rest)
	{
		this.rest = rest;
	}

	public boolean isRest()
	{
		return this.rest;
	}

	/**
	 * The voice chosen with the B, T, A and S buttons; 0 until a voice button is pressed.
	 */
	public int getReferenceVoice()
	{
		return this.referenceVoice;
	}

	private void setReferenceVoice(int voiceType)
	{
		this.referenceVoice = voiceType;
	}

	// Player modes: 0=play, 1=pause (continue), 2=stop
	private void btnPlayActionPerformed(ActionEvent e)
	{
		
		// Play resumes a paused sequence (mode 1) or starts a new one (mode 2); in mode 0 it is
		// already playing and nothing happens.
		int playerMode = getPlayerMode();

		switch (playerMode)
		{
			case 1:
				continueAction();
				break;
			case 2:
				playAction();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Pause acts only while playing (mode 0).
	 */
	private void btnPauseActionPerformed(ActionEvent e)
	{
		int playerMode = getPlayerMode();

		switch (playerMode)
		{
			case 0:
				pauseAction();
				break;
			default:
				break;
		}
	}
	
	private void btnForwardActionPerformed(ActionEvent e)
	{
		forwardAction();
	}
	
	private void btnRewindActionPerformed(ActionEvent e)
	{
		rewindAction();
	}
	
	private void btnStopActionPerformed(ActionEvent e)
	{
		stopAction();
	}
	
	/**
	 * Restarts the existing sequencer from where pauseAction stopped it; the sequence is not
	 * rebuilt, so it plays the score as it was when Play was pressed.
	 */
	private void continueAction()
	{
		setPlayButtonEnabled(false);
		setPauseButtonEnabled(true);
		setStopButtonEnabled(true);
		setRewindButtonEnabled(true);
		setForwardButtonEnabled(true);
		
		setPlayerMode(0);
		
		sequencer.start();
	}
	
	/**
	 * Skips one second (1,000,000 microseconds) ahead, clamped to the end. E.g. length 10,000,000
	 * and position 2,000,000 give 3,000,000; at 9,500,000 only 500,000 remain, so it jumps to
	 * 10,000,000. The sequencer is started again either way. Within this class the button is
	 * enabled only by the play, pause and continue actions.
	 */
	private void forwardAction()
	{
		sequencer.stop();
		long sequenceLenght = sequencer.getSequence().getMicrosecondLength();
		long sequencePosition = sequencer.getMicrosecondPosition();
		
		if ((sequenceLenght - sequencePosition) < 1000000)
			sequencer.setMicrosecondPosition(sequenceLenght);
		else
			sequencer.setMicrosecondPosition(sequencePosition + 1000000);
		sequencer.start();
	}
	
	/**
	 * Rebuilds playback from scratch: copies each voice's notes from the stave into the score,
	 * turns the score's JFugue pattern into a MIDI Sequence, closes the previous sequencer and
	 * synthesizer, then opens new ones and starts from the beginning.
	 */
	private void playAction()
	{
		// Durante il controllo dei problemi non si riproduce.
		if (getProgramMode() == 1)
			return;
		
		// The buttons switch to the playing state before the MIDI devices open; if opening fails,
		// stopAction in the catch puts them back.
		setPlayButtonEnabled(false);
		setPauseButtonEnabled(true);
		setStopButtonEnabled(true);
		setRewindButtonEnabled(true);
		setForwardButtonEnabled(true);
		
		setPlayerMode(0);
		
		//Aggiorno le voci.
		Score score = doubleStave.getScore();
		
		Stave stave=doubleStave.getStave();
		
		// The score receives the stave's current notes for all four voices before its song pattern
		// is built.
		score.setNotes(BASSO,stave.getNotes(BASSO));
		score.setNotes(TENORE,stave.getNotes(TENORE));
		score.setNotes(ALTO,stave.getNotes(ALTO));
		score.setNotes(SOPRANO,stave.getNotes(SOPRANO));
		
		// Il player costruisce solo la sequenza: senza sequencer collegato non apre un sintetizzatore.
		Player player = new Player(false);
		Pattern songPattern = doubleStave.getScore().getSongPattern();
		System.out.println(songPattern);
		// The Sequence is taken before player.close(), which releases the JFugue player once it is
		// no longer needed.
		Sequence sequence = player.getSequence(songPattern);
		player.close();

		try
		{
			// Chiudo sequencer e sintetizzatore della riproduzione precedente.
			if (sequencer != null)
				sequencer.close();
			if (synth != null)
				synth.close();
			// A new sequencer is opened for every play and the shared end-of-track listener is
			// attached to it, so stopAction runs when this sequence finishes.
			sequencer = MidiSystem.getSequencer();
			sequencer.open();
			sequencer.setSequence(sequence);
			sequencer.addMetaEventListener(eventListener);
			synth = MidiSystem.getSynthesizer();
			synth.open();
			// The sequencer's transmitter is connected to the receiver of the synthesizer opened
			// just above, so the sequence sounds through it.
			transmitter = sequencer.getTransmitter();
			transmitter.setReceiver(synth.getReceiver());
			sequencer.start();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Senza dispositivo MIDI il player torna fermo.
			stopAction();
			JOptionPane.showMessageDialog(this, "Error: " + ex.toString(),
					"Warning", JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Stops without rewinding, so continueAction resumes from the same position; mode 1 makes the
	 * next Play press call continueAction.
	 */
	private void pauseAction()
	{
		setPauseButtonEnabled(false);
		setPlayButtonEnabled(true);
		setStopButtonEnabled(true);
		setRewindButtonEnabled(true);
		setForwardButtonEnabled(true);
		
		setPlayerMode(1);
		
		sequencer.stop();
	}
	
	/**
	 * Steps back one second, clamped at 0: e.g. position 4,200,000 becomes 3,200,000 and 600,000
	 * becomes 0. Playback then restarts from the new position.
	 */
	private void rewindAction()
	{
		sequencer.stop();
		long sequencePosition = sequencer.getMicrosecondPosition();
		if (sequencePosition < 1000000)
			sequencer.setMicrosecondPosition(0);
		else
			sequencer.setMicrosecondPosition(sequencePosition - 1000000);
		sequencer.start();
	}
	
	

	/**
	 * Shows the Problem for the clicked row: the row index is used directly into problems, the
	 * scroll bar moves to 200 pixels before the start of the first measure (a start of 500 gives
	 * 300; results below the minimum are clamped by the scroll bar model), and the stave is told
	 * which problem to draw. With no row selected nothing happens.
	 */
	private void tblProblemsActionPerformed(MouseEvent e)
	{
		int selectedRow = tblProblems.getSelectedRow();
		if (selectedRow < 0)
			return;
		Problem problem = (Problem) problems.elementAt(selectedRow);

		Vector measures = problem.getMeasures();
		// Only the first measure of the problem decides the scroll position.
		Measure m = (Measure) measures.elementAt(0);
		
		scrollerStave.getHorizontalScrollBar().setValue(m.getStartPosition()-200);

		doubleStave.setProblemToDisplay(problem);		
	}

	/**
	 * The toolbar's note or rest length as a fraction of a whole note, 0.25 until another length
	 * is chosen.
	 */
	public double getDuration()
	{
		return this.duration;
	}
	
	
	/**
	 * Vector.remove drops only the first equal entry, and the note is unmarked only if it was in
	 * the list.
	 */
	public void removeFromSelectedNotes(Note note)
	{
		if (selectedNotes.contains(note))
		{
			note.setSelected(false);
			selectedNotes.remove(note);
		}
	}
	
	/**
	 * Marks the note and appends it without a duplicate check, so the same note can be listed
	 * twice.
	 */
	public void addSelectedNote(Note note)
	{
		note.setSelected(true);
		selectedNotes.add(note);
	}
	
	/**
	 * Returns the live list, not a copy; changes made through it are seen by tieAction and
	 * clearSelectedNotes.
	 */
	public Vector getSelectedNotes()
	{
		return selectedNotes;
	}
	
	public DoubleStave getDoubleStave()
	{
		return doubleStave;
	}

	/**
	 * Builds the window on the calling thread; the constructor blocks for the logo and the score
	 * wizard before it returns.
	 */
	public static void main(String[] args)
	{
		new ObroTiaGUI();
	}

	// ******CLASS DATA FIELD *******/

	// Main components
	private ToolkitImages toolkitImages = ToolkitImages.getInstance();
	private JMenuBar menuBar;

	private JMenu fileMenu;
	private JMenuItem newMenuItem;
	private JMenuItem openMenuItem;
	private JMenuItem saveMenuItem;
	private JMenuItem exportMenuItem;
	private JMenuItem exitMenuItem;

	private JMenu toolsMenu;
	private JMenuItem errorsCheckMenuItem;
	private JMenuItem colorBlindMenuItem;
	private JMenuItem propertiesMenuItem;
		
	private JMenu  viewMenu; 
	private JCheckBoxMenuItem viewProblemsTableItem;

	private JToolBar toolbar;
	private JToolBar staveToolbar;

	private JToggleButton btnNew;
	private JToggleButton btnOpen;
	private JToggleButton btnSave;

	private JToggleButton btnWholeNote;
	private JToggleButton btnHalfNote;
	private JToggleButton btnQuarterNote;
	private JToggleButton btnEighthNote;
	private JToggleButton btnSixteenthNote;

	private JToggleButton btnWholeRest;
	private JToggleButton btnHalfRest;
	private JToggleButton btnQuarterRest;
	private JToggleButton btnEighthRest;
	private JToggleButton btnSixteenthRest;

	private JToggleButton btnFlat;
	private JToggleButton btnSharp;
	private JToggleButton btnRestore;
	private JToggleButton btnClear;
	private JToggleButton btnTie;

	// Voices
	private JToggleButton btnBasso;
	private JToggleButton btnTenore;
	private JToggleButton btnAlto;
	private JToggleButton btnSoprano;
	
	private JToggleButton btnCheck;
	public JToggleButton btnVisual1;
	public JToggleButton btnVisual2;

	/**
	 * The field initializer runs before the constructor body, so the build methods can load icons
	 * from it; replacing it later does not change icons already created.
	 */
	public ToolkitImages getToolkitImages() {
		return toolkitImages;
	}

	public void setToolkitImages(ToolkitImages toolkitImages) {
		this.toolkitImages = toolkitImages;
	}

	//Menu che permette di selezionare una delle tre modalita
	//di rappresentazione
	private final String[] VISUAL_MODES={"No Visualization","Visualization 1","Visualization 2"};
	
	private JLabel lblVisual = null;
    private JComboBox comboVisual = null;
	
    //Modi per simulare artificialmente delle varianti cromatiche.
    private final String[] SIMULATE_DALTONIZE_MODES={"Normal","Protanomic","Deutanopic","Tritanopic",
    	                                             "Protanomal","Deuteranomal","Tritanomal","Typical monochromacy",
    	                                             "Atypical monochromacy"};
    
    private JLabel lblSimulateDaltonize = null;
    private JComboBox comboSimulateDaltonize = null;
	
    //Modi per attenuare i difetti cromatici.
    private final String[] DALTONIZE_MODES={"Normal","Protanomic","Deutanopic","Tritanopic"};
    
    private JLabel lblDaltonize = null;
    private JComboBox comboDaltonize = null;
    
    private JCheckBox cbxDaltonize = null;
    
	// Button Groups
	private ButtonGroup grpModifiers;
	private ButtonGroup grpNotesAndRests;
	private ButtonGroup grpVoci;
	
	/**
	 * Returns the group that holds the four voice buttons.
	 */
	public ButtonGroup getGrpVoci() {
		return grpVoci;
	}

	public void setGrpVoci(ButtonGroup grpVoci) {
		this.grpVoci = grpVoci;
	}
	
	// Stave
	private JPanel pnlDoubleStave = null;
	public DoubleStave doubleStave = null;
	public JScrollPane scrollerStave = null;

	// Player panel and it's components
	private JPanel pnlPlayer = null;
	private JButton btnRewind;
	private JButton btnPlay;
	private JButton btnPause;
	private JButton btnStop;
	private JButton btnForward;

	/**
	 * One listener shared by every sequencer that playAction opens.
	 */
	private MetaEventListener eventListener = null;
	
	// Problems table panel and it's components
	private JPanel pnlProblems = null;
	private JTable tblProblems = null;
	private JLabel lblHideProblemsPanel = null;
	private JScrollPane tblProblemsScroller = null;
	
	// Global data fields
	private Score score;
	/**
	 * Starts at 2 (stopped), matching the disabled player buttons.
	 */
	private int playerMode = 2;
	/**
	 * Starts at 0, the normal mode, which the Visualize combo also selects at index 0.
	 */
	private int programMode = 0;
	/**
	 * The choosers are rebuilt on each use; these fields only keep the last one built.
	 */
	private JFileChooser openChooser = null;
	private JFileChooser saveChooser = null;
	private JFileChooser midiChooser = null;
	
	// Riproduzione midi.
	private Sequencer sequencer = null;
	private Synthesizer synth = null;
	/**
	 * Kept from the last playAction; the sequencer and synthesizer it links are closed at the
	 * start of the next one.
	 */
	private Transmitter transmitter = null;
	
	//Durata predefinita delle note.
	private double duration = 0.25;
	/**
	 * Paired with duration: false means the toolbar length is a note length, true a rest length.
	 */
	private boolean rest = false;
	
	private boolean flat = false;
	private boolean sharp = false;
	private boolean restore = false;
	
	/**
	 * Not initialized, so 0 until a voice button is pressed.
	 */
	private int referenceVoice;
	
	//note selezionate per poterle legare
	private Vector selectedNotes = new Vector();
	
	private Validator validator = null;
	/**
	 * Problems from the last check, in the same order as the rows of tblProblems.
	 */
	private Vector problems = null;
	
	private Vector<Tone> tones;
	
	//Vero se la partitura corrente è stata aperta da file.
	public boolean OPEN_MODE=false;
	
	//Wizard per il cerchio cromatico.
	private ColorBlindCircleWizard cb=null;
	
	public void setHarmonizationLine(int harmonizationLine) {
		this.harmonizationLine = harmonizationLine;
	}

	public int getHarmonizationLine() {
		return harmonizationLine;
	}

	private int harmonizationLine= 0;
	
	//Ultima cartella usata nei dialoghi dei file.
    private File lastPath=null;
}
