package edu.fenveza.seafloorspreading.ui;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/** Starts the program through mainWindow.main and reaches into the window it opens. */
public abstract class WindowTest {

    /** The seafloor's background colour */
    private static final int SEA = 0xFF609060;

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
    protected <T> T field( String name ) throws Exception {
        return field( window, name );
    }

    /** A private field of an object */
    @SuppressWarnings( "unchecked" )
    protected static <T> T field( Object o, String name ) throws Exception {
        Field f = o.getClass().getDeclaredField( name );
        f.setAccessible( true );
        return ( T ) f.get( o );
    }

    /** Runs code on the event thread and returns its result */
    protected static <T> T onEdt( Callable<T> code ) throws Exception {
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

    /** Types text into the time field and presses Enter */
    protected void typeTime( String text ) throws Exception {
        JTextField f = field( "textTimeline" );
        onEdt( () -> { f.setText( text ); f.postActionEvent(); return null; } );
    }

    /** Waits up to 20 s for a condition */
    protected static void waitFor( BooleanSupplier condition ) throws InterruptedException {
        for ( int i = 0; i < 400 && !condition.getAsBoolean(); i++ )
            Thread.sleep( 50 );
        assertTrue( condition.getAsBoolean() );
    }

    /** Waits until the animator thread has ended */
    protected void awaitAnimator() throws Exception {
        Thread animator = field( "animator" );
        animator.join( 30000 );
    }

    /** Clicks Save or Load and approves the file chooser with a file */
    protected void choose( String button, File file ) throws Exception {
        AbstractButton b = field( button );
        JFileChooser chooser = field( "fileChooser" );
        SwingUtilities.invokeLater( b::doClick );
        waitFor( chooser::isShowing );
        onEdt( () -> { chooser.setSelectedFile( file ); chooser.approveSelection(); return null; } );
        onEdt( () -> null );
    }

    /** The seafloor panel as it paints now */
    protected BufferedImage seafloor() throws Exception {
        SeafloorDisplay panel = field( "PanelSeafloor" );
        BufferedImage img = new BufferedImage( 599, 599, BufferedImage.TYPE_INT_RGB );
        onEdt( () -> { panel.paint( img.getGraphics() ); return null; } );
        return img;
    }

    /** Width of the stripes left of the default ridge at x 300, on row 300 */
    protected int stripeWidth() throws Exception {
        BufferedImage img = seafloor();
        int w = 0;
        while ( img.getRGB( 299 - w, 300 ) != SEA )
            w++;
        return w;
    }
}
