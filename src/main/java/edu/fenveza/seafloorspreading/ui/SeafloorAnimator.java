package edu.fenveza.seafloorspreading.ui;

/**
 * Separate thread class for running main window animation
 * <p>
 * File: SeafloorAnimator.java
 *
 */
public class SeafloorAnimator extends Thread {

    /** Start time for animation */
    private double startTime;

    /**
     * Most recently animated time. Times count downward from startTime toward endTime.
     */
    private double curTime;

    /** End time for animation */
    private double endTime;

    /** Reference to source window for data I need to track */
    private mainWindow sourceWindow;

    /**
     * True until a run finishes; clear() sets it again.
     */
    private boolean cleared;

    /**
     * The run loop checks this flag once per step, so a stop takes effect after the current step
     * and its sleep.
     */
    private volatile boolean stopMe;

    /**
     * Default constructor
     * @param sourceWindow mainWindow
     */
    public SeafloorAnimator( mainWindow sourceWindow ) {
        super( "Seafloor Animator" );

        this.sourceWindow = sourceWindow;
        // Runs from the current timeline value down to the timeline minimum.
        this.startTime = sourceWindow.getTimelineModel().getValue();
        this.curTime = this.startTime;
        this.endTime = sourceWindow.getTimelineModel().getMinimum();
        setCleared( true );
        this.stopMe = false;
    }

    /**
     * Constructor allowing for a single time step instead of running to the end of the timeline
     * @param sourceWindow mainWindow
     * @param stepSize double
     */
    public SeafloorAnimator( mainWindow sourceWindow, double stepSize ) {
        super( "Seafloor Animator" );

        this.sourceWindow = sourceWindow;
        this.startTime = sourceWindow.getTimelineModel().getValue();
        this.curTime = this.startTime;
        // For example, with value 50 and step 10 the end is 40, but it is never below the timeline
        // minimum.
        this.endTime = startTime - stepSize;
        if ( this.endTime < sourceWindow.getTimelineModel().getMinimum() )
            this.endTime = sourceWindow.getTimelineModel().getMinimum();
        setCleared( true );
        this.stopMe = false;
    }

    /**
     * Constructor allowing for re-start of a partially run animation vs.
     * starting from scratch
     * @param sourceWindow mainWindow
     * @param start double
     * @param current double
     * @param end double
     * @param cleared boolean
     */
    public SeafloorAnimator( mainWindow sourceWindow,
                             double start, double current, double end,
                             boolean cleared ) {
        super( "Seafloor Animator" );

        this.sourceWindow = sourceWindow;
        this.startTime = start;
        this.curTime = current;
        this.endTime = end;

        setCleared( cleared );
        this.stopMe = false;
    }

    /** Method to inform animator thread that user wants it to die */
    public void pleaseStop() {
        stopMe = true;
    }

    /**
     * Method to set the animation range settings
     * @param start double
     * @param stop double
     */
    public void setAnimationRange( double start, double stop ) {
        this.startTime = start;
        this.endTime = stop;
    }

    /**
     * Method for setting just the start time of the animation.
     * @param startTime double
     */
    public void setStartTime( double startTime ) {
        this.startTime = startTime;
    }

    /**
     * Method for setting just the end time of the animation.
     * @param endTime double
     */
    public void setEndTime( double endTime ) {
        this.endTime = endTime;
    }

    /**
     * Set the end time one step before the current time, limited to the
     * timeline minimum
     * @param step double
     */
    public void setAnimationStep( double step ) {
        // The step is measured from curTime, not startTime, so a repeated step continues where the
        // last run stopped.
        this.endTime = this.curTime - step;
        if ( this.endTime < sourceWindow.getTimelineModel().getMinimum() )
            this.endTime = sourceWindow.getTimelineModel().getMinimum();
    }

    /**
     * Raw animation method
     */
    public void run() {

        // If curTime is already at or below endTime, no step happens and only the state saving
        // below runs. An end time computed from a step carries rounding error (0.3 - 0.1 gives
        // 0.19999999999999998), so a time within 1e-9 of endTime counts as reached.
        while ( !stopMe &&
                curTime - endTime > 1e-9 ) {

            // step the window time model
            sourceWindow.getTimelineModel().stepFuture();

            // update current animated time
            curTime = sourceWindow.getTimelineModel().getValue();

            // repaint the main window
            //      - get the ranges
            //      - force a repaint
            sourceWindow.animatedTimeRangeDisplay( startTime, curTime );

            try {
                // This gives 400 ms per frame. Interrupts are swallowed, so only pleaseStop ends
                // the loop early.
                Thread.sleep( 400 );
            }
            catch ( InterruptedException e ) {
            }
        }

        // Any finished run counts as not cleared, so the main window resumes from the saved times.
        setCleared( false );

        // restart from the beginning once the end of the timeline is reached
        if ( curTime <=
             sourceWindow.getTimelineModel().getMinimum() ) {

            // Once the minimum is reached, the next run starts over from startTime.
            curTime = startTime;
        }

        // save the animator state in the main window
        sourceWindow.setAnimatorState( startTime, curTime, endTime, isCleared() );

        // enable the controls in the main window
        sourceWindow.setEnableStateForControlsForAnimation( true );
    }

    public double getCurTime() {
        return curTime;
    }

    /**
     * This method lets you manually adjust the current time in the animation.
     * @param curTime double
     */
    public void setCurTime( double curTime ) {
        this.curTime = curTime;
    }

    public void clear() {
        // With all three times at the minimum, the next run exits its loop immediately.
        startTime = sourceWindow.getTimelineModel().getMinimum();
        curTime = startTime;
        endTime = startTime;

        setCleared( true );
    }

    public boolean isCleared() {
        return cleared;
    }

    public void setCleared( boolean isCleared ) {
        this.cleared = isCleared;
    }
}
