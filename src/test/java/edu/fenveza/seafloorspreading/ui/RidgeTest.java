/*
 * Draws a new ridge by sending mouse events to the seafloor panel, then checks the preview vertex,
 * the painted colours, the finished ridge text and the copy kept in the window's configuration,
 * and that Reset brings back the default ridge.
 */
package edu.fenveza.seafloorspreading.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class RidgeTest extends WindowTest {

    /**
     * The first vertex takes the first click's x at y 0; the click at (400,420) is recorded as
     * (400,300), on the row of the vertex before it.
     */
    private static final String STEPPED = "(200,0);(200,50);(260,300);(400,300);(400,598)";

    @Test
    public void clicksDownTheSeafloorDrawASteppedRidgeWithAPreview() throws Exception {
        SeafloorDisplay panel = field( "PanelSeafloor" );
        click( "ButtonNewBoundary" );
        mouse( MouseEvent.MOUSE_CLICKED, 200, 50 );
        mouse( MouseEvent.MOUSE_MOVED, 260, 300 );
        // While a ridge is being drawn, mouse moves set the preview vertex the next click would
        // add.
        assertEquals( new Point( 260, 300 ), panel.getPotentialNewBoundaryVertex() );
        mouse( MouseEvent.MOUSE_CLICKED, 260, 300 );
        mouse( MouseEvent.MOUSE_MOVED, 400, 420 );
        // The preview already shows the snapped point (400,300), not the raw mouse position.
        assertEquals( new Point( 400, 300 ), panel.getPotentialNewBoundaryVertex() );
        // The preview segment from (260,300) to (400,300) is painted magenta while tracking goes
        // on.
        assertEquals( Color.MAGENTA.getRGB(), seafloor().getRGB( 330, 300 ) );
        mouse( MouseEvent.MOUSE_CLICKED, 400, 420 );
        mouse( MouseEvent.MOUSE_CLICKED, 400, 598 );

        // After the click at y 598 the panel stops tracking the mouse and the ridge is complete.
        assertFalse( panel.isTrackMouse() );
        assertEquals( STEPPED, panel.getSpreadBoundary().getPointListAsString() );
        // The finished ridge is also written into the window's configuration under
        // seafloorSpreadingBoundary.
        assertEquals( STEPPED, window.getLocalConfiguration().getProperty( "seafloorSpreadingBoundary" ) );
        // The same pixel turns red once the segment becomes part of the finished ridge.
        assertEquals( Color.RED.getRGB(), seafloor().getRGB( 330, 300 ) );
    }

    @Test
    public void resetReturnsToTheStartingRidge() throws Exception {
        click( "ButtonNewBoundary" );
        mouse( MouseEvent.MOUSE_CLICKED, 100, 598 );
        // Reset restores the default ridge both in the panel and in the configuration.
        click( "ButtonOrigBoundary" );
        SeafloorDisplay panel = field( "PanelSeafloor" );
        assertEquals( "(300,0);(300,600)", panel.getSpreadBoundary().getPointListAsString() );
        assertEquals( "(300,0);(300,600)", window.getLocalConfiguration().getProperty( "seafloorSpreadingBoundary" ) );
    }

    private void mouse( int id, int x, int y ) throws Exception {
        SeafloorDisplay panel = field( "PanelSeafloor" );
        onEdt( () -> {
            // The events are dispatched on the event thread with a click count of 1, as a real
            // click would be.
            panel.dispatchEvent( new MouseEvent( panel, id, 0, 0, x, y, 1, false ) );
            return null;
        } );
    }
}
