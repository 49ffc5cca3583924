package it.obrotia.stave;

import it.obrotia.gui.ColorBlindCircleWizard;
import it.obrotia.gui.ObroTiaGUI;
import it.obrotia.score.data.Measure;
import it.obrotia.score.data.Note;
import it.obrotia.score.data.Score;
import it.obrotia.score.util.NoteUtilities;
import it.obrotia.util.Daltonize;
import it.obrotia.util.ToolkitImages;
import it.obrotia.util.ObroTiaCOSTANTS;
import it.obrotia.validation.data.HarmonyProblem;
import it.obrotia.validation.data.Problem;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A utility class to draw a double stave. this class is responsible of 
 * handling all stave drawing. An internal representation of the stave is managed 
 * with the class {@link Stave}.
 * 
 * @see Stave 
 */
public class DoubleStave extends JPanel implements ObroTiaCOSTANTS {
	
	private static final long serialVersionUID = -2371430209235736464L;
	
	
	/* ===========================================================================================
	 * Internal data structures
	 * ===========================================================================================
	 */
	private Score score = null;
	
	private Stave stave = null;
	
	private int rythmUnit = 0;
	
	private int rythmCount = 0;
	
	public ObroTiaGUI mainFrame = null;
	
	
	public ObroTiaGUI getMainFrame() {
		return mainFrame;
	}


	public void setMainFrame(ObroTiaGUI mainFrame) {
		this.mainFrame = mainFrame;
	}


	private Vector accords = null;//Identifica gli accordi bassi
	
	public void setAccords(Vector accords) {
		this.accords = accords;
	}


	/**
	 * Toolkit di caricamento delle immagini.
	 */
	private ToolkitImages toolkit = null;
	
	/**
	 * Le dimensioni del pentagramma.
	 */
	public int width;
	public int height;
	
	/**
	 * L'immagine della chiave di sol
	 */
	private Image GClefImage;
	
	/**
	 * L'immagine della chiave di fa.
	 */
	private Image FClefImage;
	
	/**
	 * L'immagine del b di abbassamento di un semitono
	 * da mettere a destra della chiave
	 */
	private Image flatStaveImage;
	
	/**
	 * immagine del # di innalzamento di un semitono
	 * da metter a destra della chiave.
	 */
	private Image sharpStaveImage;
	
	/**
	 * Immagine del b per abbassare di un semitono.
	 */
	private Image flatImage;
	
	/**
	 * Immagine del # per innalzare di un semitono.
	 */
	private Image sharpImage;
	
	/**
	 * Immagine del bequadro per la naturalizzazione
	 */
	private Image restoreImage;
	
	/**
	 * L'immagine del simbolo musicale da disegnare
	 */
	private Image symbolImage;
	

	/**
	 * L'immagine del simbolo prefisso del simbolo musicale
	 */
	private Image symbolPrefixImage;
	
	
	/**
	 * Lunghezza massima di una battuta. E' determinato dall'unità
	 * di tempo della misura.
	 */
	private double measureLength;
	
	/**
	 * Riferimento indice su dove tracciare
	 */
	private int position = 0;
	
	/**
	 * Riferimento indice su dove posizionare la prima nota
	 * della misura.
	 */
	private int firstNotePosition;
	
	/**
	 * The position coordinate of the last note of the bass voice 
	 */
	private int positionBasso = 0;
	
	/**
	 * The position coordinate of the last note of the tenor voice 
	 */
	private int positionTenore = 0;
	
	/**
	 * The position coordinate of the last note of the alto voice 
	 */
	private int positionAlto = 0;
	
	/**
	 * The position coordinate of the last note of the soprano voice 
	 */
	private int positionSoprano = 0;
	
	/**
	 * The X coordinate of the measure start position
	 */
	private int measureStartPosition = 0;

	/**
	 * The X coordinate of the measure end position
	 */
	private int measureEndPosition = 0;

	
	/**
	 * The measures that identify points with inconsistencies 
	 */
	private Vector highlightedMeasures = null;
	
	/**
	 * The notes that identify singling-out inconsistencies.
	 */
	private Vector highlightedNotes = null;
	
	/**
	 * It identifies the graphical element in the top right.
	 * This graphic item indicates that a problem has been found with the current measure.
	 * By clicking on the item you get the detailed message.
	 */
	private JLabel lblInfoIcon = null;


	/**
	 * The problem object that identifies to incongruences
	 */
	private Problem problem = null;
	
	
	/* ===========================================================================================
	 * Constructors
	 * ===========================================================================================
	 */
	
	/**
	 * Constructor
	 * @param mainFrame the main frame
	 */
	public DoubleStave(ObroTiaGUI mainFrame) {
		this(mainFrame, 4, 4);
	}
	
	/**
	 * Constructor
	 * @param mainFrame the main frame
	 * @param rythmUnit rythm unit
	 * @param rythmCount rythm count
	 */
	public DoubleStave(ObroTiaGUI mainFrame, int rythmUnit, int rythmCount) {
		this.mainFrame = mainFrame;
		this.rythmUnit = rythmUnit;
		this.rythmCount = rythmCount;
		// measureLength is in whole-note units: 4/4 gives 1.0/4 * 4 = 1.0, and 3/4 or 6/8 gives
		// 0.75. Because of the 1.0, this is double arithmetic: a unit of 0 yields Infinity, or NaN
		// with a count of 0, rather than an exception.
		measureLength = 1.0/rythmUnit*rythmCount;
		// The toolkit must be set before setImages and buildInfoLabel, which both read images from
		// it.
		toolkit = ToolkitImages.getInstance();
		setProperties();
		// An empty Stave and Score let paint run before any score is set; drawKeySignature reads
		// the score.
		initComponents();
		setImages();
		addListeners();
		buildInfoLabel();
	}

	

	/* ===========================================================================================
	 * Business methods
	 * ===========================================================================================
	 */

	/**
	 * Initializes the components.
	 */
	private void initComponents() {
		stave = new Stave();
		score = new Score();
	}
	
