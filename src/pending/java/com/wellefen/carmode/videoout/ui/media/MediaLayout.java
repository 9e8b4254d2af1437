package com.wellefen.carmode.videoout.ui.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.wellefen.carmode.videoout.ui.FunctionBankList;
import com.wellefen.carmode.videoout.ui.DisplayUtils2;
import com.wellefen.carmode.videoout.ui.MediaDisplay;
import com.wellefen.carmode.videoout.ui.custom.DelayTask;
import com.wellefen.carmode.videoout.ui.custom.ImageAnimation;
import com.wellefen.cir.WellefenConnect;
import com.wellefen.cir.WellefenPacketFactory;
import com.wellefen.cir.SystemAttributes;

public class MediaLayout extends RelativeLayout implements MediaDisplay {
	
	Context context;
	Handler handler;
	
	RelativeLayout overlayLayout;
	ImageAnimation overlayImage;
	
	RelativeLayout controlLayout;
    BottomLayout bottomLayout;
    TopLayout topLayout;
    
    FunctionBankList functionBankList;
    
    DelayTask delayTask;

	public MediaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public MediaLayout(Context context) {
		super(context);
		initViews(context);
	}
	
	@SuppressLint("NewApi")
	private void initViews(Context context) {
		this.context = context;
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(Color.BLACK);
		
		controlLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams clParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        clParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controlLayout.setLayoutParams(clParams);
        controlLayout.setBackgroundColor(Color.BLACK);
        controlLayout.setId(DisplayUtils2.generateViewId());
        
        topLayout = new TopLayout(context);
        topLayout.setId(DisplayUtils2.generateViewId());
        bottomLayout = new BottomLayout(context);
        bottomLayout.setId(DisplayUtils2.generateViewId());
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        topParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        topLayout.setLayoutParams(topParams);
        
        controlLayout.addView(topLayout);
        controlLayout.addView(bottomLayout);
        this.addView(controlLayout);
        
        functionBankList = new FunctionBankList(context);
        functionBankList.setId(DisplayUtils2.generateViewId());
        this.addView(functionBankList);
        
        overlayLayout = new RelativeLayout(this.context);
        overlayLayout.setId(DisplayUtils2.generateViewId());
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(overlayParams);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.75f, 0.75f);
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);
        overlayLayout.setVisibility(View.INVISIBLE);
        overlayLayout.setBackgroundColor(Color.BLACK);
        
        overlayImage = new ImageAnimation(this.context);
        RelativeLayout.LayoutParams overlayImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayImage.setLayoutParams(overlayImageParams);
        overlayImage.setId(DisplayUtils2.generateViewId());
        
        overlayLayout.addView(overlayImage);
        
        this.addView(overlayLayout);
        
        functionBankList.setLeftButtonListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Message.obtain(handler, 2, 27, -1, null).sendToTarget();
				DisplayUtils2.sendPacket(context, WellefenPacketFactory.user_seek('\u0001', '\0'));
			}});
		
		functionBankList.setCenterButtonListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Message.obtain(handler, 2, 27, -1, null).sendToTarget();
				DisplayUtils2.sendPacket(context, WellefenPacketFactory.user_seek('\u0002', '\0'));
				
			}});
		
		functionBankList.setRightButtonListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				functionBankList.setVisibility(View.INVISIBLE);
				controlLayout.setVisibility(View.VISIBLE);
				
			}});
		
		bottomLayout.setFourthButtonListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				functionBankList.setVisibility(View.VISIBLE);
				controlLayout.setVisibility(View.INVISIBLE);
			}});

		bottomLayout.setFirstButtonListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				broadcastPacket(WellefenPacketFactory.transp_contrl('\u0007'));
				
			}});
		bottomLayout.setSecondButtonListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				broadcastPacket(WellefenPacketFactory.transp_contrl('\b'));
				
			}});
		bottomLayout.setThirdButtonListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				broadcastPacket(WellefenPacketFactory.transp_contrl('\u0006'));
				
		}});
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					overlayLayout.clearAnimation();
					overlayLayout.setVisibility(View.INVISIBLE);
					if (delayTask != null) {
						delayTask.reset();
						delayTask.cancel(true);
					}
					delayTask = new DelayTask(new DelayTask.DelayCallback() {
						@SuppressLint("NewApi")
						@Override
						public void onDelayFinished() {
							AlphaAnimation aa2 = new AlphaAnimation(0, 0.75f);
							aa2.setDuration(750);
							aa2.setFillAfter(true);
							overlayLayout.startAnimation(aa2);
							overlayLayout.setVisibility(View.VISIBLE);
						}
					});
					delayTask.execute(true);
				}
				return false;
			}
		});
	}

	@Override
	public final View getFunctionBankView() {
		return functionBankList.getListView();
	}

	@Override
	public final void setLeftButtonIcon(Bitmap leftButtonIcon) {
		if (bottomLayout != null && bottomLayout.firstButton != null) {
			if (leftButtonIcon != null) bottomLayout.firstButton.setImageBitmap(leftButtonIcon);
		}
	}

	@Override
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public final void broadcastPacket(char[] packet){
	     WellefenConnect.getInstance().getNewMessageNumber();
	      Intent intent=new Intent("com.lvio.android.alttransport");	      
	      intent.putExtra("read", packet);	     
	      context.sendBroadcast(intent);
	   }

	@Override
	public final boolean setMenuText(String text) {
		functionBankList.setTitleText(text);
		return true;
	}

	@Override
	public final SystemAttributes getSystemAttributes() {
		SystemAttributes systemAttributes = new SystemAttributes();
		systemAttributes.setSystemAttribute(1, 255);
		systemAttributes.setSystemAttribute(3, 1);
		systemAttributes.setSystemAttribute(21,
				2);
		return systemAttributes;
	}

	@Override
	public final void setSecondButtonIcon(Bitmap secondButtonIcon) {
		if (bottomLayout != null && bottomLayout.secondButton != null) {
			if (secondButtonIcon != null) bottomLayout.secondButton.setImageBitmap(secondButtonIcon);
		}
	}

	@Override
	public final boolean setTopPrimaryText(String topPrimaryText) {
		topLayout.metadataLayout.titleText.setText(topPrimaryText);
		return true;
	}

	@Override
	public final void toggleFunctionBank() {
		if (functionBankList.getVisibility() == View.VISIBLE) {
			functionBankList.setVisibility(View.INVISIBLE);
			controlLayout.setVisibility(View.VISIBLE);
		} else {
			functionBankList.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void setThirdButtonIcon(Bitmap thirdButtonIcon) {
		if (bottomLayout != null && bottomLayout.thirdButton != null) {
			if (thirdButtonIcon != null) bottomLayout.thirdButton.setImageBitmap(thirdButtonIcon);
		}
	}

	@Override
	public final boolean setTopSecondaryText(String topSecondaryText) {
		topLayout.metadataLayout.subtitleText.setText(topSecondaryText);
		return true;
	}

	@Override
	public final void setEmptyImage(Bitmap emptyImage) {
		// Unused
	}

	@Override
	public final void hideFunctionBank() {
		functionBankList.setVisibility(View.INVISIBLE);
		controlLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setFourthButtonIcon(Bitmap fourthButtonIcon) {
		if (bottomLayout != null && bottomLayout.fourthButton != null) {
			if (fourthButtonIcon != null) bottomLayout.fourthButton.setImageBitmap(fourthButtonIcon);
		}
		overlayImage.setImageBitmap(fourthButtonIcon);
	}

	@Override
	public final boolean setRightTopText(String rightTopText) {
		topLayout.rightFrame.topText.setText(rightTopText);
		return true;
	}

	@Override
	public final void setFunctionBankImage(Bitmap functionBankImage) {
		if (this.functionBankList != null && functionBankImage != null) {
			functionBankList.setLeftButtonImage(functionBankImage);
		}
		
	}

	@Override
	public final boolean setRightBottomText(String rightBottomText) {
		topLayout.rightFrame.bottomText.setText(rightBottomText);
		return true;
	}

	@Override
	public final void setFunctionBankImageTwo(Bitmap functionBankImageTwo) {
		if (this.functionBankList != null && functionBankImageTwo != null) {
			functionBankList.setCenterButtonImage(functionBankImageTwo);
		}
		
	}

	@Override
	public final void setFunctionBankImageThree(Bitmap functionBankImageThree) {
		if (this.functionBankList != null && functionBankImageThree != null) {
			functionBankList.setRightButtonImage(functionBankImageThree);
		}
	}

	@Override
	public final boolean setTopImage(Bitmap topImage) {
		topLayout.albumArt.setImageBitmap(topImage);
		return true;
	}

	@Override
	public final boolean setCoverArt(Bitmap coverArt) {
		topLayout.rightFrame.coverImage.setImageBitmap(coverArt);
		overlayImage.setImageBitmap(coverArt);
		return true;
	}

}
