package it.obrotia.score.data;

/**
 * Una nota (o una pausa) di una voce della partitura.
 */
public class Note {

	/** Nomi delle note scritte con i diesis e con i bemolle. */
	private static final String[] SHARP_SYMBOLS = {"C", "C", "D", "D", "E", "F", "F", "G", "G", "A", "A", "B"};
	/**
	 * Both arrays are indexed by value % 12. With sharps a black key takes the letter below, with
	 * flats the letter above. White keys have the same letter in both.
	 */
	private static final String[] FLAT_SYMBOLS = {"C", "D", "D", "E", "E", "F", "G", "G", "A", "A", "B", "B"};

	/** Valore MIDI della nota (60 = do centrale), -1 per la pausa. */
	private int value = -1;

	/** Durata come frazione dell'intero (1.0, 0.5, 0.25, 0.125, 0.0625). */
	private double duration = 0.25;

	private boolean flat = false;
	private boolean sharp = false;
	private boolean restore = false;
	private boolean selected = false;
	private boolean leftTied = false;
	private boolean rightTied = false;
	private boolean visible = true;

	/** Nota precedente e successiva della stessa voce (mantenute dallo Stave). */
	private Note previousNote = null;
	/**
	 * These are plain references: setting one side does not update the other note.
	 */
	private Note nextNote = null;

	/** Coordinate dell'ultimo disegno, -1 prima del disegno. */
	private int x = -1;
	private int y = -1;
	private int positionOffset = 0;

	private int voiceType = 0;
	private int measureIndex = 0;
	private int position = 0;

	/** Grado e tonalita' impostati dall'Harmonic Wizard sulle note del basso. */
	private String degree = null;
	/**
	 * Null when not set; ScoreWriter then omits the attribute and ScoreLoader reads null back.
	 */
	private String labelKeySignature = null;
	private int sharpCount = 0;
	private int flatCount = 0;

	public Note() {}

	public Note(int value, double duration) {
		this.value = value;
		this.duration = duration;
	}

	/**
	 * @return il nome della nota ("C".."B"), "R" per la pausa
	 */
	public String getNoteSymbol() {
		if (value == -1) return "R";
		// Any value other than -1 must be >= 0. For example 61 gives "C" without flat and "D" with
		// flat, and getAlterSymbol supplies the sign.
		return flat ? FLAT_SYMBOLS[value % 12] : SHARP_SYMBOLS[value % 12];
	}

	/**
	 * @return l'alterazione della nota: "#", "b" o ""
	 */
	public String getAlterSymbol() {
		// A white key has the same letter in both arrays, so it gets no sign even when flat or
		// sharp is set.
		if (value == -1 || SHARP_SYMBOLS[value % 12].equals(FLAT_SYMBOLS[value % 12])) return "";
		return flat ? "b" : "#";
	}

	/**
	 * Se questa nota dista una terza (3 o 4 semitoni) dalla nota data,
	 * restituisce il valore della nota di passaggio fra le due.
	 * @param other la nota di partenza
	 * @return il valore della nota di passaggio, -1 altrimenti
	 */
	public int isNextThirdOf(Note other) {
		// A rest on either side never gives a passing note.
		if (value == -1 || other.getValue() == -1) return -1;
		int interval = value - other.getValue();
		if (Math.abs(interval) != 3 && Math.abs(interval) != 4) return -1;
		// The passing note lies two semitones from the other note, toward this one. Other 60 and
		// this 64 give 62; other 60 and this 57 give 58.
		return other.getValue() + (interval > 0 ? 2 : -2);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public boolean isFlat() {
		return flat;
	}

	public void setFlat(boolean flat) {
		this.flat = flat;
	}

	public boolean isSharp() {
		return sharp;
	}

	public void setSharp(boolean sharp) {
		this.sharp = sharp;
	}

	public boolean isRestore() {
		return restore;
	}

	public void setRestore(boolean restore) {
		this.restore = restore;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isLeftTied() {
		return leftTied;
	}

	public void setLeftTied(boolean leftTied) {
		this.leftTied = leftTied;
	}

	public boolean isRightTied() {
		return rightTied;
	}

	public void setRightTied(boolean rightTied) {
		this.rightTied = rightTied;
	}

	public boolean isVisible() {
		return visible;
	}

	public Note getPreviousNote() {
		return previousNote;
	}

	public void setPreviousNote(Note previousNote) {
		this.previousNote = previousNote;
	}

	public Note getNextNote() {
		return nextNote;
	}

	public void setNextNote(Note nextNote) {
		this.nextNote = nextNote;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getPositionOffset() {
		return positionOffset;
	}

	public void setPositionOffset(int positionOffset) {
		this.positionOffset = positionOffset;
	}

	public void setVoiceType(int voiceType) {
		this.voiceType = voiceType;
	}

	public int getMeasureIndex() {
		return measureIndex;
	}

	public void setMeasureIndex(int measureIndex) {
		this.measureIndex = measureIndex;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getLabelKeySignature() {
		return labelKeySignature;
	}

	public void setLabelKeySignature(String labelKeySignature) {
		this.labelKeySignature = labelKeySignature;
	}

	public int getSharpCount() {
		return sharpCount;
	}

	public void setSharpCount(int sharpCount) {
		this.sharpCount = sharpCount;
	}

	public int getFlatCount() {
		return flatCount;
	}

	public void setFlatCount(int flatCount) {
		this.flatCount = flatCount;
	}
}
