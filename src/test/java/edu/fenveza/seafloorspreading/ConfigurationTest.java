/*
 * Checks that a Configuration saved to a temporary properties file through the path overload, then
 * read into a second Configuration through the File overload, comes back equal to the original.
 */
package edu.fenveza.seafloorspreading;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class ConfigurationTest {

    @Test
    public void configurationIsSavedAndLoadedBack() throws Exception {
        Configuration conf = new Configuration();
        conf.setProperty( "seafloorSpreadingBoundary", "(300,0);(300,600)" );
        conf.setProperty( "curTime", "4.5" );
        File file = File.createTempFile( "conf", ".properties" );
        file.deleteOnExit();
        conf.saveConfigurationTo( file.getPath() );

        Configuration loaded = new Configuration();
        // The preset "0.0" must give way to the file's "4.5" for the two to be equal, so loading
        // replaces keys already held.
        loaded.setProperty( "curTime", "0.0" );
        loaded.loadConfigurationFrom( file );
        assertEquals( conf, loaded );
    }
}
