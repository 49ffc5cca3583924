package it.obrotia.util;

import it.obrotia.gui.TextFieldDocument;
import it.obrotia.gui.ObroTiaGUI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * 
 * This class is in charge of creating, viewing and writing all the app's properties<br>
 * 
 */
public class PropertiesManager extends JDialog implements ObroTiaCOSTANTS
{
    // riferimento a ObroTiaGUI
    private ObroTiaGUI mf = null;
    // larghezza e altezza della finestra
    public static final int WIDTH = 500;
    /**
     * The height leaves room below the Finish button, which ends at y = 410 + 35 = 445, because
     * setSize includes the window decorations.
     */
    public static final int HEIGHT = 490;
    // tonalità maggiori con diesis
    public static final String[] SHARPED_MAJOR_SCALE = {"C Major","G Major", "D Major",  "A Major",  "E Major",  "B Major",  "F Sharp Major",  "C Sharp Major"};

    // tonalità minori con diesis
    public static final String[] SHARPED_MINOR_SCALE= {"A Minor","E Minor",  "B Minor",  "F Sharp Minor",  "C Sharp Minor",  "G Sharp Minor",  "D Sharp Minor",  "A Sharp Minor"};

    // tonalità maggiori con bemolle
    public static final String[] FLATTED_MAJOR_SCALE = {"C Major","F Major",  "B Flat Major",  "E Flat Major",  "A Flat Major",  "D Flat Major",  "G Flat Major",  "C Flat Major"};

    // tonalità minori con bemolle
    public static final String[] FLATTED_MINOR_SCALE= {"A Minor","D Minor",  "G Minor",  "C Minor",  "F Minor",  "B Flat Minor",  "E Flat Minor",  "A Flat Minor"};

    /**
     * These equal index 0 of the major and minor arrays above. Each array is ordered by number of
     * sharps or flats, 0 to 7, and the same index in a major and a minor array gives relative
     * keys; for example, index 2 is D Major with B Minor, and B Flat Major with G Minor.
     */
    public static final String DEFAULT_MAJOR_KEY = "C Major";
    public static final String DEFAULT_MINOR_KEY = "A Minor";

    /* font usati sui componenti della interfaccia */
    private final Font BTN_FONT = new Font("Tahoma", Font.BOLD,11);  // font per i bottoni
    private final Font LBL_FONT_2 = new Font("Tahoma", Font.BOLD,11);  // font per le label
    private final Font TXT_FONT = new Font("Verdana", Font.PLAIN,11);
    private final int TXT_MAX_LEN = 70;

    // componenti frame principale
    private JPanel pnlVoice = null;				//PANNELLO VOCE
    /* gruppo bottoni per la selezione della voce */
    private ButtonGroup bgVoice = null;

    private JRadioButton rdbBasso = null;
    private JRadioButton rdbTenore = null;
    private JRadioButton rdbAlto = null;
    private JRadioButton rdbSoprano = null;

    private JPanel pnlMaxPath;							//PANNELLO 0
    private JComboBox cbxGrade;							//LISTA DI SELEZIONE DEL GRADO(Primo,Secondo, ecc...)
    private JComboBox cbxGradePosition;					//LISTA DI SELEZIONE DELLA POSIZIONE DEL GRADO(base, primo, secondo, ecc...)
    private JButton btnAddGrade;						//AGGIUNGE L'ASSOCIAZIONE GRADO/POSIZIONE ALLA JTextField
    private JTextField txtPattern = null;				//CAMPO DI TESTO IN CUI SI SCRIVE DEL PATTERN
    private JButton btnAddPattern;						//AGGIUNGE il pattern da jTextField a jCOmboBox
    private JButton btnDeletePattern;					//RIMUOVE IL PATTERN DALLA JCOMBOBOX dei PATTERN
    private JComboBox cbxPatterns;						//LISTA DI tutti i pattern inseriti


