/*
 * Holds a labelled line between two points. The stroke width and color are kept exactly as given,
 * and the width becomes a stroke object only when one is requested.
 */
package torviLix.Annotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;

public class PairLineAnnotation implements Annotation {
    private Point point1;
    private Point point2;
    private String text;
    private float strokeWidth;
    private Color strokeColor;

    public PairLineAnnotation(Point point1, Point point2, String text, float strokeWidth, Color strokeColor) {
        this.point1 = point1;
        this.point2 = point2;
        this.text = text;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    public Point getPoint1() {
        return point1;
    }

    public Point getPoint2() {
        return point2;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public BasicStroke getStroke() {
        // Builds a new BasicStroke from the stored width on every call, so callers never share one
        // stroke object. A negative width makes BasicStroke throw IllegalArgumentException here
        // rather than in the constructor.
        return new BasicStroke(strokeWidth);
    }

    @Override
    public Color getColor() {
        return strokeColor;
    }

    @Override
    public AnnotationNames getType() {
        return AnnotationNames.PairLineAnnotation;
    }
}
