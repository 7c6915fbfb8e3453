/*
 * Lets the user paint a red overlay on top of a picture and returns that overlay as a black PNG
 * that keeps the painted alpha. onCreate loads the picture and any existing overlay named in the
 * launching intent. It also wires up the brush, eraser, zoom, pan and fill controls. Touches on
 * the top image either stamp the shared brush bitmap into the overlay through the painting canvas,
 * or pan and pinch-zoom the shared matrix. That matrix is applied to both image views so the two
 * layers stay aligned. The OK button turns the overlay black, saves it to external storage and
 * returns the file name as the activity result.
 */
package com.fenveren.imagemaskutility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.FloatMath;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenveren.layerercore.HorizontalSlider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MaskActivity extends Activity implements View.OnTouchListener{
	Context context = this;
	
	// These matrices will be used to move and zoom image
	Matrix matrix = new Matrix();
	/**
	 * Initial transform of the overlay, read from the MASKMATRIX extra; it stays identity when
	 * that extra is absent.
	 */
	Matrix topMatrix = new Matrix();
	Matrix bottomMatrix = new Matrix();
	/**
	 * Snapshot of matrix taken when a gesture starts; each move rebuilds matrix from it, so drag
	 * and pinch offsets are measured from the gesture start rather than accumulated per event.
	 */
	Matrix savedMatrix = new Matrix();
	Matrix lockMatrix = new Matrix();
	Matrix flipMatrix = new Matrix();
	
	ImageView alphaView;
	ImageView topChoice;
	ImageView bottomChoice;
	ImageView bottomView;
	ImageView topView;
	ImageView flipView;
	ImageView more;
	ImageView lock;
	ImageView view;
	ImageView edit;
	ImageView pan;
	ImageView erase;
	ImageView undo;
	ImageView ok;
	
	ImageView magplus;
	ImageView magminus;
	ImageView paintcan;
	
	private HorizontalSlider slider;
	
	LinearLayout contextual;
	
	RadioButton hard;
	RadioButton grad;
	RadioButton light;
	/**
	 * The brush button whose shape makeBrush reads; it must be assigned before any makeBrush call,
	 * which is why onCreate sets it before building the button icons.
	 */
	RadioButton checkedRadioButton;
	
	FrameLayout thepicture;
	
	RadioGroup brushes;
	
	ImageView topChosen;
	ImageView bottomChosen;
	
	String topfile;
	String bottomfile;
	String alpharevertfile;
	String toprevertfile;
	String bottomrevertfile;
	String fliprevertfile;
	
	public static int gradual = 0;
	public static int medium = 1;
	public static int edge = 2;
	
	Bitmap backupTop;
	
	/**
	 * Bitmap stamped onto the overlay on each painting move; it is rebuilt at the slider size
	 * whenever the size or the brush shape changes.
	 */
	Bitmap brush;
	/**
	 * The editable overlay bitmap shown in topView; it must be mutable because the painting canvas
	 * draws straight into it.
	 */
	Bitmap currentTop;
	
	
	int brushsize;
	int bitmapNumber;
	
	/**
	 * Canvas bound to currentTop; it is created at the end of onCreate, once currentTop has its
	 * final value.
	 */
	Canvas painting;
	Paint mPaint;
	
	int widthsize;
	int heightsize;
	
	private Uri outputFileUri;

    // Touch and tool states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    static final int PAINT = 3;
    static final int EDIT = 4;
    static final int PAN = 5;
    
    static final int TOPLAYER = 100;
    static final int BOTTOMLAYER = 300;
    int scaletop = 1;
    int scalebottom = 1;
    
    boolean outOfMemoryError = false;
    
    Bitmap workinprogress;
    
    float d;
    
    // Remember some things for zooming
    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist = 1f;
    int originalWidth;
    int originalHeight;
    /**
     * Gesture state for the current touch sequence (NONE, PAINT or ZOOM), separate from touchmode,
     * which holds the tool chosen with the pan and edit buttons.
     */
    int mode = NONE;
    int touchmode = NONE;
    
    /**
     * When set, strokes and the fill button remove alpha from the overlay instead of adding red,
     * and the brush icons are drawn white.
     */
    Boolean eraser = false;
    
	/** the bitmap size limitation */
	private static int IMAGE_MAX_SIZE = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask);
        bottomView = (ImageView) findViewById(R.id.bottomimg);
        topView = (ImageView) findViewById(R.id.topimg);
        topView.setOnTouchListener(this);
        topView.setEnabled(true);
        
        brush = Bitmap.createBitmap(40,40, Bitmap.Config.ARGB_8888);
        originalWidth = brush.getWidth();
        originalHeight = brush.getHeight();
        
        mPaint = new Paint();
        
        grad = (RadioButton) findViewById(R.id.grad);
        hard = (RadioButton) findViewById(R.id.hard);
        light= (RadioButton) findViewById(R.id.light);
        
        brushes = (RadioGroup) findViewById(R.id.brushes);
	    
		checkedRadioButton = (RadioButton) brushes.findViewById(R.id.grad);   
		// Each button first gets a gray icon; makeBrush reads checkedRadioButton, so that field is
		// pointed at each button before its own icon is built.
		grad.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, Color.GRAY)));
	
		checkedRadioButton = (RadioButton) brushes.findViewById(R.id.hard);   
		hard.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, Color.GRAY)));
		
		checkedRadioButton = (RadioButton) brushes.findViewById(R.id.light);
		light.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, Color.GRAY)));
		
		grad.setChecked(true);
		checkedRadioButton = (RadioButton) brushes.findViewById(R.id.grad);
		
		brushes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// All three icons are reset to gray, then only the newly checked one is redrawn in
				// red, or white in eraser mode, so exactly one icon shows as selected.
				checkedRadioButton = (RadioButton) brushes.findViewById(R.id.grad);
				grad.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, Color.GRAY)));
				checkedRadioButton = (RadioButton) brushes.findViewById(R.id.hard);
				hard.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, Color.GRAY)));
				checkedRadioButton = (RadioButton) brushes.findViewById(R.id.light);
				light.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, Color.GRAY)));
				checkedRadioButton = (RadioButton) group.findViewById(checkedId);
				boolean isChecked = checkedRadioButton.isChecked();
				if (isChecked) {
				grad.setBackgroundColor(Color.TRANSPARENT);
				light.setBackgroundColor(Color.TRANSPARENT);
				hard.setBackgroundColor(Color.TRANSPARENT);
				int thecolor = Color.RED;
				if (eraser) { 
					thecolor = Color.WHITE;
				}
				
				if (checkedRadioButton.getId() == R.id.grad) {
					grad.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, thecolor)));
					originalWidth = brush.getWidth();
					originalHeight = brush.getHeight();
				}
				else
				if (checkedRadioButton.getId() == R.id.hard) {
					hard.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, thecolor)));
					originalWidth = brush.getWidth();
					originalHeight = brush.getHeight();
				}
				else
				if (checkedRadioButton.getId() == R.id.light) {
					light.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, thecolor)));
					originalWidth = brush.getWidth();
					originalHeight = brush.getHeight();
				}
				
				// The working brush is always red even in eraser mode, because DST_OUT removes
				// overlay alpha in proportion to the brush's alpha and ignores its color.
				brush = makeBrush(slider.getProgress(),Color.RED);
				}
			}
		});
		
		erase = (ImageView) findViewById(R.id.erase);
		erase.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles eraser mode and recolors the selected brush icon; the working brush
				// itself is unchanged since only the transfer mode differs.
				if (eraser) {
					eraser = false;
					erase.setImageResource(R.drawable.erase);
				} else {
					eraser = true;
					erase.setImageResource(R.drawable.erase_sel);
				}
				int thecolor = Color.RED;
				if (eraser) { 
					thecolor = Color.WHITE;
				}
				
				if (checkedRadioButton.getId() == R.id.grad) {
					grad.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, thecolor)));
					
				}
				else
				if (checkedRadioButton.getId() == R.id.hard) {
					hard.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, thecolor)));
					
				}
				else
				if (checkedRadioButton.getId() == R.id.light) {
					light.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, thecolor)));
				}
				
			}
		});
		
		
		ok = (ImageView) findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
	    		// Keeps each pixel's painted alpha but makes it black, so the saved PNG is a black
	    		// shape on transparency.
	    		Bitmap black = makeBlack(currentTop);
	        	String masked = savePicture(false,black);
	        	Intent newintent = new Intent();
	        	newintent.putExtra ("maskpath",masked);
	            setResult(Activity.RESULT_OK,newintent);
	            finish();
			}
		});
		
		
		
	    slider = (HorizontalSlider) findViewById(R.id.slider);
	    slider.setProgress(50);
	    slider.setOnProgressChangeListener(new HorizontalSlider.OnProgressChangeListener() {
			
			@Override
			public void onProgressChanged(View v, int newProgress) {
				// The slider value is used directly as the brush diameter in pixels of the overlay
				// bitmap.
				setProgress(newProgress);
				brushsize = newProgress;
				brush = makeBrush(brushsize,Color.RED);
				
			}
		});
	    
	    // Leaves hard as the starting brush; the red icon is set by hand here so the starting
	    // selection shows even if the checked-change listener has not run for it.
	    hard.setChecked(true);
		hard.setButtonDrawable(new BitmapDrawable(getResources(),makeBrush(40, Color.RED)));
	    
		pan = (ImageView) findViewById(R.id.pan);
		pan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pan.setImageResource(getResources().getIdentifier("directions_selected", "drawable", getPackageName()));
				edit.setImageResource(getResources().getIdentifier("edit", "drawable", getPackageName()));
				touchmode = PAN;
				
			}
		});
		// Painting is the default tool until the pan button is pressed.
		touchmode = EDIT;
		
		edit = (ImageView) findViewById(R.id.edit);
		edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pan.setImageResource(getResources().getIdentifier("directions", "drawable", getPackageName()));
				edit.setImageResource(getResources().getIdentifier("edit_selected", "drawable", getPackageName()));
				touchmode = EDIT;
				
			}
		});
		
		magplus = (ImageView) findViewById(R.id.zoomin);
		magplus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Zoom buttons change only the scale entries of matrix, so the image grows or
				// shrinks about the current translation point. For example, 1.1 then 0.9 leaves a
				// scale of 0.99, not 1.
				scaleMatrix(1.1f, matrix);
				topView.setImageMatrix(matrix);
				bottomView.setImageMatrix(matrix);
				
			}
		});
		
		magminus = (ImageView) findViewById(R.id.zoomout);
		magminus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				scaleMatrix(0.9f, matrix);
				topView.setImageMatrix(matrix);
				bottomView.setImageMatrix(matrix);
			}
		});
    	
		paintcan = (ImageView) findViewById(R.id.paintcan);
		paintcan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (eraser) {
					// Fill: an opaque red with DST_OUT clears the whole overlay, while SRC_OVER
					// covers it completely in red.
					painting.drawColor(Color.RED, PorterDuff.Mode.DST_OUT);
				} else
					painting.drawColor(Color.RED, PorterDuff.Mode.SRC_OVER);
				topView.setImageBitmap(currentTop);
			}
		});
		
		// Extras: PICTURE is a content URI string for the background, PICTUREMATRIX and MASKMATRIX
		// hold nine Matrix values each, and MASK is an overlay path relative to external storage.
		Bundle b = getIntent().getExtras();
		if ( b != null) {
			bottomfile = b.getString("PICTURE");
			float[] canvasim = b.getFloatArray("PICTUREMATRIX");
			bottomMatrix = encodeMatrix(canvasim);
			topfile = b.getString("MASK");
			Log.i("LAYERER","Top: " + topfile + " Bottom: " + bottomfile);
			if (b.getFloatArray("MASKMATRIX") != null) {
				float[] overim = b.getFloatArray("MASKMATRIX");
				topMatrix = encodeMatrix(overim);
			}
			
			Bitmap bm = getPictureFromFile(bottomfile);
		    // An existing overlay is recolored red while keeping its alpha; with no overlay, a
		    // blank transparent layer the size of the background is created, so strokes map onto
		    // background pixels.
		    if (topfile != null) { //if there is a mask
		    	Log.i("LAYERER","Getting " + topfile);
		    	File decode = new File(Environment.getExternalStorageDirectory(),topfile);
		    	Bitmap temp = makeRed(decodeFile(decode));
		    	currentTop = temp.copy(Bitmap.Config.ARGB_8888, true);
		    	temp.recycle();
		    } else
		    { //create new layer
		    	currentTop = Bitmap.createBitmap(bm.getWidth(),bm.getHeight(), Bitmap.Config.ARGB_8888);
		    }
		    bottomView.setImageMatrix(bottomMatrix);
			bottomView.setImageBitmap(bm);
			
			topView.setImageMatrix(bottomMatrix);
			Log.i("LAYERER","currentTop size " + currentTop.getHeight());
		    topView.setImageBitmap(currentTop);
		    // Both views end up on topMatrix, and matrix starts from it, so later gestures
		    // continue from the overlay's saved position.
		    topView.setImageMatrix(topMatrix);
		    bottomView.setImageMatrix(topMatrix);
		    matrix.set(topMatrix);
		}   else {
		    // Without extras, built-in drawables are shown so the screen still has a picture and
		    // an overlay to work with.
		    bottomView.setImageResource(R.drawable.photo);
		    currentTop = makeRed(BitmapFactory.decodeResource(context.getResources(), R.drawable.g_spiral));
		}
		
		topView.setImageBitmap(currentTop);
    	// Draws the overlay at roughly half opacity (125 of 255) so the picture beneath stays
    	// visible while painting.
    	topView.setAlpha(125);
		painting = new Canvas(currentTop);
    }

        
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_mask, menu);
        return true;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent rawEvent) {
    	// Only touches on the overlay view are handled; returning true keeps the rest of the
    	// gesture coming to this listener.
    	if (v.getId() == R.id.topimg) {
    		WrapMotionEvent event = WrapMotionEvent.wrap(rawEvent);
    		
    		// Handle touch events here...
    		switch (event.getAction() & MotionEvent.ACTION_MASK) {
    		
    		case MotionEvent.ACTION_DOWN:
    			
    		    // A first finger down starts painting; if a second finger lands more than 10
    		    // pixels away, the gesture switches to a pinch zoom about the midpoint of the two
    		    // fingers.
    		    savedMatrix.set(matrix);
    		    start.set(event.getX(), event.getY());
    		    mode = PAINT;
    		    break;
    		case MotionEvent.ACTION_POINTER_DOWN:
    			oldDist = spacing(event);
    		    if (oldDist > 10f) {
    		        savedMatrix.set(matrix);
    		        midPoint(mid, event);
    		        mode = ZOOM;
    		    }
    		    break;
    		case MotionEvent.ACTION_UP:
    		case MotionEvent.ACTION_POINTER_UP:
    			mode = NONE;
    		    break;
    		case MotionEvent.ACTION_MOVE:
    			// With the pan tool selected this branch takes every move, so no strokes are
    			// drawn; the offset is always taken from the gesture start and applied to
    			// savedMatrix.
    			if (mode == DRAG | touchmode == PAN) { 
    		        matrix.set(savedMatrix);
    		        float dx = event.getX() - start.x;
    		        float dy = event.getY() - start.y;
    		        // apply translation
    		        matrix.postTranslate(dx, dy);
    		    }
    			else if (mode == ZOOM) {
    				// pinch zooming
    				float newDist = spacing(event);

    				// Fingers closer than 10 pixels are skipped so a tiny spacing does not produce
    				// a wild ratio; going from 100 to 150 pixels apart scales savedMatrix by 1.5.
    				if (newDist > 10f) {
    					matrix.set(savedMatrix);
    					float scale = (newDist / oldDist); // setting the scaling of the matrix...if scale > 1 means zoom in...if scale < 1 means zoom out
    					matrix.postScale(scale, scale, mid.x, mid.y);
    				}
    			}
    			else if (mode == PAINT) {
    				backupTop = currentTop;
    				if (eraser) {
    					mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    				} else {
    					mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    				}
    				int brushWidth = brush.getWidth();
    				int brushHeight = brush.getHeight();
    				
    				// map the touch point into bitmap coordinates and center the brush on it
    				float locx = event.getX();
    				float locy = event.getY();
    				float[] values = new float[9];
    				matrix.getValues(values);
    				// Maps the screen point into overlay pixels using only the translation and
    				// scale of matrix, then offsets by half the brush so the stamp is centered.
    				// With translate 50, scale 2, a touch at x 250 and a 40-pixel brush,
    				// 250−50=200, 200/2=100, 100−20=80.
    				float rlocx = locx - values[Matrix.MTRANS_X];
    				float rlocy = locy - values[Matrix.MTRANS_Y];
    				float pointx = rlocx/values[Matrix.MSCALE_X] - brushWidth/2;
    				float pointy = rlocy/values[Matrix.MSCALE_Y] - brushHeight/2;
    				painting.drawBitmap(brush, pointx, pointy, mPaint);
    				// Resetting the bitmap makes the view show the stroke just drawn into
    				// currentTop.
    				topView.setImageBitmap(currentTop);
    			
    			}
    			break;
    		}
    		
    		// Perform the transformation
    		   
    		topView.setImageMatrix(matrix); 
    		// Both views always get the same matrix so the overlay stays registered over the
    		// picture.
    		bottomView.setImageMatrix(matrix);
    		    
    		
    		return true; // indicate event was handled
    		}
    	
    	else return false;
   	}
    
    /**
     * Distance between the first two pointers, used as the pinch baseline and as the current pinch
     * spread.
     */
    private float spacing(WrapMotionEvent event) {
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);
    return FloatMath.sqrt(x * x + y * y);
    }
    
    private void midPoint(PointF point, WrapMotionEvent event) {
    float x = event.getX(0) + event.getX(1);
    float y = event.getY(0) + event.getY(1);
    point.set(x / 2, y / 2);
    }
    

	/**
	 * The URI is opened twice: once for scale to read the bounds, then again to decode, because
	 * the first stream is consumed and closed. If the file is not found, a blank 100 by 100 bitmap
	 * is returned instead.
	 */
	public Bitmap getPictureFromFile(String pictureFile) { //feed it a URI string of your stored bitmap
			Uri targetUri = Uri.parse(pictureFile);
			Bitmap bm = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = scale(getContentResolver().openInputStream(targetUri));
				bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(targetUri), null, options);
				
				
			} catch (FileNotFoundException e) {
				Log.i("MASKUTILITY", "FileNotFound");
				e.printStackTrace();
			}
			return bm;
	}
	
	/**
	 * Same two-pass sampled decode as getPictureFromFile, but reading from a file; it returns null
	 * if reading fails.
	 */
	private Bitmap decodeFile(File f) {
        Bitmap b = null;
       int scale = 1;

        try {
         //Decode image size
         BitmapFactory.Options o = new BitmapFactory.Options();
         o.inJustDecodeBounds = true;

         FileInputStream fis = new FileInputStream(f);
         BitmapFactory.decodeStream(fis, null, o);
         fis.close();

        if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
        // Picks a power-of-two sample size from the ratio of IMAGE_MAX_SIZE to the longest side. A
        // 2400-pixel side gives 0.25, log 0.25 / log 0.5 = 2, so 4; a 1000-pixel side gives 0.6,
        // about 0.74, rounded to 1, so 2.
        scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }

       //Decode with inSampleSize
       BitmapFactory.Options o2 = new BitmapFactory.Options();
       o2.inSampleSize = scale;
       FileInputStream fis2 = new FileInputStream(f);
       b = BitmapFactory.decodeStream(fis2, null, o2);
       fis2.close();
       } catch (IOException e) {
      }
       return b;
   }
	
	/**
	 * Reads only the image bounds (no pixels) and closes the stream. It returns 1 when the image
	 * fits within IMAGE_MAX_SIZE, or when reading fails.
	 */
	private int scale(InputStream fis) {
	       int scale = 1;

	        try {
	         //Decode image size
	         BitmapFactory.Options o = new BitmapFactory.Options();
	         o.inJustDecodeBounds = true;
	         BitmapFactory.decodeStream(fis, null, o);
	         fis.close();

	        if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
	        scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
	        Log.i("LAYERER", "Image imported with scale = " + scale);
	            }

	       } catch (IOException e) {
	      }
	       return scale;
	   }
	
	/**
	 * Keeps each pixel's alpha and forces its color to pure red, so existing coverage is shown in
	 * the overlay's painting color.
	 */
	public Bitmap makeRed(Bitmap src) {
	    int width = src.getWidth();
	    int height = src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);

	    for (int i=0; i < pix.length; i++) {
	    	int color = pix[i];
	    	pix[i] = Color.argb(Color.alpha(color),255,0,0);
	    }

	    // The bitmap made from the pixel array is drawn into a fresh bitmap because
	    // Bitmap.createBitmap from an int array returns an immutable bitmap, and the result is
	    // later used as a Canvas target.
	    Bitmap bm = Bitmap.createBitmap(pix, 0, width, width, height, Bitmap.Config.ARGB_8888);
	    
	    Bitmap bmmutable = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas c = new Canvas(bmmutable);
	    c.drawBitmap(bm, 0, 0, new Paint());
		return bmmutable;
	}
	
	/**
	 * Same alpha-preserving recolor as makeRed, but to black, for the saved result.
	 */
	public Bitmap makeBlack(Bitmap src) {
	    int width = src.getWidth();
	    int height = src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);

	    for (int i=0; i < pix.length; i++) {
	    	int color = pix[i];
	    	pix[i] = Color.argb(Color.alpha(color),0,0,0);
	    }

	    Bitmap bm = Bitmap.createBitmap(pix, 0, width, width, height, Bitmap.Config.ARGB_8888);
	    
	    Bitmap bmmutable = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas c = new Canvas(bmmutable);
	    c.drawBitmap(bm, 0, 0, new Paint());
		return bmmutable;
	}
	
	/**
	 * Writes the bitmap as a PNG named mask.png in the external storage root, overwriting any
	 * earlier one, and also adds it to the media store. Errors are only printed, and the bare file
	 * name is returned either way.
	 */
	public String savePicture (boolean toast, Bitmap work) {
        
        String filename = "mask.png";
        String path = Environment.getExternalStorageDirectory() + "/";
        
        try {
                FileOutputStream out = new FileOutputStream(path + filename);
                // The quality value has no effect for PNG, which is lossless.
                work.compress(Bitmap.CompressFormat.PNG, 95, out);
                MediaStore.Images.Media.insertImage(getContentResolver(),path+filename, "MaskImage"
                        , "");
        }
        catch (Exception e) {
                e.printStackTrace();
        }
        Log.i("FILTERIZE",filename);
        return filename;
        
}
	
	public Bitmap makeBrush(int diameter, int theColor) {
		// The bitmap side is at least 1, so a zero slider value still yields a valid bitmap,
		// though the circle drawn has radius 0.
		Bitmap bm = Bitmap.createBitmap(Math.max(diameter, 1), Math.max(diameter, 1), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		c.drawColor(Color.TRANSPARENT);
		int innerColor = theColor;
		// Same RGB with alpha zero, so the gradient fades to transparent rather than to black.
		int outerColor = (innerColor & 0x00FFFFFF);
		int[] Colors = new int[2];
		Colors[0] = innerColor;
		Colors[1] = outerColor;
		
		float f1 = 0.5f;
		float f2 = 0.99f;
		
		// Gradient stops by brush type: the inner color holds solid out to the first stop, then
		// fades to transparent at 0.99 of the radius. Hard fades only in the outer 3 percent,
		// while gradual starts fading at 10 percent.
		if (checkedRadioButton.getId() == R.id.grad) {
			f1 = 0.1f;
			f2 = 0.99f;
		}
		else
		if (checkedRadioButton.getId() == R.id.light) {
			f1 = 0.5f;
			f2 = 0.99f;
		}
		else
		if (checkedRadioButton.getId() == R.id.hard) {
			f1 = 0.97f;
			f2 = 0.99f;
		}
		
		float[] ColorPosition = new float[2];
		ColorPosition[0] = f1;
		ColorPosition[1] = f2;
		// The radius is width minus half the width, for example 41 − 20 = 21, which keeps odd
		// diameters covered to the edge; CLAMP keeps the transparent color beyond the last stop.
		RadialGradient gradient = new RadialGradient(bm.getWidth()/2, bm.getHeight()/2, (bm.getWidth() - (bm.getWidth()/2))
		, Colors, ColorPosition, Shader.TileMode.CLAMP);
		Paint brushPaint = new Paint();
		brushPaint.setStyle(Paint.Style.FILL);
		brushPaint.setShader(gradient);
		
		c.drawCircle(diameter/2, diameter/2, diameter/2, brushPaint);
		return bm;
	}
	
	/**
	 * Builds a Matrix from nine values in Matrix.getValues order, as passed in the intent extras.
	 */
	public Matrix encodeMatrix (float[] f) {
    	Matrix m = new Matrix();
    	m.setValues(f);
    	return m;
    }
	
	/**
	 * Multiplies only the two scale entries and leaves translation and skew untouched, so
	 * successive calls compound, for example 1.1 × 1.1 = 1.21.
	 */
	public void scaleMatrix (float zoomPercent, Matrix m) {
		float[] f = new float[9];
		m.getValues(f);
		f[Matrix.MSCALE_X] = zoomPercent * f[Matrix.MSCALE_X];
		f[Matrix.MSCALE_Y] = zoomPercent * f[Matrix.MSCALE_Y];
		m.setValues(f);
	}
}
