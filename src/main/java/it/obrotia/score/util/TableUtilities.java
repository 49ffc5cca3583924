package it.obrotia.score.util;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Metodi di utilità per le tabelle.
 */
public class TableUtilities {
	
	/**
	 * Riempie la tabella con le righe date, sotto l'intestazione data.
	 * Le celle non sono modificabili e sono tutte di tipo String.
	 * @param table la tabella da riempire
	 * @param header l'intestazione delle colonne
	 * @param columnSizes le larghezze delle colonne
	 * @param rows le righe, ognuna un Vector di String
	 */
	public static void fillTable(JTable table, String[] header, int[] columnSizes, Vector rows) {
		// Each call builds a fresh model, and each element of rows must be a Vector holding one
		// row.
		DefaultTableModel model = new DefaultTableModel(rows, new Vector<String>(Arrays.asList(header))) {
			
			private static final long serialVersionUID = 1L;

			// Cells are read-only, and every column is treated as text for rendering and sorting.
			public boolean isCellEditable(int row, int column) {
				return false;
			}
			
			public Class<?> getColumnClass(int column) {
				return String.class;
			}
		};
		table.setModel(model);
		// Widths are set after setModel because the columns are rebuilt from the new model. Extra
		// sizes are ignored; missing ones keep the default width.
		for (int i = 0; i < columnSizes.length && i < table.getColumnCount(); i++) {
			table.getColumnModel().getColumn(i).setPreferredWidth(columnSizes[i]);
		}
	}
}
