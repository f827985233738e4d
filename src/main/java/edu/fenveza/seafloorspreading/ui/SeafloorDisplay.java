package edu.fenveza.seafloorspreading.ui;

import edu.fenveza.seafloorspreading.SpreadingBoundaryModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Component class that displays the current seafloor from the model
 * <p>
 * File: SeafloorDisplay.java
 *
 */
public class SeafloorDisplay extends JPanel {

    /** Image with black and white vertical strips alternating at time intervals */
    private Image polarityImage;

    /**
     * This is cached and built lazily in paintComponent; it is reset to null whenever the drawing
     * info changes.
     */
    private Image rotatedScaledStrip;

    /** X position of first part of the image */
    private int polaritiesX;

    /** Y position of top of the area for the image */
    private int polaritiesYTop;

    /** Y position of bottom of the area for the image */
    private int polaritiesYBottom;

    /** Scales the vertical dimension of the timeline to the vertical size of the boundary */
    private double polaritiesScalingFactor;

    /** Width of an image strip before it gets scaled */
    private int stripWidth = 1;

    /**
     * Tracker object for waiting on image loading
     */
    MediaTracker tracker;

    /**
     * Potential new point to add to spreading boundary used when mouse is over
     * the seafloor portion
     */
    private Point potentialNewBoundaryVertex;

    /**
     * Most recent boundary vertex list entry used when mouse is over the seafloor
     * portion
     */
    private Point lastBoundaryVertex;

    /** Track the mouse as it moves over the component */
    private boolean trackMouse;

    /**
     * Model to display
     */
    private SpreadingBoundaryModel spreadBoundary;

    /**
     * Creates a new instance of SeafloorDisplay
     */
    public SeafloorDisplay() {
        super();

        tracker = new MediaTracker( this );
    }

    /**
     * Creates a new instance of SeafloorDisplay with specified boundary information
     * @param sbm SpreadingBoundaryModel
     */
    public SeafloorDisplay( SpreadingBoundaryModel sbm ) {
        super();
        setSpreadBoundary( sbm );

        tracker = new MediaTracker( this );
    }

    /**
     * Uses the image defined by the parameters to create a stripe of the correct size which has been rotated.
     */
    private void createRotatedScaledStrip() {
        // hack to get selected area of image - use filters
        Image baseStrip = this.
                          createImage
                          ( new FilteredImageSource( polarityImage.getSource(),
                        new CropImageFilter( polaritiesX, polaritiesYTop,
                       stripWidth, polaritiesYBottom - polaritiesYTop ) ) );
        // Image production is asynchronous, so each stage waits until its pixels and size are
        // available. An interrupt is only printed and drawing continues with whatever has loaded.
        tracker.addImage( baseStrip, 2 );
        try {
            tracker.waitForAll();
        }
        catch ( InterruptedException e ) {
            e.printStackTrace();
        }

        // Only the height is scaled. For example, top 100, bottom 300 and factor 1.5 give a strip
        // 300 pixels tall and stripWidth wide.
        Image scaledStrip =
            baseStrip.getScaledInstance( stripWidth,
                                         ( int ) Math.round
                                         ( polaritiesScalingFactor *
                                           ( polaritiesYBottom -
                                             polaritiesYTop ) ),
                                         Image.SCALE_AREA_AVERAGING );
        tracker.addImage( scaledStrip, 3 );
        try {
            tracker.waitForAll();
        }
        catch ( InterruptedException e ) {
            e.printStackTrace();
        }

        // The height is only valid after the wait above has completed loading.
        int longAxis = scaledStrip.getHeight( this );
        int shortAxis = stripWidth;

        // Both arrays are row-major: buffer is shortAxis wide, rotate is longAxis wide.
        int[] buffer = new int[ shortAxis * longAxis ];
        int[] rotate = new int[ longAxis * shortAxis ];

        PixelGrabber grabber = new PixelGrabber( scaledStrip, 0, 0, shortAxis,
                                                 longAxis,
                                                 buffer, 0, shortAxis );

        try {
            grabber.grabPixels();
        }
        catch ( InterruptedException e ) {
            e.printStackTrace();
        }

        // Pixel (bX, bY) moves to (bY, bX), a transpose. A 1 by 300 vertical strip becomes a 300
        // by 1 horizontal row, with its top end on the left.
        for ( int bY = 0; bY < longAxis; bY++ ) {
            for ( int bX = 0; bX < shortAxis; bX++ ) {
                int rX = bY;
                int rY = bX;
                rotate[ rY * longAxis + rX ] =
                    buffer[ bY * shortAxis + bX ];
            }
        }

        // The scan width is longAxis to match the row-major layout of rotate.
        rotatedScaledStrip =
            createImage( new MemoryImageSource( longAxis, shortAxis, rotate, 0, longAxis ) );
        tracker.addImage( rotatedScaledStrip, 4 );
        try {
            tracker.waitForAll();
        }
        catch ( InterruptedException e ) {
            e.printStackTrace();
        }

        // The strips are loaded now; left in the tracker, every rebuild would add three more.
        tracker.removeImage( baseStrip, 2 );
        tracker.removeImage( scaledStrip, 3 );
        tracker.removeImage( rotatedScaledStrip, 4 );
    }

