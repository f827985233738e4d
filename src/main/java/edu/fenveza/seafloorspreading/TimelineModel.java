package edu.fenveza.seafloorspreading;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The current simulator time, from minTime (newest, top of the timeline image) to maxTime (oldest,
 * bottom of the image), on a grid of 1/timeResolution steps. It listens to clicks on the timeline
 * image and to the arrow keys in the time field.
 * <p>
 * File: TimelineModel.java
 *
 */
public class TimelineModel
    implements MouseListener, KeyListener {

    /** Newest time */
    private double minTime;

    /** Oldest time */
    private double maxTime;

    /** Steps per time unit */
    private long timeResolution;

    /** Name of the time unit, such as "mya" */
    private String timeUnits;

    /** Y pixel of minTime on the timeline image */
    private long markerUpper;

    /** Y pixel of maxTime on the timeline image */
    private long markerLower;

    /** Current time */
    private double value;

    /** Listeners told of every change */
    private ArrayList listeners = new ArrayList();

    /**
     * Creates a timeline starting at its newest time
     * @param minTime double
     * @param maxTime double
     * @param timeResolution long
     * @param timeUnits String
     * @param markerUpper long
     * @param markerLower long
     */
    public TimelineModel( double minTime, double maxTime, long timeResolution,
                          String timeUnits, long markerUpper, long markerLower ) {
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.timeResolution = timeResolution;
        this.timeUnits = timeUnits;
        this.markerUpper = markerUpper;
        this.markerLower = markerLower;
        this.value = minTime;
    }

    /**
     * Registers a listener for changes of the time
     * @param l ChangeListener
     */
    public void addChangeListener( ChangeListener l ) {
        listeners.add( l );
    }

    /**
     * The current time
     * @return double
     */
    public double getValue() {
        return value;
    }

    /**
     * The newest time
     * @return double
     */
    public double getMinimum() {
        return minTime;
    }

    /**
     * Sets the time, held to min..max and rounded to the grid, and tells every listener
     * @param value double
     */
    public void setValue( double value ) {
        value = Math.max( minTime, Math.min( maxTime, value ) );
        this.value = Math.round( value * timeResolution ) / ( double ) timeResolution;

        ChangeEvent e = new ChangeEvent( this );
        for ( Object l : listeners ) {
            ( ( ChangeListener ) l ).stateChanged( e );
        }
    }

    /** One step toward the present */
    public void stepFuture() {
        setValue( value - 1.0 / timeResolution );
    }

    /** One step into the past */
    public void stepPast() {
        setValue( value + 1.0 / timeResolution );
    }

    /** Jumps to the newest time */
    public void jumpNewest() {
        setValue( minTime );
    }

    /** Jumps to the oldest time */
    public void jumpOldest() {
        setValue( maxTime );
    }

    /**
     * The current time as text that Double.parseDouble reads, such as "12.3"
     * @return String
     */
    public String getCurrentTime() {
        return Double.toString( value );
    }

    /**
     * The current time with its units, such as "12.3 mya"
     * @return String
     */
    public String getCurrentTimeAndUnits() {
        return getCurrentTime() + " " + timeUnits;
    }

    /**
     * The y pixel of a time on the timeline image, markerUpper at minTime and markerLower at
     * maxTime
     * @param time double
     * @return long
     */
    public long getMarkerPositionFor( double time ) {
        return Math.round( markerUpper +
                           ( time - minTime ) * ( markerLower - markerUpper ) /
                           ( maxTime - minTime ) );
    }

    /**
     * The y pixel of the current time on the timeline image
     * @return long
     */
    public long getMarkerCurrent() {
        return getMarkerPositionFor( value );
    }

    /**
     * A click on the timeline image sets the time shown at that y
     * @param e MouseEvent
     */
    public void mouseClicked( MouseEvent e ) {
        setValue( minTime +
                  ( e.getY() - markerUpper ) * ( maxTime - minTime ) /
                  ( markerLower - markerUpper ) );
    }

    /**
     * The up arrow key steps toward the present, the down arrow key into the past
     * @param e KeyEvent
     */
    public void keyPressed( KeyEvent e ) {
        if ( e.getKeyCode() == KeyEvent.VK_UP )
            stepFuture();
        else if ( e.getKeyCode() == KeyEvent.VK_DOWN )
            stepPast();
    }

    /**
     * Not used
     * @param e MouseEvent
     */
    public void mousePressed( MouseEvent e ) {
    }

    /**
     * Not used
     * @param e MouseEvent
     */
    public void mouseReleased( MouseEvent e ) {
    }

    /**
     * Not used
     * @param e MouseEvent
     */
    public void mouseEntered( MouseEvent e ) {
    }

    /**
     * Not used
     * @param e MouseEvent
     */
    public void mouseExited( MouseEvent e ) {
    }

    /**
     * Not used
     * @param e KeyEvent
     */
    public void keyTyped( KeyEvent e ) {
    }

    /**
     * Not used
     * @param e KeyEvent
     */
    public void keyReleased( KeyEvent e ) {
    }
}
