/*
 * Holds one chord as four stave elements, one per voice. It also holds strings for type, grade and
 * position notation, their old counterparts, a scala array and an isPerno flag, all of which this
 * class only stores and returns. Voices are reached through the named getters or through
 * getAccordStaveElement with a voice constant. The note helpers read each element's Note on every
 * call rather than storing it.
 */
package it.obrotia.validation.data;

import it.obrotia.score.data.Note;
import it.obrotia.stave.StaveElement;
import it.obrotia.util.ObroTiaCOSTANTS;

import java.util.Vector;

public class Accord implements ObroTiaCOSTANTS {
	
	public Accord() {}
	
	public Accord(StaveElement bassoItem, StaveElement tenoreItem, StaveElement altoItem, StaveElement sopranoItem) {
		this.bassoItem = bassoItem;
		this.tenoreItem = tenoreItem;
		this.altoItem = altoItem;
		this.sopranoItem = sopranoItem;		
	}
		
	/**
	 * Delegates to the four-voice constructor, then fills the three analysis strings.
	 */
	public Accord(StaveElement bassoItem, StaveElement tenoreItem, StaveElement altoItem, StaveElement sopranoItem,
			String type, String grade, String positionNotation) {
				this(bassoItem,tenoreItem,altoItem,sopranoItem);
				this.type = type;
				this.grade = grade;
				this.positionNotation = positionNotation;    		
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
	public void setGrade(String grade) {
		this.grade = grade;
	}
	
	public String getGrade() {
		return grade;
	}
	
	public void setPositionNotation(String positionNotation) {
		this.positionNotation = positionNotation;
	}
	
	public String getPositionNotation() {
		return positionNotation;
	}
	
    public StaveElement getAltoItem() {
        return altoItem;
    }
    public void setAltoItem(StaveElement altoItem) {
        this.altoItem = altoItem;
    }
    public StaveElement getBassoItem() {
        return bassoItem;
    }
    public void setBassoItem(StaveElement bassoItem) {
        this.bassoItem = bassoItem;
    }
    public StaveElement getSopranoItem() {
        return sopranoItem;
    }
    public void setSopranoItem(StaveElement sopranoItem) {
        this.sopranoItem = sopranoItem;
    }
    public StaveElement getTenoreItem() {
        return tenoreItem;
    }
    public void setTenoreItem(StaveElement tenoreItem) {
        this.tenoreItem = tenoreItem;
    }
    
    /**
     * Compares durations in basso, tenore, alto, soprano order with a strict less-than, so on a
     * tie the earliest voice wins. For example, durations 2, 1, 1, 4 return the tenore note. A
     * null element makes getAccordNotes throw.
     */
    public Note getMinimumDurationNote() {
    	
    	Vector accordNotes = getAccordNotes();
    	
    	Note minimumDurationNote = (Note)accordNotes.firstElement();
    	
    	for (int i=1; i<accordNotes.size(); i++) {
    		Note n = (Note)accordNotes.elementAt(i);
    		if (n.getDuration()<minimumDurationNote.getDuration())
    			minimumDurationNote = n;
    	}
    	
    	return minimumDurationNote;
    	
    }
    
    /**
     * Only the basso getter handles a missing element, by returning null; the other three call
     * getNote on their element directly.
     */
    public Note getBassoNote() {
    	if (bassoItem==null) return null;
    	return bassoItem.getNote();
    }
    
    public Note getTenoreNote() {
    	return tenoreItem.getNote();
    }
    
    public Note getAltoNote() {
    	return altoItem.getNote();
    }
    
    public Note getSopranoNote() {
    	return sopranoItem.getNote();
    }
    
    /**
     * Gives four note symbols, each followed by its alteration symbol, joined by single spaces
     * from basso up. All four voices must be set.
     */
    @Override
    public String toString() {
    	
    	String accordString = "";
    	
    	accordString+=getBassoNote().getNoteSymbol()+getBassoNote().getAlterSymbol();
    	accordString+=" ";
    	accordString+=getTenoreNote().getNoteSymbol()+getTenoreNote().getAlterSymbol();
    	accordString+=" ";
    	accordString+=getAltoNote().getNoteSymbol()+getAltoNote().getAlterSymbol();
    	accordString+=" ";
    	accordString+=getSopranoNote().getNoteSymbol()+getSopranoNote().getAlterSymbol();
    	
    	return accordString;
    	
    }
    
    /**
     * An unknown voice constant matches no case and returns null, as does a voice that was never
     * set.
     */
    public StaveElement getAccordStaveElement(int voiceType) {
    	StaveElement element = null;
    	switch(voiceType) {
    		case BASSO: element = bassoItem; break;
    		case TENORE: element = tenoreItem; break;
    		case ALTO: element = altoItem; break;
    		case SOPRANO: element = sopranoItem; break;    		
    	}
    	return element;
    }
    
    /**
     * Always returns four entries in basso, tenore, alto, soprano order, nulls included.
     */
    public Vector getAccordStaveElements() {
    	Vector elements = new Vector();
    	
    	elements.add(bassoItem);
    	elements.add(tenoreItem);
    	elements.add(altoItem);
    	elements.add(sopranoItem);
    	   	
    	return elements;
    }
    
    /**
     * Uses the same voice order as getAccordStaveElements; getMinimumDurationNote depends on that
     * order for its tie rule.
     */
    public Vector getAccordNotes() {
    	
    	Vector notes = new Vector();
    	
    	notes.add(bassoItem.getNote());
    	notes.add(tenoreItem.getNote());
    	notes.add(altoItem.getNote());
    	notes.add(sopranoItem.getNote());
    	
    	return notes;
    	    	
    }
    
    public String[] getScala() {
		return scala;
	}
	public void setScala(String[] scala) {
		this.scala = scala;
	}

	public boolean isPerno() {
		return isPerno;
	}

	public void setPerno(boolean isPerno) {
		this.isPerno = isPerno;
	}
	
	public String getOldGrade() {
		return oldGrade;
	}
	public void setOldGrade(String oldGrade) {
		this.oldGrade = oldGrade;
	}
	public String getOldPositionNotation() {
		return oldPositionNotation;
	}
	public void setOldPositionNotation(String oldPositionNotation) {
		this.oldPositionNotation = oldPositionNotation;
	}
	
    /**
     * These fields start null and are filled only through the setters or the seven-argument
     * constructor.
     */
    private String type = null, grade = null, oldGrade = null, positionNotation = null, oldPositionNotation = null;
    private StaveElement bassoItem = null;
    private StaveElement tenoreItem = null;
    private StaveElement altoItem = null;
    private StaveElement sopranoItem = null;
    private boolean isPerno = false;
    private String[] scala = null;
      
}
