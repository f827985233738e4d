package edu.fenveza.seafloorspreading.ui;

import edu.fenveza.seafloorspreading.TimelineModel;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A text field that shows the main seafloor window's timeline time
 * <p>
 * File: TextFieldAware.java
 */
public class TextFieldAware extends JTextField
    implements ChangeListener {

    /**
     * Respond to change in the timeline, showing its current time
     * @param e ChangeEvent
     */
    public void stateChanged( ChangeEvent e ) {
        setText( ( ( TimelineModel ) e.getSource() ).getCurrentTime() );
    }
}
