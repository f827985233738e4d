/*
 * Saves and loads configurations through the window's file chooser, checking the extension
 * handling on save and how a loaded file sets the ridge, time and rate.
 */
package edu.fenveza.seafloorspreading.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import edu.fenveza.seafloorspreading.Configuration;
import edu.fenveza.seafloorspreading.SpreadingBoundaryModel;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Test;

public class SaveLoadTest extends WindowTest {

    @Test
    public void saveWritesTheConfigurationAddingTheExtensionWhenMissing() throws Exception {
        File dir = Files.createTempDirectory( "save" ).toFile();
        window.getLocalConfiguration().setProperty( "seafloorSpreadingBoundary", "(100,0);(100,600)" );
        // A name with no extension is saved with ".properties" added; a name that already ends in
        // it is left as it is.
        choose( "ButtonAppControlSave", new File( dir, "run1" ) );
        choose( "ButtonAppControlSave", new File( dir, "run2.properties" ) );

        assertFalse( new File( dir, "run1" ).exists() );
        assertFalse( new File( dir, "run2.properties.properties" ).exists() );
        for ( String name : new String[] { "run1.properties", "run2.properties" } ) {
            Configuration saved = new Configuration();
            saved.loadConfigurationFrom( new File( dir, name ) );
            // Each saved file, read back, must equal the window's configuration, including the
            // changed ridge.
            assertEquals( window.getLocalConfiguration(), saved );
        }
    }

    @Test
    public void loadAppliesRidgeTimeAndRateAndBecomesTheResetRidge() throws Exception {
        // Cloning keeps every other key of the window's configuration, so only the ridge, the time
        // and the rate differ in the file.
        Configuration conf = ( Configuration ) window.getLocalConfiguration().clone();
        conf.setProperty( "seafloorSpreadingBoundary", "(150,0);(150,300);(450,300);(450,600)" );
        conf.setProperty( "curTime", "7.5" );
        conf.setProperty( "seafloorSpreadingRateCmPerYear", "6.0" );
        File file = File.createTempFile( "load", ".properties" );
        conf.saveConfigurationTo( file );

        choose( "ButtonAppControlLoad", file );
        SeafloorDisplay panel = field( "PanelSeafloor" );
        assertEquals( "(150,0);(150,300);(450,300);(450,600)", panel.getSpreadBoundary().getPointListAsString() );
        assertEquals( "7.5", ( ( JTextField ) field( "textTimeline" ) ).getText() );
        // The spinner holds a Double, so it is compared with the double 6.0 boxed.
        assertEquals( 6.0, ( ( JSpinner ) field( "SpinnerSpreadRate" ) ).getValue() );

        // The panel's ridge is swapped for the default; Reset then restores the loaded ridge,
        // showing that a load also sets the ridge Reset returns to.
        panel.setSpreadBoundary( new SpreadingBoundaryModel( "(300,0);(300,600)" ) );
        click( "ButtonOrigBoundary" );
        assertEquals( "(150,0);(150,300);(450,300);(450,600)", panel.getSpreadBoundary().getPointListAsString() );
    }
}
