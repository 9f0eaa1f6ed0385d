/*
 * Tags each annotation kind; PairLineAnnotation.getType returns the only constant.
 */
package torviLix.Annotation;

public enum AnnotationNames {
    PairLineAnnotation
}