    /**
     * Overrides the default JComponent paintComponent method to draw the boundary and seafloor shape
     * @param g Graphics
     */
    public void paintComponent( Graphics g ) {
        // Drawing is on top of the cleared panel; the original colour is kept and restored before
        // the mouse line.
        super.paintComponent( g );

        Color c = g.getColor(); //saves the original render color

        // main drawing block
        //  - erase component
        //  - draw boundary
        //  - draw view section of seafloor


        //  - fill in background color
        g.setColor( new Color( 96, 144, 96 ) );
        g.fillRect( 0, 0, this.getWidth() - 1, this.getHeight() - 1 );


        //  - set color for boundary line
        g.setColor( Color.RED );
        //  - draw segments in boundary list
        ArrayList boundaryPoints = getSpreadBoundary().getPointList();
        // With an empty boundary, only the edges and the mouse line are drawn.
        if ( boundaryPoints.size() > 0 ) {

            // need to use this to track current vertex during
            // drawing.
            Point curBoundaryVertex;

            // wait to get this client info until I have a boundary
            if ( ( this.polaritiesYBottom > this.polaritiesYTop ) &&
                 ( this.polaritiesScalingFactor != 0.0 ) ) {

                // The strip is built only after setPolarityImage and valid drawing info with a
                // positive height and a nonzero scale.
                if ( rotatedScaledStrip == null ) {
                    createRotatedScaledStrip();
                }

                curBoundaryVertex = (Point) boundaryPoints.get( 0 );

                // Each consecutive vertex pair is one segment; stripes fill each segment row by
                // row.
                for ( int i = 1; i < boundaryPoints.size(); i++ ) {

                    // initially curBoundaryVertex is the starting vertex
                    // and nextBoundaryVertex is the next in the chain.

                    // curBoundaryPoint is a clone of the current vertex that I ratchet down the boundary
                    Point curBoundaryPoint =  (Point) curBoundaryVertex.clone();

                    Point nextBoundaryVertex =
                        (Point) boundaryPoints.get( i );


                    // ratchet only in the positive Y axis direction
                    if ( nextBoundaryVertex.y > curBoundaryPoint.y ) {

                        // This is safe from division by zero because the next vertex is strictly
                        // lower on screen. Segments that are flat or go upward get no stripes,
                        // only the ridge line.
                        double deltaXPerY = ( ( double ) nextBoundaryVertex.x -

                                            curBoundaryPoint.x )
                                            /
                                            ( ( double ) nextBoundaryVertex.y -
                                              curBoundaryPoint.y );

                        int steps = 0;

                        while ( curBoundaryPoint.y < nextBoundaryVertex.y ) {

                            // Each step draws one stripe row and then moves down by stripWidth.
                            steps++;

                            // draw the strip to the right and a mirrored copy to the left
                            g.drawImage( rotatedScaledStrip,
                                         curBoundaryPoint.x, curBoundaryPoint.y,
                                         this );
                            // The destination runs from x minus width to x while the source runs
                            // from width to 0, so this copy is mirrored horizontally and its left
                            // end meets the ridge.
                            g.drawImage( rotatedScaledStrip,
                                     curBoundaryPoint.x -
                                     rotatedScaledStrip.getWidth( this ),
                                     curBoundaryPoint.y,
                                     curBoundaryPoint.x,
                                     curBoundaryPoint.y +
                                     rotatedScaledStrip.getHeight( this ),
                                     rotatedScaledStrip.getWidth( this ),
                                     rotatedScaledStrip.getHeight( this ),
                                     0, 0, this );

                            // The position is recomputed from the segment's start vertex rather
                            // than accumulated, so rounding does not drift. For example, from
                            // (100,0) toward (130,60), step 10 is at (105,10).
                            curBoundaryPoint.y =
                                curBoundaryVertex
                                .y +
                                stripWidth * steps;

                            // This x offset assumes one pixel row per step, which holds while
                            // stripWidth is 1.
                            curBoundaryPoint.x =
                                curBoundaryVertex
                                .x +
                                ( int ) ( deltaXPerY * steps );
                        }
                    }

                    // now I want to reset the curBoundaryVertex information
                    curBoundaryVertex = nextBoundaryVertex;
                }
            }

            // and draw the line for the ridge
            g.setColor( Color.RED );
            // The ridge line is drawn after the stripes so it stays on top of them.
            Point oldPoint = ( Point ) boundaryPoints.get( 0 );
            for ( int i = 1; i < boundaryPoints.size(); i++ ) {

                // I set the next point to the one from the boundary
                Point curPoint =
                    ( Point ) boundaryPoints.get( i );

                // I draw the line for this guy
                g.drawLine( oldPoint.x, oldPoint.y,
                            curPoint.x, curPoint.y );
                // And set the next go around
                oldPoint = curPoint;
            }
        }

        // draw "edges" for the display
        g.setColor( Color.BLUE );
        // Two nested rectangles give a two-pixel border. drawRect covers width+1 pixels, hence the
        // -2 and -3.
        g.drawRect( 0, 0, this.getWidth() - 2, this.getHeight() - 2 );
        g.drawRect( 1, 1, this.getWidth() - 3, this.getHeight() - 3 );
        g.setColor( c );

        // track mouse drawing
        if ( trackMouse ) {
            g.setColor( Color.MAGENTA );
            // Tracking requires both lastBoundaryVertex and potentialNewBoundaryVertex to be set
            // beforehand.
            g.drawLine( lastBoundaryVertex.x, lastBoundaryVertex.y,
                        potentialNewBoundaryVertex.x,
                        potentialNewBoundaryVertex.y );
        }
    }