    private JPanel pnlEvolution;
    private JLabel lblNumEvolutions;
    private JLabel lblDimAreaSensibile;
    private JLabel lblPopulationSize;
    private JLabel lblInitialPopulation;
    private JTextField txtNumEvolutions;
    private JTextField txtDimAreaSensibile;
    private JTextField txtPopulationSize;
    /* gruppo bottoni per la popolazione iniziale */
    private ButtonGroup bg;
    /* bottoni per la selezione della popolazione iniziale */
    private JRadioButton rdbCasuale;
    private JRadioButton rdbNonCasuale;

    private JButton btnFinish;
    // campi della classe
    private Properties properties; // Classe Java Util che Implementa una Hashtable sicura dal punto di vista dei thread
    // COSTRUTTORE
    public PropertiesManager(ObroTiaGUI mf)
    {   // invoco il costruttore della superclasse
        // Modal dialog, so a caller's setVisible(true) blocks until Finish or the window close
        // disposes it.
        super(mf, "Properties manager", true); // MANAGER DELLE PROPRIETA' : Modal Dialog
        this.mf = mf;
        // Must run before buildComponents: the content pane gets a null layout here, and every
        // panel is then placed by absolute size and location.
        this.setDialogProperties();					// imposto le proprietà del dialog
        this.buildComponents();

        // Created before readProperties, which loads into this object, and after buildComponents,
        // because reading writes straight into the radio buttons, text fields and pattern list.
        properties = new Properties(); // creo l'oggetto properties che contiene le impostazioni
        this.readProperties();
        // Done last because it centers using the size set in setDialogProperties.
        this.centerInScreen(); // invoco il metodo per centrare la finestra nello schermo
    } // end costruttore
    //method which builds the components which compose the various panels of the window
    private void buildComponents()
    {
        this.buildPanels();  // costruisco i vari pannelli
    }
    private void buildPanels()
    {   // costruisco i pannelli
        this.buildVoice();
        this.buildMaxPathPanel();
        this.buildEvolutionPanel();
        this.buildButtons();
    }
    //this method builds the panel where you choose the voice to harmonize
    private void buildVoice()
    {
        Border b = BorderFactory.createEtchedBorder(); // imposto il bordo del pannello
        TitledBorder tb = BorderFactory.createTitledBorder(b, "  Voice  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana", Font.BOLD | Font.ITALIC, 11));
        // imposto il titolo del pannello
        pnlVoice = new JPanel();
        pnlVoice.setSize(475,80);
        // With a null layout each child shows only with an explicit size and location.
        pnlVoice.setLayout(null);
        pnlVoice.setBorder(tb); // setto il bordo
        pnlVoice.setLocation(10,10);
        pnlVoice.setVisible(true);
        this.getContentPane().add(pnlVoice); // aggiungo il pannello alla finestra

        // creo il ButtonGroup per le linee
        bgVoice = new ButtonGroup();
        // creo i JRadioButton per il tipo di voce
        rdbBasso = new JRadioButton("Basso");
        rdbBasso.setSize(80,30);
        rdbBasso.setLocation(20,20);
        rdbBasso.setBackground(this.getBackground());
        rdbBasso.setFont(LBL_FONT_2);
        // This is only the starting state; readProperties selects the stored voice or falls back
        // to basso.
        rdbBasso.setSelected(true); // di default la voce e' il basso
        this.pnlVoice.add(rdbBasso);

        rdbTenore = new JRadioButton("Tenore");
        rdbTenore.setSize(100,30);
        rdbTenore.setLocation(140,20);
        rdbTenore.setBackground(this.getBackground());
        rdbTenore.setFont(LBL_FONT_2);
        this.pnlVoice.add(rdbTenore);

        rdbAlto = new JRadioButton("Alto");
        rdbAlto.setSize(100,30);
        rdbAlto.setLocation(260,20);
        rdbAlto.setBackground(this.getBackground());
        rdbAlto.setFont(LBL_FONT_2);
        this.pnlVoice.add(rdbAlto);

