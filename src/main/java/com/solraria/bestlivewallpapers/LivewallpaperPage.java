/*
 * Plays an 18-frame bitmap animation as a live wallpaper, with each frame stretched over the whole
 * screen. onCreateEngine hands out a MyWallpaperEngine, whose constructor decodes every frame into
 * the service's fields. Visibility changes post or cancel a Runnable that calls draw. Each draw
 * locks the surface, clears it to black, paints the frame chosen by animcount, posts the canvas,
 * and then reschedules itself 10 ms later while visible, so the loop keeps itself running. The
 * canvas, paint, counters and bitmaps live in the outer service, so every engine it creates shares
 * them.
 */
package com.solraria.bestlivewallpapers;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

@SuppressLint("NewApi")
public class LivewallpaperPage extends WallpaperService

 {
	
	/**
	 * Animation frames, drawn in numeric order from bg1 to bg18.
	 */
	Bitmap mywall_bg1,mywall_bg2,mywall_bg3,mywall_bg4,mywall_bg5,mywall_bg6;
	Bitmap mywall_bg7,mywall_bg8,mywall_bg9,mywall_bg10,mywall_bg11,mywall_bg12;
	Bitmap mywall_bg13,mywall_bg14,mywall_bg15,mywall_bg16,mywall_bg17,mywall_bg18;

	
	
	private int mCanvasHeight;
	private int mCanvasWidth;
	int height;
	int width;
	/**
	 * init turns to 1 after the first successful canvas lock, so the height-based setup in draw
	 * runs once per service instance.
	 */
	int animval=0,init=0,speed=1;
	Rect backgroundrect;
	/**
	 * Frame counter kept in the range 0 to 53; the frame shown is animcount / 3 + 1.
	 */
	int animcount=0;
	
	/**
	 * Holds whatever the last lockCanvas returned; draw overwrites it on every call.
	 */
	Canvas c=null;
	Paint p = new Paint();
	/**
	 * Position of the latest touch event in whole pixels, truncated from the float coordinates.
	 */
	int x1,y1;
	   @Override
	    public void onCreate() {
	        super.onCreate();
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	    }
	    @Override
	    public Engine onCreateEngine() {
	        // Every engine writes the same outer fields, so two live engines would share and
	        // advance one animation counter.
	        return new MyWallpaperEngine();
	    }
	  
	    class MyWallpaperEngine extends Engine {

	        private final Handler handler = new Handler();
	        /**
	         * The draw argument is not read; draw takes its canvas from lockCanvas.
	         */
	        private final Runnable drawRunner = new Runnable() {
	            @Override
	            public void run() {
	                draw(c);
	            }
	        };
	        private int i;
	        /**
	         * Starts true, and draw reschedules itself only while this is true.
	         */
	        private boolean visible = true;

	        /**
	         * Decodes all 18 resources at full size and assigns them to the service's fields,
	         * replacing whatever an earlier engine decoded there.
	         */
	        MyWallpaperEngine() {

	        	p.setColor(getResources().getColor(R.color.white));
	        	mywall_bg1= BitmapFactory.decodeResource(getResources(), R.drawable.wf1);
	           	mywall_bg2= BitmapFactory.decodeResource(getResources(), R.drawable.wf2);
	           	mywall_bg3= BitmapFactory.decodeResource(getResources(), R.drawable.wf3);
	        	mywall_bg4= BitmapFactory.decodeResource(getResources(), R.drawable.wf4);
	        	mywall_bg5= BitmapFactory.decodeResource(getResources(), R.drawable.wf5);
	        	mywall_bg6= BitmapFactory.decodeResource(getResources(), R.drawable.wf6);
	        	mywall_bg7= BitmapFactory.decodeResource(getResources(), R.drawable.wf7);
	           	mywall_bg8= BitmapFactory.decodeResource(getResources(), R.drawable.wf8);
	           	mywall_bg9= BitmapFactory.decodeResource(getResources(), R.drawable.wf9);
	        	mywall_bg10= BitmapFactory.decodeResource(getResources(), R.drawable.wf10);
	        	mywall_bg11= BitmapFactory.decodeResource(getResources(), R.drawable.wf11);
	        	mywall_bg12= BitmapFactory.decodeResource(getResources(), R.drawable.wf12);
	        	mywall_bg13= BitmapFactory.decodeResource(getResources(), R.drawable.wf13);
	           	mywall_bg14= BitmapFactory.decodeResource(getResources(), R.drawable.wf14);
	           	mywall_bg15= BitmapFactory.decodeResource(getResources(), R.drawable.wf15);
	        	mywall_bg16= BitmapFactory.decodeResource(getResources(), R.drawable.wf16);
	        	mywall_bg17= BitmapFactory.decodeResource(getResources(), R.drawable.wf17);
	        	mywall_bg18= BitmapFactory.decodeResource(getResources(), R.drawable.wf18);
	        	
	        
	        }

	        @Override
	        public void onCreate(SurfaceHolder surfaceHolder) {
	            super.onCreate(surfaceHolder);
	            
	        }





	        @Override
	        public void onVisibilityChanged(boolean visible) {
	            this.visible = visible;
	            if (visible) {
	                // Starts the self-rescheduling draw loop.
	                handler.post(drawRunner);
	            } else {
	                // Cancels the pending draw so no frames are rendered while the wallpaper is
	                // hidden.
	                handler.removeCallbacks(drawRunner);
	            }
	        }

	        @Override
	        public void onSurfaceDestroyed(SurfaceHolder holder) {
	            super.onSurfaceDestroyed(holder);
	            // Clearing the flag stops draw from queueing another frame onto a surface that no
	            // longer exists.
	            this.visible = false;
	            handler.removeCallbacks(drawRunner);
	        }

	        @Override
	        public void onOffsetsChanged(float xOffset, float yOffset,
	                float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
	            // The offsets are ignored, and a scroll only forces an extra draw, which also
	            // advances animcount by one.
	            draw(c);

	        }

	        @Override
	        public void onTouchEvent(MotionEvent event) {
	        	
	        	 x1 = (int) event.getX();
	        	 y1 = (int) event.getY();
	        	 
	          // Reset on each touch event.
	          i=0;
	          if(event.getAction() == MotionEvent.ACTION_DOWN)
	          	{
	        	
	          	}

	      	if(event.getAction() == MotionEvent.ACTION_UP)
	        {
	        	
	    	
	        }
	        
	        }
	        
	  
	        
	        void draw(Canvas canvas)
	        {
	        	
	    	    SurfaceHolder holder = getSurfaceHolder();

	    	    try {
	    	      // lockCanvas can return null, for example before the surface is ready; nothing
	    	      // is drawn then, but the loop still reschedules below.
	    	      c = holder.lockCanvas();
	    	      
	    	      if (c != null) {
	    	    	  c.drawColor(getResources().getColor(R.color.black));
	    	    	  
	    	    	  if(init==0)
	    	    	  {
	    	    		height=c.getHeight();
		    	    	 width=c.getWidth();  
		    	    	 // Worked example: a height of 720 gives speed 10, 900 gives 8 and 1920
		    	    	 // gives 15.
		    	    	 if(height<800)
		    	    	 {
		    	    		 speed=10;
		    	    	 }
		    	    	 else if(height>=800 && height<1000)
		    	    	 {
		    	    		 speed=8;
		    	    	 }
		    	    	 else if(height>=1000)
		    	    	 {
		    	    		 speed=15;
		    	    	 }
	    	    	 animval=0;
	    	    	  init=1;
	    	    	  }
		    	    
		    	    // The frame fills the canvas at its current size.
		    	    mCanvasHeight=c.getHeight();
		    	    mCanvasWidth=c.getWidth();
		    	    // drawBitmap with a null source rectangle scales the whole bitmap into this
		    	    // rect, so each frame is stretched to the canvas without keeping its aspect
		    	    // ratio.
		    	    backgroundrect=new Rect(0, 0, mCanvasWidth, mCanvasHeight); 
		    	    p.setColor(Color.WHITE);
		    		    
		    	    // 18 frames, each shown for three ticks
		    	    // One cycle is 54 calls. The counter is incremented after the frame is drawn, so
		    	    // the very first cycle also shows frame 1 for three calls (counts 0 to 2).
		    	    if(animcount>=54)
		    	    {
		    	    	animcount=0;
		    	    }
		    	    
		    	    // Example: an animcount of 10 falls in the range 9 to 11, so frame bg4 is
		    	    // drawn.
		    	    if(animcount>=0 && animcount<3)
		    	    {
		    	    	 c.drawBitmap(mywall_bg1, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=3 && animcount<6)
		    	    {
		    	    	c.drawBitmap(mywall_bg2, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=6 && animcount<9)
		    	    {
		    	    	c.drawBitmap(mywall_bg3, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=9 && animcount<12)
		    	    {
		    	    	c.drawBitmap(mywall_bg4, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=12 && animcount<15)
		    	    {
		    	    	 c.drawBitmap(mywall_bg5, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=15 && animcount<18)
		    	    {
		    	    	c.drawBitmap(mywall_bg6, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=18 && animcount<21)
		    	    {
		    	    	c.drawBitmap(mywall_bg7, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=21 && animcount<24)
		    	    {
		    	    	c.drawBitmap(mywall_bg8, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=24 && animcount<27)
		    	    {
		    	    	c.drawBitmap(mywall_bg9, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=27 && animcount<30)
		    	    {
		    	    	c.drawBitmap(mywall_bg10, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=30 && animcount<33)
		    	    {
		    	    	 c.drawBitmap(mywall_bg11, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=33 && animcount<36)
		    	    {
		    	    	c.drawBitmap(mywall_bg12, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=36 && animcount<39)
		    	    {
		    	    	c.drawBitmap(mywall_bg13, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=39 && animcount<42)
		    	    {
		    	    	c.drawBitmap(mywall_bg14, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=42 && animcount<45)
		    	    {
		    	    	c.drawBitmap(mywall_bg15, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=45 && animcount<48)
		    	    {
		    	    	c.drawBitmap(mywall_bg16, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=48 && animcount<51)
		    	    {
		    	    	 c.drawBitmap(mywall_bg17, null, backgroundrect, null);
		    	    }
		    	    else if(animcount>=51 && animcount<54)
		    	    {
		    	    	c.drawBitmap(mywall_bg18, null, backgroundrect, null);
		    	    }
		    	    // Advances after drawing; the wrap back to 0 happens at the start of the next
		    	    // call.
		    	    animcount++;
		    	    
		    	    

	    	    
	    	      }
	    	    } 
	    	    finally 
	    	    {
	    	      // Posting happens in finally, so a lock that succeeded is always released even
	    	      // if drawing throws; a null canvas was never locked.
	    	      if(c != null)
	    	        holder.unlockCanvasAndPost(c);
	    	    }

	    	    // Removing pending callbacks first keeps only one drawRunner queued, so extra
	    	    // draws from offset changes or visibility changes do not start parallel loops.
	    	    handler.removeCallbacks(drawRunner);
	    	    if (visible) 
	    	    {
	    	      // With a delay of at least 10 ms and three ticks per frame, each frame lasts at
	    	      // least about 30 ms and a full 54-call cycle at least about 540 ms, plus drawing
	    	      // time.
	    	      handler.postDelayed(drawRunner, 10);
	    	      
	    	    }
	    	}
	    }
}
