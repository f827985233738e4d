/*
 * Checks that the ridge text form is parsed into points in their written order and that
 * getPointListAsString writes back the very same text.
 */
package edu.fenveza.seafloorspreading;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

public class SpreadingBoundaryModelTest {

    @Test
    public void ridgeTextIsReadAndWrittenBack() {
        SpreadingBoundaryModel sbm = new SpreadingBoundaryModel( "(300,0);(250,120);(410,120);(410,600)" );
        assertEquals( 4, sbm.getPointList().size() );
        assertEquals( new Point( 250, 120 ), sbm.getPointList().get( 1 ) );
        assertEquals( "(300,0);(250,120);(410,120);(410,600)", sbm.getPointListAsString() );
    }
}
