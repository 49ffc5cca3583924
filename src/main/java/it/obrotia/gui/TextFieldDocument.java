package it.obrotia.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Documento per i campi di testo che non accetta testo
 * oltre la lunghezza massima.
 */
public class TextFieldDocument extends PlainDocument {
	
	private static final long serialVersionUID = -6275014836112365497L;
	
	/**
	 * La lunghezza massima del testo.
	 */
	private int maxLength;

	/**
	 * Constructor
	 * @param maxLength the maximum text length
	 */
	public TextFieldDocument(int maxLength) {
		this.maxLength = maxLength;
	}
	
	/**
	 * Inserisce il testo solo se non supera la lunghezza massima.
	 */
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		// A null insert is ignored.
		if (str == null) {
			return;
		}
		// An insert that would pass the limit is dropped whole, not cut. With maxLength 10 and 8
		// characters present, pasting "abc" inserts nothing.
		if (getLength() + str.length() <= maxLength) {
			super.insertString(offset, str, a);
		}
	}
}
