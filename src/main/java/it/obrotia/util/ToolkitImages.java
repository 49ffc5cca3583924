package it.obrotia.util;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Toolkit di caricamento delle immagini dell'applicazione.
 * <p>Le immagini vengono lette dalla cartella <code>images/</code> della
 * directory di lavoro; i simboli musicali (note, pause e alterazioni)
 * dalla cartella del colore in uso, <code>images/&lt;colore&gt;/</code>.
 * Ogni file viene letto una sola volta e poi tenuto in memoria.
 */
public class ToolkitImages {
	
	/**
	 * La cartella delle immagini, relativa alla directory di lavoro.
	 */
	private static final String IMAGES_DIR = "images/";
	
	/**
	 * L'unica istanza del toolkit.
	 */
	private static ToolkitImages instance = null;
	
	/**
	 * Le immagini già lette, per nome del file.
	 */
	private Map<String, Image> images = new HashMap<String, Image>();
	
	/**
	 * La cartella dei simboli del colore in uso (nero fino alla
	 * prima chiamata di {@link #loadNoteImages(String)}).
	 */
	private String noteImagesDir = "black/";
	
	
	/* ===========================================================================================
	 * Constructors
	 * ===========================================================================================
	 */
	
	private ToolkitImages() {
	}
	
	/**
	 * Returns the toolkit instance.
	 * @return the toolkit instance
	 */
	public static synchronized ToolkitImages getInstance() {
		// The method is synchronized, so threads calling it together still get a single instance.
		if (instance == null) {
			instance = new ToolkitImages();
		}
		return instance;
	}
	
	
	/* ===========================================================================================
	 * Business methods
	 * ===========================================================================================
	 */
	
	/**
	 * Seleziona l'insieme dei simboli musicali del colore dato
	 * ("black", "blue", "red", "green"). Le immagini di ogni insieme
	 * vengono lette alla prima richiesta e poi riutilizzate.
	 * @param colour il colore dei simboli
	 */
	public void loadNoteImages(String colour) {
		// Only the folder changes; images already read stay cached under their full path, so
		// switching back to a colour reuses them.
		noteImagesDir = colour + "/";
	}
	
	/**
	 * Restituisce l'immagine del file dato, leggendola solo la prima volta.
	 * @param fileName il nome del file, relativo alla cartella delle immagini
	 * @return l'immagine, <code>null</code> se non può essere letta
	 */
	private Image getImage(String fileName) {
		// containsKey rather than a null check, so a failed read, stored as null, is neither
		// retried nor reported twice.
		if (!images.containsKey(fileName)) {
			Image image = null;
			try {
				// The path is relative to the working directory; ImageIO.read returns null when no
				// reader handles the file.
				image = ImageIO.read(new File(IMAGES_DIR + fileName));
			} catch (IOException e) {
				System.err.println("Cannot read image " + IMAGES_DIR + fileName + ": " + e.getMessage());
			}
			// The entry is stored even when the read failed, so callers get null on every later
			// request.
			images.put(fileName, image);
		}
		return images.get(fileName);
	}
	
	/**
	 * Restituisce il nome della durata, usato nei nomi dei file.
	 * @param duration la durata (1.0, 0.5, 0.25, 0.125, 0.0625)
	 * @return il nome della durata
	 */
	private String getDurationName(double duration) {
		// Exact comparison works because these durations are exact binary fractions; any other
		// value, e.g. 0.375 or 2.0, falls through to sixteenth.
		if (duration == 1.0) {
			return "whole";
		}
		else if (duration == 0.5) {
			return "half";
		}
		else if (duration == 0.25) {
			return "quarter";
		}
		else if (duration == 0.125) {
			return "eighth";
		}
		return "sixteenth";
	}
	
	
	/* ===========================================================================================
	 * Toolbar icons
	 * ===========================================================================================
	 */
	
	public Image getNewIcon() {
		return getImage("new.png");
	}
	
	public Image getOpenIcon() {
		return getImage("open.png");
	}
	
