/*
 * Drives the animation through the running window's Start, Stop, Step and Clear buttons and checks
 * the time in the window's TimelineModel. Stripes are checked by painting the seafloor panel and
 * measuring the width left of the default ridge at x 300. Each run is awaited by joining the
 * window's animator thread before anything is measured.
 */
package edu.fenveza.seafloorspreading.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.fenveza.seafloorspreading.TimelineModel;

import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JSpinner;

import org.junit.Test;

public class AnimationTest extends WindowTest {

    @Test
    public void startRunsToTheNewestTimeDrawingWideningStripesOnBothSides() throws Exception {
        TimelineModel tm = window.getTimelineModel();
        JButton start = field( "ButtonStartAnimation" );
        // A run goes from the typed time down to the newest time, 0.0.
        typeTime( "1.0" );
        click( "ButtonStartAnimation" );
        // Start stays disabled while a run goes and comes back enabled once the animator ends.
        assertFalse( start.isEnabled() );
        // Samples the width part way through, after the time has fallen to 0.6 or less, for
        // comparison with the finished width.
        waitFor( () -> tm.getValue() <= 0.6 );
        int early = stripeWidth();
        awaitAnimator();

        assertTrue( start.isEnabled() );
        assertEquals( 0.0, tm.getValue(), 0.0 );
        // A full run from 1.0 to 0.0 leaves stripes 15 pixels wide, and the earlier sample must be
        // narrower but not empty.
        assertEquals( 15, stripeWidth() );
        assertTrue( early > 0 && early < 15 );
        BufferedImage img = seafloor();
        boolean black = false, white = false;
        // Pixel 299-j on the left must match 300+j on the right, so the stripes mirror each other
        // about the ridge; the blue channel must be below 60 somewhere and above 200 somewhere.
        for ( int j = 1; j < 15; j++ ) {
            int rgb = img.getRGB( 299 - j, 300 );
            assertEquals( rgb, img.getRGB( 300 + j, 300 ) );
            black |= ( rgb & 0xFF ) < 60;
            white |= ( rgb & 0xFF ) > 200;
        }
        assertTrue( black && white );
    }

    @Test
    public void startAfterStopResumesAndKeepsTheStripes() throws Exception {
        TimelineModel tm = window.getTimelineModel();
        // The stop lands strictly between 1.0 and 0.0, and Start is enabled again afterwards.
        stopMidRun();
        double stoppedAt = tm.getValue();
        assertTrue( stoppedAt > 0.0 && stoppedAt < 1.0 );
        assertTrue( ( ( JButton ) field( "ButtonStartAnimation" ) ).isEnabled() );

        // Start resumes from the stopped time; ending at 0.0 with width 15, as an unbroken run
        // does, shows the stripes drawn before Stop were kept.
        click( "ButtonStartAnimation" );
        awaitAnimator();
        assertEquals( 0.0, tm.getValue(), 0.0 );
        assertEquals( 15, stripeWidth() );
    }

    @Test
    public void stepRunsOneStepSizeAndASecondStepGoesOn() throws Exception {
        JSpinner stepSize = field( "SpinnerStepSize" );
        // Steps of 0.5 from 3.0 should end at 2.5 and then at 2.0, and two steps should draw about
        // twice the width of one.
        stepSize.setValue( 0.5 );
        typeTime( "3.0" );
        click( "ButtonStepAnimation" );
        awaitAnimator();
        assertEquals( 2.5, window.getTimelineModel().getValue(), 0.0 );
        int first = stripeWidth();

        click( "ButtonStepAnimation" );
        awaitAnimator();
        assertEquals( 2.0, window.getTimelineModel().getValue(), 0.0 );
        assertEquals( 2 * first, stripeWidth(), 1 );
    }

    @Test
    public void stepEndsOnItsSpanDespiteRounding() throws Exception {
        ( ( JSpinner ) field( "SpinnerStepSize" ) ).setValue( 0.1 );
        // 0.3 - 0.1 is 0.19999999999999998
        typeTime( "0.3" );
        click( "ButtonStepAnimation" );
        awaitAnimator();
        // The step must end exactly on the grid value 0.2 even though the difference computed in
        // doubles falls just short of it.
        assertEquals( 0.2, window.getTimelineModel().getValue(), 0.0 );
    }

    @Test
    public void higherSpreadRateDrawsWiderStripes() throws Exception {
        typeTime( "0.5" );
        click( "ButtonStartAnimation" );
        awaitAnimator();
        int slow = stripeWidth();

        // Clear removes the first run's stripes so that the faster run's width is measured alone
        // over the same span from 0.5.
        click( "ButtonClearSeafloor" );
        ( ( JSpinner ) field( "SpinnerSpreadRate" ) ).setValue( 6.0 );
        typeTime( "0.5" );
        click( "ButtonStartAnimation" );
        awaitAnimator();
        // Twice the spread rate over the same span must give twice the width, within one pixel.
        assertEquals( 2 * slow, stripeWidth(), 1 );
    }

    @Test
    public void clearRemovesTheStripesAndTheNextStartBeginsAtTheCurrentTime() throws Exception {
        // Clear empties the seafloor but keeps the stopped time, so the next Start covers only the
        // rest of the span and draws a width between 0 and 15.
        stopMidRun();
        click( "ButtonClearSeafloor" );
        assertEquals( 0, stripeWidth() );
        click( "ButtonStartAnimation" );
        awaitAnimator();
        int fresh = stripeWidth();
        assertTrue( fresh > 0 && fresh < 15 );
    }

    /** Starts a run from 1.0 and stops it part way */
    private void stopMidRun() throws Exception {
        typeTime( "1.0" );
        click( "ButtonStartAnimation" );
        // Stops once the time reaches 0.7 or less, then joins the animator so the stop has taken
        // effect.
        waitFor( () -> window.getTimelineModel().getValue() <= 0.7 );
        click( "ButtonStopAnimation" );
        awaitAnimator();
    }
}
