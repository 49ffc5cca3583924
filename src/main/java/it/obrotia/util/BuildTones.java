/*
 * Reads a tone catalogue from xml/Tones.xml and turns it into Tone objects, each holding Grade
 * objects that in turn hold Position objects. The constructor parses the file once and keeps the
 * JDOM root. loadTones then walks that tree three levels deep and builds new objects on every
 * call. It links each Position back to its Grade and each Grade back to its Tone.
 */
package it.obrotia.util;

import it.obrotia.data.Grade;
import it.obrotia.data.Position;
import it.obrotia.data.Tone;
import it.obrotia.gui.ObroTiaGUI;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class BuildTones {
	
	private ObroTiaGUI frame = null;
	private File file = null;
	private Document document = null;
	private Element root = null;
	private Vector<Tone> tones = null;
	
    public BuildTones(ObroTiaGUI frame) {
        this.frame = frame;
        buildJDOMTree();
    }

	private void buildJDOMTree() {
        SAXBuilder builder = null;
        builder = new SAXBuilder();
        try {
            // The path is relative to the process working directory, so the program must start
            // from the folder that contains xml/.
            file = new File("xml/Tones.xml");
            document = builder.build(file);
            root = document.getRootElement();
        } catch (JDOMException ex) {
            // Both parse and read failures become an unchecked IllegalStateException, so the
            // constructor never returns an object whose root is null.
            throw new IllegalStateException("Unable to read " + file, ex);
        } catch (IOException ex) {
            throw new IllegalStateException("Unable to read " + file, ex);
        }
    }

    public Vector<Tone> loadTones() {
    	// Each call replaces the tones field with a fresh Vector and leaves Vectors returned by
    	// earlier calls as they were.
    	tones = new Vector<Tone>();
    	List listGrades = null;
    	List listPositions = null;
    	// Every child element of the root counts as a tone, whatever its name. Each must have
    	// description, type and grades children, because a missing child makes getChild return
    	// null and getText throw a NullPointerException.
    	List listTones = root.getChildren();
    	Element toneElement = null;
        Element gradeElement = null;
        Element positionElement = null;
        Element description = null;
        Element type = null;
        Element grades = null;
        Element positions = null;
        Element referenceNote = null;
        Element chordNotesElement = null;
    	    	
    	for (int i=0; i<listTones.size(); i++) {
            toneElement = (Element) listTones.get(i);
            Tone tone = new Tone();
            Vector<Grade> vctGrades = new Vector<Grade>();
            description = toneElement.getChild("description");
            tone.setDescription(description.getText());
            type = toneElement.getChild("type");
            tone.setType(type.getText());
            grades = toneElement.getChild("grades");
            listGrades = grades.getChildren();
        	for (int j=0; j<listGrades.size(); j++) {
            	gradeElement = (Element) listGrades.get(j);
            	Grade grade = new Grade();
            	Vector<Position> vctPositions = new Vector<Position>();
            	description = gradeElement.getChild("description");
            	grade.setDescription(description.getText());
            	positions = gradeElement.getChild("positions");
            	listPositions = positions.getChildren();
            	for (int k=0; k<listPositions.size(); k++) {
            		positionElement = (Element) listPositions.get(k);
            		Position position = new Position();
            		description = positionElement.getChild("description");
            		position.setDescription(description.getText());
            		referenceNote = positionElement.getChild("referenceNote");
            		// A reference note that is not a plain integer, including one with surrounding
            		// spaces, throws NumberFormatException and aborts the whole load.
            		position.setReferenceNote(Integer.parseInt(referenceNote.getText()));
            		chordNotesElement = positionElement.getChild("chordNotes");
            		// chord notes are stored as a "-" separated list of integers
            		StringTokenizer sTok = new StringTokenizer(chordNotesElement.getText(), "-");
            		// StringTokenizer skips empty tokens, so "0-4-7" gives {0, 4, 7}, "0--4" gives
            		// {0, 4} and an empty text gives an empty array.
            		int[] chordNotes = new int[sTok.countTokens()];
            		int posChord = 0;
            		while (sTok.hasMoreTokens()) {
            			String tok = sTok.nextToken();
            			chordNotes[posChord] = Integer.parseInt(tok);
            			posChord++;
            		}
            		position.setChordNotes(chordNotes);
            		position.setParent(grade);
            		vctPositions.add(position);
            	}
            	grade.setPositions(vctPositions);
            	grade.setParent(tone);
            	vctGrades.add(grade);
            }
        	tone.setGrades(vctGrades);
        	tones.add(tone);
        }
    	return tones;
    }
			
}
