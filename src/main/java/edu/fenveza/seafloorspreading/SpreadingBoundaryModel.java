package edu.fenveza.seafloorspreading;

import java.awt.Point;
import java.util.ArrayList;

/**
 * The spreading ridge: an ordered list of points from the top edge of the seafloor down to the
 * bottom edge
 * <p>
 * File: SpreadingBoundaryModel.java
 *
 */
public class SpreadingBoundaryModel {

    /** Ridge vertices, top first */
    private ArrayList pointList;

    /**
     * Creates a ridge with no points
     */
    public SpreadingBoundaryModel() {
        this.pointList = new ArrayList();
    }

    /**
     * Creates a ridge from its text form, points "(x,y)" separated by ";", for example
     * "(300,0);(300,600)"
     * @param points String
     */
    public SpreadingBoundaryModel( String points ) {
        this();

        for ( String point : points.split( ";" ) ) {
            String[] xy = point.trim().replace( "(", "" ).replace( ")", "" ).split( "," );
            pointList.add( new Point( Integer.parseInt( xy[ 0 ].trim() ),
                                      Integer.parseInt( xy[ 1 ].trim() ) ) );
        }
    }

    /**
     * Getter for property pointList.
     * @return Value of property pointList.
     */
    public ArrayList getPointList() {
        return this.pointList;
    }

    /**
     * Setter for property pointList.
     * @param pointList New value of property pointList.
     */
    public void setPointList( ArrayList pointList ) {
        this.pointList = pointList;
    }

    /**
     * The ridge in the text form that the String constructor reads
     * @return String
     */
    public String getPointListAsString() {
        StringBuilder text = new StringBuilder();

        for ( Object o : pointList ) {
            Point p = ( Point ) o;
            if ( text.length() > 0 )
                text.append( ';' );
            text.append( '(' ).append( p.x ).append( ',' ).append( p.y ).append( ')' );
        }
        return text.toString();
    }
}
