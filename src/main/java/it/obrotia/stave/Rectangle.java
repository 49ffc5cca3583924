package it.obrotia.stave;

import java.awt.Point;
import java.util.Vector;

/**
 * Il rettangolo di tonalità disegnato sopra e sotto le note
 * che hanno la stessa tonalità: tonalità, punto di inizio
 * e punti della linea.
 */
public class Rectangle {
	
	private String key;
	private Point moveTo;
	/**
	 * The list is created here and getLineToPoints hands back this same object, so callers add
	 * points to it directly; it is never null.
	 */
	private Vector<Point> lineToPoints = new Vector<Point>();

	/** @return la key.
	 */
	public String getKey() {
		return key;
	}

	/** @param key la key da impostare.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/** @return il punto di inizio.
	 */
	public Point getMoveTo() {
		return moveTo;
	}

	/** @param moveTo il punto di inizio da impostare.
	 */
	public void setMoveTo(Point moveTo) {
		this.moveTo = moveTo;
	}

	/** @return i punti della linea (vuoto all'inizio).
	 */
	public Vector<Point> getLineToPoints() {
		return lineToPoints;
	}
}
