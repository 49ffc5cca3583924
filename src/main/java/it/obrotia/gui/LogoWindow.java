/*
 * Undecorated splash window showing the main window's logo with a black border, centered on
 * screen; it appears as soon as it is built and stays until close hides and disposes it.
 */
package it.obrotia.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class LogoWindow extends JWindow {

	private ObroTiaGUI mf = null;
	
	private String imgPath;

	
	public LogoWindow(ObroTiaGUI mf) {

		this.mf = mf;

		setGUILayout();
	}

	private void setGUILayout() {

		// Code to centre the image
		ImageIcon img = new ImageIcon(mf.getToolkitImages().getLogoIcon());
		setSize(img.getIconWidth(), img.getIconHeight());
		JLabel l = new JLabel(img);
		getContentPane().add(l, BorderLayout.CENTER);
		Dimension dim = getToolkit().getScreenSize();
		Rectangle bounds = getBounds();
		// Centering uses the icon size set above; the later pack may then resize for the border.
		setLocation((dim.width - bounds.width) / 2, (dim.height - bounds.height) / 2);

		((JPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(Color.BLACK));
		pack();

		setVisible(true);
	}

	public void close() {
		setVisible(false);
		dispose();
	}
}
