package it.obrotia.stave;

import it.obrotia.util.ObroTiaCOSTANTS;
import it.obrotia.util.ToolkitImages;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

/**
 * Il piccolo pentagramma in chiave di violino dello Score Wizard e
 * dell'Harmonic Wizard: mostra l'armatura di chiave (da 0 a 7 diesis
 * o bemolle) e il nome della tonalità.
 */
public class MiniSingleStave extends JPanel implements ObroTiaCOSTANTS {
	
	private static final long serialVersionUID = -4608316526307459874L;
	
	/**
	 * Il numero massimo di diesis o bemolle in chiave.
	 */
	private static final int MAX_COUNT = 7;
	
	/**
	 * La coordinata y della linea superiore (fa) del pentagramma.
	 */
	private static final int TOP_LINE = 50;
	
	/**
	 * La coordinata x del primo segno in chiave.
	 */
	private static final int KEY_SIGNATURE_X = 45;
	
	/**
	 * Toolkit di caricamento delle immagini.
	 */
	private ToolkitImages toolkit = ToolkitImages.getInstance();
	
	private int sharpsCount = 0;
	
	private int flatsCount = 0;
	
	/**
	 * Il nome della tonalità.
	 */
	private String keySignatureLabel = "Cmaj";

	
	/* ===========================================================================================
	 * Constructors
	 * ===========================================================================================
	 */
	
	/**
	 * Constructor
	 */
	public MiniSingleStave() {
		// There is no layout manager: everything is painted at fixed coordinates in
		// paintComponent.
		setLayout(null);
		setBackground(BG_COLOR);
	}
	
	
	/* ===========================================================================================
	 * Business methods
	 * ===========================================================================================
	 */
	
	/**
	 * Aggiunge un diesis, fino a 7.
	 */
	public void incrementSharpsCount() {
		// increment and decrement keep each count within 0..7. The setters take any value, and
		// paint uses it to index the position factor tables.
		if (sharpsCount < MAX_COUNT) {
			sharpsCount++;
		}
	}
	
	/**
	 * Toglie un diesis.
	 */
	public void decrementSharpsCount() {
		if (sharpsCount > 0) {
			sharpsCount--;
		}
	}
	
	public int getSharpsCount() {
		return sharpsCount;
	}
	
	public void setSharpsCount(int sharpsCount) {
		this.sharpsCount = sharpsCount;
	}
	
	/**
	 * Aggiunge un bemolle, fino a 7.
	 */
	public void incrementFlatsCount() {
		if (flatsCount < MAX_COUNT) {
			flatsCount++;
		}
	}
	
	/**
	 * Toglie un bemolle.
	 */
	public void decrementFlatsCount() {
		if (flatsCount > 0) {
			flatsCount--;
		}
	}
	
	public int getFlatsCount() {
		return flatsCount;
	}
	
	public void setFlatsCount(int flatsCount) {
		this.flatsCount = flatsCount;
	}
	
	public String getKeySignatureLabel() {
		return keySignatureLabel;
	}
	
	public void setKeySignatureLabel(String keySignatureLabel) {
		this.keySignatureLabel = keySignatureLabel;
	}
	
	
	/* ===========================================================================================
	 * Painting
	 * ===========================================================================================
	 */
	
	/**
	 * Disegna il pentagramma, la chiave di sol, l'armatura di chiave
	 * e il nome della tonalità.
	 */
	protected void paintComponent(Graphics g) {
		// super paints the BG_COLOR background first, which clears the signs of a previous key.
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.BLACK);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		//Disegna le cinque linee
		for (int i = 0; i < 5; i++) {
			// The lines are 10 px apart, so the bottom line is at y 90.
			int y = TOP_LINE + (i*10);
			g2.draw(new Line2D.Double(10, y, getWidth()-10, y));
		}
		
		//Chiave di sol, 30 pixel sopra la linea superiore come nel DoubleStave
		g2.drawImage(toolkit.getTrebleClef(), 10, TOP_LINE-30, this);
		
		//I segni in chiave sono neri: il DoubleStave cambia il colore in uso
		toolkit.loadNoteImages("black");
		
		//L'immagine del segno inizia 28 pixel sopra la sua linea centrale
		int x = KEY_SIGNATURE_X;
		// A sign goes at y = 22 + factor*10, so factor 0.5 gives 27. x advances 10 px per sign.
		for (int i = 0; i < sharpsCount; i++) {
			g2.drawImage(toolkit.getSharp(), x,
					(int)(TOP_LINE-28+SHARP_POSITION_FACTORS[i]*10.0),
					this);
			x += 10;
		}
		// Flats continue at the x where the sharps stopped, so both kinds can show side by side.
		for (int i = 0; i < flatsCount; i++) {
			g2.drawImage(toolkit.getFlat(), x,
					(int)(TOP_LINE-28+FLAT_POSITION_FACTORS[i]*10.0),
					this);
			x += 10;
		}
		
		//Il nome della tonalità
		if (keySignatureLabel != null) {
			g2.setFont(new Font("Verdana", Font.BOLD, 11));
			// The label sits at y 125, below the bottom line; a null label draws nothing.
			g2.drawString(keySignatureLabel, KEY_SIGNATURE_X, 125);
		}
	}
}
