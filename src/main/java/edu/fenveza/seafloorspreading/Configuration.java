package edu.fenveza.seafloorspreading;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The simulator's settings, kept as properties text
 * <p>
 * File: Configuration.java
 *
 */
public class Configuration extends Properties {

    /** Class-path folder that holds the images */
    public static final String RESOURCE_DIR_IMAGE = "/images/";

    /**
     * Writes every key of this configuration to a file as properties text
     * @param file File
     * @throws FileNotFoundException when the file cannot be opened for writing
     * @throws IOException when writing fails
     */
    public void saveConfigurationTo( File file )
        throws FileNotFoundException, IOException {

        try ( OutputStream out = new FileOutputStream( file ) ) {
            store( out, "Seafloor Spreading Simulator configuration" );
        }
    }

    /**
     * Writes every key of this configuration to the file at a path as properties text
     * @param path String
     * @throws FileNotFoundException when the file cannot be opened for writing
     * @throws IOException when writing fails
     */
    public void saveConfigurationTo( String path )
        throws FileNotFoundException, IOException {

        saveConfigurationTo( new File( path ) );
    }

    /**
     * Reads the keys of a properties file into this configuration
     * @param file File
     * @throws FileNotFoundException when the file cannot be opened
     * @throws IOException when reading fails
     */
    public void loadConfigurationFrom( File file )
        throws FileNotFoundException, IOException {

        try ( InputStream in = new FileInputStream( file ) ) {
            load( in );
        }
    }
}
