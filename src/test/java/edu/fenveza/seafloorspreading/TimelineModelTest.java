/*
 * Exercises TimelineModel on its own: stepping and jumping, clamping and grid rounding in
 * setValue, the mapping between times and marker pixels, the arrow keys, and listener
 * notification. JUnit makes a new test object for each test, so every test starts from a fresh
 * timeline at 0.0.
 */
package edu.fenveza.seafloorspreading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;

import org.junit.Test;

public class TimelineModelTest {

    /**
     * A timeline from 0 to 25 mya with 10 steps per unit, so each step is 0.1, and markers at
     * pixels 20 and 595, which puts 575 pixels across 25 units.
     */
    private final TimelineModel tm = new TimelineModel( 0.0, 25.0, 10, "mya", 20, 595 );

    @Test
    public void stepsAndJumpsStayWithinBounds() {
        // The value starts at minTime 0.0, so a step toward the present is clamped and stays at
        // 0.0.
        tm.stepFuture();
        assertEquals( 0.0, tm.getValue(), 0.0 );
        tm.stepPast();
        tm.stepPast();
        tm.stepPast();
        // Each step is rounded to the grid: 0.2 + 0.1 gives 0.30000000000000004, and
        // 3.0000000000000004 rounds to 3, giving "0.3".
        assertEquals( "0.3", tm.getCurrentTime() );
        tm.jumpOldest();
        tm.stepPast();
        assertEquals( 25.0, tm.getValue(), 0.0 );
        tm.stepFuture();
        assertEquals( "24.9 mya", tm.getCurrentTimeAndUnits() );
        tm.jumpNewest();
        assertEquals( 0.0, tm.getValue(), 0.0 );
    }

    @Test
    public void setValueIsHeldToBoundsAndGrid() {
        // 12.34 times 10 is 123.4, which rounds to 123, giving 12.3.
        tm.setValue( 12.34 );
        assertEquals( "12.3", tm.getCurrentTime() );
        tm.setValue( -3.0 );
        assertEquals( 0.0, tm.getValue(), 0.0 );
        tm.setValue( 30.0 );
        assertEquals( 25.0, tm.getValue(), 0.0 );
        // From 25.0, 173 steps of 0.1 give 7.7 because every step is rounded back onto the grid.
        for ( int i = 0; i < 173; i++ )
            tm.stepFuture();
        assertEquals( "7.7", tm.getCurrentTime() );
    }

    @Test
    public void markerPositionAndClickAreInverse() {
        assertEquals( 20, tm.getMarkerPositionFor( 0.0 ) );
        assertEquals( 595, tm.getMarkerPositionFor( 25.0 ) );
        // 20 + 12.5 * 575 / 25 is 307.5, which Math.round takes up to 308.
        assertEquals( 308, tm.getMarkerPositionFor( 12.5 ) );
        tm.mouseClicked( click( 308 ) );
        // A click at y 308 gives 288 * 25 / 575 = 12.52…, which rounds on the grid to 12.5.
        assertEquals( 12.5, tm.getValue(), 0.0 );
        assertEquals( 308, tm.getMarkerCurrent() );
        // y 599 maps past 25 and y 2 maps below 0; both are clamped.
        tm.mouseClicked( click( 599 ) );
        assertEquals( 25.0, tm.getValue(), 0.0 );
        tm.mouseClicked( click( 2 ) );
        assertEquals( 0.0, tm.getValue(), 0.0 );
    }

    @Test
    public void arrowKeysStepTheTime() {
        tm.keyPressed( key( KeyEvent.VK_DOWN ) );
        tm.keyPressed( key( KeyEvent.VK_DOWN ) );
        tm.keyPressed( key( KeyEvent.VK_UP ) );
        // VK_LEFT matches neither arrow branch, so the time stays at 0.1 from down, down, up.
        tm.keyPressed( key( KeyEvent.VK_LEFT ) );
        assertEquals( "0.1", tm.getCurrentTime() );
    }

    @Test
    public void everySetTellsEachListener() {
        List<ChangeEvent> events = new ArrayList<>();
        // Two listeners and two setValue calls give four events; jumpNewest notifies like any
        // other set.
        tm.addChangeListener( events::add );
        tm.addChangeListener( events::add );
        tm.stepPast();
        tm.jumpNewest();
        assertEquals( 4, events.size() );
        assertSame( tm, events.get( 3 ).getSource() );
    }

    /**
     * The model reads only the click's y, so x is arbitrary and a throwaway Label is the source.
     */
    private static MouseEvent click( int y ) {
        return new MouseEvent( new Label(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, y, 1, false );
    }

    private static KeyEvent key( int code ) {
        return new KeyEvent( new Label(), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED );
    }
}
