/*
 * Builds and runs the single window of a seafloor spreading simulator, with three columns laid out
 * left to right: a 599-pixel seafloor panel, a polarity timeline image with a floating
 * current-time marker, and a column of controls. A TimelineModel built from configuration values
 * is shared by these parts. The marker and the time text field listen for its changes, and the
 * timeline image and the text field send mouse and key events to it. The model must exist before
 * initComponents and myInitComponents register it; configureComponents then copies a Configuration
 * and applies it through doConfiguration. Start and step buttons run a SeafloorAnimator that can
 * resume from times saved by setAnimatorState, and clicks on the seafloor panel build a new
 * spreading boundary one vertex at a time.
 */
package edu.fenveza.seafloorspreading.ui;

import edu.fenveza.seafloorspreading.Configuration;
import edu.fenveza.seafloorspreading.SpreadingBoundaryModel;
import edu.fenveza.seafloorspreading.TimelineModel;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;

/**
 * mainWindow is the primary swing JFrame for this application.
 *
 */
public class mainWindow extends javax.swing.JFrame {

	/**
	 * Holds the current time shared by the marker, the text field and the timeline image. Each
	 * constructor assigns it before initComponents, because both init methods register it as a
	 * listener and would otherwise register null.
	 */
	private TimelineModel timelineModel;
	/**
	 * A thin red line over the timeline image, registered as a change listener on the timeline
	 * model; refreshCurrentTimeMarker sends it a change event directly.
	 */
	private LabelFloater labelCurrentTimeMarker;
	private JLabel animationRangeMarker;
	/**
	 * Shows the current time. It listens for model changes, its key events go to the model, and
	 * pressing Enter parses its text into the model's value.
	 */
	private TextFieldAware textTimeline;	
	/**
	 * The drawing surface for the ridge and the striping. The boundary, polarity image and drawing
	 * range are all pushed into it by this class.
	 */
	private SeafloorDisplay PanelSeafloor;
	private Image timelineImage;	
	/**
	 * True only while the user is placing vertices of a new boundary. Both mouse handlers do
	 * nothing unless it is set, and a click within two pixels of the panel bottom clears it.
	 */
	private boolean creatingNewSpreadingBoundary = false;
	/**
	 * Stays null until a start or step button is pressed. The clear, new-ridge and restore-ridge
	 * buttons clear it, stop it and set it back to null, while the stop button only asks it to
	 * stop and keeps the reference.
	 */
	private SeafloorAnimator animator = null;
	/**
	 * Start, current and end times saved through setAnimatorState. When animatorStateCleared is
	 * false, the start and step buttons build an animator that resumes from these times instead of
	 * starting fresh.
	 */
	private double animatorStateStartTime;
private double animatorStateCurTime;
private double animatorStateEndTime;
/**
 * True means the next start or step begins a fresh animation. Boundary and clear actions set it to
 * true; setAnimatorState can set it either way.
 */
private boolean animatorStateCleared;
/**
 * The working copy of the settings, always a clone. doConfiguration reads every setting from it,
 * boundary edits write into it, and save and load go through it. It stays null after the
 * no-argument constructor until configureComponents or setLocalConfiguration runs.
 */
private Configuration localConfiguration;
/**
 * A separate clone that the restore-ridge button reads the original boundary from. main sets it,
 * and each successful load replaces it.
 */
private Configuration initialConfiguration;
/**
 * The boundary being built by clicks; it is non-null only while creatingNewSpreadingBoundary is
 * true.
 */
private SpreadingBoundaryModel newBoundaryModel;
/**
 * Created once with the window, so the help button shows the same window each time.
 */
private final HelpWindow helpWindow = new HelpWindow();
/**
 * One chooser is shared by load and save, so both dialogs open in the directory used last and keep
 * the configuration file filter.
 */
private final JFileChooser fileChooser = new JFileChooser();
	
	/**
	 * With this constructor, configureComponents must be called before any action that reads
	 * localConfiguration, such as save, load, restore ridge or finishing a new boundary.
	 */
	public mainWindow() {
		// The arguments fill the same places the mainWindow(Configuration) constructor reads from
		// minTime, maxTime, timeResolution, timeUnits, timelineImagePolaritiesUpper and
		// timelineImagePolaritiesLower. This constructor never calls configureComponents, so
		// localConfiguration stays null until it is set.
		timelineModel = new TimelineModel(0.0, 25.0, 10, "mya", 20, 595);
		// Must come before myInitComponents, which adds components into panels created here.
		initComponents();
		myInitComponents();
	}
	
	/**
	 * Each of the six properties is parsed before any component exists. A missing or non-numeric
	 * value therefore throws from the constructor and no window is built.
	 */
	public mainWindow(Configuration conf) {
		timelineModel = new TimelineModel(
				Double.parseDouble(conf.getProperty("minTime")),
				Double.parseDouble(conf.getProperty("maxTime")),
				Long.parseLong(conf.getProperty("timeResolution")),
				conf.getProperty("timeUnits"),
				Long.parseLong(conf.getProperty("timelineImagePolaritiesUpper")),
				Long.parseLong(conf.getProperty("timelineImagePolaritiesLower")));
		initComponents();
		myInitComponents();
		// Runs last because doConfiguration writes into the seafloor panel, the timeline label and
		// the spread-rate spinner built by the two init calls.
		configureComponents(conf);
	}	
	
	/**
	 * Starts the simulator with the default configuration.
	 * @param args String[] not used
	 * @throws IOException when the default configuration cannot be read
	 */
	public static void main(String[] args) throws IOException {
		// Reads the default settings from the classpath resource and passes them in as both the
		// local and the initial configuration. Each setter takes its own clone, so later edits to
		// the local copy do not reach the initial one.
		Configuration conf = new Configuration();
		conf.load(mainWindow.class.getResourceAsStream("/defaultConfiguration.properties"));
		mainWindow window = new mainWindow(conf);
		window.setInitialConfiguration(conf);
		window.setVisible(true);
		// After the window is shown, pushes one change event so the marker is placed for the time
		// that configuration set.
		window.refreshCurrentTimeMarker();
	}
	
