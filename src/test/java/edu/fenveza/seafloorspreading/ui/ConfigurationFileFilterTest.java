/*
 * Checks the extension rule of ConfigurationFileFilter and which files it accepts.
 */
package edu.fenveza.seafloorspreading.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ConfigurationFileFilterTest {

    @Test
    public void extensionIsTheLowerCaseTextAfterTheLastDot() {
        // A name with no dot has the empty extension.
        assertEquals( "", ConfigurationFileFilter.getExtension( new File( "run1" ) ) );
        // Only the text after the last dot counts, so this file is "txt" and not a configuration
        // file.
        assertEquals( "txt", ConfigurationFileFilter.getExtension( new File( "run.properties.txt" ) ) );
        // The extension is lower-cased, so an upper-case suffix still matches.
        assertEquals( "properties", ConfigurationFileFilter.getExtension( new File( "a.PROPERTIES" ) ) );
    }

    @Test
    public void acceptsFoldersAndConfigurationFiles() {
        ConfigurationFileFilter filter = new ConfigurationFileFilter();
        // The temporary folder is a directory and is accepted whatever its name.
        assertTrue( filter.accept( new File( System.getProperty( "java.io.tmpdir" ) ) ) );
        assertTrue( filter.accept( new File( "run1.properties" ) ) );
        assertFalse( filter.accept( new File( "run1.txt" ) ) );
    }
}
