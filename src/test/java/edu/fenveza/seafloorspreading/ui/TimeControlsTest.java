/*
 * Moves the window's time with the buttons, the time field, a click on the timeline image and the
 * arrow keys, and checks the field text, the model value and the marker label.
 */
package edu.fenveza.seafloorspreading.ui;

import static org.junit.Assert.assertEquals;

import edu.fenveza.seafloorspreading.TimelineModel;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class TimeControlsTest extends WindowTest {

    @Test
    public void buttonsFieldClickAndArrowKeysMoveTheTimeAndTheMarkerFollows() throws Exception {
        TimelineModel tm = window.getTimelineModel();
        JTextField text = field( "textTimeline" );
        JLabel image = field( "LabelImageTimeline" );
        JLabel marker = field( "labelCurrentTimeMarker" );

        click( "ButtonOlder" );
        click( "ButtonOlder" );
        click( "ButtonOlder" );
        click( "ButtonNewer" );
        // Three steps older and one newer leave 0.2.
        assertEquals( "0.2", text.getText() );
        click( "ButtonOldestTime" );
        assertEquals( 25.0, tm.getValue(), 0.0 );
        click( "ButtonNewestTime" );
        assertEquals( 0.0, tm.getValue(), 0.0 );

        typeTime( "7.5" );
        assertEquals( 7.5, tm.getValue(), 0.0 );
        try {
            // Text that is not a number raises NumberFormatException, which reaches the test
            // through onEdt; the time stays at 7.5.
            typeTime( "abc" );
        }
        catch ( NumberFormatException e ) {
        }
        assertEquals( 7.5, tm.getValue(), 0.0 );

        onEdt( () -> {
            // A click at y 308 on the timeline image maps to 12.5, as in the timeline's own
            // mapping.
            image.dispatchEvent( new MouseEvent( image, MouseEvent.MOUSE_CLICKED, 0, 0, 60, 308, 1, false ) );
            return null;
        } );
        assertEquals( "12.5", text.getText() );
        onEdt( () -> {
            // Down, down, up in the time field go to the model, a net step of 0.1 into the past.
            text.dispatchEvent( new KeyEvent( text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED ) );
            text.dispatchEvent( new KeyEvent( text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED ) );
            text.dispatchEvent( new KeyEvent( text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED ) );
            return null;
        } );
        assertEquals( "12.6", text.getText() );
        // The marker label sits one pixel above the marker position for 12.6.
        assertEquals( tm.getMarkerPositionFor( 12.6 ) - 1, marker.getY() );
    }
}
