package it.obrotia.util;

import java.awt.Color;

/**
 * Le costanti comuni dell'applicazione.
 */
public interface ObroTiaCOSTANTS {

	/** Voci 0=BASSO, 1=TENORE, 2=ALTO, 3=SOPRANO */
	public static final int BASSO = 0;
	/**
	 * These indices are the voice numbers used by Stave, 0 to 3.
	 */
	public static final int TENORE = 1;
	public static final int ALTO = 2;
	public static final int SOPRANO = 3;

	/** Colore di sfondo del pentagramma. */
	public static final Color BG_COLOR = Color.WHITE;

	/** Colori delle voci, come le immagini delle note (black, blue, red, green). */
	public static final Color BASSO_NOTECOLOR = Color.BLACK;
	public static final Color TENORE_NOTECOLOR = Color.BLUE;
	public static final Color ALTO_NOTECOLOR = Color.RED;
	public static final Color SOPRANO_NOTECOLOR = Color.GREEN;

	/**
	 * Pixel sopra il do dell'ottava per ogni nota (valore % 12), scritta con
	 * i diesis o con i bemolle: un grado del pentagramma vale 5 pixel.
	 */
	public static final int[] NOTE_OFFSET_SHARP = {0, 0, 5, 5, 10, 15, 15, 20, 20, 25, 25, 30};
	/**
	 * Index is value % 12, e.g. 61 gives 1: 0 px with sharps (on the C step), 5 px with flats (one
	 * step up); 67 gives 7: 20 px in both.
	 */
	public static final int[] NOTE_OFFSET_FLAT = {0, 5, 5, 10, 10, 15, 20, 20, 25, 25, 30, 30};

	/**
	 * Posizioni dei segni in chiave (F C G D A E B per i diesis, B E A D G C F
	 * per i bemolle), in spazi sotto la linea superiore (fa) del pentagramma.
	 */
	public static final double[] SHARP_POSITION_FACTORS = {0.0, 1.5, -0.5, 1.0, 2.5, 0.5, 2.0};
	/**
	 * The i-th entry places the i-th accidental of the key signature, e.g. two sharps sit at 0.0
	 * and 1.5 spaces.
	 */
	public static final double[] FLAT_POSITION_FACTORS = {2.0, 0.5, 2.5, 1.0, 3.0, 1.5, 3.5};

	/** Tabella dei problemi. */
	public static final String[] PROBLEMS_TABLE_HEADER = {"Description", "Location", "Type"};
	/**
	 * One width per header column, in the same order; both arrays must keep the same length.
	 */
	public static final int[] PROBLEMS_TABLE_COLUMN_SIZE = {170, 70, 80};

	/** Strumenti General MIDI: otto per categoria (MIDI = categoria * 8 + strumento). */
	public static final String[] INSTRUMENT_CATEGORIES = {
		"Piano", "Chromatic Percussion", "Organ", "Guitar",
		"Bass", "Strings", "Ensemble", "Brass",
		"Reed", "Pipe", "Synth Lead", "Synth Pad",
		"Synth Effects", "Ethnic", "Percussive", "Sound Effects"
	};

	/**
	 * Row is the index in INSTRUMENT_CATEGORIES, column the instrument, e.g. row 5, column 2
	 * (Cello) is program 5 * 8 + 2 = 42.
	 */
	public static final String[][] INSTRUMENTS = {
		{"Acoustic Grand Piano", "Bright Acoustic Piano", "Electric Grand Piano", "Honky-tonk Piano",
			"Electric Piano 1", "Electric Piano 2", "Harpsichord", "Clavinet"},
		{"Celesta", "Glockenspiel", "Music Box", "Vibraphone",
			"Marimba", "Xylophone", "Tubular Bells", "Dulcimer"},
		{"Drawbar Organ", "Percussive Organ", "Rock Organ", "Church Organ",
			"Reed Organ", "Accordion", "Harmonica", "Tango Accordion"},
		{"Acoustic Guitar (nylon)", "Acoustic Guitar (steel)", "Electric Guitar (jazz)", "Electric Guitar (clean)",
			"Electric Guitar (muted)", "Overdriven Guitar", "Distortion Guitar", "Guitar Harmonics"},
		{"Acoustic Bass", "Electric Bass (finger)", "Electric Bass (pick)", "Fretless Bass",
			"Slap Bass 1", "Slap Bass 2", "Synth Bass 1", "Synth Bass 2"},
		{"Violin", "Viola", "Cello", "Contrabass",
			"Tremolo Strings", "Pizzicato Strings", "Orchestral Harp", "Timpani"},
		{"String Ensemble 1", "String Ensemble 2", "Synth Strings 1", "Synth Strings 2",
			"Choir Aahs", "Voice Oohs", "Synth Choir", "Orchestra Hit"},
		{"Trumpet", "Trombone", "Tuba", "Muted Trumpet",
			"French Horn", "Brass Section", "Synth Brass 1", "Synth Brass 2"},
		{"Soprano Sax", "Alto Sax", "Tenor Sax", "Baritone Sax",
			"Oboe", "English Horn", "Bassoon", "Clarinet"},
		{"Piccolo", "Flute", "Recorder", "Pan Flute",
			"Blown Bottle", "Shakuhachi", "Whistle", "Ocarina"},
		{"Lead 1 (square)", "Lead 2 (sawtooth)", "Lead 3 (calliope)", "Lead 4 (chiff)",
			"Lead 5 (charang)", "Lead 6 (voice)", "Lead 7 (fifths)", "Lead 8 (bass + lead)"},
		{"Pad 1 (new age)", "Pad 2 (warm)", "Pad 3 (polysynth)", "Pad 4 (choir)",
			"Pad 5 (bowed)", "Pad 6 (metallic)", "Pad 7 (halo)", "Pad 8 (sweep)"},
		{"FX 1 (rain)", "FX 2 (soundtrack)", "FX 3 (crystal)", "FX 4 (atmosphere)",
			"FX 5 (brightness)", "FX 6 (goblins)", "FX 7 (echoes)", "FX 8 (sci-fi)"},
		{"Sitar", "Banjo", "Shamisen", "Koto",
			"Kalimba", "Bagpipe", "Fiddle", "Shanai"},
		{"Tinkle Bell", "Agogo", "Steel Drums", "Woodblock",
			"Taiko Drum", "Melodic Tom", "Synth Drum", "Reverse Cymbal"},
		{"Guitar Fret Noise", "Breath Noise", "Seashore", "Bird Tweet",
			"Telephone Ring", "Helicopter", "Applause", "Gunshot"}
	};
}
