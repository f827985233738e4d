/*
 * Checks that the Help button shows the window's help window and that its close button hides it
 * again, and that About opens a dialog with its title.
 */
package edu.fenveza.seafloorspreading.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class HelpTest extends WindowTest {

    @Test
    public void helpOpensAndCloseHelpHidesIt() throws Exception {
        HelpWindow help = field( "helpWindow" );
        click( "ButtonAppControlHelp" );
        assertTrue( help.isShowing() );
        // The close button belongs to the help window, so it is read from that object's own field.
        JButton close = field( help, "HelpCloseButton" );
        onEdt( () -> { close.doClick(); return null; } );
        assertFalse( help.isShowing() );
    }

    @Test
    public void aboutShowsItsMessage() throws Exception {
        JButton about = field( "ButtonAppControlAbout" );
        // Clicked with invokeLater rather than onEdt so that the test thread is not held if
        // showing the dialog blocks; waitFor then polls for it.
        SwingUtilities.invokeLater( about::doClick );
        waitFor( () -> aboutDialog() != null );
        onEdt( () -> { aboutDialog().dispose(); return null; } );
    }

    /**
     * Returns the showing dialog with the About title, or null while none is up.
     */
    private static JDialog aboutDialog() {
        for ( Window w : Window.getWindows() )
            if ( w instanceof JDialog && w.isShowing() &&
                 ( ( JDialog ) w ).getTitle().equals( "About Seafloor Spreading Simulator" ) )
                return ( JDialog ) w;
        return null;
    }
}
