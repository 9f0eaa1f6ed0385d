/*
 * Contract for a drawn annotation: its label text, line stroke, color and kind tag.
 */
package torviLix.Annotation;

import java.awt.BasicStroke;
import java.awt.Color;

public interface Annotation {
    String getText();
    BasicStroke getStroke();
    Color getColor();
    AnnotationNames getType();
}
