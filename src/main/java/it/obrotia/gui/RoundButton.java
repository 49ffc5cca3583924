package it.obrotia.gui;

import java.awt.Graphics;
import java.awt.geom.Ellipse2D;

import javax.swing.JButton;

/**
 * Un bottone rotondo, disegnato come un cerchio pieno del suo
 * colore di sfondo.
 */
public class RoundButton extends JButton {
	
	private static final long serialVersionUID = 4712954064711853216L;

	/**
	 * Constructor
	 * @param label the button label
	 */
	public RoundButton(String label) {
		super(label);
		// Without this the default rectangular background would be painted around the circle.
		setContentAreaFilled(false);
		setFocusPainted(false);
		setOpaque(false);
	}
	
	/**
	 * Disegna il cerchio con il colore di sfondo.
	 */
	protected void paintComponent(Graphics g) {
		// The oval is filled before super paints, so the label is drawn on top of it. The -1 keeps
		// the right and bottom edges inside the component.
		g.setColor(getBackground());
		g.fillOval(0, 0, getWidth() - 1, getHeight() - 1);
		super.paintComponent(g);
	}
	
	/**
	 * Disegna il bordo del cerchio.
	 */
	protected void paintBorder(Graphics g) {
		g.setColor(getForeground());
		g.drawOval(0, 0, getWidth() - 1, getHeight() - 1);
	}
	
	/**
	 * Il bottone risponde solo all'interno del cerchio.
	 */
	public boolean contains(int x, int y) {
		// Clicks in the corners, outside the ellipse, miss the button.
		return new Ellipse2D.Double(0, 0, getWidth(), getHeight()).contains(x, y);
	}
}
