package edu.fenveza.seafloorspreading.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for configuration files
 * <p>
 * File: ConfigurationFileFilter.java
 */
public class ConfigurationFileFilter extends FileFilter {

    /** Extension of configuration files */
    public static final String CONFIGURATION_FILE_EXTENSION = "properties";

    /**
     * The text after the last "." of a file name, in lower case, or "" when there is none
     * @param f File
     * @return String
     */
    public static String getExtension( File f ) {
        String name = f.getName();
        int dot = name.lastIndexOf( '.' );

        return dot < 0 ? "" : name.substring( dot + 1 ).toLowerCase();
    }

    /**
     * Accepts folders and configuration files
     * @param f File
     * @return boolean
     */
    public boolean accept( File f ) {
        return f.isDirectory() ||
               getExtension( f ).equals( CONFIGURATION_FILE_EXTENSION );
    }

    /**
     * Description shown in the file chooser
     * @return String
     */
    public String getDescription() {
        return "Configuration files (*." + CONFIGURATION_FILE_EXTENSION + ")";
    }
}
