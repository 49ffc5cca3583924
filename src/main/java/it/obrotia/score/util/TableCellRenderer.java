package it.obrotia.score.util;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Il renderer delle celle della tabella dei problemi.
 */
public class TableCellRenderer extends DefaultTableCellRenderer {
	
	private static final long serialVersionUID = 2650438276810372955L;
	
	/**
	 * Il font delle celle.
	 */
	private static final Font CELL_FONT = new Font("Verdana", Font.PLAIN, 10);

	/**
	 * Restituisce la cella con il font della tabella dei problemi.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The font must be set after super, which resets it to the table font for every cell.
		setFont(CELL_FONT);
		// The same component is returned for every cell, so anything set here carries over to the
		// next cell unless set again.
		return this;
	}
}
