package edu.fenveza.seafloorspreading.ui;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/** Starts the program through mainWindow.main and reaches into the window it opens. */
public abstract class WindowTest {

    protected mainWindow window;

    @Before
    public void startProgram() throws Exception {
        mainWindow.main( new String[ 0 ] );
        for ( Frame f : Frame.getFrames() )
            if ( f instanceof mainWindow && f.isShowing() )
                window = ( mainWindow ) f;
    }

    @After
    public void closeProgram() {
        window.dispose();
    }

    /** A private field of the window */
    @SuppressWarnings( "unchecked" )
    protected <T> T field( String name ) throws Exception {
        Field f = mainWindow.class.getDeclaredField( name );
        f.setAccessible( true );
        return ( T ) f.get( window );
    }

    /** Runs code on the event thread and returns its result */
    protected <T> T onEdt( Callable<T> code ) throws Exception {
        Object[] result = new Object[ 1 ];
        Exception[] failure = new Exception[ 1 ];
        SwingUtilities.invokeAndWait( () -> {
            try {
                result[ 0 ] = code.call();
            }
            catch ( Exception e ) {
                failure[ 0 ] = e;
            }
        } );
        if ( failure[ 0 ] != null )
            throw failure[ 0 ];
        @SuppressWarnings( "unchecked" ) T t = ( T ) result[ 0 ];
        return t;
    }

    /** Clicks one of the window's buttons, as a user would */
    protected void click( String button ) throws Exception {
        AbstractButton b = field( button );
        onEdt( () -> { b.doClick(); return null; } );
    }

    /** The seafloor panel as it paints now */
    protected BufferedImage seafloor() throws Exception {
        SeafloorDisplay panel = field( "PanelSeafloor" );
        BufferedImage img = new BufferedImage( 599, 599, BufferedImage.TYPE_INT_RGB );
        onEdt( () -> { panel.paint( img.getGraphics() ); return null; } );
        return img;
    }
}
