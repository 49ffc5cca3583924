package it.obrotia.gui;

import it.obrotia.score.data.Instrument;
import it.obrotia.score.data.Score;
import it.obrotia.stave.MiniSingleStave;
import it.obrotia.util.ToolkitImages;
import it.obrotia.util.ObroTiaCOSTANTS;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implementing ObroTiaCOSTANTS is what lets BASSO, TENORE, ALTO, SOPRANO, INSTRUMENT_CATEGORIES
 * and INSTRUMENTS be used below without qualification, since none of them is declared in this
 * class.
 */
public class ScoreWizard extends JDialog implements ObroTiaCOSTANTS{

	
	/**
	 * Owner window; it is handed to the JDialog constructor as the modal owner, and on Finish its
	 * title is replaced with one built from the score title.
	 */
	private ObroTiaGUI mf=null;
	/**
	 * Opens the dialog by itself, with neither an owner window nor a Score.
	 */
	public static void main(String[] args) {
		ScoreWizard sw=new ScoreWizard(null,null);
		sw.show();
	}//main
	//#############################
	//		CONSTANTS DATA
	//#############################
	//#############################
	public static final int 	WIDTH				= 500;
	public static final int 	HEIGHT				= 420;	
	/**
	 * Every step panel is 480x320 and placed at (10,10), so it ends at y 330, just above the row
	 * of buttons at y 335 inside the 500x420 dialog.
	 */
	public static final int 	PANEL_WIDTH			= 480;
	public static final int		PANEL_HEIGHT		= 320;	
	/**
	 * Indexed by the sharps count that the stave holds: entry 0 is the key with no accidentals and
	 * entry 7 the seven-sharp key, so these eight entries cover exactly the 0..7 range the arrow
	 * buttons allow; for example two sharps gives index 2, "Dmaj".
	 */
	public static final String[] SHARPED_MAJOR_SCALE	= {"Cmaj","Gmaj","Dmaj","Amaj","Emaj","Bmaj","F#maj","C#maj"};
	/**
	 * Minor counterpart of the sharp table with the same 0..7 indexing, so three sharps in minor
	 * mode gives index 3, "F#min".
	 */
	public static final String[] SHARPED_MINOR_SCALE	= {"Amin","Emin","Bmin","F#min","C#min","G#min","D#min","A#min"};
	/**
	 * Indexed by the flats count, 0..7, in the same way; three flats in major mode gives index 3,
	 * "Ebmaj".
	 */
	public static final String[] FLATTED_MAJOR_SCALE	= {"Cmaj","Fmaj","Bbmaj","Ebmaj","Abmaj","Dbmaj","Gbmaj","Cbmaj"};
	/**
	 * Minor flat keys indexed by flats count; four flats in minor mode gives index 4, "Fmin".
	 */
	public static final String[] FLATTED_MINOR_SCALE	= {"Amin","Dmin","Gmin","Cmin","Fmin","Bbmin","Ebmin","Abmin"};
	/**
	 * Used by buildKeySignatureString when both counts are zero; each equals entry 0 of its sharp
	 * and flat tables, so the label is the same whichever way the count reached zero.
	 */
	public static final String  DEFAULT_MAJOR_KEY	=	"Cmaj";
	public static final String  DEFAULT_MINOR_KEY	=	"Amin";
	//#############################
	//#############################
	//#############################
	private final Font	BTN_FONT 			= new Font("Tahoma",Font.BOLD,11);
	private final Font	LBL_FONT			= new Font("Tahoma",Font.BOLD,11);
	private final Font	LBL_FONT_2			= new Font("Tahoma",Font.BOLD,11);
	private final Font	TXT_FONT			= new Font("Verdana",Font.PLAIN,11);
	private final Font	LIST_LBL_FONT		= new Font("Tahoma",Font.ITALIC,10);
	/**
	 * Passed to the TextFieldDocument of each of the three general-information fields.
	 */
	private final int	TXT_MAX_LEN			= 70;
	/**
	 * The combo index of these entries is compared against BASSO, TENORE, ALTO and SOPRANO in the
	 * voice listener and in setInstrumentMIDINumberByVoiceIndex, so this order has to agree with
	 * those constant values.
	 */
	private final String[] VOICES = 
	    {
		"Basso",
		"Tenore",
		"Alto",
		"Soprano"
	    };
	/**
	 * buildKeySignatureString compares the selected item with entry 0 by equals to choose the
	 * major tables; any other selection uses the minor tables.
	 */
	private final String[] KEY_MODES = 
	    {
		"Major Key",
		"Minor Key"
	    };
	/**
	 * Target of the Finish button; it comes from the caller and is only written to in the
	 * setScore... methods, never read back into the dialog except for its title.
	 */
	private Score score						= null;
	//components data
	//##############################################
	//				GENERAL INFO PANEL DATA
	//##############################################
	private JPanel 		pnlGeneralInfo				= null;
	private JLabel 		lblTitle					= null;
	private JTextField 	txtTitle					= null;
	private JLabel 		lblComposer					= null;
	private JTextField 	txtComposer					= null;
	private JLabel		lblCopyright				= null;
	private JTextField 	txtCopyright				= null;
	//##############################################
	//				SELECT INSTRUMENT PANEL DATA
	//##############################################
	private JPanel		pnlSelectInstrument			= null;
	private JLabel		lblVoice					= null;
	private JComboBox	comboBoxVoices				= null;	
	private JList		listInstrumentCategories	= null;
	private JLabel		lblInstrumentCategories		= null;	
	private JList		listInstruments				= null;		
	private JLabel		lblInstruments				= null;	
	//##############################################
	//				SETTINGS PANEL DATA
	//##############################################
	private JPanel		pnlSettings					= null;
	private JPanel		pnlTimeSignature			= null;
	private JToggleButton btnTwoRatioTwo			= null;
	private JToggleButton btnTwoRatioFour			= null;
	private JToggleButton btnThreeRatioFour			= null;
	private JToggleButton btnFourRatioFour			= null;
	private JToggleButton btnThreeRatioEight		= null;
	private JToggleButton btnSixRatioEight			= null;
	private JToggleButton btnNineRatioEight			= null;
	private JToggleButton btnTwelveRatioEight		= null;
	private ButtonGroup   grpTimeSignature			= null;
	
