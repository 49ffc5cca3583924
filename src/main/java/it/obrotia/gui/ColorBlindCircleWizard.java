/*
 * Builds a modal Swing dialog that turns the colour-blind circle mode on or off and picks one of
 * three circles: two preset images and a custom one whose twelve key colours are chosen one at a
 * time. The constructor lays out absolutely positioned panels, then readProperties loads each key
 * colour and the mode from the user preference node it/obrotia, so the round buttons must exist
 * before it runs. Clicking an option only paints its panel blue. Enable reads which panel is blue,
 * stores the mode and circle number in public static fields and in preferences, and repaints the
 * main window, while Disable resets both to the normal mode. Custom colours are saved to
 * preferences as soon as each one is picked, whether the dialog then ends with Enable or Disable.
 */
package it.obrotia.gui;

import it.obrotia.util.Daltonize;
import it.obrotia.util.ToolkitImages;
import it.obrotia.util.ObroTiaCOSTANTS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * It shows a wizard for the selection of the circles modes. Available modes
 * are: <li>Normal mode</li> <li>Daltonize mode</li> (the choice is stored in
 * the user preferences)
 */
public class ColorBlindCircleWizard extends JDialog implements
		ObroTiaCOSTANTS {

	/** Flag: MODALITA' DI DALTONIZZAZIONE */
	public static int COLOR_BLIND_MODE = Daltonize.NORMAL;

	/** Flag: TIPO DI CIRCOLO PER LA DALTONIZZAZIONE O CUSTOMIZZABILE */
	public static int COLOR_BLIND_CIRCLE = 1;

	/** VARIABILI PER I TIPI DI CIRCOLI DI DALTONIZZAZIONE */
	public static final int CIRCLE_1 = 1;
	/**
	 * The values 1 to 3 match the strings "1" to "3" stored under the colorblindcircle preference,
	 * and COLOR_BLIND_CIRCLE holds one of them once a choice is restored or confirmed; its initial
	 * value 1 equals CIRCLE_1.
	 */
	public static final int CIRCLE_2 = 2;
	public static final int CIRCLE_PERSONALIZED = 3;

	/** COSTANTI PER IL LAYOUT DEL WIZARD */
	public static final int WIDTH = 565;
	/**
	 * The content pane has no layout manager, so these sizes and every setLocation below are
	 * absolute pixels; the 250-high circles panel placed at y=10 ends at y=260, just above the
	 * buttons at y=265.
	 */
	public static final int HEIGHT = 340;
	public static final int PANEL_WIDTH = 550;
	public static final int PANEL_HEIGHT = 250;

	/** FONT PER I BOTTONI */
	private final Font BTN_FONT = new Font("Tahoma", Font.BOLD, 11);

	/** PANNELLO PER I CIRCOLI */
	private JPanel pnlCircles = null;

	/** PANNELLO PER LA SELEZIONE DEL CIRCOLO 1 */
	private JPanel pnlCircle1 = null;

	/** BOTTONI E PANNELLO PER LA SELEZIONE DEI CIRCOLI 1 E 2 */
	private JToggleButton btnCircle1 = null;
	/**
	 * The option chosen is tracked by the panel background, not by the toggle's selected state,
	 * which no code here reads.
	 */
	private JToggleButton btnCircle2 = null;
	private JPanel pnlCircle2 = null;

	/** CIRCOLO CUSTOMIZZATO */
	public JButton btnCircle3 = null;

	/** BOTTONI PER I COLORI DEL CIRCOLO 3 */
	public static RoundButton btnC = null;
	/**
	 * These buttons are static, so each new wizard reassigns all twelve of them. readProperties
	 * and the listeners reach them through these fields, and each listener writes the preference
	 * key that matches its field's suffix, e.g. btnBb writes key Bb.
	 */
	public static RoundButton btnG = null;
	public static RoundButton btnF = null;
	public static RoundButton btnD = null;
	public static RoundButton btnBb = null;
	public static RoundButton btnA = null;
	public static RoundButton btnEb = null;
	public static RoundButton btnE = null;
	public static RoundButton btnAb = null;
	public static RoundButton btnB = null;
	public static RoundButton btnDb = null;
	public static RoundButton btnGb = null;

	/** LABEL PER IL BOTTONE DEL CIRCOLO 3 */
	private JLabel lblC = null;
	/**
	 * These note-name labels are placed inside btnCircle3 beside the matching round buttons; only
	 * their text and position matter.
	 */
	private JLabel lblG = null;
	private JLabel lblF = null;
	private JLabel lblD = null;
	private JLabel lblBb = null;
	private JLabel lblA = null;
	private JLabel lblEb = null;
	private JLabel lblE = null;
	private JLabel lblAb = null;
	private JLabel lblB = null;
	private JLabel lblDb = null;
	private JLabel lblGb = null;

	/** PANNELLO PER LA SELEZIONE DEL CIRCOLO 3 */
	private JPanel pnlCircle3 = null;

	/** PULSANTE PER L'OK DEL WIZARD */
	private JButton btnOK = null;

	/** PULSANTE PER ANNULLARE IL WIZARD */
	private JButton btnCancel = null;

	/**
	 * CARICO LE IMMAGINI UTILI PER IL DIALOG
	 */
	private ToolkitImages toolkit = ToolkitImages.getInstance();

	/** FINESTRA PRINCIPALE */
	private ObroTiaGUI mf = null;

	/** PREFERENZE */
	private Preferences preferences = null;

	/**
	 * Default colors for the circle #1 - light - if daltonize=1
	 */
	public static Color CIRCLE1_C = new Color(153, 235, 255);
	public static Color CIRCLE1_G = new Color(173, 213, 255);
	public static Color CIRCLE1_F = new Color(173, 235, 235);
	public static Color CIRCLE1_D = new Color(214, 214, 255);
	public static Color CIRCLE1_Bb = new Color(153, 235, 190);
	public static Color CIRCLE1_A = new Color(235, 213, 255);
	public static Color CIRCLE1_Eb = new Color(194, 213, 153);
	public static Color CIRCLE1_E = new Color(255, 194, 235);
	public static Color CIRCLE1_Ab = new Color(235, 255, 194);
	public static Color CIRCLE1_B = new Color(255, 203, 204);
	public static Color CIRCLE1_Db = new Color(255, 235, 194);
	public static Color CIRCLE1_Gb = new Color(255, 213, 194);

	/**
	 * Default colors for the circle #2 - dark - if daltonize=1
	 */
	public static Color CIRCLE2_C = new Color(102, 153, 255);
	public static Color CIRCLE2_G = new Color(102, 255, 255);
	public static Color CIRCLE2_F = new Color(0, 0, 204);
	public static Color CIRCLE2_D = new Color(0, 0, 0);
	public static Color CIRCLE2_Bb = new Color(102, 255, 153);
	public static Color CIRCLE2_A = new Color(100, 120, 120);
	public static Color CIRCLE2_Eb = new Color(0, 153, 0);
	public static Color CIRCLE2_E = new Color(153, 51, 102);
	public static Color CIRCLE2_Ab = new Color(255, 153, 0);
	public static Color CIRCLE2_B = new Color(255, 0, 0);
	public static Color CIRCLE2_Db = new Color(255, 255, 0);
	public static Color CIRCLE2_Gb = new Color(255, 204, 153);

	/**
	 * Costruttore
	 * 
	 * @param mf
	 *            the main window
	 */
	public ColorBlindCircleWizard(ObroTiaGUI mf) {
		// The dialog is modal and owned by the main window, so input to other windows is blocked
		// while it is shown.
		super(mf, "Circle of Fifths color customization", true);
		// The reference is kept so okAction can repaint the main window.
		this.mf = mf;
		// The path is resolved under the user root; this one node holds the twelve colour keys,
		// daltonize and colorblindcircle.
		preferences = Preferences.userRoot().node("it/obrotia");
		// This must run first: it sets the dialog size and the null layout that the absolute
		// bounds below rely on, and centerInScreen reads that size.
		setDialogProperties();
		buildComponents();
		// This must follow buildComponents, because readProperties writes into the static round
		// buttons that buildCirclesPanel creates; on a first construction those fields would still
		// be null.
		readProperties();
		// The dialog is centred by integer halving, e.g. a 1920x1080 screen gives ((1920-565)/2,
		// (1080-340)/2) = (677, 370).
		centerInScreen();
	}

	/**
	 * Read the configuration from the user preferences
	 */
	private void readProperties() {
		// C
		String colorC = preferences.get("C", "0*0*0");
		// Each key holds "r*g*b", e.g. "102*153*255" splits into 102, 153 and 255; a missing key
		// falls back to "0*0*0", which gives black. Fewer than three parts throws
		// NoSuchElementException, a non-number throws NumberFormatException, and a part outside 0
		// to 255 makes the Color constructor throw, so one bad stored value stops the loading of
		// the remaining keys and the constructor.
		if (colorC != null) {
			StringTokenizer strC = new StringTokenizer(colorC, "*");
			int r = Integer.parseInt(strC.nextToken());
			int g = Integer.parseInt(strC.nextToken());
			int b = Integer.parseInt(strC.nextToken());
			// Only the custom circle's round buttons take stored colours; the two presets are
			// images.
			btnC.setBackground(new java.awt.Color(r, g, b));
		}

		// G
		String colorG = preferences.get("G", "0*0*0");
		// This parses the same way as the C block; each block is independent, so their order does
		// not matter.
		if (colorG != null) {
			StringTokenizer strG = new StringTokenizer(colorG, "*");
			int r = Integer.parseInt(strG.nextToken());
			int g = Integer.parseInt(strG.nextToken());
			int b = Integer.parseInt(strG.nextToken());
			btnG.setBackground(new java.awt.Color(r, g, b));
		}

		// F
		String colorF = preferences.get("F", "0*0*0");
		if (colorF != null) {
			StringTokenizer strF = new StringTokenizer(colorF, "*");
			int r = Integer.parseInt(strF.nextToken());
			int g = Integer.parseInt(strF.nextToken());
			int b = Integer.parseInt(strF.nextToken());
			btnF.setBackground(new java.awt.Color(r, g, b));
		}

		// D
		String colorD = preferences.get("D", "0*0*0");
		if (colorD != null) {
			StringTokenizer strD = new StringTokenizer(colorD, "*");
			int r = Integer.parseInt(strD.nextToken());
			int g = Integer.parseInt(strD.nextToken());
			int b = Integer.parseInt(strD.nextToken());
			btnD.setBackground(new java.awt.Color(r, g, b));
		}

		// Bb
		String colorBb = preferences.get("Bb", "0*0*0");
		if (colorBb != null) {
			StringTokenizer strBb = new StringTokenizer(colorBb, "*");
			int r = Integer.parseInt(strBb.nextToken());
			int g = Integer.parseInt(strBb.nextToken());
			int b = Integer.parseInt(strBb.nextToken());
			btnBb.setBackground(new java.awt.Color(r, g, b));
		}

		// A
		String colorA = preferences.get("A", "0*0*0");
		if (colorA != null) {
			StringTokenizer strA = new StringTokenizer(colorA, "*");
			int r = Integer.parseInt(strA.nextToken());
			int g = Integer.parseInt(strA.nextToken());
			int b = Integer.parseInt(strA.nextToken());
			btnA.setBackground(new java.awt.Color(r, g, b));
		}

		// Eb
		String colorEb = preferences.get("Eb", "0*0*0");
		if (colorEb != null) {
			StringTokenizer strEb = new StringTokenizer(colorEb, "*");
			int r = Integer.parseInt(strEb.nextToken());
			int g = Integer.parseInt(strEb.nextToken());
			int b = Integer.parseInt(strEb.nextToken());
			btnEb.setBackground(new java.awt.Color(r, g, b));
		}

		// E
		String colorE = preferences.get("E", "0*0*0");
		if (colorE != null) {
			StringTokenizer strE = new StringTokenizer(colorE, "*");
			int r = Integer.parseInt(strE.nextToken());
			int g = Integer.parseInt(strE.nextToken());
			int b = Integer.parseInt(strE.nextToken());
			btnE.setBackground(new java.awt.Color(r, g, b));
		}

		// Ab
		String colorAb = preferences.get("Ab", "0*0*0");
		if (colorAb != null) {
			StringTokenizer strAb = new StringTokenizer(colorAb, "*");
			int r = Integer.parseInt(strAb.nextToken());
			int g = Integer.parseInt(strAb.nextToken());
			int b = Integer.parseInt(strAb.nextToken());
			btnAb.setBackground(new java.awt.Color(r, g, b));
		}

		// B
		String colorB = preferences.get("B", "0*0*0");
		if (colorB != null) {
			StringTokenizer strB = new StringTokenizer(colorB, "*");
			int r = Integer.parseInt(strB.nextToken());
			int g = Integer.parseInt(strB.nextToken());
			int b = Integer.parseInt(strB.nextToken());
			btnB.setBackground(new java.awt.Color(r, g, b));
		}

		// Db
		String colorDb = preferences.get("Db", "0*0*0");
		if (colorDb != null) {
			StringTokenizer strDb = new StringTokenizer(colorDb, "*");
			int r = Integer.parseInt(strDb.nextToken());
			int g = Integer.parseInt(strDb.nextToken());
			int b = Integer.parseInt(strDb.nextToken());
			btnDb.setBackground(new java.awt.Color(r, g, b));
		}

		// Gb
		String colorGb = preferences.get("Gb", "0*0*0");
		if (colorGb != null) {
			StringTokenizer strGb = new StringTokenizer(colorGb, "*");
			int r = Integer.parseInt(strGb.nextToken());
			int g = Integer.parseInt(strGb.nextToken());
			int b = Integer.parseInt(strGb.nextToken());
			btnGb.setBackground(new java.awt.Color(r, g, b));
		}

		// Only the text "0" selects the normal mode; any other stored value, "1" included, selects
		// DALTONIZE.
		String daltonize = preferences.get("daltonize", "0");
		if (daltonize != null) {
			if (daltonize.equalsIgnoreCase("0"))
				COLOR_BLIND_MODE = Daltonize.NORMAL;
			else
				COLOR_BLIND_MODE = Daltonize.DALTONIZE;
		}
	}

	/**
	 * Create components tree
	 */
	private void buildComponents() {
		// The circles panel and the Enable/Disable buttons go straight onto the content pane at
		// fixed positions that do not overlap, so this order does not change the layout.
		buildCirclesPanel();
		buildButtons();
	}

	/**
	 * It chooses one of the default circles or a customized one
	 */
	@SuppressWarnings("deprecation")
	private void buildCirclesPanel() {
		// A single etched border instance is wrapped by each of the four titled borders below.
		Border b = BorderFactory.createEtchedBorder();
		TitledBorder tbFinalSettingsPanel = BorderFactory.createTitledBorder(b,
				"  Customize  ", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_JUSTIFICATION, new java.awt.Font(
						"Verdana", Font.BOLD | Font.ITALIC, 11));
		pnlCircles = new JPanel();
		pnlCircles.setSize(PANEL_WIDTH, PANEL_HEIGHT);
		// Without a layout manager, children keep the size and location set on them; a child given
		// no size would be 0x0 and not visible.
		pnlCircles.setLayout(null);
		pnlCircles.setBorder(tbFinalSettingsPanel);
		pnlCircles.setLocation(5, 10);
		pnlCircles.setVisible(true);

		// CIRCLE 1
		TitledBorder tbOption1 = BorderFactory.createTitledBorder(b,
				"  Option 1  ", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_JUSTIFICATION, new java.awt.Font(
						"Verdana", Font.BOLD | Font.ITALIC, 11));
		pnlCircle1 = new JPanel();
		pnlCircle1.setSize(170, 190);
		pnlCircle1.setLayout(null);
		pnlCircle1.setBorder(tbOption1);
		// The three 170-wide option panels sit at x=15, 190 and 365, leaving 5 pixels between them
		// and ending at x=535 inside the 550-wide panel.
		pnlCircle1.setLocation(15, 35);
		pnlCircle1.setVisible(true);
		// White means unselected; blue marks the chosen option, and okAction tests for blue.
		pnlCircle1.setBackground(Color.white);
		btnCircle1 = new JToggleButton();
		// The preset circles are images from the shared image toolkit, and their colours cannot be
		// edited here.
		btnCircle1.setIcon(new ImageIcon(toolkit.getCircle1()));
		btnCircle1.setToolTipText("Select option 1");
		btnCircle1.setLocation(10, 20);
		btnCircle1.setMargin(new Insets(2, 2, 2, 2));
		btnCircle1.setSize(new Dimension(150, 150));
		// The listener only recolours the panels; nothing is saved until Enable.
		btnCircle1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				circle1Action();
			}
		});
		pnlCircle1.add(btnCircle1);
		pnlCircles.add(pnlCircle1);

		// OPTION 2
		TitledBorder tbOption2 = BorderFactory.createTitledBorder(b,
				"  Option 2  ", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_JUSTIFICATION, new java.awt.Font(
						"Verdana", Font.BOLD | Font.ITALIC, 11));
		pnlCircle2 = new JPanel();
		pnlCircle2.setSize(170, 190);
		pnlCircle2.setLayout(null);
		pnlCircle2.setBorder(tbOption2);
		pnlCircle2.setLocation(190, 35);
		pnlCircle2.setVisible(true);
		pnlCircle2.setBackground(Color.white);
		btnCircle2 = new JToggleButton();
		btnCircle2.setIcon(new ImageIcon(toolkit.getCircle2()));
		btnCircle2.setToolTipText("Select option 2");
		btnCircle2.setLocation(10, 20);
		btnCircle2.setMargin(new Insets(2, 2, 2, 2));
		btnCircle2.setSize(new Dimension(150, 150));
		btnCircle2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				circle2Action();
			}
		});
		pnlCircle2.add(btnCircle2);
		pnlCircles.add(pnlCircle2);

		// OPTION 3
		TitledBorder tbCustom = BorderFactory.createTitledBorder(b,
				"  Custom  ", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_JUSTIFICATION, new java.awt.Font(
						"Verdana", Font.BOLD | Font.ITALIC, 11));
		pnlCircle3 = new JPanel();
		pnlCircle3.setSize(170, 190);
		pnlCircle3.setLayout(null);
		pnlCircle3.setBorder(tbCustom);
		pnlCircle3.setLocation(365, 35);
		pnlCircle3.setVisible(true);
		pnlCircle3.setBackground(Color.white);
		// A plain JButton serves as a container: with its own null layout it holds the twelve
		// labels and round buttons at coordinates relative to its 150x150 face.
		btnCircle3 = new JButton();
		btnCircle3.setLayout(null);
		btnCircle3.setToolTipText("Custom circle");
		btnCircle3.setLocation(10, 20);
		btnCircle3.setMargin(new Insets(2, 2, 2, 2));
		btnCircle3.setSize(new Dimension(150, 150));
		// Clicking the face selects the custom option without changing any colour.
		btnCircle3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				circle3Action();
			}
		});
		btnCircle3.setBackground(Color.white);
		pnlCircle3.add(btnCircle3);

		// C
		lblC = new JLabel("C");
		lblC.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		// The positions put C at the top (label y=3) and F# at the bottom (y=127), with G, D, A, E
		// and B on the right and F, Bb, Eb, Ab and Db on the left, following the circle-of-fifths
		// order named in the dialog title.
		lblC.setLocation(70, 3);
		lblC.setSize(new Dimension(20, 20));
		btnCircle3.add(lblC);
		btnC = new RoundButton("");
		btnC.setToolTipText("Select color for C tonality");
		btnC.setLocation(65, 21);
		btnC.setSize(new Dimension(20, 20));
		btnC.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The chooser is modal and starts from the button's current colour; a null result
				// means the user cancelled, and then neither the button nor the preference
				// changes.
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for C tonality", btnC.getBackground());
				if (c != null) {
					btnC.setBackground(c);
					// The colour is stored as "r*g*b", the format readProperties splits on "*",
					// and alpha is dropped, e.g. Color(255, 0, 0) becomes "255*0*0".
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					// The colour is written at once, so it is kept even if the dialog then ends
					// with Disable or the title-bar close.
					preferences.put("C", rgb);
				}
			}
		});
		btnCircle3.add(btnC);

		// G
		lblG = new JLabel("G");
		lblG.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		lblG.setLocation(106, 15);
		lblG.setSize(new Dimension(20, 20));
		btnCircle3.add(lblG);
		btnG = new RoundButton("");
		btnG.setToolTipText("Select color for G tonality");
		btnG.setLocation(86, 28);
		btnG.setSize(new Dimension(20, 20));
		btnG.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for G tonality", btnG.getBackground());
				if (c != null) {
					btnG.setBackground(c);
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					// The pattern is the same as for C, but it writes key G; each of the twelve
					// listeners differs only in its button, title and key.
					preferences.put("G", rgb);
				}
			}
		});
		btnCircle3.add(btnG);

		// F
		lblF = new JLabel("F");
		lblF.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		lblF.setLocation(37, 15);
		lblF.setSize(new Dimension(20, 20));
		btnCircle3.add(lblF);
		btnF = new RoundButton("");
		btnF.setToolTipText("Select color for F tonality");
		btnF.setLocation(44, 28);
		btnF.setSize(new Dimension(20, 20));
		btnF.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for F tonality", btnF.getBackground());
				if (c != null) {
					btnF.setBackground(c);
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					preferences.put("F", rgb);
				}
			}
		});
		btnCircle3.add(btnF);

		// D
		lblD = new JLabel("D");
		lblD.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		lblD.setLocation(125, 38);
		lblD.setSize(new Dimension(20, 20));
		btnCircle3.add(lblD);
		btnD = new RoundButton("");
		btnD.setToolTipText("Select color for D tonality");
		btnD.setLocation(102, 43);
		btnD.setSize(new Dimension(20, 20));
		btnD.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for D tonality", btnD.getBackground());
				if (c != null) {
					btnD.setBackground(c);
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					preferences.put("D", rgb);
				}
			}
		});
		btnCircle3.add(btnD);

		// Bb
		lblBb = new JLabel("Bb");
		lblBb.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		lblBb.setLocation(10, 38);
		lblBb.setSize(new Dimension(20, 20));
		btnCircle3.add(lblBb);
		btnBb = new RoundButton("");
		btnBb.setToolTipText("Select color for Bb/A# tonality");
		btnBb.setLocation(28, 43);
		btnBb.setSize(new Dimension(20, 20));
		btnBb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The title and tooltip name the enharmonic A#, but the preference key stays Bb.
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for Bb/A# tonality",
						btnBb.getBackground());
				if (c != null) {
					btnBb.setBackground(c);
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					preferences.put("Bb", rgb);
				}
			}
		});
		btnCircle3.add(btnBb);

		// A
		lblA = new JLabel("A");
		lblA.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		lblA.setLocation(137, 63);
		lblA.setSize(new Dimension(20, 20));
		btnCircle3.add(lblA);
		btnA = new RoundButton("");
		btnA.setToolTipText("Select color for A tonality");
		btnA.setLocation(112, 65);
		btnA.setSize(new Dimension(20, 20));
		btnA.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for A tonality", btnA.getBackground());
				if (c != null) {
					btnA.setBackground(c);
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					preferences.put("A", rgb);
				}
			}
		});
		btnCircle3.add(btnA);

		// Eb
		lblEb = new JLabel("Eb");
		lblEb.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		lblEb.setLocation(1, 63);
		lblEb.setSize(new Dimension(20, 20));
		btnCircle3.add(lblEb);
		btnEb = new RoundButton("");
		btnEb.setToolTipText("Select color for Eb/D#  tonality");
		btnEb.setLocation(18, 65);
		btnEb.setSize(new Dimension(20, 20));
		btnEb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The key is Eb, even though the text also names D#.
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for Eb/D# tonality",
						btnEb.getBackground());
				if (c != null) {
					btnEb.setBackground(c);
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					preferences.put("Eb", rgb);
				}
			}
		});
		btnCircle3.add(btnEb);

		// E
		lblE = new JLabel("E");
		lblE.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		lblE.setLocation(125, 90);
		lblE.setSize(new Dimension(20, 20));
		btnCircle3.add(lblE);
		btnE = new RoundButton("");
		btnE.setToolTipText("Select color for E tonality");
		btnE.setLocation(102, 87);
		btnE.setSize(new Dimension(20, 20));
		btnE.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for E tonality", btnE.getBackground());
				if (c != null) {
					btnE.setBackground(c);
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					preferences.put("E", rgb);
				}
			}
		});
		btnCircle3.add(btnE);

		// Ab
		lblAb = new JLabel("Ab");
		lblAb.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		lblAb.setLocation(10, 90);
		lblAb.setSize(new Dimension(20, 20));
		btnCircle3.add(lblAb);
		btnAb = new RoundButton("");
		btnAb.setToolTipText("Select color for Ab/G# tonality");
		btnAb.setLocation(28, 87);
		btnAb.setSize(new Dimension(20, 20));
		btnAb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The key is Ab, even though the text also names G#.
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for Ab/G# tonality",
						btnAb.getBackground());
				if (c != null) {
					btnAb.setBackground(c);
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					preferences.put("Ab", rgb);
				}
			}
		});
		btnCircle3.add(btnAb);

		// B
		lblB = new JLabel("B");
		lblB.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		lblB.setLocation(106, 110);
		lblB.setSize(new Dimension(20, 20));
		btnCircle3.add(lblB);
		btnB = new RoundButton("");
		btnB.setToolTipText("Select color for B tonality");
		btnB.setLocation(86, 102);
		btnB.setSize(new Dimension(20, 20));
		btnB.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for B tonality", btnB.getBackground());
				if (c != null) {
					btnB.setBackground(c);
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					preferences.put("B", rgb);
				}
			}
		});
		btnCircle3.add(btnB);

		// Db
		lblDb = new JLabel("Db");
		lblDb.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		lblDb.setLocation(29, 110);
		lblDb.setSize(new Dimension(20, 20));
		btnCircle3.add(lblDb);
		btnDb = new RoundButton("");
		btnDb.setToolTipText("Select color for Db/C# tonality");
		btnDb.setLocation(44, 102);
		btnDb.setSize(new Dimension(20, 20));
		btnDb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The key is Db, even though the text also names C#.
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for Db/C# tonality",
						btnDb.getBackground());
				if (c != null) {
					btnDb.setBackground(c);
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					preferences.put("Db", rgb);
				}
			}
		});
		btnCircle3.add(btnDb);

		// Gb
		lblGb = new JLabel("F#");
		// The label reads F# while the button, its listener and the preference key use Gb; both
		// names refer to the same pitch.
		lblGb.setFont(new java.awt.Font("Verdana", Font.BOLD, 12));
		lblGb.setLocation(70, 127);
		lblGb.setSize(new Dimension(20, 20));
		btnCircle3.add(lblGb);
		btnGb = new RoundButton("");
		btnGb.setToolTipText("Select color for Gb/F# tonality");
		btnGb.setLocation(65, 110);
		btnGb.setSize(new Dimension(20, 20));
		btnGb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				Color c = JColorChooser.showDialog(null,
						"Choose a Color for Gb/F# tonality",
						btnGb.getBackground());
				if (c != null) {
					btnGb.setBackground(c);
					String rgb = c.getRed() + "*" + c.getGreen() + "*"
							+ c.getBlue();
					preferences.put("Gb", rgb);
				}
			}
		});
		btnCircle3.add(btnGb);

		// The custom panel is added only after all twelve children have been placed inside
		// btnCircle3.
		pnlCircles.add(pnlCircle3);

		// If daltonize is enabled, it checks the last selection made by the
		// user
		String daltonize = preferences.get("daltonize", "0");
		// The highlight is restored only when colour-blind mode was last enabled; otherwise every
		// panel stays white and COLOR_BLIND_CIRCLE keeps its current value.
		if (daltonize.equalsIgnoreCase("1")) {
			// The default "0", or any value other than "1" to "3", matches no branch and leaves no
			// panel highlighted.
			String colorBlindCircle = preferences.get("colorblindcircle", "0");
			if (colorBlindCircle.equals("1")) {
				// The shared Color.blue constant is used because okAction compares backgrounds by
				// reference.
				pnlCircle1.setBackground(Color.blue);
				COLOR_BLIND_CIRCLE = CIRCLE_1;
			} else if (colorBlindCircle.equals("2")) {
				pnlCircle2.setBackground(Color.blue);
				COLOR_BLIND_CIRCLE = CIRCLE_2;
			} else if (colorBlindCircle.equals("3")) {
				pnlCircle3.setBackground(Color.blue);
				COLOR_BLIND_CIRCLE = CIRCLE_PERSONALIZED;
			}
		}

		// Add panel to frame
		this.getContentPane().add(pnlCircles);
	}

	/**
	 * Action related to the circle #1
	 */
	private void circle1Action() {
		// Exactly one panel is blue after any of the three actions, so okAction's if-else chain
		// finds a single match.
		pnlCircle1.setBackground(Color.blue);
		pnlCircle2.setBackground(Color.white);
		pnlCircle3.setBackground(Color.white);
	}

	/**
	 * Action related to the circle #2
	 */
	private void circle2Action() {
		pnlCircle1.setBackground(Color.white);
		pnlCircle2.setBackground(Color.blue);
		pnlCircle3.setBackground(Color.white);
	}

	/**
	 * Action related to the circle #3 - customized
	 */
	private void circle3Action() {
		pnlCircle1.setBackground(Color.white);
		pnlCircle2.setBackground(Color.white);
		pnlCircle3.setBackground(Color.blue);
	}

	/**
	 * Returns the current daltonization mode
	 * 
	 * @return COLOR_BLIND_MODE
	 */
	public int getDaltonizationMode() {
		// The getter reads the static field, so it reflects the last Enable, Disable or
		// readProperties run by any wizard instance, not only this one.
		return COLOR_BLIND_MODE;
	}

	/**
	 * Build buttons
	 */
	private void buildButtons() {
		// OK
		btnOK = new JButton("Enable");
		btnOK.setFont(BTN_FONT);
		btnOK.setSize(100, 35);
		// Enable and Disable sit side by side at y=265, spanning x=350 to 450 and x=452 to 552
		// inside the 565-wide dialog.
		btnOK.setLocation(350, 265);
		btnOK.setEnabled(true);
		// Enable applies the blue-marked choice; Disable turns the mode off.
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				okAction();
			}
		});
		getContentPane().add(btnOK);

		// CANCEL
		btnCancel = new JButton("Disable");
		btnCancel.setFont(BTN_FONT);
		btnCancel.setSize(100, 35);
		btnCancel.setLocation(452, 265);
		btnCancel.setEnabled(true);
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				cancelAction();
			}
		});
		getContentPane().add(btnCancel);
	}

	/**
	 * Action - OK
	 */
	private void okAction() {
		// The mode and the daltonize preference are set even when no panel is blue; in that case
		// COLOR_BLIND_CIRCLE and colorblindcircle keep their previous values.
		COLOR_BLIND_MODE = Daltonize.DALTONIZE;
		preferences.put("daltonize", "1");
		// Comparing by reference matches here because the panels are only ever given the
		// Color.blue or Color.white constants; a separately built blue Color would not be equal by
		// ==.
		if (pnlCircle1.getBackground() == Color.blue) {
			COLOR_BLIND_CIRCLE = CIRCLE_1;
			preferences.put("colorblindcircle", "1");
		} else if (pnlCircle2.getBackground() == Color.blue) {
			COLOR_BLIND_CIRCLE = CIRCLE_2;
			preferences.put("colorblindcircle", "2");
		} else if (pnlCircle3.getBackground() == Color.blue) {
			COLOR_BLIND_CIRCLE = CIRCLE_PERSONALIZED;
			preferences.put("colorblindcircle", "3");
		}
		// The repaint is requested only after the statics and the preferences have been updated.
		mf.repaint();
		// The dialog is hidden rather than disposed; it is disposed only when closed from its
		// title bar, which calls neither okAction nor cancelAction.
		setVisible(false);
	}

	/**
	 * Action - Cancel
	 */
	private void cancelAction() {
		// Disable clears both preferences but leaves COLOR_BLIND_CIRCLE and the stored custom
		// colours as they are, so when the dialog is next built no panel is highlighted.
		COLOR_BLIND_MODE = Daltonize.NORMAL;
		preferences.put("daltonize", "0");
		preferences.put("colorblindcircle", "0");
		// Unlike okAction, this asks for no repaint of the main window.
		setVisible(false);
	}

	/**
	 * Set dialog properties
	 */
	private void setDialogProperties() {
		// SIZE
		this.setSize(WIDTH, HEIGHT);
		// The size is fixed because the null layout does not adapt children to a new size.
		this.setResizable(false);
		this.getContentPane().setLayout(null);
		// FRAME CLOSE OPERATION
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * Center the dialog in the user screen
	 * 
	 */
	private void centerInScreen() {
		// Get the size of the screen
		Dimension dim = getToolkit().getScreenSize();
		// Determine the new location of the window
		Rectangle bounds = getBounds();
		// Center the frame on the screen
		setLocation((dim.width - bounds.width) / 2,
				(dim.height - bounds.height) / 2);
	}
}