	public Image getSaveIcon() {
		return getImage("save.png");
	}
	
	public Image getCheckIcon() {
		return getImage("check.png");
	}
	
	public Image getVisualIcon() {
		return getImage("visual.png");
	}
	
	public Image getTieIcon() {
		return getImage("tie.png");
	}
	
	public Image getFlatIcon() {
		return getImage("flat_icon.png");
	}
	
	public Image getSharpIcon() {
		return getImage("sharp_icon.png");
	}
	
	public Image getRestoreIcon() {
		return getImage("restore_icon.png");
	}
	
	public Image getRewindIcon() {
		return getImage("rewind.png");
	}
	
	public Image getPlayIcon() {
		return getImage("play.png");
	}
	
	public Image getPauseIcon() {
		return getImage("pause.png");
	}
	
	public Image getStopIcon() {
		return getImage("stop.png");
	}
	
	public Image getForwardIcon() {
		return getImage("forward.png");
	}
	
	/**
	 * Restituisce l'icona della nota della durata data.
	 * @param duration la durata
	 * @return l'icona della nota
	 */
	public Image getNoteIcon(double duration) {
		// E.g. 0.25 reads images/note_icon_quarter.png.
		return getImage("note_icon_" + getDurationName(duration) + ".png");
	}
	
	/**
	 * Restituisce l'icona della pausa della durata data.
	 * @param duration la durata
	 * @return l'icona della pausa
	 */
	public Image getRestIcon(double duration) {
		return getImage("rest_icon_" + getDurationName(duration) + ".png");
	}
	
	
	/* ===========================================================================================
	 * Windows images
	 * ===========================================================================================
	 */
	
	public Image getLogoIcon() {
		return getImage("logo.png");
	}
	
	public Image getArrowUp() {
		return getImage("arrow_up.png");
	}
	
	public Image getArrowDown() {
		return getImage("arrow_down.png");
	}
	
	public Image getCircle1() {
		return getImage("circle1.png");
	}
	
	public Image getCircle2() {
		return getImage("circle2.png");
	}
	
	public Image getInfoIcon() {
		return getImage("info.png");
	}
	
	
	/* ===========================================================================================
	 * Stave images
	 * ===========================================================================================
	 */
	
	public Image getTrebleClef() {
		return getImage("treble_clef.png");
	}
	
	public Image getBassClef() {
		return getImage("bass_clef.png");
	}
	
	/**
	 * Restituisce la cifra dell'indicazione di tempo (2, 3, 4, 6, 8).
	 * @param number la cifra
	 * @return l'immagine della cifra
	 */
	public Image getNumber(int number) {
		// The number is not checked; 3 reads images/number_3.png.
		return getImage("number_" + number + ".png");
	}
	
	/**
	 * Restituisce la nota con il gambo in su, nel colore in uso.
	 * @param duration la durata
	 * @return l'immagine della nota
	 */
	public Image getNoteSymbol(double duration) {
		// E.g. after loadNoteImages("red"), 0.5 reads images/red/note_half.png.
		return getImage(noteImagesDir + "note_" + getDurationName(duration) + ".png");
	}
	
	/**
	 * Restituisce la nota con il gambo in giù, nel colore in uso.
	 * @param duration la durata
	 * @return l'immagine della nota
	 */
	public Image getNoteSymbolDown(double duration) {
		return getImage(noteImagesDir + "note_down_" + getDurationName(duration) + ".png");
	}
	
	/**
	 * Restituisce la pausa, nel colore in uso.
	 * @param duration la durata
	 * @return l'immagine della pausa
	 */
	public Image getRestSymbol(double duration) {
		return getImage(noteImagesDir + "rest_" + getDurationName(duration) + ".png");
	}
	
	public Image getFlat() {
		// Accidentals also come from the folder of the colour in use.
		return getImage(noteImagesDir + "flat.png");
	}
	
	public Image getSharp() {
		return getImage(noteImagesDir + "sharp.png");
	}
	
	public Image getRestore() {
		return getImage(noteImagesDir + "restore.png");
	}
}