	private JPanel		pnlKeySignature				= null;
	private MiniSingleStave	singleStave				= null;
	private JButton		btnKeySignatureUp			= null;
	private JButton		btnKeySignatureDown			= null;
	private JComboBox	comboBoxKeyMode				= null;
	//##############################################
	//				SUMMARY PANEL DATA
	//##############################################
	private JPanel		pnlSummary						= null;
	private JPanel		pnlGeneralInformationsSummary	= null;
	private JLabel		lblTitleSummary					= null;
	private JLabel		lblComposerSummary				= null;
	private JLabel		lblCopyrightSummary				= null;
	private JLabel		lblTitleValueSummary			= null;
	private JLabel		lblComposerValueSummary			= null;
	private JLabel		lblCopyrightValueSummary		= null;
	private JPanel		pnlInstrumentsSummary			= null;
	private JLabel		lblBassoSummary					= null;
	private JLabel		lblTenoreSummary				= null;
	private JLabel		lblAltoSummary					= null;
	private JLabel		lblSopranoSummary				= null;
	private JLabel		lblBassoInstrumentSummary			= null;
	private JLabel		lblTenoreInstrumentSummary			= null;
	private JLabel		lblAltoInstrumentSummary			= null;
	private JLabel		lblSopranoInstrumentSummary			= null;
	private JPanel		pnlSettingsSummary					= null;
	private JLabel		lblTimeSignatureSummary				= null;
	private JLabel		lblKeySignatureSummary				= null;
	private JLabel		lblTempoSummary						= null;
	private JLabel		lblVolumeSummary					= null;
	private JLabel		lblTimeSignatureValueSummary		= null;
	private JLabel		lblKeySignatureValueSummary			= null;
	private JLabel		lblTempoValueSummary				= null;
	private JLabel		lblVolumeValueSummary				= null;
	//------------------------------------------------------
	//					BUTTONS
	//------------------------------------------------------
	private JButton 	btnPrevious 		= null;
	private JButton 	btnNext				= null;
	private JButton 	btnCancel			= null;
	private JButton		btnFinish			= null;
	//#############################
	//Instuments MIDI Numbers
	private int			instrumentBassoMIDINumber		= 0;
	private int			instrumentTenoreMIDINumber		= 0;
	private int			instrumentAltoMIDINumber		= 0;
	private int			instrumentSopranoMIDINumber		= 0;
	/**
	 * Voice whose instrument the two lists are showing; the voice combo listener uses it to save
	 * the old voice's choice before loading the new one.
	 */
	private int			voiceIndex						= 0;
	
	/**
	 * Defaults of 4 and 4 match the 4/4 toggle that buildSettingsPanel selects, so the summary and
	 * the score read 4/4 even if no toggle is clicked.
	 */
	private int			rythmCount						= 4;
	private int			rythmUnit						= 4;
	
	/**
	 * Step panels in the order the wizard shows them; Previous and Next move through it by
	 * stepIndex and compare entries against the panel fields to spot the instrument and summary
	 * steps.
	 */
	private Vector		stepPanels						= null;
	/**
	 * Index into stepPanels of the panel now visible; only the navigation listeners change it,
	 * keeping it within 0..size-1 by disabling Previous at 0 and hiding Next at the last index.
	 */
	private int			stepIndex						= 0;
	