	/**
	 * Builds the info label.
	 */
	private void buildInfoLabel() {
		lblInfoIcon = new JLabel(new ImageIcon(toolkit.getInfoIcon()));
		// Without a layout manager the label needs an explicit size, or it stays 0x0.
		lblInfoIcon.setSize(20, 20);
		lblInfoIcon.setOpaque(false);
		lblInfoIcon.setVisible(false);
		lblInfoIcon.setToolTipText("Get problem info");
		lblInfoIcon.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				// The problem is read at click time, not when the label was shown.
				JOptionPane.showMessageDialog(DoubleStave.this, problem.getDescription() + "\nMeasure: " + problem.getLocation()
						+ "\nType: " + problem.getType(), "Problem info", JOptionPane.INFORMATION_MESSAGE);
			}
			public void mouseEntered(MouseEvent e) {
				e.getComponent().setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			public void mouseExited(MouseEvent e) {
				e.getComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			public void mousePressed(MouseEvent e) {}
			public void mouseReleased(MouseEvent e) {}
		});
		add(lblInfoIcon);
	}
	
	/**
	 * Add listener.
	 */
	private void addListeners() {
		DoubleStaveListener listener = new DoubleStaveListener(this);
		addMouseListener(listener);
		addMouseMotionListener(listener);
		// Key events reach only a focusable component.
		setFocusable(true);
		requestFocusInWindow();
		addKeyListener(listener);
	}
	
	/**
	 * Setting properties.
	 */
	private void setProperties() {
		// With no layout manager, lblInfoIcon keeps the size and location set by hand. A layout
		// manager would override them.
		setLayout(null);
		setBackground(BG_COLOR);
	}
	
	/**
	 * Setting images.
	 */
	private void setImages() {
		// Key-signature images are fetched only here, so they keep the colour set the toolkit held
		// at construction. Note accidentals are re-fetched per voice.
		GClefImage = toolkit.getTrebleClef();
		FClefImage = toolkit.getBassClef();
		flatImage = toolkit.getFlat();
		sharpImage = toolkit.getSharp();
		restoreImage = toolkit.getRestore();
		flatStaveImage = toolkit.getFlat();
		sharpStaveImage = toolkit.getSharp();
	}
	
	/**
	 * Selects the note image to the upside da utilizzare
	 * in base alla durata selezionata.
	 * @param duration selected duration
	 */
	private void selectNoteUpSymbol(double duration) {
		symbolImage = toolkit.getNoteSymbol(duration);
	}
	
	/**
	 * Selects  the note image to the under side el simbolo
	 * da utilizzare in base alla durata selezionata
	 * @param duration selected duration
	 */
	private void selectNoteDownSymbol(double duration) {
		symbolImage = toolkit.getNoteSymbolDown(duration);
	}
	
	/**
	 * Selects the rest image according to the selected duration.
	 * @param duration selected duration
	 */
	private void selectRestSymbol(double duration) {
		symbolImage = toolkit.getRestSymbol(duration);
	}
	
	/**
	 * Sets the icon visibility.
	 * @param visible <code>true</code> if the icon is visible or not
	 */
	public void setInfoIconVisible(boolean visible) {
		lblInfoIcon.setVisible(visible);
	}
	
	/**
	 * Returns the current position.
	 * @return the current position
	 */
	public int getCurrentPosition() {
		return position;
	}

	/**
	 * Sets the score in input.
	 * @param newScore the score object
	 */
	public void setScore(Score newScore) {
		score = newScore;
		// The stave is rebuilt with the score's rhythm and filled voice by voice. The rhythm
		// fields then follow the score so drawing matches.
		stave = new Stave(score.getRhythmUnit(), score.getRhythmCount());
		stave.addNotes(score.getNotes(BASSO), BASSO);
		stave.addNotes(score.getNotes(TENORE), TENORE);
		stave.addNotes(score.getNotes(ALTO), ALTO);
		stave.addNotes(score.getNotes(SOPRANO), SOPRANO);
		rythmCount = score.getRhythmCount();
		rythmUnit = score.getRhythmUnit();
		measureLength = 1.0/rythmUnit*rythmCount;
		updateUI();
	}
	
	/**
	 * Sets the score and takes its rhythm; the voice vectors are not used.
	 * @param newScore the score object
	 * @param bass bass notes
	 * @param tenor tenor notes
	 * @param alto alto notes
	 * @param soprano soprano notes
	 */
	public void setScore(Score newScore, 
			Vector bass, 
			Vector tenor, 
			Vector alto, 
			Vector soprano) {
		// The stave and its notes stay as they were, and no repaint is requested.
		score = newScore;
		rythmCount = score.getRhythmCount();
		rythmUnit = score.getRhythmUnit();
		measureLength = 1.0/rythmUnit*rythmCount;
	}
	
	
	
	/**
	 * Returns the score filled with the notes entered.
	 * @return the score containing the inserted notes
	 */
	public Score getScore() {
		// The edited notes are copied into the score first, so the returned score matches the
		// stave at call time.
		score.setNotes(BASSO, stave.getNotes(BASSO));
		score.setNotes(TENORE, stave.getNotes(TENORE));
		score.setNotes(ALTO, stave.getNotes(ALTO));
		score.setNotes(SOPRANO, stave.getNotes(SOPRANO));
		return score;
	}
	
	/**
	 * Returns the stave.
	 * @return the stave.
	 */
	public Stave getStave() {
		return stave;
	}
	
	/**
	 * Cleans the stave.
	 */
	public void cleanStave() {
		// The stave restarts with its no-argument rhythm. The rhythm fields, measureLength and the
		// score, including its key signature, stay unchanged.
		stave = new Stave();
		updateUI();
	}
	
	/**
	 * Cleans the stave.
	 * @param rythmUnit new rythm unit.
	 * @param rythmCount new rythm count.
	 */
	public void cleanStave(int rythmUnit, int rythmCount) {
		stave = new Stave(rythmUnit, rythmCount);
		this.rythmUnit = rythmUnit;
		this.rythmCount = rythmCount;
		measureLength = 1.0/rythmUnit*rythmCount;
		updateUI();
	}
	
	
	/**
	 * Returns the note related at the specified position BY VOICE
	 * @param voiceType voice type
	 * @param x horizontal coordinate
	 * @param y vertical coordinate
	 * @return the note at the specified position 
	 */
	public Note getNoteAtPosOLD(int voiceType, int x, int y) {
		Vector measures = null;
		Measure measure = null;
		Vector notes = null;
		Note note = null;
		double position = firstNotePosition;
		double noteDuration = 0.0;
		double minDuration = 0.0;
		double measureTakenDuration = 0.0;
		measures = stave.getMeasures();
		// Positions are rebuilt arithmetically rather than read from stored coordinates. Each note
		// advances (duration / minDuration) * 30 px. A full measure adds getDeltaPos(200,
		// duration) - 20, which is 0 to 10 px. y is not used.
		for (int i = 0; i < measures.size(); i++) {
			measure = (Measure) measures.elementAt(i);
			minDuration = measure.getMinimumDuration();
			notes = measure.getNotes(voiceType);
			for (int j = 0; j < notes.size(); j++) {
				note = (Note) notes.elementAt(j);
				noteDuration = note.getDuration();
				if ((position + getDeltaPos(200, noteDuration)) >= x) {
					return note;
				}
				int spaces = (int) (noteDuration / minDuration);
				position = position + (spaces * 30);
				measureTakenDuration += noteDuration;
				if (measureTakenDuration >= measureLength) {
					position = position + (getDeltaPos(200, noteDuration)-20);
					measureTakenDuration = 0.0;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the note related at the specified position BY VOICE
	 * @param voiceType voice type
	 * @param x horizontal coordinate
	 * @param y vertical coordinate
	 * @return the note at the specified position 
	 */
	public Note getNoteAtPos(int voiceType, int x, int y) {
		Vector measures = null;
		Measure measure = null;
		Vector notes = null;
		Note note = null;
		double minDuration = 0.0;
		measures = stave.getMeasures();
		// The match is on X only, within ±10 px of the X stored by the last drawNoteWithImage; y
		// is not used. The first hit in measure order wins. A note stored at 130 matches x from
		// 120 to 140. A note never drawn keeps whatever X it had.
		for (int i = 0; i < measures.size(); i++) {
			measure = (Measure) measures.elementAt(i);
			minDuration = measure.getMinimumDuration();
			notes = measure.getNotes(voiceType);
			for (int j = 0; j < notes.size(); j++) {
				note = (Note) notes.elementAt(j);
				int xNote = note.getX();
				if (x >= xNote-10 && x <= xNote+10) {
					return note;
				}
			}
		}
		return null;
	}
	
	/**
	 * Sets the current reference color by specific voice
	 * @param g2 the graphics object
	 * @param voice the voice
	 */
	public void setReferenceNoteColor(Graphics2D g2, int voice) {
		// loadNoteImages switches the toolkit to the voice's colour set. It must run before symbol
		// images are looked up, and the accidentals are re-read below for the same reason. An
		// unknown voice keeps the previous set and colour.
		switch (voice) {
		case BASSO:
			toolkit.loadNoteImages("black");
			g2.setColor(BASSO_NOTECOLOR);
			break;
		case TENORE:
			toolkit.loadNoteImages("blue");
			g2.setColor(TENORE_NOTECOLOR);
			break;
		case ALTO:
			toolkit.loadNoteImages("red");
			g2.setColor(ALTO_NOTECOLOR);
			break;
		case SOPRANO:
			toolkit.loadNoteImages("green");
			g2.setColor(SOPRANO_NOTECOLOR);
			break;
		default:
			break;
		}
		flatImage = toolkit.getFlat();
		sharpImage = toolkit.getSharp();
		restoreImage = toolkit.getRestore();
	}
	
	/**
	 * Aggiunge la nota specificata.
	 * @param note la nota da aggiungere
	 */
	public void addNote(Note note) {
		// The voice comes from the frame's reference voice, not from the note.
		int voiceType = mainFrame.getReferenceVoice();
		stave.addNote(note, voiceType);
		mainFrame.setPlayButtonEnabled(true);
		mainFrame.repaint();
	}

	/**
	 * Replaces a note with a note in input.
	 * @param noteToReplace note to be replaced
	 * @param substituteNote the substitute note
	 */
	public void replaceNote(Note noteToReplace, Note substituteNote) {
		int voiceType = mainFrame.getReferenceVoice();
		stave.replaceNote(noteToReplace, substituteNote, voiceType);
		mainFrame.repaint();
	}
	
	/**
	 * Removes the note in input from the stave.
	 * @param note the note to remove
	 */
	public void removeNote(Note note) {
		stave.removeNote(note, mainFrame.getReferenceVoice());
		// Play is disabled only once every voice is empty.
		if (stave.isEmpty()) {
			mainFrame.setPlayButtonEnabled(false);
		}
		updateUI();
	}
	
	/**
	 * Returns the horizontal position delta in relation to the 
	 * interval between two notes.
	 * @param posInterval position interval
	 * @param noteDuration duration of the note
	 */
	public int getDeltaPos(int posInterval, double noteDuration) {
		// The result is clamped to 20..30 px. With an interval of 200, duration 0.25 gives 50,
		// clamped to 30; 0.125 gives 25; 0.0625 gives 12, clamped to 20.
		int deltaPos = (int) (posInterval*noteDuration);
		if (deltaPos > 30) {
			deltaPos = 30;
		}
		if (deltaPos < 20) {
			deltaPos = 20;
		}
		return deltaPos;
	}
	

	/**
	 * Returns <code>true</code> if the current stave is full
	 * @return <code>true</code> if the current stave is full
	 */
	public boolean isFull(int position) {
		// The stave lines end at getWidth() - 60, with 22 px more margin. On an 800 px panel,
		// positions above 718 count as full.
		if (position > (getWidth()-60-22)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Extends the graphic horizontally the stave and moves the cursor
	 * to cover the added part.
	 * @param g2 graphics object
	 * @param x current position 
	 */
	private void extendStave(Graphics2D g2, int x) {
		setSize(new Dimension(getWidth()+200, getHeight()));
		setPreferredSize(new Dimension(getWidth()+200, getHeight()));
		// The panel has just grown by 200 px. validate lets the scroll pane lay out the new size
		// first, since a JScrollBar clamps its value to its current range.
		mainFrame.validate();
		mainFrame.scrollerStave.getHorizontalScrollBar().setValue(x);
	}
	
	
	/* ===========================================================================================
	 * Painting
	 * ===========================================================================================
	 */
	
	/**
	 * Disegna il pentagramma. 
	 * <p>Utilizza un array per mantenere in memoria tutte le note inserite.
	 * Successivamente per richiamo al metodo paint() permette di ridisegnare
	 * le note con i simboli incorrettamente inseriti che dovranno essere modificati
	 * unitamente a quelli corretti.
	 */
	public void paint(Graphics g) {
		// super.paint fills the BG_COLOR background and paints the info label. Everything below is
		// drawn over them.
		super.paint(g);
		
		//Original position
		position = 70;
		
		//Prepara il disegno
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.BLACK);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		//Disegna le chiavi di sol e di fa
		g2.drawImage(GClefImage,20,90, this);
		g2.drawImage(FClefImage,20,230, this);
		
		drawKeySignature(g2);
		
		position += 10;
		
		//Draw the time signature
		drawTimeSignature(g2);
		
		//Start of the first measure
		measureStartPosition = position;
		
		position += 10;
		
		//Starting position of the notes for each voice
		firstNotePosition = position;
		// With two sharps, position runs 70, then 90 after the key signature, 100 after +10, 130
		// after the time signature (the measure start), and 140 where every voice starts. Without
		// accidentals, the voices start at 120. All four cursors restart here on every paint, so
		// the layout is rebuilt from scratch each time.
		positionSoprano = position;
		positionAlto = position;
		positionTenore = position;
		positionBasso = position;
		
		//Disegna il primo numero di battuta
		g2.setFont(new Font("Courier New", Font.BOLD, 10));
		// Only the first measure number is drawn here. Each later one is drawn after a bar line as
		// that measure's number plus one.
		g2.drawString("1", position, 100);
		
		//Disegna il problema
		drawProblem(g2);
		
		//Disegna il pentagramma
		drawStave(g2);
		
		// The stroke is saved because the key boxes and harmonic lines leave wide strokes set. It
		// is restored before drawLines, which runs last so the stave lines lie over the coloured
		// bands.
		Stroke originalStroke = g2.getStroke();
		//Crea i rectangles e disegnali
		drawRectangles(g2);

		drawHarmonicLines(g2);
		
		g2.setStroke(originalStroke);
		
		//Imposta il default color
		g2.setColor(Color.black);
		
		//Ridisegna i linee del pentagramma
		drawLines(g2);

		// While OPEN_MODE is set, every paint scrolls the stave back to its left edge.
		if (mainFrame.OPEN_MODE) {
			mainFrame.validate();
			mainFrame.scrollerStave.getHorizontalScrollBar().setValue(0);
		}
	}
	

	
	/**
	 * Draw the problem
	 * @param g2 the graphics objects
	 */
	private void drawProblem(Graphics2D g2) {
		if (problem == null) {
			return;
		}
		drawErrorLines(g2);
	}
	
	/**
	 * Draw error lines.
	 * @param g2 the graphics objects
	 */
	private void drawErrorLines(Graphics2D g2) {
		int category = problem.getCategory();
		// Only categories 3, 4, 5, 7 and 8 get a mark. Any other category draws nothing.
		switch(category) {
			case 3:
				drawErrorCircle(g2);
				break;
				
			case 4:
			case 5:
			case 7:
			case 8:
				drawErrorArc(g2);
				break;
		}
	}
	
	/**
	 * Draws the error circle; currently draws nothing.
	 * @param g2 the graphics objects
	 */
	private void drawErrorCircle(Graphics2D g2) {
	}
	
	/**
	 * Draw error arc
	 * @param g2 the graphics objects
	 */
	private void drawErrorArc(Graphics2D g2) {
		int startAngle = -90;int angle = 180;
		String arclabel = null;
		g2.setColor(Color.RED);
		Note note1mov1 = null;
		Note note2mov1 = null;
		Note note1mov2 = null;
		Note note2mov2 = null;
		if (!(problem instanceof HarmonyProblem)) {
			return;
		}
		HarmonyProblem harmonyProblem = (HarmonyProblem) problem;
		
		int upperVoice = harmonyProblem.getFirstMovement().getFirstStaveItem().getVoice();
		int lowerVoice = harmonyProblem.getFirstMovement().getSecondStaveItem().getVoice();
		int width = 0;
		// A wider bracket is used when the two voice codes differ by more than 1.
		if ((upperVoice - lowerVoice) > 1) {
			width = 25;
		}
		else {
			width = 10;
		}
		int category = problem.getCategory();
		switch(category) {
			case 3:
				arclabel = "1";
				break;
			case 4:
				arclabel = "5";
				break;
			case 5:
				arclabel = "8";
				break;
			case 7:
				arclabel = "5";
				break;
			case 8:
				arclabel = "8";
				break;
		}
		
		g2.setFont(new Font("Courier New", Font.BOLD, 10));
				
		// Note coordinates here come from the previous paint. paint calls drawProblem before
		// drawStave, and drawStave is what sets X and Y for the current pass.
		Vector notesFirstMovement = harmonyProblem.getFirstMovement().getNotes();
		Vector notesSecondMovement = harmonyProblem.getSecondMovement().getNotes();
		
		// Each movement must hold at least two notes, or elementAt throws
		// ArrayIndexOutOfBoundsException.
		note1mov1 = (Note) notesFirstMovement.elementAt(0);
		note2mov1 = (Note) notesFirstMovement.elementAt(1);
		note1mov2 = (Note) notesSecondMovement.elementAt(0);
		note2mov2 = (Note) notesSecondMovement.elementAt(1);

		// This is an identity test. The same Note object in both movements means one voice keeps
		// its note across them. The branches are: shared first note, shared second note, and no
		// shared note, which draws two separate brackets.
		if (note1mov1 == note1mov2) {
			int x = note2mov1.getX();
			int y = note2mov1.getY();
			int height = note1mov1.getY() - note2mov1.getY();
			// Start -90 with sweep 180 draws the right half of the ellipse. The result is a
			// bracket from note2 down to note1, positive in height when note1 lies lower on
			// screen. The label goes 5 px past its right side at mid-height.
			g2.drawArc(x, y, width, height, startAngle, angle);
			g2.drawString(arclabel, x+width+5, y+height/2);
			y -= height;
			height = height * 2;
			width = note2mov2.getX() - note1mov1.getX() + 5;
			startAngle = -95;
			angle = 90;
			g2.drawArc(x, y, width, height, startAngle, angle);
			g2.drawString(arclabel, x+width+5, y+height/2);
		}
		else if (note2mov1 == note2mov2) { 
			int x = note2mov1.getX();
			int y = note2mov1.getY();
			int height = note1mov1.getY() - note2mov1.getY();
			g2.drawArc(x, y, width, height, startAngle, angle);
			g2.drawString(arclabel, x+width+5, y+height/2);
			height = height * 2;
			width = note1mov2.getX() - note1mov1.getX();
			startAngle = 95;
			angle = -95;
			g2.drawArc(x, y, width, height, startAngle, angle);
			g2.drawString(arclabel, x+width+5, y+height/2);
		}
		else {
			int x = note2mov1.getX();
			int y = note2mov1.getY();
			int height = note1mov1.getY() - note2mov1.getY();
			g2.drawArc(x, y, width, height, startAngle, angle);
			g2.drawString(arclabel, x+width+5, y+height/2);
			x = note2mov2.getX();
			y = note2mov2.getY();
			height = note1mov2.getY() - note2mov2.getY();
			startAngle = -90;
			angle = 180;
			g2.drawArc(x, y, width, height, startAngle, angle);
			g2.drawString(arclabel, x+width+5, y+height/2);
		}
	}
	
	/**
	 * Draw the stave. Draws the stave by measures.
	 * @param g2 the graphics objects
	 */
	private void drawStave(Graphics2D g2) {
		Vector measures = stave.getMeasures();
		int size = measures.size();
		for (int i = 0; i < size; i++) {
			Measure m = (Measure) measures.elementAt(i);
			// Start and end are recorded after drawing, and the next measure starts where this one
			// ended. The end is the bar-line X from drawMeasureLine, or 0 when no voice fills the
			// measure.
			drawMeasure(g2, m);
			m.setStartPosition(measureStartPosition);
			m.setEndPosition(measureEndPosition);
			measureStartPosition = measureEndPosition;
		}
	}

	
	/**
	 * Draw the measure
	 * @param g2 the graphics object
	 * @param measure the measure to draw
	 */
	private void drawMeasure(Graphics2D g2, Measure measure) {
		// Voice order matters for the collision check in drawNotes. Bass and alto look up their
		// partner's X from the previous paint; tenor and soprano read values set earlier in this
		// one.
		double minDuration = measure.getMinimumDuration();
		drawNotes(g2, BASSO, measure.getNotes(BASSO), minDuration);
		drawNotes(g2, TENORE, measure.getNotes(TENORE), minDuration);
		drawNotes(g2, ALTO, measure.getNotes(ALTO), minDuration);
		drawNotes(g2, SOPRANO, measure.getNotes(SOPRANO), minDuration);
		measureEndPosition = drawMeasureLine(g2, measure);
		
		// Highlighted measures get a 30% fill over the full 410 px height. The 20 px info label
		// sits 22 px left of the bar line at y 8. Composite and colour are restored afterwards.
		if ((highlightedMeasures != null) && highlightedMeasures.contains(measure)) {
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
			g2.setColor(new Color(181, 213, 255));
			g2.fillRect(measureStartPosition, 0, measureEndPosition-measureStartPosition, 410);
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
			g2.setColor(Color.black);
			lblInfoIcon.setLocation(measureEndPosition - 22, 8);
			lblInfoIcon.setVisible(true);
		}
	}
	
	/**
	 * Draw the measure line
	 * @param g2 the graphics object
	 * @param measure the current measure
	 */
	private int drawMeasureLine(Graphics2D g2, Measure measure) {
		int maxPosition = 0;
		// A bar line is drawn as soon as any one voice fills the measure, at the furthest voice
		// cursor. It spans from 120 to 280, the top treble line to the bottom bass line.
		boolean measureFull = measure.isFull(BASSO) || measure.isFull(TENORE) || measure.isFull(ALTO) || measure.isFull(SOPRANO);
		if (measureFull) {
			if (maxPosition < positionBasso)
				maxPosition = positionBasso;
			if (maxPosition < positionTenore)
				maxPosition = positionTenore;
			if (maxPosition < positionAlto)
				maxPosition = positionAlto;
			if (maxPosition < positionSoprano)
				maxPosition = positionSoprano;
			if (maxPosition > 0) {
				g2.draw(new Line2D.Double(maxPosition,120.0,
						maxPosition,280.0));
				g2.setFont(new Font("Courier New", Font.BOLD, 10));
				g2.drawString(String.valueOf(measure.getNumber()+1), maxPosition+5, 100);
				// Only voices that reached the bar line step 15 px past it. Voices that ended
				// earlier keep their cursor.
				if (positionBasso == maxPosition)
					positionBasso += 15;
				if (positionTenore == maxPosition)
					positionTenore += 15;
				if (positionAlto == maxPosition)
					positionAlto += 15;
				if (positionSoprano == maxPosition)
					positionSoprano += 15;
			}
		}
		return maxPosition;
	}
	
	/**
	 * Disegna le note.
	 * @param voiceType tipo di voce.
	 * @param g2 oggetto grafico.
	 * @param notes le note da disegnare.
	 * @param minDuration la durata minima.
	 */
	private void drawNotes(Graphics2D g2, int voiceType, Vector notes, double minDuration) {
		//Posizione di partenza di ricerca nota
		int notePosition = getNoteStartPosition(voiceType);
		
		// The cursor starts where this voice ended in the previous measure. Reference position,
		// octave and value are fixed per voice.
		int referencePosition = NoteUtilities.getReferencePosition(voiceType);

		//Recupera l'ottava di riferimento
		int referenceOctave = NoteUtilities.getReferenceOctave(voiceType);

		//Recupera il valore di riferimento
		int referenceValue = NoteUtilities.getReferenceValue(voiceType);

		int pitchPos = -1;

		Note note = null;

		//Seleziona il colore di riferimento della voce corrente
		setReferenceNoteColor(g2, voiceType);

		//Disegna tutte le note
		for (int i = 0; i < notes.size(); i++) {
			note = (Note) notes.elementAt(i);
			//Imposta il tipo di voce della nota
			note.setVoiceType(voiceType);
			// Hidden notes still take their horizontal space. They are not drawn and keep the X
			// and Y from their last drawing.
			if (!note.isVisible()) {
				// Each note takes 30 px per whole multiple of the measure's minimum duration,
				// truncated. With a minimum of 0.125, a 0.25 note advances 2 × 30 = 60 px; a
				// duration below the minimum advances 0.
				int spaces = (int) (note.getDuration() / minDuration);
				notePosition = notePosition + (spaces * 30);
				continue;
			}

			//Recupera il valore della nota
			int notePitch = note.getValue();
			
			double noteDuration = note.getDuration();
			
			boolean upsideDown = false;

			// A value of -1 marks a rest. Every other value must be non-negative, because pitch %
			// 12 indexes the offset tables and Java gives a negative remainder for a negative
			// pitch.
			if (notePitch != -1) {
				// Seleziona l'immagine corretta del simbolo musicale da
				// rivolger ein uso
				selectNoteUpSymbol(noteDuration);
				int noteCenter = 27;

				// Calcola la posizione verticale della nota.

				// Seleziona l'ottava appropriata
				int octave = notePitch / 12;

				/*
				 * Se il valore è maggiore del valore di riferimento, allora la
				 * posizione Y dovrà essere <code>minore</code> rispetto alla
				 * posizione di riferimento in quanto ci si dovrà muovere in
				 * "su".
				 */
				if (notePitch >= referenceValue) {
					// Seleziona gli offset da utilizzare in base alla tonalità
					if (note.isFlat()) {
						// Offset table rule: an explicit flat uses the flat offsets, and a sharp
						// or natural sign uses the sharp offsets. A note without an accidental
						// follows the key signature: sharps give the sharp table, flats the flat
						// table, and neither gives the sharp table.
						pitchPos = referencePosition
								- (octave - referenceOctave) * 35
								- NOTE_OFFSET_FLAT[notePitch % 12];
					} else if (note.isSharp() || note.isRestore()) {
						pitchPos = referencePosition
								- (octave - referenceOctave) * 35
								- NOTE_OFFSET_SHARP[notePitch % 12];
					} else if (!note.isFlat() && !note.isSharp()
							&& !note.isRestore()) {
						if (score.getKeySignatureSharpsCount() > 0) {
							pitchPos = referencePosition
									- (octave - referenceOctave) * 35
									- NOTE_OFFSET_SHARP[notePitch % 12];
						} else if (score.getKeySignatureFlatsCount() > 0) {
							pitchPos = referencePosition
									- (octave - referenceOctave) * 35
									- NOTE_OFFSET_FLAT[notePitch % 12];
						} else {
							if (score.getKeySignatureSharpsCount() == 0
									&& score.getKeySignatureFlatsCount() == 0) {
								pitchPos = referencePosition
										- (octave - referenceOctave) * 35
										- NOTE_OFFSET_SHARP[notePitch % 12];
							}
						}
					}
				} else {
					/*
					 * Se il valore è minore del valore di riferimento, allora la
					 * posizione Y dovrà essere <code>maggiore</code> rispetto alla
					 * posizione di riferimento in quanto ci si dovrà muovere in
					 * "giù".
					 */
					// Seleziona gli offset da utilizzare in base alla tonalità
					if (note.isFlat()) {
						// This gives the same value as the upper branch, since ref + (refOct -
						// oct) * 35 equals ref - (oct - refOct) * 35. The comparison with
						// referenceValue only chooses which of the two is written.
						pitchPos = referencePosition
								+ (referenceOctave - octave)
								* 35
								- NOTE_OFFSET_FLAT[notePitch % 12];
					} else if (note.isSharp() || note.isRestore()) {
						pitchPos = referencePosition
								+ (referenceOctave - octave)
								* 35
								- NOTE_OFFSET_SHARP[notePitch % 12];
					} else if (!note.isFlat() && !note.isSharp()
							&& !note.isRestore()) {
						if (score.getKeySignatureSharpsCount() > 0) {
							pitchPos = referencePosition
									+ (referenceOctave - octave) * 35
									- NOTE_OFFSET_SHARP[notePitch % 12];
						} else if (score.getKeySignatureFlatsCount() > 0) {
							pitchPos = referencePosition
									+ (referenceOctave - octave) * 35
									- NOTE_OFFSET_FLAT[notePitch % 12];
						} else {
							if (score.getKeySignatureSharpsCount() == 0
									&& score.getKeySignatureFlatsCount() == 0) {
								pitchPos = referencePosition
										+ (referenceOctave - octave) * 35
										- NOTE_OFFSET_SHARP[notePitch % 12];
							}
						}
					}
				}
			} else {
				/**
				 * Se il valore della nota è considerato come pausa, ossia
				 * uguale a -1
				 * */
				selectRestSymbol(noteDuration);
				noteDuration = note.getDuration();
				int noteCenter;
				// Rests sit on the middle line of the treble stave (140) for alto and soprano, and
				// of the bass stave (260) otherwise. Duration nudges them: a whole rest goes 4 px
				// up, a half stays put, shorter ones go 2 px down.
				if (noteDuration == 1.0) {
					noteCenter = 4;
				} else if (noteDuration == 0.5) {
					noteCenter = 0;
				} else {
					noteCenter = -2;
				}
				//Se voce è alto o soprano, allora la posizione della pausa
				//sarà quella della chiave di sol altrimenti quella di fa
				if (voiceType == ALTO || voiceType == SOPRANO) {
					pitchPos = 140 - noteCenter;
				}
				else {
					pitchPos = 260 - noteCenter;
				}
				
			}
			
			double duration = noteDuration;
			
			// Bass and alto use down-stem images, tenor and soprano up-stem ones, so the two
			// voices sharing a stave point their stems apart. upsideDown also shifts ties and the
			// selection box later.
			if (notePitch != -1) {
				switch (voiceType) {
				case BASSO:
					selectNoteDownSymbol(duration);
					upsideDown = true;
					break;
				case TENORE:
					selectNoteUpSymbol(duration);
					break;
				case ALTO:
					selectNoteDownSymbol(duration);
					upsideDown = true;
					break;
				case SOPRANO:
					selectNoteUpSymbol(duration);
					break;
				}
			}
			else {
				//Seleziona l'immagine corrispondente alla pausa
				selectRestSymbol(duration);
			}

			//Seleziona l'immagine corretta del simbolo prefisso
			if (note.getValue() != -1) {
				if (note.isFlat()) {
					symbolPrefixImage = flatImage;
				}
				else if (note.isSharp()) {
					symbolPrefixImage = sharpImage;
				}
				else if (note.isRestore()) {
					symbolPrefixImage = restoreImage;
				}
				else {
					symbolPrefixImage = null;
				}
			}
			
			//VERIFICA SE LE DUE NOTE SONO PRESENTI ALLO STESSO OFFSET POSITIONE_X
			if (note.getPositionOffset() == 0) {
				Note n = null;
				switch (voiceType) {
				case BASSO:
					n = getNoteAtPos(TENORE, notePosition, pitchPos);
					break;
				case TENORE:
					n = getNoteAtPos(BASSO, notePosition, pitchPos);
					break;
				case ALTO:
					n = getNoteAtPos(SOPRANO, notePosition, pitchPos);					
					break;
				case SOPRANO:
					n = getNoteAtPos(ALTO, notePosition, pitchPos);					
					break;
				}
				if (n != null && Math.abs(pitchPos - n.getY()) < 10) {
					if (voiceType == TENORE || voiceType == SOPRANO) {
						note.setPositionOffset(6);	
						n.setPositionOffset(-6);	
					}
					else {
						note.setPositionOffset(-6);	
						n.setPositionOffset(6);	
					}
				}
				updateUI();
			}
			
			// opaque here means "draw translucent". It is true only when highlights exist and this
			// note is not among them.
			boolean opaque = false;
			if (highlightedNotes != null) {
				if (!highlightedNotes.contains(note)) {
					opaque = true;
				}
			}
			
			// Per una maggiore gradevolezza estetica si disegnano solo le note.
			// Le pause no
			if (note.getValue() != -1) {
				drawHelpLines(g2, 
						notePosition + note.getPositionOffset(), 
						pitchPos,
						voiceType,
						opaque);
			}
			
			//Draw the note
			drawNoteWithImage(voiceType,
					note,
					g2, 
					notePosition + note.getPositionOffset(), 
					pitchPos, 
					upsideDown, 
					opaque);
			
			int spaces = (int) (noteDuration / minDuration);
			notePosition = notePosition + (spaces * 30);
			//Verifica se si è avvicinato al bordo
			//ed in caso allunga il pentagramma e sposta il cursore
			if (isFull(notePosition + note.getPositionOffset())) {
				extendStave(g2, notePosition + note.getPositionOffset());
				break;
			}
		}
		g2.setColor(Color.black);
		// The cursor is stored as this voice's start for the next measure.
		setNoteEndPosition(notePosition, voiceType);
	}
	
	/**
	 * Draw the time signature.
	 * @param g2 the graphics object
	 */
	private void drawTimeSignature(Graphics2D g2) {
		// On both staves, the count is drawn above the unit (120/140 treble, 240/260 bass). Then
		// 30 px is reserved.
		g2.drawImage(toolkit.getNumber(rythmCount),
				position, 
				120, 
				this);
		g2.drawImage(toolkit.getNumber(rythmUnit),
				position, 
				140, 
				this);
		
		g2.drawImage(toolkit.getNumber(rythmCount),
				position, 
				240,
				this);
		g2.drawImage(toolkit.getNumber(rythmUnit),
				position, 
				260, 
				this);
		
		position += 30;
		
	}
		
	/**
	 * Draw the stave lines.
	 * @param g2 the graphics object
	 */
	private void drawLines(Graphics2D g2) {
		// Treble lines lie at 120..160. After the first loop y is 160, and +80 gives the bass
		// lines at 240..280. The vertical line at x 20 joins both staves.
		int y = 0;
		//Draw the vertical line of start measure
		g2.draw(new Line2D.Double(20,
				120,
				20,280));
		for(int i=0; i < 5; i++) {
			y = 120 + (i*10);
			g2.draw(new Line2D.Double(20,y,
					getWidth()-60,y));
		}
		y += 80;
		for(int i=0; i < 5; i++) {
			g2.draw(new Line2D.Double(20,y,
					getWidth()-60,y));		
			y += 10;
		}
	}
	
	/**
	 * Draw the key signature.
	 * @param g2 the graphics object
	 */
	private void drawKeySignature(Graphics2D g2) {
		// Sharps are drawn, then flats, 10 px apart, at the same X on both staves. Each count must
		// not exceed its factor table's length. If both counts are positive, both loops run.
		int sharpsCount = score.getKeySignatureSharpsCount();
		for (int i = 0; i < sharpsCount; i++) {
			g2.drawImage(sharpStaveImage,position,
					(int)(92.0+SHARP_POSITION_FACTORS[i]*10.0),
					this);
			g2.drawImage(sharpStaveImage,position,
					(int)(222.0+SHARP_POSITION_FACTORS[i]*10.0),
					this);
			position += 10;
		}
		int flatsCount = score.getKeySignatureFlatsCount(); 
		for (int i = 0; i < flatsCount; i++) {
			g2.drawImage(flatStaveImage,position,
					(int)(92.0+FLAT_POSITION_FACTORS[i]*10.0),
					this);
			g2.drawImage(flatStaveImage,position,
					(int)(222.0+FLAT_POSITION_FACTORS[i]*10.0),
					this);
			position += 10;	
		}
	}
	
	/**
	 * Draws helping lines for notes beyond the limits
	 * @param g2 the graphics object
	 * @param x offset of the position of x
	 * @param y coordinata della posizione
	 * @param voiceType voice type
	 * @param opaque <code>true</code> to draw the lines translucent
	 */
	private void drawHelpLines(Graphics2D g2, int x, int y, int voiceType, boolean opaque) {
		// start and end stay 0 for notes inside a stave (y 111..159 or 241..279), so no line is
		// drawn there.
		int start = 0;
		int end = 0;
		if (opaque) {
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
		}
		/*
		 * Se la nota è sotto il limite
		 * inferiore del pentagramma,
		 * disegna le linee di aiuto
		 */
		if (y >= 280) {
			/*
			 * La posizione di inizio deve essere pari per essere allineato
			 * ad una linea ed evitare le posizioni dispari delle interlinee
			 */
			if (y % 2 == 0) {
				// Below the bass stave, ledger lines run from y (or y - 5 when y is odd) up to
				// 270. For y 295 that gives 290, 280 and 270; the last two coincide with stave
				// lines.
				start = y;
			}
			else {
				start = y - 5;
			}
			/*
			 * La posizione di fine è sempre quella della seconda linea
			 * in basso.
			 */
			end = 270;
		}
		else if (y <= 110) {
			//Se la nota è sopra il limite superiore
			//del pentagramma, disegna le linee di aiuto
			if (y % 2 == 0) {
				// Above the treble stave, lines run from 110 up to y (or y + 5 when odd). For y 95
				// that gives 110 and 100.
				end = y;
			}
			else {
				end = y + 5;
			}
			start = 110;
		}
		else if (y >= 160 && y <= 240) {
			if (y % 2 == 0) {
				// Between the staves, bass and tenor lines run from 230 up to the note; alto and
				// soprano lines run from the note up to 170. Bass at y 215 gives 230 and 220. Alto
				// at y 185 gives 180 and 170.
				if (voiceType == BASSO || voiceType == TENORE) {
					end = y;
					start = 230;
				}
				else {
					start = y;
					end = 170;
				}
			}
			else {
				if (voiceType == BASSO || voiceType == TENORE) {
					end = y + 5;
					start = 230;
				}
				else {
					start = y - 5;
					end = 170;
				}
			}
		}
		if (start != 0 && end != 0) {
			for (int j = start; j >= end; j -= 10) {
				g2.draw(new Line2D.Double(x-3,j,x+13,j));
			}
		}
		// The composite is always reset to full opacity, replacing whatever the caller had set.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));		
	}
	
	
	/**
	 * Draws the specified note with the selected duration.
	 * @param voiceType the current voice.
	 * @param note the note to draw
	 * @param g2 graphics object
	 * @param x position
	 * @param y position
	 */
	private void drawNoteWithImage(int voiceType, 
			Note note, 
			Graphics2D g2, 
			int x, 
			int y, 
			boolean upsideDown, 
			boolean opaque) {
		int xRect = x-4;
		int widthRect = 0;
		int heightRect = y;
		if (symbolPrefixImage != null && note.getValue() != -1) {
			if (opaque) {
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
			}
			// The accidental goes 6 px left of x and the note moves 3 px right. The selection box
			// widens by the accidental's width and starts 8 px further left.
			g2.drawImage(symbolPrefixImage, x-6, y-27, this);
			x = x +3;
			widthRect += symbolPrefixImage.getWidth(this);
			xRect -= 8;
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		}
		
		if (symbolImage != null) {
			if (opaque) {
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
			}
			g2.drawImage(symbolImage, x, y-27, this);
			widthRect += symbolImage.getWidth(this) + 4;
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		}
		
		//Imposta la posizione x e y
		note.setX(x);
		note.setY(y);
			
		//Controlla se la nota precedente è vincolata
		if (note.isLeftTied() && note.getValue() != -1) {
			Note previousNote = note.getPreviousNote();
			// Ties are drawn translucent whenever any highlight is active, even for a highlighted
			// note.
			if (opaque || highlightedNotes != null) {
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
			}
			// The previous note was drawn earlier in this pass, because measures and notes are
			// walked in order, so its X and Y are current.
			g2.drawArc(
					previousNote.getX()+4, 
					upsideDown ? previousNote.getY()-13 : previousNote.getY()-5, 
					note.getX()-previousNote.getX(), 
					18,
					00, upsideDown ? 90 : -90);
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		}
		
		//Controlla se la nota successiva è vincolata
		if (note.isRightTied() && note.getValue() != -1) {
			Note nextNote = note.getNextNote();
			if (opaque || highlightedNotes != null) {
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
			}
			if (nextNote != null) {
				// The next note is drawn later, so its X comes from the previous paint.
				g2.drawArc(note.getX()+4, 
						upsideDown ? note.getY()-13 : note.getY()-5, 
						nextNote.getX()-note.getX(), 
						18,
						180, upsideDown ? -90 : 90);
			}
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		}
		
		//Controlla se è selezionato
		if (note.isSelected()) {
			// A selected rest gets a box 4 px further left and 10 px lower.
			if (note.getValue() == -1) {
				xRect -= 4;
				heightRect += 10;
			}
			g2.setColor(Color.RED);
			g2.drawRect(xRect, upsideDown ? heightRect-10 : heightRect - 29, widthRect, symbolImage.getHeight(this)-15);
			g2.setColor(Color.BLACK);
		}
		
		// Scrive il grado dell'accordo sotto la nota (Per il codice degli accordi)
		if (voiceType == BASSO && note.getValue() != -1) {
			g2.setFont(new Font("Courier New", Font.BOLD, 10));
			if (note.getDegree() != null) {
				g2.setColor(Color.black);
				g2.drawString(note.getDegree(), note.getX(), 330);
			}
		}

	}
	
	
	/**
	 * arraylist contenente i rettangoli d'accordi maggiori o minori.
	 */
	private Vector<Rectangle> rectangles = null;

	/**
	 * Crea gl'oggetti rettangolo per il disegno successivo.
	 */
	public void createRectangles() {
		rectangles = new Vector<Rectangle>();
		Vector measures = stave.getMeasures();
		int size = measures.size();
		//Crea un vettore contenente tutte le note della voce bassa
		Vector notes = new Vector();
		for (int i = 0; i < size; i++) {
			Measure m = (Measure) measures.elementAt(i);
			Vector notesBasso = m.getNotes(BASSO);
			for (int j = 0; j < notesBasso.size(); j++) {
				Note bass = (Note) notesBasso.elementAt(j);
				bass.setMeasureIndex(i);
			}
			notes.addAll(notesBasso);
		}
		
		// Parte dalla posizione zero dell'arraylist delle note e le scorre tutte alla ricerca della tonalità.
		for (int j = 0; j<notes.size(); j++) {
			
			Note note = (Note) notes.get(j);
			String key = note.getLabelKeySignature();
			
			if (key != null) { // se ho trovato la tonalità allora procedo con la creazione del rettangolo.
				
				int k = j; // memorizzo la posizione j di partenza.
				
				note = (Note) notes.get(k);
				key = note.getLabelKeySignature();
				
				Rectangle rect = new Rectangle();
				rect.setKey(key); // imposto la chiave
				// The box top is always y 40. The left edge sits 5 px before the first note of the
				// range.
				rect.setMoveTo(new Point(note.getX()-5, 40));
				Point point = new Point(note.getX()+16, 40);
				rect.getLineToPoints().add(point); // primo punto della linea al rettangolo per fissare il range.
				k++;
				
				while(k < notes.size()) {
					
					// Each pass drops the last point and adds exactly one back, so the list always
					// holds a single point: the current right edge of the range. The drawing code
					// closes the box from that last point.
					rect.getLineToPoints().remove(rect.getLineToPoints().size() -1); // tolgo l'ultimo punto della linea al rettangolo.
					Note previousNote = (Note) notes.get(k-1);
					Note newNote = (Note) notes.get(k);
					String newKey = newNote.getLabelKeySignature();
					
					if (newNote.getX() != -1) { // nota con coordinata X assegnata
					
						if ( newKey == null) { // se la nota esamina non ha una tonalità associata allora procedo senza problemi.
							
							// A note without a key label ends the range. In the same measure, the
							// edge stops 14 px before that note. Across a measure change, it
							// closes 16 px after the last note of the range.
							if ((note.getMeasureIndex() == newNote.getMeasureIndex())) {
								point = new Point(newNote.getX() -14, 40);
								rect.getLineToPoints().add(point);
								break;
							}
							else { // nel caso cambi misura
								point = new Point(previousNote.getX()+16, 40);
								rect.getLineToPoints().add(point);
								break;
							}
							
						}
						
						else if (!newKey.equalsIgnoreCase(key)) {
							// A different key, compared ignoring case, ends the range. In the same
							// measure, the edge stops 10 px before the new note. Across a measure
							// change, it closes after the previous note as above.
							if ((note.getMeasureIndex() == newNote.getMeasureIndex())) { 
								point = new Point(newNote.getX() -10, 40);
								rect.getLineToPoints().add(point);
								break;
							}
							else { // nel caso cambi misura
								point = new Point(previousNote.getX()+16, 40);
								rect.getLineToPoints().add(point);
								break;
							}
						}
						else { // la nota esaminata ha la stessa chiave di quella corrente
							point = new Point(newNote.getX()+16, 40);
							rect.getLineToPoints().add(point);
						}
					} // fine del controllo su newNote.getX()
					else {
						// An X of -1 means the note has not been drawn yet. The edge then falls
						// back to 5 px past the range's first note.
						point = new Point(note.getX()+5, 40);
						rect.getLineToPoints().add(point);
					}
					
					k++;
				}
				rectangles.add(rect); // aggiungi il rettangolo.
				// The outer scan resumes at note k, the one that ended the range, because j++
				// follows. A note with a different key therefore opens the next range. When the
				// inner loop ran out of notes, k equals the size and the scan ends.
				j = k-1;
			} // fine del controllo su (key != null)
		}

	}
	
	
	private Vector<Line> lines = null;
	
	/**
	 * Crea gli oggetti linea per il disegno successivo.
	 */
	public void createLines() {
		lines = new Vector<Line>();
		Vector measures = stave.getMeasures();
		int size = measures.size();
		for (int i = 0; i < size; i++) {
			Measure m = (Measure) measures.elementAt(i);
			Vector notes = m.getNotes(BASSO);
			for (int j = 0; j<notes.size(); j++) {
				
				Note note = (Note) notes.get(j);
				String degree = note.getDegree();
				String key = note.getLabelKeySignature();
				
				if (key != null) { 
					
					note = (Note) notes.get(j);
					key = note.getLabelKeySignature();
					
					// Each labelled bass note gets a 14 px segment at y 55, from x - 2 to x + 12,
					// carrying its key and degree.
					Line line = new Line();
					line.setKey(key); // imposto la chiave
					line.setDegree(degree); // imposto il grado
					line.setMoveTo(new Point(note.getX()-2, 55));
					
					// Controllo per vedere quanto deve essere lunga la riga.
					int next = j+1;
					if (next < notes.size()) { // controllo se è l'ultimo elemento.
						Note nextNote = (Note) notes.elementAt(next);
						String nextKey = nextNote.getLabelKeySignature();
						if (key.equalsIgnoreCase(nextKey)) { // se anche la prossima nota ha la stessa chiave
							line.setLineTo(new Point(note.getX()+12, 55));
						}
						else { // se la prossima nota ha una chiave differente
							line.setLineTo(new Point(note.getX()+12, 55));
						}
					}
					else {
						line.setLineTo(new Point(note.getX()+12, 55));;
					}
					
					lines.add(line); // aggiungi la linea.
				}
			}
		}
	}
	
	/**
	 * Draws the graphic elements according to the option selected WIZARD COLOR
	 * @param g2 the graphics object
	 */
	private void drawRectangles(Graphics2D g2) {
		// solo nelle modalità 2 e 3 si disegnano i rettangoli
		if (mainFrame.getProgramMode() == 2 || mainFrame.getProgramMode() == 3) {
			// crea gli oggetti rettangoli per disegnare successivamente il pentagramma.
			createRectangles();
			// procedi a disegnare con la modalità corretta!
			for (int i =0; i<rectangles.size(); i++) {
				// Rectangles are rebuilt from current note X values on every paint in modes 2 and
				// 3. Other modes set the vector to null, so getRectangles returns null there. A
				// key containing "maj" gets a solid outline; any other key gets a dashed one.
				Rectangle rect = rectangles.get(i);
				if (rect.getKey().contains("maj")) {
					drawMajorRectangle(g2, rect);
				}
				else {
					drawMinorRectangle(g2, rect);
				}
			}
		}
		else {
			/**
			 * Nelle altre modalità la struttura dati non è necessaria.
			 */
			setRectangles(null); // NESSUN RETTANGOLO DA VISUALIZZARE ...
		}
	}
	
	/**
	 * Draws the graphic elements according to the option selected WIZARD COLOR
	 * @param g2 the graphics object
	 */
	private void drawHarmonicLines(Graphics2D g2) {
		
		if (mainFrame.getProgramMode() == 2 || mainFrame.getProgramMode() == 3) {
			
			// crea gli oggetti linea per disegnare successivamente il pentagramma.
			createLines();

			// procedi a disegnare con la modalità corretta!
			for (int i =0; i<lines.size(); i++) {
				Line line = lines.get(i);
				// A null quality (missing key or degree, or an unknown degree) skips the line.
				// Mode 2 draws two narrow bands; mode 3 draws one tall band.
				String quality = getQualityFromKeyAndDegree(line.getKey(), line.getDegree());
				if (quality != null) {
					if (quality.contains("maj")) {
						if (mainFrame.getProgramMode() == 2) {
							drawMajorLineRepresentation1(g2, line);
						}
						else {
							drawMajorLineRepresentation2(g2, line);
						}
					}
					else {
						if (mainFrame.getProgramMode() == 2) {
							drawMinorLineRepresentation1(g2, line);
						}
						else {
							drawMinorLineRepresentation2(g2, line);
						}
					}
				}
			}
		}
		else {
			/**
			 * Nelle altre modalità la struttura dati non è necessaria.
			 */
			setLines(null); // NESSUN LINEA DA VISUALIZZARE ...
		}
		
	}
	

	private void drawMajorRectangle(Graphics2D g2, Rectangle rect) {
		
		Color newColor = getColorFromTonality(rect.getKey(), mainFrame.getDaltonizationMode());
		g2.setColor(newColor);
		
		//	DISEGNAMINO DEL PRIMO RANGE CON LA LINEA.
		
		
		GeneralPath pathContinuous1 = new GeneralPath();
		pathContinuous1.moveTo(rect.getMoveTo().getX()-1, 5);
		for(int i =0; i<rect.getLineToPoints().size(); i++) {
			pathContinuous1.lineTo(rect.getLineToPoints().get(i).getX()+1, 5);
		}
		// The top band is a 70 px stroke at y 5, covering -30..40, so it meets the box top at 40.
		// The outline is 3 px, from 40 to 370. The bottom stroke of 57 at y 395 covers about
		// 366..423. The -1/+1 push the bands past the outline.
		BasicStroke strokeContinuous1 = new BasicStroke(70f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
		g2.setStroke(strokeContinuous1);
		g2.draw(pathContinuous1);
		
		//	DISEGNAMINO DEL SECONDO RANGE
		
		GeneralPath pathContinuous2 = new GeneralPath();
		pathContinuous2.moveTo(rect.getMoveTo().getX(), rect.getMoveTo().getY());
		for(int i =0; i<rect.getLineToPoints().size(); i++) {
			pathContinuous2.lineTo(rect.getLineToPoints().get(i).getX(), rect.getLineToPoints().get(i).getY());
		}
		pathContinuous2.lineTo(rect.getLineToPoints().get(rect.getLineToPoints().size()-1).getX(), 370);
		pathContinuous2.lineTo(rect.getMoveTo().getX(), 370);
		pathContinuous2.lineTo(rect.getMoveTo().getX(), rect.getMoveTo().getY());
		BasicStroke strokeContinuous2 = new BasicStroke(3,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
		g2.setStroke(strokeContinuous2);
		g2.draw(pathContinuous2);
		
		//	DISEGNAMINO DEL TERZO RANGE
		
		GeneralPath pathContinuous3 = new GeneralPath();
		pathContinuous3.moveTo(rect.getMoveTo().getX()-1, 395);
		for(int i =0; i<rect.getLineToPoints().size(); i++) {
			pathContinuous3.lineTo(rect.getLineToPoints().get(i).getX()+1, 395);
		}
		BasicStroke strokeContinuous3 = new BasicStroke(57f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
		g2.setStroke(strokeContinuous3);
		g2.draw(pathContinuous3);
		
		
		// The key label is white only for D keys in daltonize mode with circle 2, and black
		// otherwise. It sits at y 10 (box top 40 minus 30), inside the top band.
		if (rect.getKey().equalsIgnoreCase("Dmaj") || rect.getKey().equalsIgnoreCase("Dmin")) {
			if (mainFrame.getDaltonizationMode() == Daltonize.DALTONIZE) {
				if (ColorBlindCircleWizard.COLOR_BLIND_CIRCLE == ColorBlindCircleWizard.CIRCLE_2) {
					g2.setColor(Color.white);
				}
				else {
					g2.setColor(Color.black);
				}
			}
			else {
				g2.setColor(Color.black);
			}
		}
		else {
			g2.setColor(Color.black);
		}		
		g2.drawString(rect.getKey(), (int)rect.getMoveTo().getX()-1, (int)rect.getMoveTo().getY()-30);
		
		g2.setColor(Color.black); // valore di default
	}
	
	
	private void drawMinorRectangle(Graphics2D g2, Rectangle rect) {
		
		Color newColor = getColorFromTonality(rect.getKey(), mainFrame.getDaltonizationMode());
		g2.setColor(newColor);
		
		//	DISEGNAMINO DEL PRIMO RANGE CON LA LINEA.
		
		GeneralPath pathDashed1 = new GeneralPath();
		pathDashed1.moveTo(rect.getMoveTo().getX()-1, 5);
		for(int i =0; i<rect.getLineToPoints().size(); i++) {
			pathDashed1.lineTo(rect.getLineToPoints().get(i).getX()+1, 5);
		}
		// The geometry matches the major box, with a 73 px top band and an outline dashed 10 on,
		// 10 off.
		BasicStroke strokeDashed1 = new BasicStroke(73f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
		g2.setStroke(strokeDashed1);
		g2.draw(pathDashed1);
		
		float[] dash3 = {10.0f, 10.0f};
	    float phase1 = 0.0f;
	    
		//	DISEGNAMINO DEL SECONDO RANGE
		
		GeneralPath pathDashed2 = new GeneralPath();
		pathDashed2.moveTo(rect.getMoveTo().getX(), rect.getMoveTo().getY());
		for(int i =0; i<rect.getLineToPoints().size(); i++) {
			pathDashed2.lineTo(rect.getLineToPoints().get(i).getX(), rect.getLineToPoints().get(i).getY());
		}
		pathDashed2.lineTo(rect.getLineToPoints().get(rect.getLineToPoints().size()-1).getX(), 370);
		pathDashed2.lineTo(rect.getMoveTo().getX(), 370);
		pathDashed2.lineTo(rect.getMoveTo().getX(), rect.getMoveTo().getY());

		BasicStroke strokeDashed2 = new BasicStroke(3,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER, 10, dash3, phase1);
		g2.setStroke(strokeDashed2);
		g2.draw(pathDashed2);
		
		//	DISEGNAMINO DEL TERZO RANGE
		
		GeneralPath pathDashed3 = new GeneralPath();
		pathDashed3.moveTo(rect.getMoveTo().getX()-1, 395);
		for(int i =0; i<rect.getLineToPoints().size(); i++) {
			pathDashed3.lineTo(rect.getLineToPoints().get(i).getX()+1, 395);
		}
		BasicStroke strokeDashed3 = new BasicStroke(57f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
		g2.setStroke(strokeDashed3);
		g2.draw(pathDashed3);
		
		
		if (rect.getKey().equalsIgnoreCase("Dmaj") || rect.getKey().equalsIgnoreCase("Dmin")) {
			if (mainFrame.getDaltonizationMode() == Daltonize.DALTONIZE) {
				if (ColorBlindCircleWizard.COLOR_BLIND_CIRCLE == ColorBlindCircleWizard.CIRCLE_2) {
					g2.setColor(Color.white);
				}
				else {
					g2.setColor(Color.black);
				}
			}
			else {
				g2.setColor(Color.black);
			}
		}
		else {
			g2.setColor(Color.black);
		}		
		g2.drawString(rect.getKey(), (int)rect.getMoveTo().getX()-1, (int)rect.getMoveTo().getY()-30);
		
		g2.setColor(Color.black); // valore di default
	}
	

	/**
	 * Disegna la linea di grado maggiore per voce bassa (modalità 2).
	 * @param g2 the graphics object
	 * @param line the line to draw
	 */
	private void drawMajorLineRepresentation1(Graphics2D g2, Line line) {
		
		Color newColor = getColorFromDegree(line.getDegree(), mainFrame.getDaltonizationMode());
		g2.setColor(newColor);
		Composite originalComposite = g2.getComposite();
		g2.setComposite(makeComposite(0.30f));
		
		//	DISEGNAMINO DELLA LINEA
	
		GeneralPath pathContinuous1 = new GeneralPath();
		pathContinuous1.moveTo(line.getMoveTo().getX(), line.getMoveTo().getY());
		// This draws a 20 px band centred on the line's Y of 55 (45..65) and a second at 353
		// (343..363), both at 30% alpha. The caller's composite is restored afterwards.
		pathContinuous1.lineTo(line.getLineTo().getX(), line.getLineTo().getY());
		BasicStroke strokeContinuous1 = new BasicStroke(20f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
		g2.setStroke(strokeContinuous1);
		g2.draw(pathContinuous1);

		
		//	PER IL MOMENTO LASCIO COSI, POI RAGIONARE SE SPOSTARLA LEGGERMENTE!
		
		GeneralPath pathContinuous2 = new GeneralPath();
		pathContinuous2.moveTo(line.getMoveTo().getX(), 353);
		pathContinuous2.lineTo(line.getLineTo().getX(), 353);
		BasicStroke strokeContinuous2 = new BasicStroke(20f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
		g2.setStroke(strokeContinuous2);
		g2.draw(pathContinuous2);
		
		g2.setComposite(originalComposite);
	}
	
	
	private AlphaComposite makeComposite(float alpha) {
        int type = AlphaComposite.SRC_OVER;
        return(AlphaComposite.getInstance(type, alpha));
    }

	private void drawMajorLineRepresentation2(Graphics2D g2, Line line) {
		Color newColor = getColorFromDegree(line.getDegree(), mainFrame.getDaltonizationMode());
		g2.setColor(newColor);
		Composite originalComposite = g2.getComposite();
		g2.setComposite(makeComposite(0.30f));
		GeneralPath pathContinuous = new GeneralPath();
		int centerPosition = 205;
		pathContinuous.moveTo(line.getMoveTo().getX(), centerPosition);
		pathContinuous.lineTo(line.getLineTo().getX(), centerPosition);
		// A 310 px stroke centred at 205 covers 50..360, spanning both staves.
		BasicStroke strokeContinuous = new BasicStroke(310f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
		g2.setStroke(strokeContinuous);
		g2.draw(pathContinuous);
		
		g2.setComposite(originalComposite);

	}

	
	/**
	 * Disegna la linea di grado minore per voce bassa (modalità 2).
	 * @param g2 the graphics object
	 * @param line the line to draw
	 */
	private void drawMinorLineRepresentation1(Graphics2D g2, Line line) {
		
 		// The dash pattern is 2 px on, 2 px off.
 		float[] dash4 = {2.0f, 2.0f, 2.0f, 2.0f};
	    float phase1 = 0.0f;

		Color newColor = getColorFromDegree(line.getDegree(), mainFrame.getDaltonizationMode());
		g2.setColor(newColor);
		Composite originalComposite = g2.getComposite();
		g2.setComposite(makeComposite(0.30f));
		
		//	DISEGNAMINO DELLA LINEA
	
		GeneralPath pathContinuous1 = new GeneralPath();
		pathContinuous1.moveTo(line.getMoveTo().getX(), line.getMoveTo().getY());
		pathContinuous1.lineTo(line.getLineTo().getX(), line.getLineTo().getY());
		BasicStroke strokeContinuous1 = new BasicStroke(20f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER, 10, dash4, phase1);
		g2.setStroke(strokeContinuous1);
		g2.draw(pathContinuous1);
		
		//	PER IL MOMENTO LASCIO COSI, POI RAGIONARE SE SPOSTARLA LEGGERMENTE!
		
		GeneralPath pathContinuous2 = new GeneralPath();
		pathContinuous2.moveTo(line.getMoveTo().getX(), 353);
		pathContinuous2.lineTo(line.getLineTo().getX(), 353);
		BasicStroke strokeContinuous2 = new BasicStroke(20f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER, 10, dash4, phase1);
		g2.setStroke(strokeContinuous2);
		g2.draw(pathContinuous2);
		
		g2.setComposite(originalComposite);
	}
	
	
	private void drawMinorLineRepresentation2(Graphics2D g2, Line line) {
 		float[] dash4 = {2.0f, 2.0f, 2.0f, 2.0f};
	    float phase1 = 0.0f;
		Color newColor = getColorFromDegree(line.getDegree(), mainFrame.getDaltonizationMode());
		g2.setColor(newColor);
		Composite originalComposite = g2.getComposite();
		g2.setComposite(makeComposite(0.30f));
		GeneralPath pathDashed = new GeneralPath();
		int centerPosition = 205;
		pathDashed.moveTo(line.getMoveTo().getX(), centerPosition);
		pathDashed.lineTo(line.getLineTo().getX(), centerPosition);
		BasicStroke strokeDashed = new BasicStroke(310f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER, 10, dash4, phase1);
		g2.setStroke(strokeDashed);
		g2.draw(pathDashed);
		
		g2.setComposite(originalComposite);

	}

	
	
	/**
	 * Restituisce il colore associato alla tonalità
	 * @param key the key signature
	 * @return the associated color
	 */
	private Color getColorFromTonality(String key, int mode) {
		// Enharmonic names share a colour (F# and Gb, for example), as do the major and minor of
		// one letter. NORMAL mode uses circle 1. Other modes use the chosen circle, and a circle
		// other than 1 or 2 takes the wizard button's background. An unknown or null key returns
		// null.
		Color color = null;
		if (key != null) {
			if (key.equalsIgnoreCase("Cmaj") || key.equalsIgnoreCase("Cmin")) {
				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_C;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_C;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_C;
					}
					else {
						color = ColorBlindCircleWizard.btnC.getBackground();
					}
				}
			}
			else if (key.equalsIgnoreCase("Gmaj") || key.equalsIgnoreCase("Gmin")) {
				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_G;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_G;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_G;
					}
					else {
						color = ColorBlindCircleWizard.btnG.getBackground();
					}
				}
			}
			else if (key.equalsIgnoreCase("Dmaj") || key.equalsIgnoreCase("Dmin")) {
				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_D;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_D;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_D;
					}
					else {
						color = ColorBlindCircleWizard.btnD.getBackground();
					}
				}
			}
			else if (key.equalsIgnoreCase("Amaj") || key.equalsIgnoreCase("Amin")) {
				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_A;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_A;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_A;
					}
					else {
						color = ColorBlindCircleWizard.btnA.getBackground();
					}
				}
			}
			else if (key.equalsIgnoreCase("Emaj") || key.equalsIgnoreCase("Emin")) {

				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_E;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_E;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_E;
					}
					else {
						color = ColorBlindCircleWizard.btnE.getBackground();
					}
				}
			}
			else if (key.equalsIgnoreCase("Bmaj") || key.equalsIgnoreCase("Bmin") || key.equalsIgnoreCase("Cbmaj") || key.equalsIgnoreCase("Cbmin")) {

				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_B;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_B;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_B;
					}
					else {
						color = ColorBlindCircleWizard.btnB.getBackground();
					}
				}
				
			}
			else if (key.equalsIgnoreCase("F#maj") || key.equalsIgnoreCase("F#min") || key.equalsIgnoreCase("Gbmaj") || key.equalsIgnoreCase("Gbmin")) {

				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_Gb;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_Gb;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_Gb;
					}
					else {
						color = ColorBlindCircleWizard.btnGb.getBackground();
					}
				}
			}
			else if (key.equalsIgnoreCase("C#maj") || key.equalsIgnoreCase("C#min") || key.equalsIgnoreCase("Dbmaj") || key.equalsIgnoreCase("Dbmin")) {

				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_Db;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_Db;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_Db;
					}
					else {
						color = ColorBlindCircleWizard.btnDb.getBackground();
					}
				}
			}
			else if (key.equalsIgnoreCase("G#maj") || key.equalsIgnoreCase("G#min") || key.equalsIgnoreCase("Abmaj") || key.equalsIgnoreCase("Abmin")) {

				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_Ab;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_Ab;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_Ab;
					}
					else {
						color = ColorBlindCircleWizard.btnAb.getBackground();
					}
				}
			}
			else if (key.equalsIgnoreCase("D#maj") || key.equalsIgnoreCase("D#min") || key.equalsIgnoreCase("Ebmaj") || key.equalsIgnoreCase("Ebmin")) {

				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_Eb;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_Eb;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_Eb;
					}
					else {
						color = ColorBlindCircleWizard.btnEb.getBackground();
					}					
				}

			}
			else if (key.equalsIgnoreCase("A#maj") || key.equalsIgnoreCase("A#min") || key.equalsIgnoreCase("Bbmaj") || key.equalsIgnoreCase("Bbmin")) {
				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_Bb;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_Bb;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_Bb;
					}
					else {
						color = ColorBlindCircleWizard.btnBb.getBackground();
					}					
				}
			}
			else if (key.equalsIgnoreCase("Fmaj") || key.equalsIgnoreCase("Fmin")) {
				if (mode == Daltonize.NORMAL) {
					color = ColorBlindCircleWizard.CIRCLE1_F;
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_F;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_F;
					}
					else {
						color = ColorBlindCircleWizard.btnF.getBackground();
					}					
				}
			}
		}
		return color;
	}
	
	
	/**
	 * Restituisce il colore associato al grado.
	 * @param degree the degree
	 * @return the associated color
	 */
	private Color getColorFromDegree(String degree, int mode) {
		// NORMAL mode gives a fixed RGB colour per degree. Other modes map the degree to a
		// tonality colour: I C, II Gb, III G, IV Eb, V A, VI F, VII E. An unknown degree returns
		// null.
		Color color = null;
		if (degree != null) {
			if (degree.equalsIgnoreCase("I")) {
				if (mode == Daltonize.NORMAL) {
					color = new Color(255,0,0);
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_C;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_C;
					}
					else {
						color = ColorBlindCircleWizard.btnC.getBackground();
					}
				}
			}
			else if (degree.equalsIgnoreCase("II")) {
				if (mode == Daltonize.NORMAL) {
					color = new Color(0,255,255);
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_Gb;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_Gb;
					}
					else {
						color = ColorBlindCircleWizard.btnGb.getBackground();
					}
				}
			}
			else if (degree.equalsIgnoreCase("III")) {
				if (mode == Daltonize.NORMAL) {
					color = new Color(255,0,255);
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_G;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_G;
					}
					else {
						color = ColorBlindCircleWizard.btnG.getBackground();
					}
				}
			}
			else if (degree.equalsIgnoreCase("IV")) {
				if (mode == Daltonize.NORMAL) {
					color = new Color(0,255,0);
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_Eb;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_Eb;
					}
					else {
						color = ColorBlindCircleWizard.btnEb.getBackground();
					}
				}
			}
			else if (degree.equalsIgnoreCase("V")) {
				if (mode == Daltonize.NORMAL) {
					color = new Color(0,0,255);
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_A;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_A;
					}
					else {
						color = ColorBlindCircleWizard.btnA.getBackground();
					}
				}
			}
			else if (degree.equalsIgnoreCase("VI")) {
				if (mode == Daltonize.NORMAL) {
					color = new Color(255,255,0);
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_F;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_F;
					}
					else {
						color = ColorBlindCircleWizard.btnF.getBackground();
					}					
				}
			}
			else if (degree.equalsIgnoreCase("VII")) {
				if (mode == Daltonize.NORMAL) {
					color = new Color(0,127,255);
				}
				else {
					if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_1) {
						color = ColorBlindCircleWizard.CIRCLE1_E;
					}
					else if (mainFrame.getColorBlindCircle() == ColorBlindCircleWizard.CIRCLE_2) {
						color = ColorBlindCircleWizard.CIRCLE2_E;
					}
					else {
						color = ColorBlindCircleWizard.btnE.getBackground();
					}
				}
			}
		}
		return color;
	}
	
	
	/**
	 * Dato il grado della tonalità restituisce la qualità
	 * @param key the key from which you want to get the quality
	 * @param degree the degree of the current note
	 * @return the quality (maj, min)
	 */
	private String getQualityFromKeyAndDegree(String key, String degree) {
		// "maj" in the key, case-sensitive, selects the major table; every other key uses the
		// minor table. Degrees are compared ignoring case. An unknown degree returns null.
		String quality = null;
		if (key != null && degree != null) {
			// Draws the position with major key values
			if (key.contains("maj")) {
				if (degree.equalsIgnoreCase("I")) {
					quality = "maj";
				}
				else if (degree.equalsIgnoreCase("II")) {
					quality = "min";
				}
				else if (degree.equalsIgnoreCase("III")) {
					quality = "min";
				}
				else if (degree.equalsIgnoreCase("IV")) {
					quality = "maj";
				}
				else if (degree.equalsIgnoreCase("V")) {
					quality = "maj";
				}
				else if (degree.equalsIgnoreCase("VI")) {
					quality = "min";
				}
				else if (degree.equalsIgnoreCase("VII")) {
					quality = "min";
				}				
			}
			// Draws the position with minor key values
			else {
				if (degree.equalsIgnoreCase("I")) {
					quality = "min";
				}
				else if (degree.equalsIgnoreCase("II")) {
					quality = "min";
				}
				else if (degree.equalsIgnoreCase("III")) {
					quality = "maj";
				}
				else if (degree.equalsIgnoreCase("IV")) {
					quality = "min";
				}
				else if (degree.equalsIgnoreCase("V")) {
					quality = "maj";
				}
				else if (degree.equalsIgnoreCase("VI")) {
					quality = "maj";
				}
				else if (degree.equalsIgnoreCase("VII")) {
					quality = "min";
				}
			}
		}
		return quality;
	}
	
	
	/**
	 * Returns the X position where the next note of the voice starts
	 * @param voiceType voice type
	 */
	private int getNoteStartPosition(int voiceType) {
		// An unknown voice starts at 0.
		int startPosition = 0;
		switch (voiceType) {
		case BASSO:
			startPosition = positionBasso;
			break;
		case TENORE:
			startPosition = positionTenore;
			break;
		case ALTO:
			startPosition = positionAlto;
			break;
		case SOPRANO:
			startPosition = positionSoprano;
			break;
		}
		return startPosition;
	}
	
	/**
	 * Sets the up X position of the last note entered 
	 * BY VOICE TYPE
	 * @param position position to set
	 * @param voiceType voice type
	 */
	private void setNoteEndPosition(int position, int voiceType) {
		// An unknown voice is ignored.
		switch(voiceType) {
		case SOPRANO:
			positionSoprano = position;
			break;
		case TENORE:
			positionTenore = position;
			break;
		case ALTO:
			positionAlto = position;
			break;
		case BASSO:
			positionBasso = position;
			break;
		}
	}
	
	/**
	 * Sets the problem to display
	 * @param newProblem the problem to display
	 */
	public void setProblemToDisplay(Problem newProblem) {
		// A null problem clears both highlights. The info label is not hidden here; in this class
		// only setInfoIconVisible(false) hides it once shown.
		problem = newProblem;
		Vector measures = null;
		Vector notes = null;
		if (problem != null) {
			measures = problem.getMeasures();
			notes = problem.getNotes();
		}
		setHighlightedNotes(notes);
		setHighlightedMeasures(measures);
	}

	private void setHighlightedMeasures(Vector measures) {
		highlightedMeasures = measures;
		updateUI();
	}

	private void setHighlightedNotes(Vector notes) {
		highlightedNotes = notes;
		updateUI();
	}
	
	
	/**
	 * Returns the position shifted according to the degree label.
	 * @param grade the degree
	 * @param x the starting position
	 * @return the shifted position
	 */
	private int getSpaceNumbers(String grade, int x) {
		if (grade.equals("I")) {
			return x + 8;
		}
		else if (grade.equals("II")) {
			return x + 15;
		}
		else if (grade.equals("III")) {
			return x + 22;
		}		
		else if (grade.equals("IV")) {
			return x + 15;
		}
		else if (grade.equals("V")) {
			return x + 8;
		}
		else if (grade.equals("VI")) {
			return x + 15;
		}
		else if (grade.equals("VII")) {
			return x + 22;
		}
		else {
			return x;
		}
	}
	
	
	/**
	 * Returns a vector of all notes of the notes by voice
	 * @param voiceType voice type
	 * @return a vector of all notes of the notes by voice
	 */
	public Vector<Note> getNotes(int voiceType) {
		return stave.getNotes(voiceType);
	}
	

	public Vector getValueNotes(int voiceType) {
		return stave.getValueNotes(voiceType);
	}


	public Vector<Line> getLines() {
		return lines;
	}


	public void setLines(Vector<Line> lines) {
		this.lines = lines;
	}


	public Vector<Rectangle> getRectangles() {
		return rectangles;
	}


	public void setRectangles(Vector<Rectangle> rectangles) {
		this.rectangles = rectangles;
	}

}
