/*
 * Builds a pair-line annotation with width 2.5 and red, and checks that its stroke width and
 * reported type follow from those arguments.
 */
package torviLix.Annotation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Point;

import org.junit.jupiter.api.Test;

class PairLineAnnotationTest {

    @Test
    void strokeHasTheGivenWidthAndTypeIsPairLine() {
        Annotation annotation = new PairLineAnnotation(new Point(0, 0), new Point(5, 5), "a", 2.5f, Color.RED);
        assertEquals(2.5f, annotation.getStroke().getLineWidth());
        assertEquals(AnnotationNames.PairLineAnnotation, annotation.getType());
    }
}