	private ToolkitImages toolkit							= ToolkitImages.getInstance();
	
	
	//---------------------------------------------------------------------	
	public ScoreWizard(ObroTiaGUI mf,Score score)
	{
		// The third argument makes the dialog modal, so showing it blocks input to the owner
		// window until it is disposed.
		super(mf, "Score Wizard",true);
		this.mf								= mf;
		this.score							= score;		
		// Order matters: the null layout and size must be set before components are placed by
		// absolute coordinates, listeners can only be attached once buildComponents has created
		// the controls, and centering comes last because it reads the bounds set by setSize.
		setDialogProperties();		
		buildComponents();
		setEventListeners();		
		centerInScreen();		
	}//ScoreWizard
	//---------------------------------------------------------------------
	private void buildComponents() {		
		//----------------------
		buildStepPanels();		
		buildButtons();
		//----------------------
	}//buildComponents();
	//---------------------------------------------------------------------
	private void buildStepPanels()
	{
		// The add order here defines the wizard sequence; the Next listener relies on pnlSummary
		// being last, since reaching the last index is what swaps Next for Finish.
		stepPanels=new Vector();
		buildGeneralInfoPanel();
		stepPanels.add(pnlGeneralInfo);
		buildSelectInstrumentPanel();
		stepPanels.add(pnlSelectInstrument);
		buildSettingsPanel();
		stepPanels.add(pnlSettings);	
		buildSummaryPanel();
		stepPanels.add(pnlSummary);	
	}//buildStepPanels();
	//---------------------------------------------------------------------
	private void buildGeneralInfoPanel() {
		Border b=BorderFactory.createEtchedBorder();
		TitledBorder tb=BorderFactory.createTitledBorder(b,"  General Informations  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana",Font.BOLD|Font.ITALIC,11));
		// First step; unlike the other three panels it is left visible, so it is what the dialog
		// shows on opening with stepIndex at 0.
		pnlGeneralInfo=new JPanel();
		pnlGeneralInfo.setSize(PANEL_WIDTH,PANEL_HEIGHT);
		pnlGeneralInfo.setLayout(null);
		pnlGeneralInfo.setBorder(tb);
		pnlGeneralInfo.setLocation(10,10);
		pnlGeneralInfo.setVisible(true);
		//----------------------------------------------------	
		lblTitle=new JLabel("Title",SwingConstants.LEFT);
		lblTitle.setFont(LBL_FONT);
		lblTitle.setSize(70,30);
		lblTitle.setLocation(20,40);
		txtTitle=new JTextField("");
		// Each text field gets its own TextFieldDocument created with the 70-character
		// TXT_MAX_LEN; a document shared between fields would make them show the same text.
		txtTitle.setDocument(new TextFieldDocument(TXT_MAX_LEN));
		txtTitle.setFont(TXT_FONT);
		txtTitle.setSize(360,25);
		txtTitle.setLocation(100,40);		
		txtTitle.setBorder(b);
		pnlGeneralInfo.add(txtTitle);
		//---------------------------------------------------------------------
		lblComposer=new JLabel("Composer",SwingConstants.LEFT);
		lblComposer.setFont(LBL_FONT);
		lblComposer.setSize(70,30);
		lblComposer.setLocation(20,80);
		txtComposer=new JTextField("");
		txtComposer.setDocument(new TextFieldDocument(TXT_MAX_LEN));
		txtComposer.setFont(TXT_FONT);		
		txtComposer.setSize(360,25);
		txtComposer.setLocation(100,80);		
		txtComposer.setBorder(b);	
		//---------------------------------------------------------------------
		lblCopyright=new JLabel("Copyright",SwingConstants.LEFT);
		lblCopyright.setFont(LBL_FONT);	
		lblCopyright.setSize(70,30);
		lblCopyright.setLocation(20,120);	
		txtCopyright=new JTextField("");
		txtCopyright.setDocument(new TextFieldDocument(TXT_MAX_LEN));
		txtCopyright.setFont(TXT_FONT);
		txtCopyright.setSize(360,25);
		txtCopyright.setLocation(100,120);		
		txtCopyright.setBorder(b);	
		//---------------------------------------------------------------------			
		pnlGeneralInfo.add(lblTitle);
		pnlGeneralInfo.add(lblComposer);
		pnlGeneralInfo.add(txtComposer);
		pnlGeneralInfo.add(lblCopyright);
		pnlGeneralInfo.add(txtCopyright);
		// Step panels go straight onto the content pane at the same bounds, stacked on each other,
		// so the visible flag alone decides which step the user sees.
		getContentPane().add(pnlGeneralInfo);
	}//buildGeneralInfoPanel
	//---------------------------------------------------------------------	
	private void buildSelectInstrumentPanel() {
		Border b=BorderFactory.createEtchedBorder();
		TitledBorder tb=BorderFactory.createTitledBorder(b,"  Select Instruments  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana",Font.BOLD|Font.ITALIC,11));
		pnlSelectInstrument=new JPanel();
		pnlSelectInstrument.setSize(PANEL_WIDTH,PANEL_HEIGHT);
		pnlSelectInstrument.setLayout(null);
		pnlSelectInstrument.setBorder(tb);
		pnlSelectInstrument.setLocation(10,10);
		// Hidden until Next reaches this step.
		pnlSelectInstrument.setVisible(false);
		//Voices combo box
		lblVoice=new JLabel("Voice",SwingConstants.LEFT);
		lblVoice.setFont(LBL_FONT);
		lblVoice.setSize(50,30);
		lblVoice.setLocation(52,30);
		//-------------------------------------------------
		comboBoxVoices=new JComboBox(VOICES);
		comboBoxVoices.setEnabled(true);
		comboBoxVoices.setSize(110,25);
		comboBoxVoices.setLocation(102,30);	
		//-------------------------------------------------
		//INSTRUMENT CATEGORIES LIST
		listInstrumentCategories=new JList(INSTRUMENT_CATEGORIES);
		listInstrumentCategories.setSelectedIndex(0);
		lblInstrumentCategories=new JLabel("Category");
		lblInstrumentCategories.setFont(LIST_LBL_FONT);	
		lblInstrumentCategories.setSize(70,20);
		lblInstrumentCategories.setLocation(52,65);	
		JScrollPane categoriesScroller=new JScrollPane(listInstrumentCategories);
		categoriesScroller.setSize(180,215);
		categoriesScroller.setLocation(52,85);	
		//INSTRUMENTS LIST
		listInstruments=new JList(INSTRUMENTS[0]);
		listInstruments.setSelectedIndex(0);	
		lblInstruments=new JLabel("Instrument");
		lblInstruments.setFont(LIST_LBL_FONT);	
		lblInstruments.setSize(70,20);
		lblInstruments.setLocation(247,65);
		JScrollPane instrumentsScroller=new JScrollPane(listInstruments);
		instrumentsScroller.setSize(180,215);
		instrumentsScroller.setLocation(247,85);	
		pnlSelectInstrument.add(lblVoice);
		pnlSelectInstrument.add(comboBoxVoices);
		pnlSelectInstrument.add(lblInstrumentCategories);	
		pnlSelectInstrument.add(categoriesScroller);
		pnlSelectInstrument.add(lblInstruments);
		pnlSelectInstrument.add(instrumentsScroller);
		getContentPane().add(pnlSelectInstrument);	
	}//buildSelectInstrumentPanel
	//---------------------------------------------------------------------	
	private void buildSettingsPanel()
	{
		TitledBorder tb;
		Border b=BorderFactory.createEtchedBorder();
		
		tb=BorderFactory.createTitledBorder(b,"  Settings  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana",Font.BOLD|Font.ITALIC,11));
		pnlSettings=new JPanel();
		pnlSettings.setSize(PANEL_WIDTH,PANEL_HEIGHT);
		pnlSettings.setLayout(null);
		pnlSettings.setBorder(tb);
		pnlSettings.setLocation(10,10);
		pnlSettings.setVisible(false);
		//------------------------------------------------------------------	
		tb=BorderFactory.createTitledBorder(b,"  Time Signature  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana",Font.ITALIC,10));
		pnlTimeSignature=new JPanel();
		pnlTimeSignature.setSize(400,80);
		pnlTimeSignature.setLayout(null);
		pnlTimeSignature.setBorder(tb);
		pnlTimeSignature.setLocation(40,25);
		//------------------------------------------------------------------			
		grpTimeSignature=new ButtonGroup();
		
		btnTwoRatioTwo=new JToggleButton("<html><b>2</b><br><b>2</b></html>");
		btnTwoRatioTwo.setFont(BTN_FONT);
		btnTwoRatioTwo.setSize(35,50);
		btnTwoRatioTwo.setLocation(95,15);
		btnTwoRatioTwo.setEnabled(true);
		btnTwoRatioTwo.setFocusable(false);			
		grpTimeSignature.add(btnTwoRatioTwo);		
		
		btnTwoRatioFour=new JToggleButton("<html>2<br>4</html>");
		btnTwoRatioFour.setFont(BTN_FONT);
		btnTwoRatioFour.setSize(35,50);
		btnTwoRatioFour.setLocation(130,15);
		btnTwoRatioFour.setEnabled(true);
		btnTwoRatioFour.setFocusable(false);	
		grpTimeSignature.add(btnTwoRatioFour);
		
		btnThreeRatioFour=new JToggleButton("<html>3<br>4</html>");
		btnThreeRatioFour.setFont(BTN_FONT);
		btnThreeRatioFour.setSize(35,50);
		btnThreeRatioFour.setLocation(165,15);
		btnThreeRatioFour.setEnabled(true);
		btnThreeRatioFour.setFocusable(false);		
		grpTimeSignature.add(btnThreeRatioFour);
		
		btnFourRatioFour=new JToggleButton("<html>4<br>4</html>");
		btnFourRatioFour.setFont(BTN_FONT);
		btnFourRatioFour.setSize(35,50);	
		btnFourRatioFour.setLocation(200,15);
		btnFourRatioFour.setEnabled(true);
		// Preselected so the visible choice agrees with the 4/4 defaults of rythmCount and
		// rythmUnit.
		btnFourRatioFour.setSelected(true);
		btnFourRatioFour.setFocusable(false);
		grpTimeSignature.add(btnFourRatioFour);
		
		btnThreeRatioEight=new JToggleButton("<html>3<br>8</html>");
		btnThreeRatioEight.setFont(BTN_FONT);
		btnThreeRatioEight.setSize(35,50);
		btnThreeRatioEight.setLocation(235,15);
		btnThreeRatioEight.setEnabled(true);
		btnThreeRatioEight.setFocusable(false);	
		grpTimeSignature.add(btnThreeRatioEight);
		
		btnSixRatioEight=new JToggleButton("<html>6<br>8</html>");
		btnSixRatioEight.setFont(BTN_FONT);
		btnSixRatioEight.setSize(35,50);
		btnSixRatioEight.setLocation(270,15);
		btnSixRatioEight.setEnabled(true);
		btnSixRatioEight.setFocusable(false);	
		grpTimeSignature.add(btnSixRatioEight);
		
		
		pnlTimeSignature.add(btnTwoRatioTwo);
		pnlTimeSignature.add(btnTwoRatioFour);
		pnlTimeSignature.add(btnThreeRatioFour);
		pnlTimeSignature.add(btnFourRatioFour);
		pnlTimeSignature.add(btnThreeRatioEight);
		pnlTimeSignature.add(btnSixRatioEight);
		//------------------------------------------------------------------	
		tb=BorderFactory.createTitledBorder(b,"  Key Signature  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana",Font.ITALIC,10));
		pnlKeySignature=new JPanel();
		pnlKeySignature.setSize(400,170);
		pnlKeySignature.setLayout(null);
		pnlKeySignature.setBorder(tb);
		pnlKeySignature.setLocation(40,110);
		
		// The stave holds the sharps and flats counts and the key label; the arrow listeners
		// change the counts on it, and the summary and the score read the label back from it.
		singleStave=new MiniSingleStave();
		singleStave.setLocation(15,20);
		singleStave.setBorder(b);
		singleStave.setSize(new Dimension(180,140));
		singleStave.setPreferredSize(new Dimension(200,140));
		
		
		
		btnKeySignatureUp=new JButton(new ImageIcon(toolkit.getArrowUp()));
		btnKeySignatureUp.setFont(BTN_FONT);
		btnKeySignatureUp.setSize(34,40);
		btnKeySignatureUp.setLocation(200,49);
		btnKeySignatureUp.setEnabled(true);
		
		btnKeySignatureDown=new JButton(new ImageIcon(toolkit.getArrowDown()));
		btnKeySignatureDown.setFont(BTN_FONT);
		btnKeySignatureDown.setSize(34,40);
		btnKeySignatureDown.setLocation(200,94);
		btnKeySignatureDown.setEnabled(true);
		
		// Switching mode keeps the counts and only relabels the stave, for example two sharps
		// turns from "Dmaj" into "Bmin".
		comboBoxKeyMode=new JComboBox(KEY_MODES);
		comboBoxKeyMode.setEnabled(true);
		comboBoxKeyMode.setSize(130,25);
		comboBoxKeyMode.setLocation(255,80);	
		
		pnlKeySignature.add(singleStave);
		pnlKeySignature.add(btnKeySignatureUp);
		pnlKeySignature.add(btnKeySignatureDown);
		pnlKeySignature.add(comboBoxKeyMode);
		//--------------------------------------------------------------------------------
		tb=BorderFactory.createTitledBorder(b,"  Tempo  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana",Font.ITALIC,10));
		//--------------------------------------------------------------------------------
		tb=BorderFactory.createTitledBorder(b,"  Volume  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana",Font.ITALIC,10));
		//--------------------------------------------------------------------------------
		
		//------------------------------------------------------------------	
		pnlSettings.add(pnlTimeSignature);
		pnlSettings.add(pnlKeySignature);
		getContentPane().add(pnlSettings);		
	}//buildSettingsPanel()
	//---------------------------------------------------------------------
	private void buildSummaryPanel()
	{
		TitledBorder tb;
		Border b=BorderFactory.createEtchedBorder();		
		tb=BorderFactory.createTitledBorder(b,"  Summary  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana",Font.BOLD|Font.ITALIC,11));
		pnlSummary=new JPanel();
		pnlSummary.setSize(PANEL_WIDTH,PANEL_HEIGHT);
		pnlSummary.setLayout(null);
		pnlSummary.setBorder(tb);
		pnlSummary.setLocation(10,10);
		// Its value labels start empty and are filled by setSummaryInformations each time Next
		// enters this step.
		pnlSummary.setVisible(false);
		//--------------------------------------------------------------	
		tb=BorderFactory.createTitledBorder(b,"  General Informations  ",TitledBorder.RIGHT,TitledBorder.DEFAULT_POSITION,new Font("Verdana",Font.ITALIC,10));		
		pnlGeneralInformationsSummary=new JPanel();
		pnlGeneralInformationsSummary.setSize(450,120);
		pnlGeneralInformationsSummary.setLayout(null);
		pnlGeneralInformationsSummary.setBorder(tb);
		pnlGeneralInformationsSummary.setLocation(15,20);
		//--------------------------------------------------------------
		lblTitleSummary=new JLabel("Title:",SwingConstants.LEFT);
		lblTitleSummary.setFont(LBL_FONT_2);
		lblTitleSummary.setSize(70,20);
		lblTitleSummary.setLocation(10,25);
		//-------------------------
		lblTitleValueSummary=new JLabel("",SwingConstants.LEFT);
		lblTitleValueSummary.setFont(TXT_FONT);
		lblTitleValueSummary.setSize(355,20);
		lblTitleValueSummary.setLocation(80,25);
		//-------------------------
		lblComposerSummary=new JLabel("Composer:",SwingConstants.LEFT);
		lblComposerSummary.setFont(LBL_FONT_2);
		lblComposerSummary.setSize(70,20);
		lblComposerSummary.setLocation(10,55);
		//-------------------------
		lblComposerValueSummary=new JLabel("",SwingConstants.LEFT);
		lblComposerValueSummary.setFont(TXT_FONT);
		lblComposerValueSummary.setSize(355,20);
		lblComposerValueSummary.setLocation(80,55);
		//-------------------------
		lblCopyrightSummary=new JLabel("Copyright:",SwingConstants.LEFT);
		lblCopyrightSummary.setFont(LBL_FONT_2);	
		lblCopyrightSummary.setSize(70,20);
		lblCopyrightSummary.setLocation(10,85);
		//-------------------------	
		lblCopyrightValueSummary=new JLabel("",SwingConstants.LEFT);
		lblCopyrightValueSummary.setFont(TXT_FONT);	
		lblCopyrightValueSummary.setSize(355,20);
		lblCopyrightValueSummary.setLocation(80,85);
		//-------------------------	
		pnlGeneralInformationsSummary.add(lblTitleSummary);
		pnlGeneralInformationsSummary.add(lblComposerSummary);
		pnlGeneralInformationsSummary.add(lblCopyrightSummary);	
		pnlGeneralInformationsSummary.add(lblTitleValueSummary);
		pnlGeneralInformationsSummary.add(lblComposerValueSummary);
		pnlGeneralInformationsSummary.add(lblCopyrightValueSummary);
		//--------------------------------------------------------------
		tb=BorderFactory.createTitledBorder(b,"  Instruments  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana",Font.ITALIC,10));
		pnlInstrumentsSummary=new JPanel();
		pnlInstrumentsSummary.setSize(230,160);
		pnlInstrumentsSummary.setLayout(null);
		pnlInstrumentsSummary.setBorder(tb);	
		pnlInstrumentsSummary.setLocation(15,145);	
		//--------------------------------------------------------------
		lblBassoSummary=new JLabel("Basso:",SwingConstants.LEFT);
		lblBassoSummary.setFont(LBL_FONT_2);
		lblBassoSummary.setSize(60,20);
		lblBassoSummary.setLocation(10,30);
		//-------------------------	
		lblBassoInstrumentSummary=new JLabel("",SwingConstants.LEFT);
		lblBassoInstrumentSummary.setFont(TXT_FONT);			
		lblBassoInstrumentSummary.setSize(140,20);
		lblBassoInstrumentSummary.setLocation(80,30);
		//-------------------------
		lblTenoreSummary=new JLabel("Tenore:",SwingConstants.LEFT);
		lblTenoreSummary.setFont(LBL_FONT_2);
		lblTenoreSummary.setSize(60,20);
		lblTenoreSummary.setLocation(10,60);
		//-------------------------	
		lblTenoreInstrumentSummary=new JLabel("",SwingConstants.LEFT);
		lblTenoreInstrumentSummary.setFont(TXT_FONT);	
		lblTenoreInstrumentSummary.setSize(140,20);
		lblTenoreInstrumentSummary.setLocation(80,60);
		//-------------------------	
		lblAltoSummary=new JLabel("Alto:",SwingConstants.LEFT);
		lblAltoSummary.setFont(LBL_FONT_2);
		lblAltoSummary.setSize(60,20);
		lblAltoSummary.setLocation(10,90);
		//-------------------------	
		lblAltoInstrumentSummary=new JLabel("",SwingConstants.LEFT);
		lblAltoInstrumentSummary.setFont(TXT_FONT);	
		lblAltoInstrumentSummary.setSize(140,20);
		lblAltoInstrumentSummary.setLocation(80,90);	
		//-------------------------	
		lblSopranoSummary=new JLabel("Soprano:",SwingConstants.LEFT);
		lblSopranoSummary.setFont(LBL_FONT_2);	
		lblSopranoSummary.setSize(60,20);
		lblSopranoSummary.setLocation(10,120);
		//-------------------------
		lblSopranoInstrumentSummary=new JLabel("",SwingConstants.LEFT);
		lblSopranoInstrumentSummary.setFont(TXT_FONT);	
		lblSopranoInstrumentSummary.setSize(140,20);
		lblSopranoInstrumentSummary.setLocation(80,120);	
		//-------------------------
		pnlInstrumentsSummary.add(lblBassoSummary);
		pnlInstrumentsSummary.add(lblTenoreSummary);
		pnlInstrumentsSummary.add(lblAltoSummary);
		pnlInstrumentsSummary.add(lblSopranoSummary);
		//-------------------------
		pnlInstrumentsSummary.add(lblBassoInstrumentSummary);
		pnlInstrumentsSummary.add(lblTenoreInstrumentSummary);
		pnlInstrumentsSummary.add(lblAltoInstrumentSummary);
		pnlInstrumentsSummary.add(lblSopranoInstrumentSummary);
		//--------------------------------------------------------------
		tb=BorderFactory.createTitledBorder(b,"  Settings  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana",Font.ITALIC,10));
		pnlSettingsSummary=new JPanel();
		pnlSettingsSummary.setSize(210,160);
		pnlSettingsSummary.setLayout(null);
		pnlSettingsSummary.setBorder(tb);	
		pnlSettingsSummary.setLocation(255,145);
		//-------------------------
		lblTimeSignatureSummary=new JLabel("Time Signature:",SwingConstants.LEFT);
		lblTimeSignatureSummary.setFont(LBL_FONT_2);
		lblTimeSignatureSummary.setSize(95,20);
		lblTimeSignatureSummary.setLocation(10,30);
		//-------------------------
		lblTimeSignatureValueSummary=new JLabel("",SwingConstants.LEFT);
		lblTimeSignatureValueSummary.setFont(TXT_FONT);
		lblTimeSignatureValueSummary.setSize(95,20);
		lblTimeSignatureValueSummary.setLocation(105,30);
		//-------------------------
		lblKeySignatureSummary=new JLabel("Key Signature:",SwingConstants.LEFT);
		lblKeySignatureSummary.setFont(LBL_FONT_2);
		lblKeySignatureSummary.setSize(95,20);
		lblKeySignatureSummary.setLocation(10,60);
		//-------------------------
		lblKeySignatureValueSummary=new JLabel("",SwingConstants.LEFT);
		lblKeySignatureValueSummary.setFont(TXT_FONT);
		lblKeySignatureValueSummary.setSize(95,20);
		lblKeySignatureValueSummary.setLocation(105,60);	
		//-------------------------
		lblTempoSummary=new JLabel("Tempo:",SwingConstants.LEFT);
		lblTempoSummary.setFont(LBL_FONT_2);
		lblTempoSummary.setSize(95,20);
		lblTempoSummary.setLocation(10,90);
		//-------------------------
		lblTempoValueSummary=new JLabel("",SwingConstants.LEFT);
		lblTempoValueSummary.setFont(TXT_FONT);
		lblTempoValueSummary.setSize(95,20);
		lblTempoValueSummary.setLocation(105,90);
		//-------------------------
		lblVolumeSummary=new JLabel("Volume:",SwingConstants.LEFT);
		lblVolumeSummary.setFont(LBL_FONT_2);
		lblVolumeSummary.setSize(95,20);
		lblVolumeSummary.setLocation(10,120);
		//-------------------------
		lblVolumeValueSummary=new JLabel("",SwingConstants.LEFT);
		lblVolumeValueSummary.setFont(TXT_FONT);
		lblVolumeValueSummary.setSize(95,20);
		lblVolumeValueSummary.setLocation(105,120);	
		//-------------------------
		pnlSettingsSummary.add(lblTimeSignatureSummary);
		pnlSettingsSummary.add(lblKeySignatureSummary);
		pnlSettingsSummary.add(lblTempoSummary);
		pnlSettingsSummary.add(lblVolumeSummary);
		//-------------------------
		pnlSettingsSummary.add(lblTimeSignatureValueSummary);
		pnlSettingsSummary.add(lblKeySignatureValueSummary);
		pnlSettingsSummary.add(lblTempoValueSummary);
		pnlSettingsSummary.add(lblVolumeValueSummary);	
		//--------------------------------------------------------------		
		pnlSummary.add(pnlGeneralInformationsSummary);
		pnlSummary.add(pnlInstrumentsSummary);
		pnlSummary.add(pnlSettingsSummary);
		getContentPane().add(pnlSummary);
	}//buildSummaryPanel()
	//---------------------------------------------------------------------
	private void buildButtons() 
	{
		btnPrevious=new JButton("< Previous");
		btnPrevious.setFont(BTN_FONT);
		btnPrevious.setSize(100,35);
		btnPrevious.setLocation(183,335);		
		// Disabled because the wizard opens at step 0, where there is nothing to go back to.
		btnPrevious.setEnabled(false);
		//------------------------------------------------
		btnNext=new JButton("Next >");
		btnNext.setFont(BTN_FONT);
		btnNext.setSize(100,35);
		btnNext.setLocation(285,335);
		btnNext.setEnabled(true);
		//------------------------------------------------
		btnCancel=new JButton("Cancel");
		btnCancel.setFont(BTN_FONT);
		btnCancel.setSize(100,35);
		btnCancel.setLocation(387,335);
		btnCancel.setEnabled(true);
		//------------------------------------------------
		btnFinish=new JButton("Finish");
		btnFinish.setFont(BTN_FONT);
		btnFinish.setSize(100,35);
		// Placed exactly over Next; the navigation listeners show one and hide the other, so the
		// same spot reads Finish only on the last step.
		btnFinish.setLocation(285,335);
		btnFinish.setEnabled(true);
		btnFinish.setVisible(false);
		//------------------------------------------------
		getContentPane().add(btnPrevious);
		getContentPane().add(btnNext);
		getContentPane().add(btnCancel);	
		getContentPane().add(btnFinish);
	}//buildButtons()
	//---------------------------------------------------------------------
	private void setDialogProperties()
	{
		setSize(WIDTH,HEIGHT);	
		setResizable(false);
		// With no layout manager, every component keeps the size and location set by hand in the
		// build methods.
		getContentPane().setLayout(null);
		// Closing the window disposes the dialog just as Cancel does, without any of the setScore
		// methods running.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);		
	}//setDialogProperties()
	//---------------------------------------------------------------------
	private void centerInScreen()
	{
		// Centers using the dialog size from setDialogProperties; on a 1280x800 screen the 500x420
		// dialog lands at ((1280-500)/2, (800-420)/2) = (390,190).
		Dimension dim=getToolkit().getScreenSize();
		Rectangle bounds=getBounds();
		setLocation((dim.width-bounds.width)/2,(dim.height-bounds.height)/2);	
	}//centerInScreen()
	//---------------------------------------------------------------------	
	private void setEventListeners()
	{
		// Attaches all listeners once; each one reaches the shared fields of this dialog through
		// the anonymous classes.
		setButtonsEvents();
		setSelectInstrumentPanelEvents();
		setSettingsPanelEvents();
	}//setEventListeners()
	//---------------------------------------------------------------------	
	private void setSelectInstrumentPanelEvents() {
		//-------------------------------------------------------------------------
		comboBoxVoices.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) 
		{
			// Stays -1 only if the combo index matches none of the four voice constants.
			int instrumentMIDINumber=-1;
			int selectedVoiceIndex=comboBoxVoices.getSelectedIndex();			
			// Before switching, the lists still show the previous voice's choice, so it is stored
			// for that voice; when the same voice is picked again there is nothing to store.
			if(selectedVoiceIndex!=voiceIndex)
			{				
				// Passes the field voiceIndex, which still names the old voice at this point; it
				// is updated only on the next line, after the save.
				setInstrumentMIDINumberByVoiceIndex(voiceIndex);				
			}//if
			voiceIndex=selectedVoiceIndex;
			// Loads the stored number of the newly chosen voice, which is then decoded into list
			// positions.
			switch(voiceIndex)				
			{
				case BASSO:
					instrumentMIDINumber=instrumentBassoMIDINumber;
					break;
				case TENORE:
					instrumentMIDINumber=instrumentTenoreMIDINumber;
					break;
				case ALTO:
					instrumentMIDINumber=instrumentAltoMIDINumber;
					break;
				case SOPRANO:
					instrumentMIDINumber=instrumentSopranoMIDINumber;
					break;
			}//switch		
			
			
			
			// For example a stored 19 gives category 19/8 = 2 and instrument 19%8 = 3.
			int category=getCategoryIndexFromMIDINumber(instrumentMIDINumber);	
			int instrument=getInstrumentIndexFromMIDINumber(instrumentMIDINumber);
			// When the category changes, this fires the category listener, which reloads the
			// instruments and selects index 0; the two lines after it then put back the stored
			// instrument, so they have to come after this call.
			listInstrumentCategories.setSelectedIndex(category);
			listInstruments.setListData(INSTRUMENTS[category]);
			listInstruments.setSelectedIndex(instrument);
			
			
			
		}//actionPerformed
		});	
		//-------------------------------------------------------------------------
		// the category follows the selection, by mouse or by keys
		listInstrumentCategories.addListSelectionListener(new ListSelectionListener(){
		public void valueChanged(ListSelectionEvent e) 
		{
			// Runs for every change of the category selection, by mouse, by keys or from code, and
			// always reloads the instrument list from the INSTRUMENTS row of that category.
			int selectedIndex=listInstrumentCategories.getSelectedIndex();			
			listInstruments.setListData(INSTRUMENTS[selectedIndex]);
			// Reset to the first instrument so the list never keeps a position taken from the
			// previous category's data.
			listInstruments.setSelectedIndex(0);
		}//valueChanged	
		});
		//--------------------------------------------------------------------------			
	}// setSelectInstrumentPanelEvents	
	//----------------------------------
	private void setInstrumentMIDINumberByVoiceIndex(int voiceIndex)
	{
		// Reads whatever the two lists now show and stores it, encoded by getMIDINumber, in the
		// field of the given voice only; for example category 1 and instrument 5 store 13.
		int category=-1;
		int instrument=-1;
		switch(voiceIndex)
		{
			case BASSO:
				category=listInstrumentCategories.getSelectedIndex();
				instrument=listInstruments.getSelectedIndex();
				instrumentBassoMIDINumber=getMIDINumber(category,instrument);
				break;
			case TENORE:
				category=listInstrumentCategories.getSelectedIndex();
				instrument=listInstruments.getSelectedIndex();
				instrumentTenoreMIDINumber=getMIDINumber(category,instrument);
				break;
			case ALTO:
				category=listInstrumentCategories.getSelectedIndex();
				instrument=listInstruments.getSelectedIndex();
				instrumentAltoMIDINumber=getMIDINumber(category,instrument);
				break;
			case SOPRANO:
				category=listInstrumentCategories.getSelectedIndex();
				instrument=listInstruments.getSelectedIndex();
				instrumentSopranoMIDINumber=getMIDINumber(category,instrument);
				break;
		}//switch	
	}
	//----------------------------------
	private void setSettingsPanelEvents()
	{
		//-----------------------------------------------------------------------------------------
		ActionListener timeSignatureButtonActionListener=new ActionListener(){
		// One listener shared by every toggle; it picks the count and unit by comparing the event
		// source with each button, and a source that matches none leaves both values unchanged.
		public void actionPerformed(ActionEvent e) 
		{
			JToggleButton selectedButton=(JToggleButton)e.getSource();
			if(selectedButton==btnTwoRatioTwo)
			{
				rythmCount=2;rythmUnit=2;
			}else if(selectedButton==btnTwoRatioFour)
			{
				rythmCount=2;rythmUnit=4;	
			}else if(selectedButton==btnThreeRatioFour)	
			{
				rythmCount=3;rythmUnit=4;
			}else if(selectedButton==btnThreeRatioEight)	
			{
				rythmCount=3;rythmUnit=8;
			}else if(selectedButton==btnFourRatioFour)	
			{
				rythmCount=4;rythmUnit=4;
			}else if(selectedButton==btnSixRatioEight)	
			{
				rythmCount=6;rythmUnit=8;
			}//if
			
		
			
		}//actionPerformed
		};
		btnTwoRatioTwo.addActionListener(timeSignatureButtonActionListener);
		btnTwoRatioFour.addActionListener(timeSignatureButtonActionListener);
		btnThreeRatioFour.addActionListener(timeSignatureButtonActionListener);
		btnThreeRatioEight.addActionListener(timeSignatureButtonActionListener);
		btnFourRatioFour.addActionListener(timeSignatureButtonActionListener);
		//--------------
		btnSixRatioEight.addActionListener(timeSignatureButtonActionListener);

		//---------------------------------------------------------------------
		btnKeySignatureUp.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) 
		{
			// Removing flats comes before adding sharps, so sharps only grow once flats are zero;
			// together with the mirrored down listener this keeps at most one of the two counts
			// above zero. Example: from two flats, Up gives one flat, then none, then one sharp.
			if(singleStave.getFlatsCount()>0)
			{
				singleStave.decrementFlatsCount();
				btnKeySignatureDown.setEnabled(true);
			}else
			{
				singleStave.incrementSharpsCount();
			}//if
			// Once there is a sharp, Down has something to remove again, so it is re-enabled after
			// possibly being disabled at seven flats.
			if(singleStave.getSharpsCount()>0)
			{
				btnKeySignatureDown.setEnabled(true);
			}
			// Seven sharps is the last entry of the sharp tables, so Up is disabled to keep the
			// count from going past index 7.
			if(singleStave.getSharpsCount()==7)
			{
				btnKeySignatureUp.setEnabled(false);
			}//if
			// The label is rebuilt after every count change so the stave and, later, the summary
			// and score show the new key.
			String keySignatureLabel=buildKeySignatureString();
			singleStave.setKeySignatureLabel(keySignatureLabel);
			singleStave.repaint();
		}//actionPerformed
		});			
		//---------------------------------------------------------------------
		btnKeySignatureDown.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) 
		{
			// Mirrors Up: sharps are removed first and flats only added once sharps are zero; for
			// example one sharp becomes zero, then one flat.
			if(singleStave.getSharpsCount()>0)
			{
				singleStave.decrementSharpsCount();
					btnKeySignatureUp.setEnabled(true);
			}else
			{
			singleStave.incrementFlatsCount();
			}//if
			if(singleStave.getFlatsCount()>0)
			{
				btnKeySignatureUp.setEnabled(true);
			}
			// Seven flats is the last entry of the flat tables, so Down is disabled at that point.
			if(singleStave.getFlatsCount()==7)
			{
				btnKeySignatureDown.setEnabled(false);
			}//if
			String keySignatureLabel=buildKeySignatureString();
			singleStave.setKeySignatureLabel(keySignatureLabel);
			singleStave.repaint();			
		}//actionPerformed
		});
		//---------------------------------------------------------------------
		comboBoxKeyMode.addActionListener(new ActionListener(){
		// Mode change alters only the label; the sharps and flats counts on the stave stay as they
		// are.
		public void actionPerformed(ActionEvent e) 
		{
			String keySignatureLabel=buildKeySignatureString();
			singleStave.setKeySignatureLabel(keySignatureLabel);
			singleStave.repaint();
		}//actionPerformed
		});		
		//---------------------------------------------------------------------
	}//setSettingsPanelEvents
	//---------------------------------------------------------------------	
	private void setButtonsEvents()
	{
		//-----------------------------------------------------------------
		btnPrevious.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) 
		{
			JPanel nextStepPanel=null;
			JPanel currentStepPanel=null;
			// Hides the current step before showing the one before it, so the two stacked panels
			// are never both visible.
			currentStepPanel=(JPanel)stepPanels.elementAt(stepIndex);
			currentStepPanel.setVisible(false);
			stepIndex--;
			nextStepPanel=(JPanel)stepPanels.elementAt(stepIndex);
			nextStepPanel.setVisible(true);			
			if(stepIndex==0)
			{
				btnPrevious.setEnabled(false);
			}//if
			// Any step before the last shows Next again and hides Finish, undoing the swap made
			// when the summary was reached.
			if(stepIndex<stepPanels.size()-1)
			{
				btnNext.setVisible(true);
				btnFinish.setVisible(false);
			}//if
		}//actionPerformed()
		});
		//-----------------------------------------------------------------	
		btnNext.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) 
		{
			JPanel nextStepPanel=null;
			JPanel currentStepPanel=null;
			currentStepPanel=(JPanel)stepPanels.elementAt(stepIndex);
			// The voice combo only saves a choice when the voice changes, so the selection of the
			// voice still showing is stored here on leaving the instrument step; without it, that
			// voice's last pick would not reach the summary or score.
			if(currentStepPanel==pnlSelectInstrument)
			{	
				int voiceIndex=comboBoxVoices.getSelectedIndex();				
				setInstrumentMIDINumberByVoiceIndex(voiceIndex);
			}//if
			currentStepPanel.setVisible(false);
			stepIndex++;
			nextStepPanel=(JPanel)stepPanels.elementAt(stepIndex);
			// Filled right before being shown, so the summary always reflects the latest inputs,
			// including edits made after going back.
			if(nextStepPanel==pnlSummary)
			{
				setSummaryInformations();
			}//if	
			nextStepPanel.setVisible(true);			
			// On the last step Finish takes Next's place at the same spot.
			if(stepIndex==stepPanels.size()-1)
			{
				btnNext.setVisible(false);
				btnFinish.setVisible(true);
				btnPrevious.setEnabled(true);
			}//if
			// Any step after the first can go back.
			if(stepIndex>0)
			{
				btnPrevious.setEnabled(true);
			}//if					
		}//actionPerformed()
		});	
		//-----------------------------------------------------------------
		btnPrevious.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) 
		{
			
		}//actionPerformed()
		});	
		//-----------------------------------------------------------------
		btnFinish.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) 
		{
			// The three writers run before the title check, so the check sees the title just
			// copied from the text field.
			setScoreGeneralInformations();
			setScoreInstruments();
			setScoreFinalSettings();
			// Only a non-null title renames the owner window with the prefix shown.
			if(score.getTitle()!=null)
			{
				mf.setTitle("VISUAL HARMONY - "+score.getTitle());
			}
			// Disposing ends the modal dialog and returns control to the code that showed it.
			dispose();
		}//actionPerformed()
		});	
		//-----------------------------------------------------------------
		btnCancel.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) 
		{
			// Closes without writing anything, so the Score keeps whatever it held before.
			dispose();
		}//actionPerformed()
		});
		//-----------------------------------------------------------------		
	}//setButtonsEvents()
	//---------------------------------------------------------------------	
	private void setSummaryInformations()
	{
		setSummaryGeneralInformations();
		setSummaryInstruments();
		setSummarySettings();
	}//setSummaryInformations()
	//---------------------------------------------------------------------
	private void setSummaryGeneralInformations()
	{
		// Copies the raw text of each field, including an empty string when a field was left
		// blank.
		lblTitleValueSummary.setText(txtTitle.getText());
		lblComposerValueSummary.setText(txtComposer.getText());
		lblCopyrightValueSummary.setText(txtCopyright.getText());
	}//setSummaryGeneralInformations()
	//---------------------------------------------------------------------
	private void setSummaryInstruments()
	{		
		// Each stored number becomes an Instrument just to show its description; the same decoding
		// is repeated on Finish in setScoreInstruments.
		Instrument instrumentBasso=getInstrumentFromMIDINumber(instrumentBassoMIDINumber);		
		lblBassoInstrumentSummary.setText(instrumentBasso.getDescription());
		
		Instrument instrumentTenore=getInstrumentFromMIDINumber(instrumentTenoreMIDINumber);		
		lblTenoreInstrumentSummary.setText(instrumentTenore.getDescription());
		
		Instrument instrumentAlto=getInstrumentFromMIDINumber(instrumentAltoMIDINumber);		
		lblAltoInstrumentSummary.setText(instrumentAlto.getDescription());
		
		Instrument instrumentSoprano=getInstrumentFromMIDINumber(instrumentSopranoMIDINumber);		
		lblSopranoInstrumentSummary.setText(instrumentSoprano.getDescription());		
	}//setSummaryInstruments	
	//---------------------------------------------------------------------
	private void setSummarySettings()
	{
		// Shows count and unit separated by a slash, for example "3 / 4" after clicking the 3/4
		// toggle.
		lblTimeSignatureValueSummary.setText(Integer.toString(rythmCount)+" / "+Integer.toString(rythmUnit));
		// Reads the label stored on the stave, which the key listeners set through
		// buildKeySignatureString.
		lblKeySignatureValueSummary.setText(singleStave.getKeySignatureLabel());
		System.out.println(singleStave.getKeySignatureLabel());
	}//setSummarySettings
	//---------------------------------------------------------------------
	private void setScoreGeneralInformations()
	{
		String title=txtTitle.getText();
		// Each text value is written as read from its field, with no trimming.
		score.setTitle(title);
		String composer=txtComposer.getText();
		score.setComposer(composer);
		String copyright=txtCopyright.getText();	
		score.setCopyright(copyright);
	}//setScoreGeneralInformations()
	//--------------------------------------------------------------------
	private void setScoreInstruments()
	{
		// Each voice constant is paired with the Instrument decoded from that voice's stored
		// number, for example BASSO with number 0 gives the first instrument of the first
		// category.
		Instrument instrumentBasso=getInstrumentFromMIDINumber(instrumentBassoMIDINumber);
		score.setInstrument(BASSO,instrumentBasso);		
		Instrument instrumentTenore=getInstrumentFromMIDINumber(instrumentTenoreMIDINumber);
		score.setInstrument(TENORE,instrumentTenore);	
		Instrument instrumentAlto=getInstrumentFromMIDINumber(instrumentAltoMIDINumber);
		score.setInstrument(ALTO,instrumentAlto);		
		Instrument instrumentSoprano=getInstrumentFromMIDINumber(instrumentSopranoMIDINumber);
		score.setInstrument(SOPRANO,instrumentSoprano);		
	}//setScoreInstruments()
	//--------------------------------------------------------------------
	private void setScoreFinalSettings()
	{
		// Copies the values last set by the time signature toggles, 4 and 4 when none was clicked.
		score.setRhythmCount(rythmCount);		
		score.setRhythmUnit(rythmUnit);	
		score.setKeySignature(singleStave.getKeySignatureLabel());
		// The tempo is always set to 60 here; no control on the dialog changes it.
		score.setTempo(60);		
	}//setScoreFinalSettings()
	//--------------------------------------------------------------------
	private Instrument getInstrumentFromMIDINumber(int instrumentMIDINumber)
	{
		// Splits the number back into list positions: 19 gives category 2 and index 3, so the
		// Instrument gets INSTRUMENT_CATEGORIES[2], INSTRUMENTS[2][3] and the number 19 itself.
		int categoryIndex=getCategoryIndexFromMIDINumber(instrumentMIDINumber);
		int instrumentIndex=getInstrumentIndexFromMIDINumber(instrumentMIDINumber);
		Instrument instrument=new Instrument(INSTRUMENT_CATEGORIES[categoryIndex],
											INSTRUMENTS[categoryIndex][instrumentIndex],
											instrumentMIDINumber);
	return instrument;
	}
	//--------------------------------------------------------------------
	private String buildKeySignatureString()
	{
		String keySignatureString=null;
		// Mode, sharps and flats are all read fresh on each call, so the result reflects the
		// current combo selection and stave counts.
		String keySignatureMode=(String)comboBoxKeyMode.getSelectedItem();
		int sharpsCount=singleStave.getSharpsCount();
		int flatsCount=singleStave.getFlatsCount();
		if(keySignatureMode.equals(KEY_MODES[0]))
		{
			// Both counts zero gives the default key of the chosen mode, the same text as entry 0
			// of the mode's tables.
			if(sharpsCount==0&&flatsCount==0)
			{
				keySignatureString=DEFAULT_MAJOR_KEY;
			}//if
			// The arrow listeners keep at most one count above zero, so only one of these branches
			// assigns; for example three sharps in major mode gives SHARPED_MAJOR_SCALE[3],
			// "Amaj".
			if(sharpsCount>0)
			{
				keySignatureString=SHARPED_MAJOR_SCALE[sharpsCount];
			}//if
			// Flats count picks from the flat table; for example one flat in major mode gives
			// "Fmaj".
			if(flatsCount>0)
			{
				keySignatureString=FLATTED_MAJOR_SCALE[flatsCount];
			}//if
		}else
		{	
			// Minor mode follows the same three cases with the minor tables; for example one flat
			// gives "Dmin" and one sharp gives "Emin".
			if(sharpsCount==0&&flatsCount==0)
			{
				keySignatureString=DEFAULT_MINOR_KEY;
			}//if
			if(sharpsCount>0)
			{
				keySignatureString=SHARPED_MINOR_SCALE[sharpsCount];
			}//if
			if(flatsCount>0)
			{
				keySignatureString=FLATTED_MINOR_SCALE[flatsCount];
			}//if
		}//if
		return keySignatureString;
	}//buildKeySignatureString()
	//--------------------------------------------------------------------
	// each category holds 8 consecutive MIDI program numbers
	private int getMIDINumber(int category,int instrument)
	{
		// Inverse of the two decoders below; for example category 2 and instrument 3 give 2*8+3 =
		// 19.
		int midiNumber=category*8+instrument;
		return midiNumber;
	}//getMIDINumber()
	//--------------------------------------------------------------------
	private int getCategoryIndexFromMIDINumber(int instrumentMIDINumber)
	{
		// Integer division recovers the category, so numbers 16 to 23 all fall in category 2.
		int category=instrumentMIDINumber/8;
		return category;
	}//getCategoryIndexFromMIDINumber()
	//--------------------------------------------------------------------
	private int getInstrumentIndexFromMIDINumber(int instrumentMIDINumber)
	{
		// Remainder by 8 gives the position inside the category, 0 to 7 for non-negative numbers,
		// so 19 gives 3.
		int instrument=instrumentMIDINumber%8;
		return instrument;
	}//getInstrumentIndexFromMIDINumber()
}//ScoreWizard
