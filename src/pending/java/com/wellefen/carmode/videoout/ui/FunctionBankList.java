/*
 * Builds, in code, a panel that starts hidden: a header row with left and centre image buttons, a
 * single-line title (initially "Menu") and a right image button, above a ListView. Callers set the
 * images, click listeners and title through the setters, fill the list through getListView, and
 * must make the panel visible themselves. Each child gets a generated id before another child's
 * RIGHT_OF or BELOW rule refers to it, so the relative rules resolve.
 */
package com.wellefen.carmode.videoout.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellefen.carmode.videoout.ui.custom.WellefenImageButton;

public class FunctionBankList extends RelativeLayout {
	
	RelativeLayout buttonRow;
	WellefenImageButton leftButton;
	WellefenImageButton rightButton;
	WellefenImageButton centerButton;
	TextView titleText;
	ListView listView;
	
	public FunctionBankList(Context context){
		super(context);
		initLayout(context);
	}
	
	public FunctionBankList(Context context, AttributeSet attrs){
		super(context, attrs);
		initLayout(context);
	}
	private void initLayout(Context c){
		// A new params object is made for each child so that no two views share one.
		RelativeLayout.LayoutParams rlp;	
		
		//Set this base layout
		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// An anchor of 0 leaves CENTER_VERTICAL off.
		rlp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
		rlp.setMargins(0, DisplayUtils2.dpToPx(c, 10), 0, 0);
		this.setLayoutParams(rlp);
		this.setPadding(DisplayUtils2.dpToPx(c, 20), 0, 0, 0);
		this.setVisibility(INVISIBLE);
		
		//Add our button row
		buttonRow = new RelativeLayout(c);
		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(c, 60));
		buttonRow.setLayoutParams(rlp);
		buttonRow.setId(DisplayUtils2.generateViewId());
		
		//Add the left button
		leftButton = new WellefenImageButton(c);
		rlp = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(c, 75), DisplayUtils2.dpToPx(c, 75));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftButton.setLayoutParams(rlp);
		
		
		// setBackground exists from Jelly Bean on; older versions use setBackgroundDrawable. Null
		// removes the default button background so only the image shows.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    leftButton.setBackground(null);
		}
		else {
			leftButton.setBackgroundDrawable(null);
		}
		leftButton.setHapticFeedbackEnabled(true);
		leftButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Needed before the centre button's RIGHT_OF rule refers to this id.
		leftButton.setId(DisplayUtils2.generateViewId());
		buttonRow.addView(leftButton);
		
		//Add the center button
		centerButton = new WellefenImageButton(c);
		rlp = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(c, 75), DisplayUtils2.dpToPx(c, 75));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.setMargins(DisplayUtils2.dpToPx(c, 10), 0, 0, 0);
		// Puts the centre button 10 dp right of the left button, aligned to the row's top.
		rlp.addRule(RelativeLayout.RIGHT_OF, leftButton.getId());
		centerButton.setLayoutParams(rlp);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    centerButton.setBackground(null);
		}
		else {
			centerButton.setBackgroundDrawable(null);
		}
		centerButton.setHapticFeedbackEnabled(true);
		centerButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		centerButton.setId(DisplayUtils2.generateViewId());
		buttonRow.addView(centerButton);
		
		//Add the text view
		titleText = new TextView(c);
		rlp = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(c, 140), RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centred in the row at a fixed width of 140 dp; setTextSize(40) is in sp, and maxLines 1
		// keeps it to one line.
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlp.setMargins(DisplayUtils2.dpToPx(c, DisplayUtils2.dpToPx(c, 10)), DisplayUtils2.dpToPx(c, 10), 0, 0);
		titleText.setLayoutParams(rlp);
		titleText.setMaxLines(1);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(40);
		titleText.setText("Menu");
		titleText.setId(DisplayUtils2.generateViewId());
		buttonRow.addView(titleText);
		
		//Add the right button
		rightButton = new WellefenImageButton(c);
		rlp = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(c, 75), DisplayUtils2.dpToPx(c, 75));
		// Pinned to the row's right edge with a 10 dp gap, independent of the other buttons.
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.setMargins(0, 0, DisplayUtils2.dpToPx(c, 10), 0);
		rightButton.setLayoutParams(rlp);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    rightButton.setBackground(null);
		}
		else {
			rightButton.setBackgroundDrawable(null);
		}
		rightButton.setHapticFeedbackEnabled(true);
		rightButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		rightButton.setId(DisplayUtils2.generateViewId());
		buttonRow.addView(rightButton);
		// Added once all its children are in place.
		addView(buttonRow);
		
		this.listView = new ListView(c);
		rlp = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the list under the header row using the row's id set earlier.
		rlp.addRule(BELOW, buttonRow.getId());
		listView.setLayoutParams(rlp);
		listView.setId(DisplayUtils2.generateViewId());
		addView(listView);
		
	}
	
	/**
	 * Callers attach the adapter and item listeners here.
	 */
	public final ListView getListView() {
		return listView;
	}
	
	/**
	 * The setters below replace any image or listener set before.
	 */
	public final void setLeftButtonImage(final Bitmap bitmap){
		leftButton.setImageBitmap(bitmap);
	}

	public final void setLeftButtonListener(final OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}

	public final void setTitleText(final String text){
		titleText.setText(text);
	}
	
	public final void setCenterButtonImage(final Bitmap bitmap){
		centerButton.setImageBitmap(bitmap);
	}

	public final void setCenterButtonListener(final OnClickListener listener){
		centerButton.setOnClickListener(listener);
	}
	
	public final void setRightButtonImage(final Bitmap bitmap){
		rightButton.setImageBitmap(bitmap);
	}

	public final void setRightButtonListener(final OnClickListener listener){
		rightButton.setOnClickListener(listener);
	}

}
