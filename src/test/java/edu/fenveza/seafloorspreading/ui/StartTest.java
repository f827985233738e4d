/*
 * Checks the window as it opens: the default vertical ridge at x 300, drawn in red, the time field
 * at "0.0", and that Reset keeps that ridge.
 */
package edu.fenveza.seafloorspreading.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JTextField;

import org.junit.Test;

public class StartTest extends WindowTest {

    @Test
    public void mainOpensTheWindowWithTheDefaultRidgeAndTime() throws Exception {
        SeafloorDisplay panel = field( "PanelSeafloor" );
        assertEquals( "(300,0);(300,600)", panel.getSpreadBoundary().getPointListAsString() );
        // The ridge at x 300 is painted red at row 300.
        assertEquals( Color.RED.getRGB(), seafloor().getRGB( 300, 300 ) );
        assertEquals( "0.0", ( ( JTextField ) field( "textTimeline" ) ).getText() );

        click( "ButtonOrigBoundary" );
        assertEquals( "(300,0);(300,600)", panel.getSpreadBoundary().getPointListAsString() );
    }
}