	/**
	 * Adds the custom components that initComponents does not create and connects them to the
	 * timeline model and to this window's handlers.
	 */
	private void myInitComponents() {
		//special components and objects
		
		creatingNewSpreadingBoundary=false;
		animatorStateCleared = true;
		
		//initialize the seafloor display panel
		PanelSeafloor= new SeafloorDisplay();
		PanelSeafloor.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 255)));
		PanelSeafloor.setBackground(Color.GREEN);
		PanelSeafloor.setAlignmentX(0.0F);
		PanelSeafloor.setAlignmentY(0.0F);
		// The panel is fixed at 599 by 599 inside a 600-pixel positioner. All click and move
		// coordinates used for boundary building are relative to this panel.
		PanelSeafloor.setMaximumSize(new java.awt.Dimension(599, 599));
		PanelSeafloor.setMinimumSize(new java.awt.Dimension(599, 599));
		PanelSeafloor.setName("seafloorDisplayPanel");
		PanelSeafloor.setPreferredSize(new java.awt.Dimension(599, 599));
		PanelSeafloor.setDoubleBuffered(true);
		PanelSeafloorPositioner.add(PanelSeafloor);
		// Clicks and moves go to the boundary-building handlers, which ignore them unless a new
		// boundary is being drawn.
		PanelSeafloor.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				PanelSeafloorMouseClicked(evt);
			}
		});
		PanelSeafloor.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseMoved(java.awt.event.MouseEvent evt) {
				PanelSeafloorMouseMoved(evt);
			}
		});		
		
		//add the timeline current time floating marker
		labelCurrentTimeMarker = new LabelFloater(this);
        labelCurrentTimeMarker.setText(" ");
        labelCurrentTimeMarker.setToolTipText("Current time");
        labelCurrentTimeMarker.setAlignmentY(0.0F);
        labelCurrentTimeMarker.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(255, 0, 0)));
        labelCurrentTimeMarker.setMaximumSize(new java.awt.Dimension(145, 3));
        labelCurrentTimeMarker.setMinimumSize(new java.awt.Dimension(145, 3));
        labelCurrentTimeMarker.setPreferredSize(new java.awt.Dimension(145, 3));
        labelCurrentTimeMarker.setOpaque(false);
        labelCurrentTimeMarker.setName("TimelineCurrentTime"); // NOI18N
        PanelTimeline.add(labelCurrentTimeMarker, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 24, -1, -1));
        // Z-order 0 puts the marker first among the panel's children, so Swing paints it last and
        // it stays drawn on top of the timeline image.
        PanelTimeline.setComponentZOrder(labelCurrentTimeMarker, 0);
        labelCurrentTimeMarker.setVisible(true);
        
        //add the textTimeline text field
        textTimeline = new TextFieldAware();
        textTimeline.setFont(new java.awt.Font("Tahoma", 1, 14));
        textTimeline.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        textTimeline.setText("0.0");
        textTimeline.setAlignmentX(0.0F);
        textTimeline.setAlignmentY(0.0F);
        textTimeline.setMaximumSize(new java.awt.Dimension(80, 40));
        textTimeline.setMinimumSize(new java.awt.Dimension(80, 40));
        textTimeline.setPreferredSize(new java.awt.Dimension(80, 40));
        textTimeline.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		TextTimelineActionPerformed(evt);
        	}
        });
        // Placed at y 40, between the top row of 40-pixel buttons at y 0 and the bottom row at y
        // 80.
        PanelTimelineControls.add(textTimeline, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, -1, -1));
        PanelTimelineControls.setComponentZOrder(textTimeline, 0);        	
        
        //register listeners
        timelineModel.addChangeListener(labelCurrentTimeMarker);
        timelineModel.addChangeListener(textTimeline);
        LabelImageTimeline.addMouseListener(timelineModel);
        textTimeline.addKeyListener(timelineModel);
        
        //add filters to the file chooser
        fileChooser.addChoosableFileFilter(new ConfigurationFileFilter());
	}
	
	/**
	 * Clones the given configuration into localConfiguration and applies it. Later changes made by
	 * the window never touch the caller's object.
	 */
	public void configureComponents(Configuration conf) {
		setLocalConfiguration(conf);
		doConfiguration();
	}
	
	/**
	 * Applies every setting from localConfiguration to the display: boundary, timeline image and
	 * sizes, current time and spread rate. Load calls it again, so each step overwrites what the
	 * previous configuration set.
	 */
	public void doConfiguration() {
        //configure the seafloor panel spreading boundary
        PanelSeafloor.setSpreadBoundary(
        		new SpreadingBoundaryModel(
        				localConfiguration.getProperty(
        						"seafloorSpreadingBoundary",        						
"(300,0);(300,600)")));

        //configure the timeline image
        String imageResourceName = Configuration.RESOURCE_DIR_IMAGE+localConfiguration.getProperty("timelineImage", "timescale.jpg");
        // MediaTracker.waitForAll blocks until the image is loaded, so the seafloor panel and the
        // ImageIcon below receive a complete image. Any exception is printed, and configuration
        // continues; without an image, the timeline and seafloor keep the ones they had.
        URL imgURL = getClass().getResource(imageResourceName);
        Toolkit tk = Toolkit.getDefaultToolkit();
        Image img = null;
		try {
			MediaTracker m = new MediaTracker(this);			  
			img = tk.getImage(imgURL);
			m.addImage(img, 0);
			m.waitForAll();
			PanelSeafloor.setPolarityImage(img);
	      } catch (Exception e) {
	        e.printStackTrace();
	     }
        
        PanelSeafloor.setPolarityDrawingInfo(
        		Integer.parseInt(localConfiguration.getProperty("timelineImagePolaritiesX", "70")),
			    Integer.parseInt(localConfiguration.getProperty("timelineImagePolaritiesUpper", "20")),
			    Integer.parseInt(localConfiguration.getProperty("timelineImagePolaritiesUpper", "20")),
			    1.0);
        // All three sizes of the timeline panel are set to the same value, FullRight by
        // FullBottom, which defaults to the 133 by 600 used in initComponents.
        PanelTimeline.setMaximumSize(new java.awt.Dimension(
        		Integer.parseInt(localConfiguration.getProperty("timelineImageFullRight", "133")),
        		Integer.parseInt(localConfiguration.getProperty("timelineImageFullBottom", "600"))
        		));
        PanelTimeline.setMinimumSize(new java.awt.Dimension(
        		Integer.parseInt(localConfiguration.getProperty("timelineImageFullRight", "133")),
        		Integer.parseInt(localConfiguration.getProperty("timelineImageFullBottom", "600"))
        		));
        PanelTimeline.setPreferredSize(new java.awt.Dimension(
        		Integer.parseInt(localConfiguration.getProperty("timelineImageFullRight", "133")),
        		Integer.parseInt(localConfiguration.getProperty("timelineImageFullBottom", "600"))
        		));
        // The label's icon is replaced only when an image was obtained; otherwise the label keeps
        // its previous picture.
        if (img != null)
        	LabelImageTimeline.setIcon(new ImageIcon(img));

        
        // Setting the model's value notifies the marker and the text field, so both show the
        // configured starting time.
        timelineModel.setValue(Double.parseDouble(localConfiguration.getProperty("curTime", "0.0")));
        
        // The spread rate in cm per year, which animatedTimeRangeDisplay reads back from the
        // spinner when it converts time into seafloor width.
        SpinnerSpreadRate.setValue(
        	Double.parseDouble(localConfiguration.getProperty("seafloorSpreadingRateCmPerYear", "3.0"))
        );
        
        // Drops any drawing range left from a previous configuration before the final repaint.
        clearAnimatedTimeRangeDisplay();
        
        PanelSeafloor.repaint();
        LabelImageTimeline.repaint();
	}
	
	/**
	 * Builds the fixed-size layout, sets each button's icon and tooltip, and routes each button's
	 * action to its handler method below.
	 */
	private void initComponents() {
        PanelSeafloorPositioner = new javax.swing.JPanel();
        PanelTimeline = new javax.swing.JPanel();
        LabelImageTimeline = new javax.swing.JLabel();
        LabelImageTimeline.addMouseListener(timelineModel); 
        jPanel4 = new javax.swing.JPanel();
        PanelControls = new javax.swing.JPanel();
        LabelTimelineControl = new javax.swing.JLabel();
        PanelTimelineControls = new javax.swing.JPanel();
        ButtonNewestTime = new javax.swing.JButton();
        ButtonNewer = new javax.swing.JButton();
        ButtonOlder = new javax.swing.JButton();
        ButtonOldestTime = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        PanelAnimationControls = new javax.swing.JPanel();
        ButtonStartAnimation = new javax.swing.JButton();
        ButtonStopAnimation = new javax.swing.JButton();
        ButtonStepAnimation = new javax.swing.JButton();
        SpinnerStepSize = new javax.swing.JSpinner();
        LabelSpinnerStepSize = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        PanelSeafloorControls = new javax.swing.JPanel();
        ButtonClearSeafloor = new javax.swing.JButton();
        ButtonNewBoundary = new javax.swing.JButton();
        ButtonOrigBoundary = new javax.swing.JButton();
        LabelSpreadRateSpinner = new javax.swing.JLabel();
        SpinnerSpreadRate = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        PanelAppControls = new javax.swing.JPanel();
        ButtonAppControlLoad = new javax.swing.JButton();
        ButtonAppControlSave = new javax.swing.JButton();
        ButtonAppControlHelp = new javax.swing.JButton();
        ButtonAppControlAbout = new javax.swing.JButton();
        ButtonAppControlExit = new javax.swing.JButton();

        // The content pane runs left to right: seafloor positioner, timeline panel, an empty
        // spacer panel, then the control column.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.X_AXIS));

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Seafloor Spreading Simulator");
        setName("mainWindow"); // NOI18N
        // The window cannot be resized because every panel has fixed pixel sizes and absolute
        // positions that assume the packed size.
        setResizable(false);

        PanelSeafloorPositioner.setLayout(new javax.swing.BoxLayout(PanelSeafloorPositioner, javax.swing.BoxLayout.X_AXIS));
        PanelSeafloorPositioner.setAlignmentX(0.0F);
        PanelSeafloorPositioner.setAlignmentY(0.0F);
        PanelSeafloorPositioner.setMaximumSize(new java.awt.Dimension(600, 600));
        PanelSeafloorPositioner.setMinimumSize(new java.awt.Dimension(600, 600));
        PanelSeafloorPositioner.setPreferredSize(new java.awt.Dimension(600, 600));
        getContentPane().add(PanelSeafloorPositioner);


        PanelTimeline.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        PanelTimeline.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        PanelTimeline.setToolTipText("Polarity Timeline");
        PanelTimeline.setAlignmentX(0.0F);
        PanelTimeline.setAlignmentY(0.0F);
        PanelTimeline.setMaximumSize(new java.awt.Dimension(133, 600));
        PanelTimeline.setMinimumSize(new java.awt.Dimension(133, 600));
        PanelTimeline.setName("timelinePanel"); // NOI18N
        PanelTimeline.setOpaque(false);
        PanelTimeline.setPreferredSize(new java.awt.Dimension(133, 600));

        // Icons are loaded from the classpath with getResource. A missing image yields a null URL,
        // and the ImageIcon constructor then throws while the window is being built.
        LabelImageTimeline.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/timescale.jpg")));
        LabelImageTimeline.setToolTipText("Polarity timeline");
        LabelImageTimeline.setAlignmentX(0.5F);
        LabelImageTimeline.setName("LabelImageTimeline");
        PanelTimeline.add(LabelImageTimeline, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        getContentPane().add(PanelTimeline);
        getContentPane().add(jPanel4);

        // The control column is 80 pixels wide and stacks, top to bottom, the timeline, animation,
        // seafloor and application groups, with an empty panel between groups.
        PanelControls.setLayout(new javax.swing.BoxLayout(PanelControls, javax.swing.BoxLayout.Y_AXIS));
        PanelControls.setAlignmentY(0.0F);
        PanelControls.setMaximumSize(new java.awt.Dimension(80, 600));
        PanelControls.setMinimumSize(new java.awt.Dimension(80, 600));
        PanelControls.setPreferredSize(new java.awt.Dimension(80, 600));

        LabelTimelineControl.setFont(new java.awt.Font("Tahoma", 1, 12));
        LabelTimelineControl.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        LabelTimelineControl.setText("Timeline");
        LabelTimelineControl.setAlignmentY(0.0F);
        LabelTimelineControl.setMaximumSize(new java.awt.Dimension(80, 20));
        LabelTimelineControl.setMinimumSize(new java.awt.Dimension(80, 20));
        LabelTimelineControl.setPreferredSize(new java.awt.Dimension(80, 20));
        LabelTimelineControl.setVerifyInputWhenFocusTarget(false);
        PanelControls.add(LabelTimelineControl);

        // A 2 by 2 grid of 40-pixel buttons at the corners of an 80 by 120 area: newest at (0,0),
        // newer at (40,0), oldest at (0,80) and older at (40,80). The text field fills the middle
        // row.
        PanelTimelineControls.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        PanelTimelineControls.setAlignmentX(0.0F);
        PanelTimelineControls.setAlignmentY(0.0F);
        PanelTimelineControls.setMaximumSize(new java.awt.Dimension(80, 120));
        PanelTimelineControls.setMinimumSize(new java.awt.Dimension(80, 120));
        PanelTimelineControls.setPreferredSize(new java.awt.Dimension(80, 120));

        ButtonNewestTime.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/maxHighest_40x40.jpg")));
        ButtonNewestTime.setToolTipText("0 Mya");
        ButtonNewestTime.setAlignmentY(0.0F);
        ButtonNewestTime.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ButtonNewestTime.setMaximumSize(new java.awt.Dimension(40, 40));
        ButtonNewestTime.setMinimumSize(new java.awt.Dimension(40, 40));
        ButtonNewestTime.setName("timeControlButtonNewest"); // NOI18N
        ButtonNewestTime.setPreferredSize(new java.awt.Dimension(40, 40));
        ButtonNewestTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonNewestTimeActionPerformed(evt);
            }
        });
        PanelTimelineControls.add(ButtonNewestTime, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        ButtonNewer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/up_40x40.jpg")));
        ButtonNewer.setToolTipText("More recent");
        ButtonNewer.setAlignmentY(0.0F);
        ButtonNewer.setAutoscrolls(true);
        ButtonNewer.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ButtonNewer.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ButtonNewer.setMaximumSize(new java.awt.Dimension(40, 40));
        ButtonNewer.setMinimumSize(new java.awt.Dimension(40, 40));
        ButtonNewer.setPreferredSize(new java.awt.Dimension(40, 40));
        ButtonNewer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonNewerActionPerformed(evt);
            }
        });
        PanelTimelineControls.add(ButtonNewer, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 0, -1, -1));

        ButtonOlder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/down_40x40.jpg")));
        ButtonOlder.setToolTipText("longer ago");
        ButtonOlder.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ButtonOlder.setMaximumSize(new java.awt.Dimension(40, 40));
        ButtonOlder.setMinimumSize(new java.awt.Dimension(40, 40));
        ButtonOlder.setPreferredSize(new java.awt.Dimension(40, 40));
        ButtonOlder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonOlderActionPerformed(evt);
            }
        });
        PanelTimelineControls.add(ButtonOlder, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 80, -1, -1));

        ButtonOldestTime.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/maxLowest_40x40.jpg")));
        ButtonOldestTime.setToolTipText("Oldest time");
        ButtonOldestTime.setAlignmentY(0.0F);
        ButtonOldestTime.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ButtonOldestTime.setMaximumSize(new java.awt.Dimension(40, 40));
        ButtonOldestTime.setMinimumSize(new java.awt.Dimension(40, 40));
        ButtonOldestTime.setName("timeControlButtonOldest"); // NOI18N
        ButtonOldestTime.setPreferredSize(new java.awt.Dimension(40, 40));
        ButtonOldestTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonOldestTimeActionPerformed(evt);
            }
        });
        PanelTimelineControls.add(ButtonOldestTime, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 80, -1, -1));

        PanelControls.add(PanelTimelineControls);

        jPanel1.setAlignmentX(0.0F);
        jPanel1.setAlignmentY(0.0F);
        PanelControls.add(jPanel1);

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Animation");
        jLabel1.setAlignmentY(0.0F);
        jLabel1.setMaximumSize(new java.awt.Dimension(80, 20));
        jLabel1.setMinimumSize(new java.awt.Dimension(80, 20));
        jLabel1.setPreferredSize(new java.awt.Dimension(80, 20));
        PanelControls.add(jLabel1);

        // Start and stop share the top row, step sits centred at x 20, y 40, and the step-size
        // label and spinner share the row at y 80.
        PanelAnimationControls.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        PanelAnimationControls.setAlignmentY(0.0F);
        PanelAnimationControls.setMaximumSize(new java.awt.Dimension(80, 100));
        PanelAnimationControls.setMinimumSize(new java.awt.Dimension(80, 100));
        PanelAnimationControls.setPreferredSize(new java.awt.Dimension(80, 100));

        ButtonStartAnimation.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/playUp_40x40.jpg")));
        ButtonStartAnimation.setToolTipText("Start animation");
        ButtonStartAnimation.setAlignmentY(0.0F);
        ButtonStartAnimation.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ButtonStartAnimation.setMaximumSize(new java.awt.Dimension(40, 40));
        ButtonStartAnimation.setMinimumSize(new java.awt.Dimension(40, 40));
        ButtonStartAnimation.setName("timeControlButtonAnimate"); // NOI18N
        ButtonStartAnimation.setPreferredSize(new java.awt.Dimension(40, 40));
        ButtonStartAnimation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonStartAnimationActionPerformed(evt);
            }
        });
        PanelAnimationControls.add(ButtonStartAnimation, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        ButtonStopAnimation.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/stop_40x40.jpg")));
        ButtonStopAnimation.setToolTipText("Halt animation");
        ButtonStopAnimation.setAlignmentY(0.0F);
        ButtonStopAnimation.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ButtonStopAnimation.setMaximumSize(new java.awt.Dimension(40, 40));
        ButtonStopAnimation.setMinimumSize(new java.awt.Dimension(40, 40));
        ButtonStopAnimation.setName("timeControlButtonStop"); // NOI18N
        ButtonStopAnimation.setPreferredSize(new java.awt.Dimension(40, 40));
        ButtonStopAnimation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonStopAnimationActionPerformed(evt);
            }
        });
        PanelAnimationControls.add(ButtonStopAnimation, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 0, -1, -1));

        ButtonStepAnimation.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/stepUp_40x40.jpg")));
        ButtonStepAnimation.setToolTipText("Step animation");
        ButtonStepAnimation.setAlignmentY(0.0F);
        ButtonStepAnimation.setMaximumSize(new java.awt.Dimension(40, 40));
        ButtonStepAnimation.setMinimumSize(new java.awt.Dimension(40, 40));
        ButtonStepAnimation.setPreferredSize(new java.awt.Dimension(40, 40));
        ButtonStepAnimation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonStepAnimationActionPerformed(evt);
            }
        });
        PanelAnimationControls.add(ButtonStepAnimation, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, -1, -1));

        // The step starts at 1.0 and ranges from 0.1 to 25.0 in steps of 0.1. Its value becomes
        // the step passed to the animator by the step button.
        SpinnerStepSize.setModel(new javax.swing.SpinnerNumberModel(1.0, 0.1, 25.0, 0.1));
        SpinnerStepSize.setToolTipText("step in millions of years");
        SpinnerStepSize.setAlignmentX(0.0F);
        SpinnerStepSize.setAlignmentY(0.0F);
        SpinnerStepSize.setMaximumSize(new java.awt.Dimension(60, 20));
        SpinnerStepSize.setMinimumSize(new java.awt.Dimension(60, 20));
        SpinnerStepSize.setPreferredSize(new java.awt.Dimension(50, 20));
        PanelAnimationControls.add(SpinnerStepSize, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 80, -1, -1));

        LabelSpinnerStepSize.setFont(new java.awt.Font("Tahoma", 0, 8));
        LabelSpinnerStepSize.setText("step by");
        LabelSpinnerStepSize.setToolTipText("");
        LabelSpinnerStepSize.setAlignmentY(0.0F);
        LabelSpinnerStepSize.setFocusCycleRoot(true);
        LabelSpinnerStepSize.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        LabelSpinnerStepSize.setInheritsPopupMenu(false);
        LabelSpinnerStepSize.setMaximumSize(new java.awt.Dimension(30, 20));
        LabelSpinnerStepSize.setMinimumSize(new java.awt.Dimension(30, 20));
        LabelSpinnerStepSize.setPreferredSize(new java.awt.Dimension(30, 20));
        PanelAnimationControls.add(LabelSpinnerStepSize, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 80, -1, -1));

        PanelControls.add(PanelAnimationControls);

        jPanel2.setAlignmentX(0.0F);
        jPanel2.setAlignmentY(0.0F);
        PanelControls.add(jPanel2);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Seafloor");
        jLabel2.setAlignmentY(0.0F);
        jLabel2.setMaximumSize(new java.awt.Dimension(80, 20));
        jLabel2.setMinimumSize(new java.awt.Dimension(80, 20));
        jLabel2.setPreferredSize(new java.awt.Dimension(80, 20));
        PanelControls.add(jLabel2);

        // The three seafloor buttons form a column at x 35, with small captions to their left. The
        // spread-rate label and spinner fill the bottom of the 160-pixel-high area.
        PanelSeafloorControls.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        PanelSeafloorControls.setAlignmentY(0.0F);
        PanelSeafloorControls.setMaximumSize(new java.awt.Dimension(80, 160));
        PanelSeafloorControls.setMinimumSize(new java.awt.Dimension(80, 160));
        PanelSeafloorControls.setPreferredSize(new java.awt.Dimension(80, 160));

        ButtonClearSeafloor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/clearSeafloor_40x40.jpg")));
        ButtonClearSeafloor.setToolTipText("Clear seafloor striping");
        ButtonClearSeafloor.setAlignmentY(0.0F);
        ButtonClearSeafloor.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ButtonClearSeafloor.setMaximumSize(new java.awt.Dimension(40, 40));
        ButtonClearSeafloor.setMinimumSize(new java.awt.Dimension(40, 40));
        ButtonClearSeafloor.setName("seafloorControlButtonClear"); // NOI18N
        ButtonClearSeafloor.setPreferredSize(new java.awt.Dimension(40, 40));
        ButtonClearSeafloor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonClearSeafloorActionPerformed(evt);
            }
        });
        PanelSeafloorControls.add(ButtonClearSeafloor, new org.netbeans.lib.awtextra.AbsoluteConstraints(35, 0, -1, -1));

        ButtonNewBoundary.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/createNewBoundary_40x40.jpg")));
        ButtonNewBoundary.setToolTipText("Create new spreading ridge");
        ButtonNewBoundary.setAlignmentY(0.0F);
        ButtonNewBoundary.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ButtonNewBoundary.setMaximumSize(new java.awt.Dimension(40, 40));
        ButtonNewBoundary.setMinimumSize(new java.awt.Dimension(40, 40));
        ButtonNewBoundary.setName("seafloorControlButtonNewBoundary"); // NOI18N
        ButtonNewBoundary.setPreferredSize(new java.awt.Dimension(40, 40));
        ButtonNewBoundary.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonNewBoundaryActionPerformed(evt);
            }
        });
        PanelSeafloorControls.add(ButtonNewBoundary, new org.netbeans.lib.awtextra.AbsoluteConstraints(35, 40, -1, -1));

        ButtonOrigBoundary.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/restoreOrigBoundary_40x40.jpg")));
        ButtonOrigBoundary.setToolTipText("Restore original ridge");
        ButtonOrigBoundary.setAlignmentY(0.0F);
        ButtonOrigBoundary.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ButtonOrigBoundary.setMaximumSize(new java.awt.Dimension(40, 40));
        ButtonOrigBoundary.setMinimumSize(new java.awt.Dimension(40, 40));
        ButtonOrigBoundary.setName("seafloorControlButtonOrigBoundary"); // NOI18N
        ButtonOrigBoundary.setPreferredSize(new java.awt.Dimension(40, 40));
        ButtonOrigBoundary.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonOrigBoundaryActionPerformed(evt);
            }
        });
        PanelSeafloorControls.add(ButtonOrigBoundary, new org.netbeans.lib.awtextra.AbsoluteConstraints(35, 80, -1, -1));

        LabelSpreadRateSpinner.setFont(new java.awt.Font("Tahoma", 0, 10));
        LabelSpreadRateSpinner.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        LabelSpreadRateSpinner.setText("spread cm/year");
        LabelSpreadRateSpinner.setAlignmentY(0.0F);
        LabelSpreadRateSpinner.setMaximumSize(new java.awt.Dimension(80, 14));
        LabelSpreadRateSpinner.setMinimumSize(new java.awt.Dimension(80, 14));
        LabelSpreadRateSpinner.setPreferredSize(new java.awt.Dimension(80, 14));
        PanelSeafloorControls.add(LabelSpreadRateSpinner, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 121, -1, -1));

        // The rate starts at 3.0 cm per year and ranges from 0.5 to 45 in steps of 0.5, matching
        // the default in doConfiguration.
        SpinnerSpreadRate.setModel(new javax.swing.SpinnerNumberModel(3.0, 0.5, 45.0, 0.5));
        SpinnerSpreadRate.setToolTipText("Rate in cm/year");
        SpinnerSpreadRate.setAlignmentX(0.0F);
        SpinnerSpreadRate.setAlignmentY(0.0F);
        SpinnerSpreadRate.setMaximumSize(new java.awt.Dimension(60, 20));
        SpinnerSpreadRate.setMinimumSize(new java.awt.Dimension(60, 20));
        SpinnerSpreadRate.setPreferredSize(new java.awt.Dimension(60, 20));
        PanelSeafloorControls.add(SpinnerSpreadRate, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 135, -1, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 9));
        jLabel3.setText("Clear");
        PanelSeafloorControls.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(11, 16, -1, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 9));
        jLabel4.setText("Set");
        PanelSeafloorControls.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(19, 47, -1, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 9));
        jLabel5.setText("Reset");
        PanelSeafloorControls.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 94, -1, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 9));
        jLabel6.setText("Ridge");
        jLabel6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        PanelSeafloorControls.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 61, -1, -1));

        PanelControls.add(PanelSeafloorControls);

        jPanel3.setAlignmentX(0.0F);
        jPanel3.setAlignmentY(0.0F);
        PanelControls.add(jPanel3);

        // Load, Save, Help, About and Exit are stacked vertically as 80 by 20 text buttons.
        PanelAppControls.setLayout(new javax.swing.BoxLayout(PanelAppControls, javax.swing.BoxLayout.Y_AXIS));
        PanelAppControls.setAlignmentY(0.0F);

        ButtonAppControlLoad.setFont(new java.awt.Font("Tahoma", 1, 12));
        ButtonAppControlLoad.setText("Load");
        ButtonAppControlLoad.setAlignmentY(0.0F);
        ButtonAppControlLoad.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ButtonAppControlLoad.setMargin(new java.awt.Insets(2, 2, 2, 2));
        ButtonAppControlLoad.setMaximumSize(new java.awt.Dimension(80, 20));
        ButtonAppControlLoad.setMinimumSize(new java.awt.Dimension(80, 20));
        ButtonAppControlLoad.setPreferredSize(new java.awt.Dimension(80, 20));
        ButtonAppControlLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonAppControlLoadActionPerformed(evt);
            }
        });
        PanelAppControls.add(ButtonAppControlLoad);

        ButtonAppControlSave.setFont(new java.awt.Font("Tahoma", 1, 12));
        ButtonAppControlSave.setText("Save");
        ButtonAppControlSave.setAlignmentY(0.0F);
        ButtonAppControlSave.setMargin(new java.awt.Insets(2, 2, 2, 2));
        ButtonAppControlSave.setMaximumSize(new java.awt.Dimension(80, 20));
        ButtonAppControlSave.setMinimumSize(new java.awt.Dimension(80, 20));
        ButtonAppControlSave.setPreferredSize(new java.awt.Dimension(80, 20));
        ButtonAppControlSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonAppControlSaveActionPerformed(evt);
            }
        });
        PanelAppControls.add(ButtonAppControlSave);

        ButtonAppControlHelp.setFont(new java.awt.Font("Tahoma", 1, 12));
        ButtonAppControlHelp.setText("Help");
        ButtonAppControlHelp.setAlignmentY(0.0F);
        ButtonAppControlHelp.setMargin(new java.awt.Insets(2, 2, 2, 2));
        ButtonAppControlHelp.setMaximumSize(new java.awt.Dimension(80, 20));
        ButtonAppControlHelp.setMinimumSize(new java.awt.Dimension(80, 20));
        ButtonAppControlHelp.setPreferredSize(new java.awt.Dimension(80, 20));
        ButtonAppControlHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonAppControlHelpActionPerformed(evt);
            }
        });
        PanelAppControls.add(ButtonAppControlHelp);

        ButtonAppControlAbout.setFont(new java.awt.Font("Tahoma", 1, 12));
        ButtonAppControlAbout.setText("About");
        ButtonAppControlAbout.setAlignmentY(0.0F);
        ButtonAppControlAbout.setMargin(new java.awt.Insets(2, 2, 2, 2));
        ButtonAppControlAbout.setMaximumSize(new java.awt.Dimension(80, 20));
        ButtonAppControlAbout.setMinimumSize(new java.awt.Dimension(80, 20));
        ButtonAppControlAbout.setPreferredSize(new java.awt.Dimension(80, 20));
        ButtonAppControlAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonAppControlAboutActionPerformed(evt);
            }
        });
        PanelAppControls.add(ButtonAppControlAbout);

        ButtonAppControlExit.setFont(new java.awt.Font("Tahoma", 1, 12));
        ButtonAppControlExit.setText("Exit");
        ButtonAppControlExit.setAlignmentY(0.0F);
        ButtonAppControlExit.setMargin(new java.awt.Insets(2, 2, 2, 2));
        ButtonAppControlExit.setMaximumSize(new java.awt.Dimension(80, 20));
        ButtonAppControlExit.setMinimumSize(new java.awt.Dimension(80, 20));
        ButtonAppControlExit.setPreferredSize(new java.awt.Dimension(80, 20));
        ButtonAppControlExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonAppControlExitActionPerformed(evt);
            }
        });
        PanelAppControls.add(ButtonAppControlExit);

        PanelControls.add(PanelAppControls);

        getContentPane().add(PanelControls);

        // Sizes the frame from the preferred sizes set above; since the window cannot be resized,
        // this size is final.
        pack();
    }

	/**
	 * If state is cleared, a fresh animator gets the current step size. Otherwise it resumes from
	 * the saved start, current and end times, moves the model to the saved current time, and sets
	 * the step from the spinner. The saved end time is kept here, unlike the start button, which
	 * runs to the timeline minimum.
	 */
	private void ButtonStepAnimationActionPerformed(java.awt.event.ActionEvent evt) {
		if(animatorStateCleared) {
			animator = new SeafloorAnimator(
    				this,
    				Double.parseDouble(SpinnerStepSize.getValue().toString()));
		} else {
			animator = new SeafloorAnimator(
					this,
				    animatorStateStartTime,
				    animatorStateCurTime,
				    animatorStateEndTime,
				    animatorStateCleared);
			// Moves the timeline back to where the animation stopped, so the marker and the text
			// field match the resumed animator.
			timelineModel.setValue(animatorStateCurTime);
			animator.setAnimationStep(Double.parseDouble(SpinnerStepSize.getValue().toString()));
    	}
		// Controls are disabled before the animator starts, so the boundary, time and file actions
		// cannot run while it is animating.
		setEnableStateForControlsForAnimation(false);
		animator.start();
	}	
	
    /**
     * Only asks the animator to stop. It keeps the reference and the saved state, so a later start
     * or step can resume when the state is not cleared. Then it enables the controls again.
     */
    private void ButtonStopAnimationActionPerformed(java.awt.event.ActionEvent evt) {
    	if(animator!=null) {
    		animator.pleaseStop();
    	}
    	setEnableStateForControlsForAnimation(true);
    }
    
    /**
     * A fresh animator is built when state is cleared. Otherwise it resumes from the saved start
     * and current times and runs toward timelineModel.getMinimum() rather than the saved end time.
     */
    private void ButtonStartAnimationActionPerformed(java.awt.event.ActionEvent evt) {    	
    	if(animatorStateCleared) {
			animator = new SeafloorAnimator(this);
    	} else {
    		animator = new SeafloorAnimator(
    				this,
    				animatorStateStartTime,
    				animatorStateCurTime,
    				timelineModel.getMinimum(),
    				animatorStateCleared);
    		timelineModel.setValue(animatorStateCurTime);
    	}
    	setEnableStateForControlsForAnimation(false);
    	animator.start();
    }
    
    /**
     * Enables or disables every button except stop, together with the step-size spinner. The
     * spread-rate spinner and the time text field are left unchanged, so stop stays usable during
     * an animation.
     */
    public void setEnableStateForControlsForAnimation(boolean state) {
    	ButtonAppControlAbout.setEnabled(state);
    	ButtonAppControlExit.setEnabled(state);
    	ButtonAppControlHelp.setEnabled(state);
    	ButtonAppControlLoad.setEnabled(state);
    	ButtonAppControlSave.setEnabled(state);

    	ButtonClearSeafloor.setEnabled(state);
    	ButtonNewBoundary.setEnabled(state);
    	ButtonNewer.setEnabled(state);
    	
    	ButtonNewestTime.setEnabled(state);
    	ButtonOlder.setEnabled(state);
    	ButtonOldestTime.setEnabled(state);
    	ButtonOrigBoundary.setEnabled(state);
    	ButtonStartAnimation.setEnabled(state);
    	ButtonStepAnimation.setEnabled(state);
    	SpinnerStepSize.setEnabled(state);
    }
   
    /**
     * Throws away any animator, copies the initial boundary string into the working configuration
     * and rebuilds the ridge from it. initialConfiguration must have been set, as main and load
     * do.
     */
    private void ButtonOrigBoundaryActionPerformed(java.awt.event.ActionEvent evt) {
    	if(animator!=null) {
			animator.clear();
			animator.pleaseStop();
			animator = null;
		}
    	animatorStateCleared = true;
    	// Writing into the working configuration, rather than only into the panel, makes a later
    	// save record the restored ridge.
    	getLocalConfiguration().setProperty("seafloorSpreadingBoundary", initialConfiguration.getProperty("seafloorSpreadingBoundary"));
		PanelSeafloor.setSpreadBoundary(
        		new SpreadingBoundaryModel(
        				localConfiguration.getProperty(
        						"seafloorSpreadingBoundary",        						
"(300,0);(300,600)")));
		clearAnimatedTimeRangeDisplay();
    }
    
    /**
     * Discards any animator and starts an empty boundary. Mouse tracking is turned on with the
     * preview anchored at (300,0), the top centre of the 600-pixel area, until the first click.
     */
    private void ButtonNewBoundaryActionPerformed(java.awt.event.ActionEvent evt) {
    	if(animator!=null) {
			animator.clear();
			animator.pleaseStop();
			animator = null;
		}
    	animatorStateCleared = true;
    	newBoundaryModel = new SpreadingBoundaryModel();		
    	PanelSeafloor.setSpreadBoundary(newBoundaryModel);
		creatingNewSpreadingBoundary = true;
		PanelSeafloor.setTrackMouse(true);
		PanelSeafloor.setLastBoundaryVertex(new Point(300,0));
		PanelSeafloor.setPotentialNewBoundaryVertex(new Point (300,0));
		clearAnimatedTimeRangeDisplay();
    }
    
    /**
     * Discards the animator and its drawing range, and marks state as cleared so the next start or
     * step begins a fresh animation.
     */
    private void ButtonClearSeafloorActionPerformed(java.awt.event.ActionEvent evt) {
    	if(animator!=null) {
			animator.clear();
			animator.pleaseStop();
			animator = null;
		}
    	clearAnimatedTimeRangeDisplay();
    	animatorStateCleared = true;
    }
    
    /**
     * Saves the working configuration. If the chosen name's extension differs from
     * CONFIGURATION_FILE_EXTENSION, the extension is appended, so "ridge" is written as "ridge."
     * plus that extension.
     */
    private void ButtonAppControlSaveActionPerformed(java.awt.event.ActionEvent evt) {
    	int returnVal = fileChooser.showSaveDialog(mainWindow.this);
    	if(returnVal == JFileChooser.APPROVE_OPTION) {
    		try {
    			File saveFile = fileChooser.getSelectedFile();
    			if(ConfigurationFileFilter.getExtension(saveFile).equals(ConfigurationFileFilter.CONFIGURATION_FILE_EXTENSION)) {
    				getLocalConfiguration().saveConfigurationTo(saveFile);
    			} else {
    				getLocalConfiguration().saveConfigurationTo(saveFile.getAbsolutePath()+"."+ConfigurationFileFilter.CONFIGURATION_FILE_EXTENSION);
    			}
    		} catch(FileNotFoundException exc) {
    			// The error is shown over a temporary frame; the dialog is modal, so the frame is
    			// disposed only after the user closes the message.
    			JFrame j = new JFrame();
    			j.setVisible(true);
    			JOptionPane.showMessageDialog(j,exc.toString());
    			j.dispose();
    		} catch(IOException exc) {
    			JFrame j = new JFrame();
    			j.setVisible(true);
    			JOptionPane.showMessageDialog(j,exc.toString());
    			j.dispose();
    		}    		
    	}    	
    }
    
    /**
     * Loads the file into the working configuration and applies it. Then it makes the loaded
     * settings the new initial ones, so restore ridge returns to the loaded boundary instead of
     * the startup one. On an error the message is shown and the initial configuration is not
     * changed.
     */
    private void ButtonAppControlLoadActionPerformed(java.awt.event.ActionEvent evt) {
    	int returnVal = fileChooser.showOpenDialog(mainWindow.this);
    	if(returnVal == JFileChooser.APPROVE_OPTION) {
    		try { 
    			getLocalConfiguration().loadConfigurationFrom(fileChooser.getSelectedFile());    			
    			doConfiguration();
    			// setInitialConfiguration clones, so later boundary edits to the working copy do
    			// not alter what restore ridge returns to.
    			setInitialConfiguration(getLocalConfiguration());
    		} catch(FileNotFoundException exc) {
    			JFrame j = new JFrame();
    			j.setVisible(true);
    			JOptionPane.showMessageDialog(j,exc.toString());
    			j.dispose();
    		} catch(IOException exc) {
    			JFrame j = new JFrame();
    			j.setVisible(true);
    			JOptionPane.showMessageDialog(j,exc.toString());
    			j.dispose();
    		}    		
    	}    	
    }
    
    private void ButtonAppControlHelpActionPerformed(java.awt.event.ActionEvent evt) {
    	helpWindow.setVisible(true);
    }

    /**
     * Each time button only calls the timeline model; the marker and the text field then update
     * through their change listeners.
     */
    private void ButtonOlderActionPerformed(java.awt.event.ActionEvent evt) {
    	timelineModel.stepPast();
    }

    private void ButtonNewerActionPerformed(java.awt.event.ActionEvent evt) {
    	timelineModel.stepFuture();
    }

    private void ButtonOldestTimeActionPerformed(java.awt.event.ActionEvent evt) {
    	timelineModel.jumpOldest();
    }

    /**
     * Shows a fixed modal message, parented to this window, with the program description and
     * license text.
     */
    private void ButtonAppControlAboutActionPerformed(java.awt.event.ActionEvent evt) {
    	JOptionPane.showMessageDialog(mainWindow.this, "Seafloor Spreading Simulator\n\n" +
    			"An application to illustrate and simulate magnetic striping that\n"+
    			"results from seafloor spreading and global polarity changes.\n\n"+
    			"This program was inspired by Sea-Floor Spreading, developed\n"+
    			"by Alex Example at Example University. Sample College\n"+
    			"geology professor Jordan Sample contributed her instructional\n"+
    			"and subject matter expertise.\n\n"+
    			"copyright 2006 by Casey Demo and Jordan Sample, Sample College\n"+
    			"released under the The Sample College Software License v1\n"+
    			"http://learning.example/LearningObjects/SampleCollegeSoftwareLicenseVersion1.txt",    		
    			"About Seafloor Spreading Simulator",
    			JOptionPane.PLAIN_MESSAGE);
    }
    private void ButtonAppControlExitActionPerformed(java.awt.event.ActionEvent evt) {
    	// Ends the program with status 0, the same as closing the window, which uses
    	// EXIT_ON_CLOSE.
    	System.exit(0);
    }

    private void ButtonNewestTimeActionPerformed(java.awt.event.ActionEvent evt) {
    	timelineModel.jumpNewest();
    }

    /**
     * Adds vertices while a boundary is being drawn. The first click adds (x,0) and the click,
     * giving a vertical segment from the top edge. After that, an even-sized list takes the click
     * only if it is not above the last vertex, and an odd-sized list takes a horizontal step to
     * the click's x at the last vertex's y. Example: (250,100) gives [(250,0),(250,100)]; then
     * (260,300) is added; then a click at (400,500) adds (400,300).
     */
    private void PanelSeafloorMouseClicked(java.awt.event.MouseEvent evt) {
    	if(creatingNewSpreadingBoundary) {
    		if(newBoundaryModel.getPointList().size()<1) {
    			newBoundaryModel.getPointList().add(new Point(evt.getX(),0));
    			newBoundaryModel.getPointList().add(evt.getPoint());
    			PanelSeafloor.setPotentialNewBoundaryVertex(evt.getPoint());
    			PanelSeafloor.setLastBoundaryVertex(evt.getPoint());
    		} else if(newBoundaryModel.getPointList().size()%2==1) {
    			Point p = (Point) newBoundaryModel.getPointList().get(newBoundaryModel.getPointList().size()-1);
    			Point p2 = new Point(evt.getX(),p.y);
    			newBoundaryModel.getPointList().add(p2);
    			PanelSeafloor.setPotentialNewBoundaryVertex(p2);
    			PanelSeafloor.setLastBoundaryVertex(p2);
    			//if we are at the bottom of the panel, add that final point
    			if((evt.getY()>=PanelSeafloor.getHeight()-2)) {
    				newBoundaryModel.getPointList().add(evt.getPoint());
    				PanelSeafloor.setPotentialNewBoundaryVertex(evt.getPoint());
        			PanelSeafloor.setLastBoundaryVertex(evt.getPoint());
    			}
    		} else {
    			Point p = (Point) newBoundaryModel.getPointList().get(newBoundaryModel.getPointList().size()-1);
    			// A click above the last vertex is ignored, so the ridge only runs downward.
    			if(p.y<=evt.getPoint().y) {
    				newBoundaryModel.getPointList().add(evt.getPoint());
    				PanelSeafloor.setPotentialNewBoundaryVertex(evt.getPoint());
        			PanelSeafloor.setLastBoundaryVertex(evt.getPoint());
    			}    			
    		}
    		PanelSeafloor.setSpreadBoundary(newBoundaryModel);
			// A click within two pixels of the bottom edge (y of 597 or more for a 599-pixel
			// panel) finishes the ridge. Its string form is stored in the working configuration so
			// save keeps it, and tracking is turned off. The panel keeps the finished model even
			// after the field is set to null.
			if((evt.getY()>=PanelSeafloor.getHeight()-2)) {
				creatingNewSpreadingBoundary=false;
				getLocalConfiguration().setProperty("seafloorSpreadingBoundary", newBoundaryModel.getPointListAsString());
				newBoundaryModel = null;
				PanelSeafloor.setTrackMouse(false);
			}
			repaint();
    	}
    }

    /**
     * Updates the preview line without changing the point list. Before the first click it runs
     * from (x,0) to the cursor; for an odd-sized list it is held horizontal at the last vertex's
     * y; for an even-sized list it follows the cursor freely. This matches the rule the next click
     * will apply.
     */
    private void PanelSeafloorMouseMoved(java.awt.event.MouseEvent evt) {
    	if(creatingNewSpreadingBoundary) {
    		if(newBoundaryModel.getPointList().size()<1) {
    			PanelSeafloor.setLastBoundaryVertex(new Point(evt.getX(),0));
    			PanelSeafloor.setPotentialNewBoundaryVertex(evt.getPoint());
    		} else if(newBoundaryModel.getPointList().size()%2==1) {
    			PanelSeafloor.setPotentialNewBoundaryVertex(new Point(evt.getX(),PanelSeafloor.getLastBoundaryVertex().y));
    		} else {
    			PanelSeafloor.setPotentialNewBoundaryVertex(evt.getPoint());
    		}    		
			repaint();
    	}
    }

    /**
     * Text that is not a number makes parseDouble throw on the event thread, and the model keeps
     * its value.
     */
    private void TextTimelineActionPerformed(java.awt.event.ActionEvent evt) {
    	timelineModel.setValue(Double.parseDouble(textTimeline.getText()));
    }
    
    /**
     * Sends the marker a change event whose source is the timeline model, as if the model had
     * changed, so it repositions without a change in value.
     */
    public void refreshCurrentTimeMarker() {
    	labelCurrentTimeMarker.stateChanged(new ChangeEvent(timelineModel));
    }
    
    /**
     * Converts a time span into a seafloor width and passes the span's timeline rows to the panel.
     * With the defaults, times 2 and 1, 1,000,000 years per unit, a rate of 3 cm per year and 2 km
     * per pixel: 1,000,000 years gives 3,000,000 cm, which is 30 km, which is 15 pixels. If yTop
     * is 100 and yBottom is 130, the scaling is 15 / 30 = 0.5.
     */
    public void animatedTimeRangeDisplay(double olderTime,double newerTime) {
    	double seafloorKmPerPixel = Double.parseDouble(localConfiguration.getProperty("seafloorKmPerPixel", "2.0"));
    	double yearsPerTimeUnit = Double.parseDouble(localConfiguration.getProperty("yearsPerTimeUnit", "1000000"));
    	double totalYears = yearsPerTimeUnit*(olderTime-newerTime);
    	
    	double effectiveCm = totalYears*Double.parseDouble(SpinnerSpreadRate.getValue().toString());
    	double effectiveKm = (effectiveCm/100.0)/1000.0;
    	double pixelWidthToDisplay = effectiveKm/seafloorKmPerPixel;
    	// Newer times give the top row and older times the bottom row, so yBottom - yTop is
    	// expected to be positive.
    	long yTop = timelineModel.getMarkerPositionFor(newerTime);
    	long yBottom = timelineModel.getMarkerPositionFor(olderTime);
    	
    	//scaling factor determined by desired width of the region and the distance between the top and bottom Y's
    	double scaling = pixelWidthToDisplay/(yBottom-yTop);
    	
    	PanelSeafloor.setPolarityDrawingInfo(
    			Integer.parseInt(localConfiguration.getProperty("timelineImagePolaritiesX", "83")),
    			yTop,yBottom,scaling);
    	
    	repaint();
    }

    /**
     * Passes a one-row range (both rows 1) with zero scaling. Boundary changes, clearing, and each
     * configuration call this to drop the drawn range.
     */
    public void clearAnimatedTimeRangeDisplay() {
    	PanelSeafloor.setPolarityDrawingInfo(
    			1,
    			1,1,0.0);
    	repaint();
	}    
    
    
    /**
     * Saves the animation's times. With cleared set to false, the next start or step resumes from
     * them; with true, they are ignored.
     */
    public void setAnimatorState(double start, double cur, double end,boolean cleared) {
    	animatorStateStartTime = start;
    	animatorStateCurTime = cur;
    	animatorStateEndTime = end;
    	animatorStateCleared = cleared;
    }

    //get props, set props