        rdbSoprano = new JRadioButton("Soprano");
        rdbSoprano.setSize(80,30);
        rdbSoprano.setLocation(380,20);
        rdbSoprano.setBackground(this.getBackground());
        rdbSoprano.setFont(LBL_FONT_2);
        this.pnlVoice.add(rdbSoprano);

        // creo il button group per la voce
        bgVoice.add(rdbBasso);
        // The group keeps exactly one voice selected, so the final else in saveProperties and in
        // the Finish handler is reached only when soprano is the selected one.
        bgVoice.add(rdbTenore);
        bgVoice.add(rdbAlto);
        bgVoice.add(rdbSoprano);

    }
    // method for building the panel and the components used to view and edit all the patterns
    private void buildMaxPathPanel()
    {
        Border b = BorderFactory.createEtchedBorder(); // imposto il bordo del pannello
        TitledBorder tb = BorderFactory.createTitledBorder(b, "  Patterns  ",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Verdana", Font.BOLD | Font.ITALIC, 11));
        // imposto il titolo del pannello
        pnlMaxPath = new JPanel();
        pnlMaxPath.setSize(475,110);
        pnlMaxPath.setLayout(null);
        pnlMaxPath.setBorder(tb); // setto il bordo
        // Panels are stacked without overlap: voice 10..90, patterns 90..200, evolution 200..380,
        // and the Finish button at 410.
        pnlMaxPath.setLocation(10,90);
        pnlMaxPath.setVisible(true);

        this.cbxGrade = new JComboBox();
        this.cbxGrade.setFont(TXT_FONT);
        this.cbxGrade.setSize(70,25);
        this.cbxGrade.setLocation(20,25);
        this.cbxGrade.setEditable(false);
        this.cbxGrade.setBorder(b);

        this.cbxGrade.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
            }
            public void mouseReleased(MouseEvent e)
            {
            }
        });
        this.cbxGrade.addItem("I");
        this.cbxGrade.addItem("II");
        this.cbxGrade.addItem("III");
        this.cbxGrade.addItem("IV");
        this.cbxGrade.addItem("V");
        this.cbxGrade.addItem("VI");
        this.cbxGrade.addItem("VII");
        this.pnlMaxPath.add(cbxGrade);

        this.cbxGradePosition = new JComboBox();
        this.cbxGradePosition.setFont(TXT_FONT);
        this.cbxGradePosition.setSize(70,25);
        this.cbxGradePosition.setLocation(100,25);
        this.cbxGradePosition.setEditable(false);
        this.cbxGradePosition.setBorder(b);
        this.cbxGradePosition.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
            }
            public void mouseReleased(MouseEvent e)
            {
            }
        });
        this.cbxGradePosition.addItem("Base");
        this.cbxGradePosition.addItem("First");
        this.cbxGradePosition.addItem("Second");
        this.cbxGradePosition.addItem("Third");
        this.pnlMaxPath.add(cbxGradePosition);

        this.btnAddGrade = new JButton("  >  ");
        this.btnAddGrade.setFont(this.BTN_FONT);
        this.btnAddGrade.setSize(60,25);
        this.btnAddGrade.setLocation(200,25);
        this.btnAddGrade.setEnabled(true);
        this.btnAddGrade.setToolTipText("Add Grade");
        this.btnAddGrade.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addGrade();
            }
        });
        this.pnlMaxPath.add(btnAddGrade);

        this.txtPattern = new JTextField();
        this.txtPattern .setFont(this.TXT_FONT);
        this.txtPattern .setSize(170,25);
        this.txtPattern .setLocation(300,25);
        this.txtPattern.setBorder(b);
        this.pnlMaxPath.add(this.txtPattern);

        this.btnAddPattern = new JButton("  +  ");
        this.btnAddPattern.setFont(this.BTN_FONT);
        this.btnAddPattern.setSize(68,25);
        this.btnAddPattern.setLocation(20,70);
        this.btnAddPattern.setEnabled(true);
        this.btnAddPattern.setToolTipText("Add pattern");
        this.btnAddPattern.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addPattern();
            }
        });
        this.pnlMaxPath.add(btnAddPattern);

        this.btnDeletePattern = new JButton("  -  ");
        this.btnDeletePattern.setFont(this.BTN_FONT);
        this.btnDeletePattern.setSize(68,25);
        this.btnDeletePattern.setLocation(100,70);
        this.btnDeletePattern.setEnabled(true);
        this.btnDeletePattern.setToolTipText("Delete pattern");
        this.btnDeletePattern.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                deletePattern();
            }
        });
        this.pnlMaxPath.add(btnDeletePattern);

        this.cbxPatterns = new JComboBox();
        this.cbxPatterns.setFont(TXT_FONT);
        this.cbxPatterns.setSize(170,25);
        this.cbxPatterns.setLocation(300,70);
        this.cbxPatterns.setEditable(false);
        this.cbxPatterns.setBorder(b);
        this.cbxPatterns.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
            }
            public void mouseReleased(MouseEvent e)
            {
            }
        });
        pnlMaxPath.add(this.cbxPatterns);
        this.getContentPane().add(pnlMaxPath);
    }
    // method to add a grade
    private void addGrade()
    {
        String grade = "", position="";
        // recupero il grado e la posizione dai comboBox
        grade = (String)this.cbxGrade.getSelectedItem();
        position = (String)this.cbxGradePosition.getSelectedItem();
        // A pattern item has the form grade$position, e.g. grade "V" with position "First" gives
        // "V$First".
        grade += '$' + position;
        String itemAt = null;
        // This compares the single grade$position item against whole stored patterns, ignoring
        // case, and leaves the text field unchanged when one of them equals it.
        for(int i=0;i<cbxPatterns.getItemCount();i++)
        {
            itemAt = (String)cbxPatterns.getItemAt(i);
            if(itemAt.equalsIgnoreCase(grade))return ;
        }
        // Items are joined with "-": text "I$Base" plus "V$First" becomes "I$Base-V$First".
        if(this.txtPattern.getText()==null || this.txtPattern.getText().equals(""))
            this.txtPattern.setText(grade); // setto nella text field il grado e la posizione
        else
        {    // se la text field non è vuota pongo un "-" e aggiungo la stringa grado-posizione alla text field
            this.txtPattern.setText(this.txtPattern.getText()+"-"+grade); // setto nella text field il grado e la posizione
        }
    }
    // method for adding the pattern to the combo box
    private void addPattern()
    {

        // Empty text adds nothing.
        if(this.txtPattern.getText()!=null && !this.txtPattern.getText().equals(""))
        {
            String itemAt = null;
            for(int i=0;i<cbxPatterns.getItemCount();i++)
            {
                itemAt = (String)cbxPatterns.getItemAt(i);
                // Case-insensitive duplicate check. On a duplicate the typed text stays in the
                // field; only a successful add clears it.
                if(itemAt.equalsIgnoreCase(this.txtPattern.getText()))return ;
            }
            // se nella textField vi è qualcosa lo aggiungo alla comboBox dei patter
            this.cbxPatterns.addItem(this.txtPattern.getText());
            this.txtPattern.setText("");
        }
    }
    private void deletePattern()
    {   // rimuove il pattern selezionato dalla jcomboBox
        // Removes the entry equal to the current selection; the list changes only in memory until
        // saveProperties writes it.
        cbxPatterns.removeItem(cbxPatterns.getSelectedItem());
    }
    // panel for setting the generations number, the sensitive area, the population size and the initial population
    private void buildEvolutionPanel()
    {   // creo un bordo per i pannelli
        Border b = BorderFactory.createEtchedBorder();
        // creo il bordo per il pannello e gli imposto un titolo
        TitledBorder tb = BorderFactory.createTitledBorder(b, "  Evolution  ", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Verdana", Font.BOLD | Font.ITALIC, 11));

        this.pnlEvolution = new JPanel();
        this.pnlEvolution.setSize(475,180);
        this.pnlEvolution.setLayout(null);
        this.pnlEvolution.setBorder(tb); // setto il bordo
        this.pnlEvolution.setLocation(10,200);
        this.pnlEvolution.setVisible(true);

        this.lblNumEvolutions = new JLabel("Generazioni :",SwingConstants.LEFT);
        this.lblNumEvolutions.setFont(this.LBL_FONT_2);
        this.lblNumEvolutions.setSize(95,20);
        this.lblNumEvolutions.setLocation(10,30);
        this.pnlEvolution.add(this.lblNumEvolutions);

        this.txtNumEvolutions = new JTextField("");
        TextFieldDocument dimEvoluzioni = new TextFieldDocument(TXT_MAX_LEN);
        this.txtNumEvolutions.setDocument(dimEvoluzioni); // setto il documento da usare
        this.txtNumEvolutions.setFont(this.TXT_FONT);
        this.txtNumEvolutions.setSize(330,25);
        this.txtNumEvolutions.setLocation(130,30);
        this.txtNumEvolutions.setBorder(b);
        this.pnlEvolution.add(this.txtNumEvolutions);

        this.lblDimAreaSensibile= new JLabel("Area sensibile :",SwingConstants.LEFT);
        this.lblDimAreaSensibile.setFont(this.LBL_FONT_2);
        this.lblDimAreaSensibile.setSize(95,20);
        this.lblDimAreaSensibile.setLocation(10,70);
        this.pnlEvolution.add(this.lblDimAreaSensibile);

        this.txtDimAreaSensibile = new JTextField("");
        TextFieldDocument dimAreaSens = new TextFieldDocument(TXT_MAX_LEN);
        this.txtDimAreaSensibile.setDocument(dimAreaSens); // setto il documento da usare
        this.txtDimAreaSensibile.setFont(this.TXT_FONT);
        this.txtDimAreaSensibile.setSize(330,25);
        this.txtDimAreaSensibile.setLocation(130,70);
        this.txtDimAreaSensibile.setBorder(b);
        this.pnlEvolution.add(this.txtDimAreaSensibile);

        this.lblPopulationSize = new JLabel("Population size :",SwingConstants.LEFT);
        this.lblPopulationSize.setFont(this.LBL_FONT_2);
        this.lblPopulationSize.setSize(95,20);
        this.lblPopulationSize.setLocation(10,110);
        this.pnlEvolution.add(this.lblPopulationSize);

        this.txtPopulationSize = new JTextField("");
        TextFieldDocument popSize = new TextFieldDocument(TXT_MAX_LEN);
        this.txtPopulationSize.setDocument(popSize); // setto il documento da usare
        this.txtPopulationSize.setFont(this.TXT_FONT);
        this.txtPopulationSize.setSize(330,25);
        this.txtPopulationSize.setLocation(130,110);
        this.txtPopulationSize.setBorder(b);
        this.pnlEvolution.add(this.txtPopulationSize);

        this.lblInitialPopulation = new JLabel("Initial population :",SwingConstants.LEFT);
        this.lblInitialPopulation.setFont(this.LBL_FONT_2);
        this.lblInitialPopulation.setSize(110,20);
        this.lblInitialPopulation.setLocation(10,150);
        this.pnlEvolution.add(this.lblInitialPopulation);

        // creo il ButtonGroup per la popolazione iniziale
        this.bg = new ButtonGroup();
        // creo i JRadioButton per il tipo di popolazione iniziale
        this.rdbCasuale = new JRadioButton("Casuale");
        this.rdbCasuale.setSize(80,30);
        this.rdbCasuale.setLocation(150,145);
        this.rdbCasuale.setBackground(this.getBackground());
        this.rdbCasuale.setFont(this.LBL_FONT_2);
        this.pnlEvolution.add(this.rdbCasuale);

        this.rdbNonCasuale = new JRadioButton("Non casuale");
        this.rdbNonCasuale.setSize(100,30);
        this.rdbNonCasuale.setLocation(250,145);
        this.rdbNonCasuale.setBackground(this.getBackground());
        this.rdbNonCasuale.setFont(this.LBL_FONT_2);
        this.pnlEvolution.add(this.rdbNonCasuale);

        // creo il button group per la popolazione iniziale
        this.bg.add(this.rdbCasuale);
        // No initial-population button is selected here; readProperties selects one on every path,
        // including when the file cannot be read.
        this.bg.add(this.rdbNonCasuale);
        this.getContentPane().add(this.pnlEvolution); // aggiungo il pannello alla finestra
    }
    // builds the button which saves the properties and closes the window
    private void buildButtons()
    {   // bottone di conferma
        btnFinish = new JButton("Finish");
        btnFinish.setFont(BTN_FONT);
        btnFinish.setSize(100,35);
        btnFinish.setLocation(380,410);
        btnFinish.setEnabled(true);
        btnFinish.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // When saveProperties returns false the dialog stays open and the settings remain
                // editable.
                if(!saveProperties()) return; // salvo le properties scritte; se non riesco la finestra resta aperta
                // controllo che linea e' stata selezionata
                if(rdbBasso.isSelected())
                    mf.setHarmonizationLine(BASSO);
                else if (rdbTenore.isSelected())
                    mf.setHarmonizationLine(TENORE);
                else if (rdbAlto.isSelected())
                    mf.setHarmonizationLine(ALTO);
                else
                    mf.setHarmonizationLine(SOPRANO);
                dispose(); // chiudo la finestra
            }
        });
        this.getContentPane().add(btnFinish);
    }
    //method for saving the custom properties
    public boolean saveProperties()
    {
        try
        {
            String patterns = "";						// stringa dei patterns inseriti

            /*per ogni elemento della lista aggiungo il pattern corrispondente*/
            for(int i=0;i<cbxPatterns.getItemCount();i++)
            {
                // Every pattern gets a trailing "*", e.g. "I$Base-V$First" and "IV$Base" become
                // "I$Base-V$First*IV$Base*"; with no patterns the stored value is the empty
                // string.
                patterns += (String)cbxPatterns .getItemAt(i)+"*";
            }
            // controllo che linea e' stata selezionata
            if(rdbBasso.isSelected())
            {
                this.properties.setProperty("voice", "basso"); // aggiungo il basso alle properties
                // mf receives the voice before the file is written, so it already holds the new
                // line even when this method later returns false.
                mf.setHarmonizationLine(BASSO);
            }
            else if (rdbTenore.isSelected())
            {
                this.properties.setProperty("voice", "tenore"); // aggiungo il tenore alle properties
                mf.setHarmonizationLine(TENORE);
            }
            else if (rdbAlto.isSelected())
            {
                this.properties.setProperty("voice", "alto"); // aggiungo l'alto alle properties
                mf.setHarmonizationLine(ALTO);
            }
            else
            {
                this.properties.setProperty("voice", "soprano"); // aggiungo il soprano alle properties
                mf.setHarmonizationLine(SOPRANO);
            }
            if(this.rdbCasuale.isSelected())
                this.properties.setProperty("initialpopulation", "casuale");
            else
                this.properties.setProperty("initialpopulation", "noncasuale");
            // aggiungo alle properties le variabili da salvare
            this.properties.setProperty("patterns",patterns);
            // The three evolution values are stored exactly as typed, with no numeric check here;
            // an empty field is stored as an empty value.
            this.properties.setProperty("generations", this.txtNumEvolutions.getText());
            this.properties.setProperty("areasensibile", this.txtDimAreaSensibile.getText());
            this.properties.setProperty("populationsize", this.txtPopulationSize.getText());

            // salvo nel file "meh.properties" le properties
            try(FileOutputStream out = new FileOutputStream("properties/meh.properties"))
            {
                // The path is relative to the working directory; a missing "properties" directory
                // throws FileNotFoundException, which lands in the IOException handler below.
                // Passing null writes no comment line. Keys loaded earlier and not set above are
                // written back unchanged.
                this.properties.store(out, null);
            }
            return true;
        }
        catch(IOException e)
        {
            System.out.println(e);
            // The same exception text goes to standard output and to a warning dialog owned by
            // this window.
            JOptionPane.showMessageDialog(this, "Error: " + e.toString(), "Warning", JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }
    // method for reading the settings that the user has set
    private void readProperties()
    {   // uso un oggetto di tipo StringTokenizer per leggere le stringe delle properties
        StringTokenizer strPatterns;
        try
        {
            // A missing or unreadable file skips all remaining loading and goes to the defaults in
            // the catch block.
            try(FileInputStream in = new FileInputStream("properties/meh.properties"))
            {
                // load adds to the keys already present in this object; it does not clear them
                // first.
                this.properties.load(in);            // leggo i dati dal file
            }
            this.txtNumEvolutions.setText(this.properties.getProperty("generations"));
            this.txtDimAreaSensibile.setText(this.properties.getProperty("areasensibile"));
            this.txtPopulationSize.setText(this.properties.getProperty("populationsize"));
            String patterns = this.properties.getProperty("patterns");
            if(patterns!=null)
            {
                // inizializzo un oggetto di tipo StringTokenizer
                strPatterns = new StringTokenizer(patterns, "*");
                // StringTokenizer skips empty tokens, so the trailing "*" and an empty stored
                // value add no blank entries. Stored duplicates are added as they are, without the
                // check in addPattern.
                while(strPatterns.hasMoreTokens())
                    cbxPatterns.addItem(strPatterns.nextToken()); // aggiungo il token alla JComboBox dei pattern
            }
            // ricavo il tipo di popolazione iniziale
            String tipoPopolazioneIniziale = this.properties.getProperty("initialpopulation");
            // A missing key counts as "casuale", and that default is also put into the properties.
            if(tipoPopolazioneIniziale == null)
            {
                this.properties.setProperty("initialpopulation", "casuale");
                tipoPopolazioneIniziale = "casuale";
            }
            String voice = this.properties.getProperty("voice");
            // A missing or empty voice selects basso. Any other value besides basso, tenore and
            // alto (case-insensitive) selects soprano.
            if(voice!=null && !voice.equals(""))
            {
                // controllo che linea e' stata selezionata
                if(voice.equalsIgnoreCase("basso"))
                    this.rdbBasso.setSelected(true);
                else if (voice.equalsIgnoreCase("tenore"))
                    this.rdbTenore.setSelected(true);
                else if(voice.equalsIgnoreCase("alto"))
                    this.rdbAlto.setSelected(true);
                else
                    this.rdbSoprano.setSelected(true);
            }
            else
                this.rdbBasso.setSelected(true);

            // setto il tipo di popolazione iniziale
            if(tipoPopolazioneIniziale.equalsIgnoreCase("casuale"))
                this.rdbCasuale.setSelected(true);
            else
                this.rdbNonCasuale.setSelected(true);
            
        }
        catch(IOException e)
        {
            // On failure the text fields and pattern list stay empty, and only the two radio
            // groups get defaults.
            System.out.println(e); // stampo nello standard output
            // senza file valgono i valori predefiniti: basso e popolazione casuale
            this.rdbBasso.setSelected(true);
            this.rdbCasuale.setSelected(true);
        }
    }

    /*methodo + corpo per settare alcune proprietà della Window
     * */
    private void setDialogProperties()
    {
        this.setSize(WIDTH,HEIGHT); // imposta le dimensioni della finestra
        this.setResizable(false); // imposta il ridimensionamento a falso
        this.getContentPane().setLayout(null); // imposto il layout
        // Closing from the title bar disposes the dialog without saving and without calling
        // setHarmonizationLine.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE); //imposto la chiusura predefinita della finestra
    }

    // method to center a window
    private void centerInScreen()
    {   // controllo la dimensione dello schermo del computer
        Dimension dim = this.getToolkit().getScreenSize();
        Rectangle bounds = this.getBounds();
        // Example: a 1920x1080 screen and a 500x490 dialog put the top-left corner at (710, 295).
        this.setLocation((dim.width-bounds.width)/2,(dim.height-bounds.height)/2);
    }

} // end CLASSE PROPERTIES
