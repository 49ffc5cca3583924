package it.obrotia.stave;

import java.awt.Point;

/**
 * La linea di grado disegnata sotto una nota della voce bassa:
 * tonalità, grado e punti di inizio e di fine.
 */
public class Line {
	
	private String key;
	private String degree;
	/**
	 * The Point objects are stored, not copied, so changing a Point after setMoveTo or setLineTo
	 * changes this line too. Key and degree are taken as given.
	 */
	private Point moveTo;
	private Point lineTo;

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

	/** @return il degree.
	 */
	public String getDegree() {
		return degree;
	}

	/** @param degree il degree da impostare.
	 */
	public void setDegree(String degree) {
		this.degree = degree;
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

	/** @return il punto di fine.
	 */
	public Point getLineTo() {
		return lineTo;
	}

	/** @param lineTo il punto di fine da impostare.
	 */
	public void setLineTo(Point lineTo) {
		this.lineTo = lineTo;
	}
}