public Configuration getLocalConfiguration() {
	return localConfiguration;
}

/**
 * Stores a clone, so later changes by the caller do not reach this window; a null argument throws.
 */
public void setLocalConfiguration(Configuration localConfiguration) {
	this.localConfiguration = (Configuration) localConfiguration.clone();
}

public void setInitialConfiguration(Configuration initialConfiguration) {
	this.initialConfiguration = (Configuration) initialConfiguration.clone();
}

public TimelineModel getTimelineModel() {
	return timelineModel;
}

/**
 * Only replaces the field. The listeners registered in myInitComponents stay attached to the
 * previous model.
 */
public void setTimelineModel(TimelineModel timelineModel) {
	this.timelineModel = timelineModel;
}

public double getAnimatorStateStartTime() {
	return animatorStateStartTime;
}

/**
 * Changes only the saved start time; it takes effect on the next start or step, and only while
 * animatorStateCleared is false.
 */
public void setAnimatorStateStartTime(double animatorStateStartTime) {
	this.animatorStateStartTime = animatorStateStartTime;
}

public double getAnimatorStateCurTime() {
	return animatorStateCurTime;
}

public void setAnimatorStateCurTime(double animatorStateCurTime) {
	this.animatorStateCurTime = animatorStateCurTime;
}
    
    // Variables declaration - do not modify
    private javax.swing.JButton ButtonAppControlAbout;
    private javax.swing.JButton ButtonAppControlExit;
    private javax.swing.JButton ButtonAppControlHelp;
    private javax.swing.JButton ButtonAppControlLoad;
    private javax.swing.JButton ButtonAppControlSave;
    private javax.swing.JButton ButtonClearSeafloor;
    private javax.swing.JButton ButtonNewBoundary;
    private javax.swing.JButton ButtonNewer;
    private javax.swing.JButton ButtonNewestTime;
    private javax.swing.JButton ButtonOlder;
    private javax.swing.JButton ButtonOldestTime;
    private javax.swing.JButton ButtonOrigBoundary;
    private javax.swing.JButton ButtonStartAnimation;
    private javax.swing.JButton ButtonStepAnimation;
    private javax.swing.JButton ButtonStopAnimation;
    /**
     * The timeline image; its mouse events go to the timeline model, and doConfiguration may
     * replace its icon.
     */
    private javax.swing.JLabel LabelImageTimeline;
    private javax.swing.JLabel LabelSpinnerStepSize;
    private javax.swing.JLabel LabelSpreadRateSpinner;
    private javax.swing.JLabel LabelTimelineControl;
    private javax.swing.JPanel PanelAnimationControls;
    private javax.swing.JPanel PanelAppControls;
    private javax.swing.JPanel PanelControls;
    private javax.swing.JPanel PanelSeafloorControls;
    /**
     * A fixed 600 by 600 holder for the 599-pixel seafloor panel, placed first in the content
     * pane.
     */
    private javax.swing.JPanel PanelSeafloorPositioner;
    /**
     * Uses absolute layout so the marker can sit at fixed pixel positions over the timeline image.
     */
    private javax.swing.JPanel PanelTimeline;
    private javax.swing.JPanel PanelTimelineControls;
    /**
     * The spread rate read by animatedTimeRangeDisplay each time a range is drawn.
     */
    private javax.swing.JSpinner SpinnerSpreadRate;
    /**
     * The animation step; it is read only by the step button.
     */
    private javax.swing.JSpinner SpinnerStepSize;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    /**
     * jPanel1 to jPanel3 are empty panels placed between the control groups in the column.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * An empty panel between the timeline and the control column in the content pane.
     */
    private javax.swing.JPanel jPanel4;
    // End of variables declaration

}
