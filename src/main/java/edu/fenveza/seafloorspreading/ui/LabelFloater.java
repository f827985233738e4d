package edu.fenveza.seafloorspreading.ui;

import edu.fenveza.seafloorspreading.TimelineModel;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A label that tracks the main seafloor window's timeline position
 * <p>
 * File: LabelFloater.java
 */
public class LabelFloater extends JLabel
    implements ChangeListener {

    /**
     * The main window
     */
    private mainWindow parentFrame;

    /**
     * Constructor taking reference to main window
     * @param parentFrame mainWindow
     */
    public LabelFloater( mainWindow parentFrame ) {
        super();

        this.parentFrame = parentFrame;
    }

    /**
     * Respond to change in the timeline, updating the floating label display
     * @param e ChangeEvent
     */
    public void stateChanged( ChangeEvent e ) {
        // The event source must be a TimelineModel; any other source throws ClassCastException.
        TimelineModel tm =
            ( TimelineModel ) e.getSource();
        // Only the vertical position follows the timeline marker, one pixel above it; x is kept.
        setLocation( getLocation().x,
                     ( int ) ( tm.getMarkerCurrent() - 1 ) );
        setToolTipText( "Current time: " + tm.getCurrentTimeAndUnits() );

        // Without a parent frame only the label moves. Both animator times are reset to the
        // timeline time, which must parse as a number.
        if ( parentFrame != null ) {
            parentFrame.setAnimatorStateStartTime
                ( Double.parseDouble( tm.getCurrentTime() ) );
            parentFrame.setAnimatorStateCurTime
                ( Double.parseDouble( tm.getCurrentTime() ) );
        }

    }
}
