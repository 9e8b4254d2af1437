/*
 * Draws one bitmap that drifts slowly left and up or down across the view at a random tilt, and
 * restarts it just off the right edge once it has left the screen. The bitmap is held in a static
 * field, so every instance draws the same image, and a newly constructed instance clears it.
 * onSizeChanged sets the first position and angle; each onDraw then draws, shifts the matrix,
 * checks the bounds and calls invalidate, so frames keep coming. A bitmap must be set before the
 * view is sized or drawn, since both read its dimensions.
 */
package com.wellefen.carmode.videoout.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class ImageAnimation extends ImageView{
	/**
	 * Current transform applied to the bitmap, built as translate then rotate about a pivot.
	 */
	private Matrix matrix;
	private float angle;
	/**
	 * Scratch buffer for Matrix.getValues, reused each frame; index 2 is the x translation and 5
	 * the y translation.
	 */
	private float[] matrixValues;
	private static Bitmap sourceBitmap = null;
	private Random random;
	private final int frameCount = 13;
	/**
	 * Multiplier on the vertical step, chosen in (-1, 1) at each restart.
	 */
	float driftSpeed;
	
	public ImageAnimation(final Context context) {
		super(context);
		// Sets the shared bitmap to null for every instance, so a bitmap must be set again through
		// setImageBitmap.
		this.setImageBitmap(null);
		this.initMatrix();
	}
	
	public ImageAnimation(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.initMatrix();
	}
	
	private void initMatrix(){
		matrix = new Matrix();
		this.matrixValues = new float[9];
		random = new Random();
		// Only a drawable given through XML attributes is present here; anything that is not a
		// BitmapDrawable is rendered into an ARGB_8888 bitmap of its intrinsic size, which must be
		// positive.
		if (this.getDrawable() != null){
			Drawable drawable = this.getDrawable();
			Bitmap b;
			if(drawable instanceof BitmapDrawable)
			{
			     b = ((BitmapDrawable)drawable).getBitmap();
			}
			else
			{
				b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), 
		            drawable.getIntrinsicHeight(), 
		            Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(b); 
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
			}
			ImageAnimation.sourceBitmap = b;
		}
		this.driftSpeed = 1.0f;
	}
	
	@Override 
	protected void onDraw(final Canvas canvas){
		canvas.drawBitmap(sourceBitmap, matrix,null);
	
		//Code for map like movement (driftSpeed is the vertical component of the movement)
		this.matrix.postTranslate(((float)(0.001*-canvas.getWidth())),driftSpeed*((float)(0.005*canvas.getHeight())));
		
		// Full bitmap diagonal scaled by |cos(angle)|; for a 200x100 bitmap at 60 degrees, 2 *
		// 111.8 * 0.5 = 111.8.
		float maxDistance = (float)(Math.sqrt(Math.pow(this.sourceBitmap.getHeight()/2, 2) + Math.pow(this.sourceBitmap.getWidth()/2, 2))*2.0*Math.abs(Math.cos((this.angle/180.0f)*Math.PI)));
		
		//angle is the angle of the image, h is the height of the rotated image's bounding box.
		float h = (float)(Math.abs(Math.sin((float)(this.angle/180.0f*Math.PI)))*this.sourceBitmap.getWidth() + Math.abs(Math.cos((float)(this.angle/180.0f*Math.PI)))*this.sourceBitmap.getHeight());
		
		//Check X and Y
		matrix.getValues(this.matrixValues);
		// Restarts once x is past -maxDistance or y is outside -h..h. The new angle lies in [-45,
		// 135) degrees, and x lies between width + maxDistance and 1.1 * width + maxDistance, off
		// the right edge.
		if ((this.matrixValues[2] < -maxDistance) || (this.matrixValues[5]>h || this.matrixValues[5]<-h) ){	
			this.angle = random.nextFloat()*180.0f-45.0f;
			this.matrix.reset();
			this.matrix.setTranslate((float)(maxDistance + ((random.nextFloat()/10)*canvas.getWidth() + canvas.getWidth())),(((float)random.nextFloat() * canvas.getHeight() - this.sourceBitmap.getHeight()/2)));
			this.matrix.postRotate(this.angle, this.sourceBitmap.getWidth()/2, this.sourceBitmap.getWidth()/2);
			this.matrix.getValues(this.matrixValues);
			// A start below mid-height drifts upward (negative speed), otherwise downward.
			if (this.matrixValues[5] > canvas.getHeight()/2){
				this.driftSpeed = -1.0f*random.nextFloat();
			} else{
				this.driftSpeed = 1.0f*random.nextFloat();
			}
		}
		this.invalidate();
	}
	
	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh){
		this.angle = random.nextFloat()*180.0f-45.0f;
		float maxDistance = (float)(Math.sqrt(Math.pow(this.sourceBitmap.getHeight()/2, 2) + Math.pow(this.sourceBitmap.getWidth()/2, 2))*2.0*Math.abs(Math.cos(Math.PI*(this.angle/180.0f))));
		// First x lies between w + maxDistance and 2w + maxDistance, so the image enters from the
		// right.
		this.matrix.setTranslate((float)(maxDistance + (random.nextFloat()*w + w)),(float)(random.nextFloat() * h - this.sourceBitmap.getHeight()/2));
		this.matrix.postRotate(this.angle, this.sourceBitmap.getWidth()/2, this.sourceBitmap.getWidth()/2);
	}
	
	@Override
	public void setImageBitmap(final Bitmap bitmap){
		super.setImageBitmap(bitmap);
		ImageAnimation.sourceBitmap = bitmap;
	}
}