    /**
     * Getter for property spreadBoundary.
     * @return Value of property spreadBoundary.
     */
    public SpreadingBoundaryModel getSpreadBoundary() {

        return this.spreadBoundary;
    }

    /**
     * Setter for property spreadBoundary.
     * @param spreadBoundary New value of property spreadBoundary.
     */
    public void setSpreadBoundary( SpreadingBoundaryModel spreadBoundary ) {

        // A new model holding the given model's point list is stored, not the given model itself;
        // a null argument fails here.
        this.spreadBoundary = new SpreadingBoundaryModel();
        this.spreadBoundary.setPointList( spreadBoundary.getPointList() );

        this.validate();
        this.repaint();
    }

    /**
     * Getter for property polarityImage.
     * @return Value of property polarityImage.
     */
    public Image getPolarityImage() {
        return this.polarityImage;
    }

    /**
     * Setter for property polarityImage.
     * @param timelineImage New value of property polarityImage.
     */
    public void setPolarityImage( Image timelineImage ) {

        this.polarityImage = timelineImage;

        // This blocks until loaded so later cropping sees real pixels. It does not reset the
        // cached strip; only setPolarityDrawingInfo forces a rebuild.
        tracker.addImage( polarityImage, 1 );
        try {
            tracker.waitForAll();
        }
        catch ( InterruptedException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Client sets the drawing information for this image.
     * @param x int
     * @param yTop int
     * @param yBottom int
     * @param scaling double
     */
    public void setPolarityDrawingInfo( int x, int yTop, int yBottom,
                                        double scaling ) {

        this.polaritiesX = x;
        polaritiesYTop = yTop;
        polaritiesYBottom = yBottom;
        polaritiesScalingFactor = scaling;

        // Dropping the cached strip makes the next paint rebuild it with the new crop and scale.
        this.rotatedScaledStrip = null;
    }

    /**
     * Client sets the drawing information for this image, with long y positions.
     * @param x int
     * @param yTop long
     * @param yBottom long
     * @param scaling double
     */
    public void setPolarityDrawingInfo( int x, long yTop, long yBottom,
                                        double scaling ) {

        this.polaritiesX = x;
        // The cast to int truncates values outside the int range.
        polaritiesYTop = ( int ) yTop;
        polaritiesYBottom = ( int ) yBottom;
        polaritiesScalingFactor = scaling;

        this.rotatedScaledStrip = null;
    }

    /**
     * Getter for property potentialNewBoundaryVertex.
     * @return Value of property potentialNewBoundaryVertex.
     */
    public Point getPotentialNewBoundaryVertex() {
        return this.potentialNewBoundaryVertex;
    }

    /**
     * Setter for property potentialNewBoundaryVertex.
     * @param potentialNewBoundaryVertex New value of property potentialNewBoundaryVertex.
     */
    public void setPotentialNewBoundaryVertex( Point
                                               potentialNewBoundaryVertex ) {

        this.potentialNewBoundaryVertex = potentialNewBoundaryVertex;
    }

    /**
     * Getter for property lastBoundaryVertex.
     * @return Value of property lastBoundaryVertex.
     */
    public Point getLastBoundaryVertex() {
        return this.lastBoundaryVertex;
    }

    /**
     * Setter for property lastBoundaryVertex.
     * @param lastBoundaryVertex New value of property lastBoundaryVertex.
     */
    public void setLastBoundaryVertex( Point lastBoundaryVertex ) {

        this.lastBoundaryVertex = lastBoundaryVertex;
    }

    /**
     * Getter for property trackMouse.
     * @return Value of property trackMouse.
     */
    public boolean isTrackMouse() {
        return this.trackMouse;
    }

    /**
     * Setter for property trackMouse that allows the mouse to start and stop being
     * tracked in the window
     * @param trackMouse New value of property trackMouse.
     */
    public void setTrackMouse( boolean trackMouse ) {

        this.trackMouse = trackMouse;
    }
}
